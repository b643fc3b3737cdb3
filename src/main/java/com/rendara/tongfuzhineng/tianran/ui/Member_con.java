/*
 * Read-only profile screen: onCreate binds ten TextViews, a back button and a link. onStart fills
 * nine of the views from fields of the shared TfAppContext. Because the fill runs in onStart,
 * values changed in MemberEdit appear when the user comes back here, without recreating the
 * activity.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rendara.tongfuzhineng.TfAppContext;
import com.elvinor.tianran.R;

public class Member_con extends Activity {
	private Button back;

	/**
	 * Index 6 is never filled with data; it only serves as the link that opens MemberEdit.
	 */
	private TextView tv[] = new TextView[10];
	private TfAppContext tfAppContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除title栏
		// 必须加载到setContanetiew之前
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_con);

		tfAppContext = TfAppContext.getInstance();
		back = (Button) findViewById(R.id.back);
		tv[0] = (TextView) findViewById(R.id.username);
		tv[1] = (TextView) findViewById(R.id.company);
		tv[2] = (TextView) findViewById(R.id.mail);
		tv[3] = (TextView) findViewById(R.id.uuid);
		// 小区id
		tv[4] = (TextView) findViewById(R.id.community);
		// 地址
		tv[5] = (TextView) findViewById(R.id.addr);

		tv[6] = (TextView) findViewById(R.id.textView2);

		tv[7] = (TextView) findViewById(R.id.money);
		tv[8] = (TextView) findViewById(R.id.now_money);
		tv[9] = (TextView) findViewById(R.id.coupon);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Opens the edit form on top of this screen; when it finishes, onStart runs again and
		// redraws the values.
		tv[6].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Member_con.this, MemberEdit.class));
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Values are read again on every start, so the views follow the current app context rather
		// than what it held at creation.
		tv[0].setText(tfAppContext.getLoginUid());
		tv[1].setText(tfAppContext.shopid);
		tv[2].setText(tfAppContext.youxiang);
		tv[3].setText(tfAppContext.uuidstr);
		// 小区id
		tv[4].setText(tfAppContext.xiaoquid);
		// 地址
		tv[5].setText(tfAppContext.dizhi);
		tv[7].setText(tfAppContext.money);
		tv[8].setText(tfAppContext.now_money);
		tv[9].setText(tfAppContext.coupon);

	}

}

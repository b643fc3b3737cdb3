/*
 * Settings-style screen whose click handlers, bound by name from the layout, do five things: open
 * the profile screen, open the about screen, show a fixed up-to-date notice, flip the SMS reminder
 * icon, and log out. Logging out clears stored login data and then returns to the login screen.
 * The reminder state lives only in this activity's field and is not saved anywhere.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.tianran.R;

public class Gengduo extends BaseActivity {

	private ImageView image_duanxin;
	private boolean imageToggled = false;

		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gengduolist);
		image_duanxin=(ImageView)findViewById(R.id.image_duanxin);
		// Starts as toggled, so the first tap on the reminder row shows the trp_gengduoa_shifu
		// image.
		imageToggled = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void backon$click(View view) {
		finish();
	}
	/**
	 * 跳转个人资料
	 * 
	 * @param view
	 */
	public void gerenzhiliao$click(View view) {
		startActivity(new Intent(getApplicationContext(), Member_con.class));
	}
	/**
	 * 检查更新
	 * 
	 * @param view
	 */
	public void jianchagengxin$click(View view) {
		Toast.makeText(getApplicationContext(), "该版本为最新版，无需更新！",
				Toast.LENGTH_SHORT).show();
	}
	/**
	 * 关于我们
	 * 
	 * @param view
	 */
	public void guanyu$click(View view) {
		startActivity(new Intent(getApplicationContext(), AboutActivity.class));
	}
	/**
	 * 接受短信提醒
	 * 
	 * @param view
	 */
	public void re_duanxin$click(View view) {
		// Each tap switches between the two drawables and flips the flag, so the next tap shows
		// the other one.
		if (imageToggled) {
			image_duanxin
					.setImageResource(R.drawable.trp_gengduoa_shifu);
			imageToggled = false;
		} else {
			image_duanxin
					.setImageResource(R.drawable.trp_gengduao_shifu_fu);
			imageToggled = true;
		}
	}

	/**
	 * 退出登录
	 * 
	 * @param view
	 */
	public void exit$click(View view) {
		// Login data is cleared before the login screen starts, and this screen then finishes so
		// it is not left on the stack.
		TfAppContext.getInstance().cleanLoginInfo();
		startActivity(new Intent(this, Logoinactivity.class));
		finish();
	}


}

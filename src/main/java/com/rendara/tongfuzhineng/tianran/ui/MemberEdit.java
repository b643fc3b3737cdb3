/*
 * Profile edit form: four text fields are URL-encoded and sent as query parameters in a GET
 * request through httpget, together with the logged-in user id. The response text then arrives in
 * result(). On ErrorCode 0 the same four values are copied into shared TfAppContext fields and the
 * screen closes, so Member_con shows them on its next onStart. One listener handles both the back
 * image and the submit button by view id.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.net.BaseGet;
import com.elvinor.tianran.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MemberEdit extends BaseGet {
	ImageView back;
	/**
	 * Holds, in order, the values sent as uuid, adder, shopid and xqbh; the indexes must match
	 * findViewById and result().
	 */
	EditText ed[] = new EditText[4];
	Button sub;

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.image_annint_fanhui:
				finish();
				break;
			case R.id.but_zhuce_tiao:
				// Encoding keeps characters such as &, = or spaces from breaking the query string;
				// for example "A&B 1" becomes "A%26B+1".
				String uuid = encode(ed[0].getText().toString());
				String adder = encode(ed[1].getText().toString());
				String shopid = encode(ed[2].getText().toString());
				String xqbh = encode(ed[3].getText().toString());
				// With no connection nothing is sent and only a toast is shown.
				if (isNetworkConnected(getApplicationContext())) {
					httpget("http://service.example/kehuduan/Updateusers.ashx?userid="
							+ TfAppContext.getInstance().getLoginUid()
							+ "&uuid=" + uuid + "&adder=" + adder + "&shopid="
							+ shopid + "&xqbh=" + xqbh);
				} else {
					Toast.makeText(getApplicationContext(), "无网络连接",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}
	};

	// 对查询参数做URL编码
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must support, so this raw-value fallback is
			// not expected to run.
			return value;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除title栏
		setContentView(R.layout.register);
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		back = (ImageView) findViewById(R.id.image_annint_fanhui);
		ed[0] = (EditText) findViewById(R.id.edit_zhuce_yaoqingma);
		ed[1] = (EditText) findViewById(R.id.edit_zhuce_uuid);
		ed[2] = (EditText) findViewById(R.id.edit_zhuce_comid);
		ed[3] = (EditText) findViewById(R.id.edit_zhuce_xiaoquid);
		sub = (Button) findViewById(R.id.but_zhuce_tiao);
	}

	@Override
	protected void initView() {
		back.setOnClickListener(listener);
		sub.setOnClickListener(listener);
	}

	@Override
	protected void result(String result) {
		Log.v("json", result);
		try {
			// getInt throws JSONException when the key is missing or the text is not JSON. That
			// case only prints the trace, shows no toast and keeps the screen open.
			if (new JSONObject(result).getInt("ErrorCode") == 0) {
				Toast.makeText(getApplicationContext(), "修改成功",
						Toast.LENGTH_SHORT).show();
				// Stores the raw field text, not the encoded form sent to the server.
				TfAppContext.getInstance().uuidstr=ed[0].getText().toString();
				TfAppContext.getInstance().dizhi=ed[1].getText().toString();
				TfAppContext.getInstance().shopid=ed[2].getText().toString();
				TfAppContext.getInstance().xiaoquid=ed[3].getText().toString();
				finish();
			}
			else {
				Toast.makeText(getApplicationContext(), "修改失败",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

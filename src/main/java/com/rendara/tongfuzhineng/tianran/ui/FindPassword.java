/*
 * Password reset screen built on BaseGet: the send button requests an SMS code and starts a
 * 100-second countdown, and the submit button sends the phone number, code and new password.
 * action_get records which request is pending, so result, which receives the reply text, knows how
 * to read ErrorCode. Each request first checks the network and shows a progress dialog that result
 * dismisses.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rendara.tongfuzhineng.net.BaseGet;
import com.elvinor.tianran.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPassword extends BaseGet {

	/**
	 * 编辑框数组
	 */
	private EditText[] editTexts = new EditText[4];
	/**
	 * 返回按钮
	 */
	private Button back;
	/**
	 * 提交按钮
	 */
	private Button sub;
	/**
	 * 发送短信按钮
	 */
	private TextView send;
	/**
	 * 定时器
	 */
	private TimeCount time;
	/**
	 * 操作标识
	 */
	private int action_get = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature before content is set, so this runs before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpassword);
		findViewById();
		initView();
	}

	@Override
	public void findViewById() {
		editTexts[0] = (EditText) findViewById(R.id.phone);
		editTexts[1] = (EditText) findViewById(R.id.sms_code);
		editTexts[2] = (EditText) findViewById(R.id.newpassword);
		editTexts[3] = (EditText) findViewById(R.id.newpassword2);
		back = (Button) findViewById(R.id.back);
		sub = (Button) findViewById(R.id.sub);
		send = (TextView) findViewById(R.id.send_SMS);
	}

	@Override
	public void initView() {
		back.setOnClickListener(listener);
		sub.setOnClickListener(listener);
		send.setOnClickListener(listener);
		// Runs 100 000 ms in 1000 ms ticks, so the send label counts down the remaining seconds.
		time = new TimeCount(100 * 1000, 1000);
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.sub:
				// Only checks that the two new passwords match; two empty fields also match, and
				// the phone number and code are sent as entered.
				if (editTexts[2].getText().toString()
						.equals(editTexts[3].getText().toString())) {
					if (isNetworkConnected(getApplicationContext())) {
						action_get = 1;
						showProgressDialog(FindPassword.this);
						// newpass: 新密码, uid/newzhanghao: 手机号码, yzm: 验证码
						String url = "http://api.example/kehuduan/AddYijianFankun.ashx?"
								+ "newpass="
								+ Uri.encode(editTexts[2].getText().toString())
								+ "&uid="
								+ Uri.encode(editTexts[0].getText().toString())
								+ "&strbsf=wjpass"
								+ "&newzhanghao="
								+ Uri.encode(editTexts[0].getText().toString())
								+ "&yzm="
								+ Uri.encode(editTexts[1].getText().toString());
						httpget(url);
					} else {
						Toast.makeText(getApplicationContext(), "请检查网络连接！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "两次密码不一致！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.send_SMS:
				// emailFormat with mode 2 checks the phone number before a code is requested.
				if (emailFormat(editTexts[0].getText().toString(), 2)) {
					if (isNetworkConnected(getApplicationContext())) {
						action_get = 2;
						showProgressDialog(FindPassword.this);

						String url = "http://api.example/kehuduan/yanzhengma.ashx?"
								+ "strtel=" + editTexts[0].getText().toString();
						httpget(url);
						// The countdown starts when the request is sent, not when the reply
						// arrives, so sending stays locked even if the request fails.
						time.start();
					} else {
						Toast.makeText(getApplicationContext(), "请检查网络连接！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "请检查手机号填写是否正确！",
							Toast.LENGTH_SHORT).show();
				}

				break;
			default:
				break;
			}
		}
	};

	/**
	 * 定时器
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			send.setText("重新验证");
			send.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick disables the label, so taps cannot resend until onFinish enables it again.
			send.setClickable(false);
			send.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	protected void result(String result) {
		// Dismissed first, so the dialog closes even when the reply cannot be parsed.
		loadingDialog.dismiss();
		try {
			JSONObject dataJson = new JSONObject(result);
			if (action_get == 1) {
				// For a reset, codes 0 and 1 both show the server's ErrorMessage; any other code
				// shows a generic network message.
				if (dataJson.getInt("ErrorCode") == 0 || dataJson.getInt("ErrorCode")==1) {
					Toast.makeText(getApplicationContext(),
							dataJson.getString("ErrorMessage"), Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(getApplicationContext(), "网络不给力，请稍后再试！",
							Toast.LENGTH_SHORT).show();
				}
			} else if (action_get == 2) {
				// For a code request only ErrorCode 1 stays silent; any other code shows the
				// network message.
				if (dataJson.getInt("ErrorCode") != 1) {
					Toast.makeText(getApplicationContext(), "网络不给力，请稍后再试！",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			// A reply that is not JSON, or lacks ErrorCode, only prints the stack trace and shows
			// nothing.
			e.printStackTrace();
		}
	}
}

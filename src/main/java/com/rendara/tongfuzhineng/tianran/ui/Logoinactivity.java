/*
 * Login screen: checks the user name, shows a loading dialog and sends name and password through
 * Usernewnet, then handles its callback. On error code 0 it saves the response in the app context
 * and runs a second login on the User model. It then records login_flag, user id, name and email
 * in ConfigUtil and opens the main screen. Other codes show the server's message. The name field
 * is prefilled from the stored name.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.espressif.iot.model.user.User;
import com.espressif.iot.util.ConfigUtil;
import com.rendara.tongfuzhineng.IntentUtil;
import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.been.Usersnew;
import com.rendara.tongfuzhineng.net.Usernewnet;
import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.mxldongpulltorefresh.pulldown.LoadingDialog;
import com.elvinor.mxldongtools.util.StringUtils;
import com.elvinor.tianran.R;

import org.apache.http.HttpResponse;

public class Logoinactivity extends BaseActivity {
	private LinearLayout linerlong;
	private EditText edit_name, edit_pass;
	private TfAppContext appContext;
	private User mUser;
	public HttpResponse httpResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logion);
		// Shared app-wide objects; the callback writes login data and the typed password into
		// them.
		appContext = TfAppContext.getInstance();
		mUser = User.getInstance();
		initkongjian();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void longoin$click(View view) {
		login(edit_name.getText().toString(), edit_pass.getText().toString(), 1);

	}

	private void login(final String username, final String pwd,
			final int action) {
		// Only the user name is checked; an empty password is still sent.
		if (StringUtils.isEmpty(username)) {
			showShortToast("用户名不能为空");
			return;
		} else {
			loading = new LoadingDialog(this);
			loading.setCancelable(true);
			loading.show();

			Usernewnet usernewnet = new Usernewnet(this);
			usernewnet.getMore(Logoinactivity.this.getApplicationContext(),
					username, pwd, new Usernewnet.callbacknetLinser() {

						@Override
						public void onPreGet() {
							loading.dismiss();
						}

						@Override
						public void onPostGet(Usersnew usersnew) {
							loading.dismiss();
							// A null response ends with the dialog closed and no message shown.
							if (usersnew != null) {

								if (usersnew.getResult().getErrorCode() == 0) {
									// Order matters: saving must succeed before the User model
									// login runs. The ConfigUtil values are written only when both
									// steps succeed, so login_flag is set here only for a complete
									// login.
									if (!appContext.saveLoginInfo(usersnew)) {
										showShortToast("登录信息保存失败");
									} else if (mUser.doActionInternetUserLogin(
											edit_name.getText().toString()
													+ "@163.com",
											edit_name.getText().toString())) {
										// The User model login takes the name with a fixed mail
										// suffix as its first argument and the plain name as its
										// second.
										User.setIsInitiatedTrue();
										appContext.password = edit_pass
												.getText().toString();
										Log.v("login",
												"" + mUser.getUserId()
														);
										
										ConfigUtil.putBoolean("login_flag", true);
										ConfigUtil.putLong("user_id", mUser.getUserId());
										ConfigUtil.putString("name", edit_name.getText().toString());
										// 密码不存在本地，清掉以前存下的
										ConfigUtil.putString("password", "");

										ConfigUtil.putString("email",edit_name.getText().toString()+"@163.com");
										
										Intent intent = new Intent(Logoinactivity.this,
												TrqMainfrom.class);
										// SINGLE_TOP reuses a main screen instance that is already
										// at the top of the stack instead of stacking another.
										intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
										startActivity(intent);

										finish();

									} else {
										Toast.makeText(
														getApplicationContext(),
														"设备接口异常，请联系厂家",
														Toast.LENGTH_SHORT)
												.show();
									}
								} else if (usersnew.getResult()
										.getErrorCode() == 1) {
									showShortToast(usersnew.getResult()
											.getErrorMessage());
								} else if (usersnew.getResult()
										.getErrorCode() == 2) {
									showShortToast(usersnew.getResult()
											.getErrorMessage());

								} else {
									showShortToast(usersnew.getResult()
											.getErrorMessage());
								}
							}
						}
					},

					action, requestList);

		}
	}

	private void initkongjian() {
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_pass = (EditText) findViewById(R.id.edit_pass);
		// Prefills the name saved by the last successful login, or empty text when none was saved.
		edit_name.setText(ConfigUtil.getString("name", ""));
	}

	/**
	 * 跳转到注册页面
	 * 
	 * @param view
	 */
	public void zhuce$onclick(View view) {
		IntentUtil.start_activity(this, Zhuceactivity.class);
	}

	/**
	 * 跳转到找回密码页面
	 * 
	 * @param view
	 */
	public void find$onclick(View view) {
		startActivity(new Intent(this, FindPassword.class));
	}

}

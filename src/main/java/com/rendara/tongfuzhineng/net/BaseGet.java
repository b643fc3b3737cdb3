/*
 * Runs a GET on a new background thread and hands the body to the subclass's result on the main
 * thread, or an empty string when the request fails. It also offers a connectivity check, a
 * progress dialog, and email and phone format checks.
 */
package com.rendara.tongfuzhineng.net;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.elvinor.mxldongtools.util.HttpUtils;

import java.util.regex.Pattern;

/**
 * 发GET请求的界面基类：请求在线程里执行，返回的内容在界面线程交给result()
 */
public abstract class BaseGet extends Activity {

	protected Dialog loadingDialog;
	/**
	 * Bound to the main looper, so result always runs on the UI thread, whichever thread posts to
	 * it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	protected abstract void findViewById();

	protected abstract void initView();

	/**
	 * @param result 返回的内容，请求失败时为空字符串
	 */
	protected abstract void result(String result);

	public void httpget(final String url) {
		// Each call starts its own thread, with no queueing or cancelling, so several requests can
		// finish in any order.
		new Thread() {
			public void run() {
				final String body = HttpUtils.httpGetString(url);
				handler.post(new Runnable() {
					public void run() {
						result(body == null ? "" : body);
					}
				});
			}
		}.start();
	}

	public boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, so the answer is false.
		return info != null && info.isConnected();
	}

	public void showProgressDialog(Activity activity) {
		// The dialog is indeterminate and can be cancelled; it is kept in loadingDialog for the
		// caller to dismiss.
		loadingDialog = ProgressDialog.show(activity, null, null, true, true);
	}

	/*
	 * flag为1验证邮件地址，flag为2电话号码
	 */
	public boolean emailFormat(String email, int flag) {
		// Any flag other than 1 checks a phone number: eleven digits, starting with 1 and then 3
		// to 9. The email form needs at least one dot-separated part after the host.
		String pattern = flag == 1 ? "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$"
				: "^[1][3-9][0-9]{9}$";
		return Pattern.compile(pattern).matcher(email).matches();
	}
}

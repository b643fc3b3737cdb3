/*
 * Gives screens shared toasts, a loading dialog and a builder for OK/Cancel alert dialogs.
 * onDestroy dismisses the loading and alert dialogs so they are not left on a finished activity.
 */
package com.rendara.tongfuzhineng.uibase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.elvinor.mxldongpulltorefresh.pulldown.LoadingDialog;
import com.elvinor.mxldongtools.network.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面的基类：加载提示框、提示信息和对话框
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Set by showloading and cleared in onDestroy.
	 */
	protected LoadingDialog loading; // 加载提示框
	/**
	 * 本界面发出的请求
	 */
	protected List<BaseRequest> requestList = new ArrayList<BaseRequest>();
	protected AlertDialog mAlertDialog;

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy, while the window still exists.
		if (null != loading) {
			loading.dismiss();
			loading = null;
		}
		if (null != mAlertDialog) {
			mAlertDialog.dismiss();
		}
		super.onDestroy();
	}

	// 通过short的方式弹窗提示
	protected void showShortToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	protected void showShortToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	protected void showLongToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	// 进入加载提示框
	protected void showloading() {
		// Each call makes a new dialog and replaces the reference, so onDestroy dismisses only the
		// most recent one.
		loading = new LoadingDialog(this);
		loading.show();
	}

	/**
	 * 创建对话框并保存在mAlertDialog中，调用者再show()
	 */
	protected AlertDialog showAlertDialog(String title, String message,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative,
			DialogInterface.OnDismissListener dismiss) {
		// The dismiss listener is always set, even when it is null.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setOnDismissListener(dismiss);
		// A button appears only for a non-null listener. With both listeners null the dialog shows
		// just the title and message; with both set it shows OK and Cancel from the platform's
		// strings.
		if (positive != null) {
			builder.setPositiveButton(android.R.string.ok, positive);
		}
		if (negative != null) {
			builder.setNegativeButton(android.R.string.cancel, negative);
		}
		mAlertDialog = builder.create();
		return mAlertDialog;
	}
}

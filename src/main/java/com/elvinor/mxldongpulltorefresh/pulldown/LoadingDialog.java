/*
 * Dialog whose whole look comes from R.style.Dialog and the loadingdialog layout; callers show and
 * dismiss it.
 */
package com.elvinor.mxldongpulltorefresh.pulldown;

import android.app.Dialog;
import android.content.Context;

import com.elvinor.mxldongpulltorefresh.R;

/**
 * A small dialog without title, a spinner over "加载中…", shown while work runs.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.loadingdialog);
	}
}

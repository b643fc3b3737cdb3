/*
 * Shows the fixed chazuoxiangqing layout and reads no device data; the back handler only closes
 * the screen.
 */
package com.rendara.tongfuzhineng.ui;

import android.os.Bundle;
import android.view.View;

import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.tianran.R;

public class Chazuoxiangqing extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chazuoxiangqing);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void image_annint_fanhui$click(View v) {
		finish();
	}
}

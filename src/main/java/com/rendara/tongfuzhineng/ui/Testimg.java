/*
 * Displays the andtest layout, and the backon$click handler closes the screen by finishing the
 * activity.
 */
package com.rendara.tongfuzhineng.ui;

import android.os.Bundle;
import android.view.View;

import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.tianran.R;

public class Testimg extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.andtest);
	}

	public void backon$click(View v) {

		finish();
	}
}

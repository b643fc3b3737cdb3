/*
 * Builds its screen in code as a single TextView holding the app's name string; it uses no layout
 * resource and reads no extras.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.tianran.R;

/**
 * 关于我们: Gengduo's "about" opens it with nothing but the intent; it shows the app's name.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.app_name);
		setContentView(text);
	}
}

/*
 * A base screen for list pages. It inflates one shared layout and exposes its list view and title
 * view to subclasses. The back button closes the screen, and an empty add handler is left for
 * subclasses to override.
 */
package com.rendara.tongfuzhineng.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.tianran.R;

public class BaseListactvity extends BaseActivity {
	protected ListView list_view;

	protected TextView text_tiele;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhaominguanli2);
		list_view = (ListView) findViewById(R.id.list_view);
		text_tiele = (TextView) findViewById(R.id.text_tiele);
	}

	public void image_annint_fanhui$click(View v) {
		finish();
	}

	/**
	 * 添加
	 * 
	 * @param v
	 */
	public void addshebei$onclick(View v) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

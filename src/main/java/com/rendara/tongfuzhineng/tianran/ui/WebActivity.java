/*
 * Sets a new WebView as the whole screen and loads nothing into it.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 便民服务：首页的便民按钮打开的网页界面。调用者不传网址，所以只显示一个空白网页。
 */
public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in code, so all its settings are WebView defaults.
		setContentView(new WebView(this));
	}
}

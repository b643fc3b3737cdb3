/*
 * Shows an announcement: the HTML string passed in the neirong extra is loaded into a WebView with
 * no base URL, as UTF-8 text/html, and the back handler closes the screen.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.tianran.R;

public class NewGonggao extends BaseActivity {
	WebView web_text;
	String neirong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		neirong=intent.getStringExtra("neirong");
		setContentView(R.layout.newgonggao);
		web_text=(WebView) findViewById(R.id.web_id_gonggao);
		String text=neirong;
		// Concatenating with "" turns a missing extra into the text "null" instead of passing
		// null.
		web_text.loadDataWithBaseURL(null,""+text,"text/html","utf-8",null);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void backon$click(View view) {
		finish();
	}

}

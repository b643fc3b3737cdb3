/*
 * Base screen for list pages: it inflates the baojinglist layout, binds the title and the
 * XListView that subclasses fill, and turns on pull-to-refresh and load-more. A subclass acts as
 * the list's listener and calls onLoad when a reply arrives, which stops both spinners and sets
 * the refresh-time label.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.image.Imageyingyong;
import com.rendara.rendara.listview.XListView;
import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.tianran.R;

public abstract class BaseListview extends BaseActivity implements
		XListView.IXListViewListener {
	protected TextView text_tiele;
	protected XListView list_jb_view;

	protected Imageyingyong imageyingyong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baojinglist);
		list_jb_view = (XListView) findViewById(R.id.list_view_jb);
		text_tiele = (TextView) findViewById(R.id.text_base_tiele);
		imageyingyong = new Imageyingyong(this);
		list_jb_view.setPullLoadEnable(true);
		list_jb_view.setPullRefreshEnable(true);
	}

	public void backon$click(View v) {
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	protected void onLoad() {
		list_jb_view.stopRefresh();
		list_jb_view.stopLoadMore();
		list_jb_view.setRefreshTime("刚刚");
	}

}

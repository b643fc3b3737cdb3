/*
 * Alarm list screen: it subscribes sticky to JingbaoEvent and asks JingbaoNet for the alarms of
 * the current uuidstr, first with arguments 1, 0, 10, -1 and on refresh or load-more with 1, 0,
 * 200, -1. Each event replaces the whole list, switches load-more by whether the row count
 * changed, then stops the list's spinners through onLoad.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendara.guanlaoyef.Event.JingbaoEvent;
import com.rendara.tongfuzhineng.IntentUtil;
import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.been.Jingbao;
import com.rendara.tongfuzhineng.net.JingbaoNet;
import com.rendara.tongfuzhineng.ui.Testimg;
import de.greenrobot.event.EventBus;
import com.elvinor.tianran.R;

import java.util.ArrayList;
import java.util.List;

public class Baojinglist extends BaseListview {
	private JingbaoNet jinbaonet;
	private MyAdapter myadapter;
	/**
	 * Row count from the previous event. For example, a first result of 10 rows compares against 0
	 * and keeps load-more on; a second result of 10 rows turns it off.
	 */
	private int last_size = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text_tiele.setText("警报列表");
		myadapter = new MyAdapter();
		list_jb_view.setAdapter(myadapter);
		list_jb_view.setXListViewListener(this);
		// Sticky registration hands over the latest JingbaoEvent at once, which may come from a
		// request made before this screen opened.
		EventBus.getDefault().registerSticky(this, "guanggaomain",
				JingbaoEvent.class);
		jinbaonet = new JingbaoNet();
		jinbaonet
				.Getlistjingbao(this, TfAppContext.getInstance().uuidstr, 1, 0, 10,-1);
	}

	/**
	 * EventBus finds this method by the name registered in onCreate, so renaming it stops
	 * delivery.
	 */
	public void guanggaomain(JingbaoEvent event) {
		Log.v("baojinglist",
				event.getJinbaolis().getJingbaolsit().size() + "");
		// 条数没变就没有更多可加载，但内容照样更新（可能有新的警报）
		list_jb_view.setPullLoadEnable(last_size != event.getJinbaolis().getJingbaolsit()
				.size());
		myadapter.appendToList(event.getJinbaolis()
				.getJingbaolsit());
		last_size = event.getJinbaolis().getJingbaolsit()
				.size();
		onLoad();

	}

	@Override
	public void backon$click(View v) {
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	public void mensuo$onclick(View v) {
		IntentUtil.start_activity(this, Testimg.class);
	}

	public void huojing$onclick(View v) {
		IntentUtil.start_activity(this, Testimg.class);
	}

	class MyAdapter extends BaseAdapter {

		List<Jingbao> mList = new ArrayList<Jingbao>();
		LayoutInflater listContainer;

		public MyAdapter() {
			this.listContainer = LayoutInflater.from(Baojinglist.this);
		}

		public void appendToList(List<Jingbao> lists) {
			if (lists == null) {
				return;
			}
			mList.clear();
			mList.addAll(lists);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Reuses the recycled row's holder, or inflates jingbao_itemd and looks up both text views
		 * once for a new row.
		 */
		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			ItemHolder itemHolder = null;
			// Inflate the listitem view
			if (contentView == null) {
				contentView = listContainer.inflate(R.layout.jingbao_itemd,
						null);
				itemHolder = new ItemHolder();
				itemHolder.textAlarm = (TextView) contentView
						.findViewById(R.id.text_jingbao);
				itemHolder.textTime = (TextView) contentView
						.findViewById(R.id.text_jingbo_shijian);
				contentView.setTag(itemHolder);
			} else {
				itemHolder = ((ItemHolder) contentView.getTag());
			}

			Jingbao seibie = mList.get(position);

			itemHolder.textAlarm.setText(seibie.getSeibeihao() + " 报警");

			itemHolder.textTime.setText(seibie.getBaojingtime());
			// The row's Jingbao is kept as the alarm text view's tag, so later code can get it
			// from the view.
			itemHolder.textAlarm.setTag(seibie);

			return contentView;
		}
	}

	class ItemHolder {
		public TextView textAlarm;
		public TextView textTime;
		public TextView textExtra;
	}

	/**
	 * Refresh and load-more send the same request with 200 in place of the first call's 10; the
	 * reply replaces the list, and the count check in guanggaomain decides whether load-more stays
	 * on.
	 */
	@Override
	public void onRefresh() {
		jinbaonet
		.Getlistjingbao(this, TfAppContext.getInstance().uuidstr, 1, 0, 200,-1);
		
	}

	@Override
	public void onLoadMore() {
		jinbaonet
		.Getlistjingbao(this, TfAppContext.getInstance().uuidstr, 1, 0, 200,-1);

	}

}

/*
 * Lists the devices from SeibeiService in the list view and title set up by BaseListactvity. The
 * devices are loaded on a background thread and handed to the adapter through a handler. Tapping a
 * row opens Yuyinshezhi with the device number as "xh" and "bsf" set to "deng". The add button
 * first runs the base handling, then reads text from YuyinminglinService off the UI thread and
 * passes it to Yuyinlei.updateyuyin.
 */
package com.rendara.tongfuzhineng.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendara.rendara.config.Yuyinlei;
import com.rendara.tongfuzhineng.IntentUtil;
import com.rendara.tongfuzhineng.been.Seibei;
import com.elvinor.tianran.R;

import java.util.ArrayList;
import java.util.List;

import net.rendara.jiaxindongna.database.service.SeibeiService;
import net.rendara.jiaxindongna.database.service.YuyinminglinService;

import org.apache.http.message.BasicNameValuePair;

//语音菜单
public class Yuyinshezhilist extends BaseListactvity {

	private Seibei item;
	private MyAdapter mmadapter;
	SeibeiService seibeiservice;
	YuyinminglinService yuyinminservice;
	List<Seibei> listseibei = new ArrayList<Seibei>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text_tiele.setText("设备列表");
		seibeiservice = new SeibeiService(getApplicationContext());
		yuyinminservice = new YuyinminglinService(getApplicationContext());
		mmadapter = new MyAdapter();
		list_view.setAdapter(mmadapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				item = new Seibei();
				item = (Seibei) mmadapter.getItem(position);
				// getItem returns the list element as stored, so a null entry in the loaded list
				// makes the tap do nothing.
				if (item != null) {
					// "xh" carries the device number as a string, which Yuyinshezhi parses back
					// with Integer.parseInt.
					IntentUtil.start_activity(Yuyinshezhilist.this,
							Yuyinshezhi.class,
							new BasicNameValuePair("xh", String.valueOf(item
									.getSeibeihao())), new BasicNameValuePair(
									"bsf", "deng"));

				}
			}
		});
		initshuju();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void initshuju() {
		// Created on the UI thread from onCreate, so the adapter is changed only there and never
		// on the worker thread.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (loading != null) {
					loading.dismiss();
				}
				// A null result leaves the current list unchanged, matching appendToList's own
				// null check.
				if (msg.obj != null) {
					ArrayList<Seibei> seibeiList = (ArrayList<Seibei>) msg.obj;
					mmadapter.appendToList(seibeiList);
				}
			}
		};
		showloading();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				// The database query runs on the worker thread, and only its result crosses to the
				// UI thread through msg.obj.
				ArrayList<Seibei> seibeiList = seibeiservice.query();
				msg.obj = seibeiList;
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void addshebei$onclick(View v) {
		// The base class handles the click first, and then the voice text is pushed to Yuyinlei.
		super.addshebei$onclick(v);
		addinitshuju();
	}

	public void addinitshuju() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (loading != null) {
					loading.dismiss();
				}
				if (msg.what == 1) {
				}
			}
		};
		showloading();
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				// The text from queryyuyin is handed unchanged to updateyuyin, both on this worker
				// thread.
				String yuyinText = yuyinminservice.queryyuyin();
				Yuyinlei yuyin = new Yuyinlei(Yuyinshezhilist.this);
				yuyin.updateyuyin(yuyinText);
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}.start();
	}

	class MyAdapter extends BaseAdapter {
		List<Seibei> mList;
		LayoutInflater listContainer;

		public MyAdapter() {
			this.mList = new ArrayList<Seibei>();
			listContainer = LayoutInflater.from(Yuyinshezhilist.this);

		}

		/**
		 * This replaces the contents rather than appending: it clears, then adds. For example, a
		 * list of 3 followed by a load of 2 gives a count of 2. A null argument keeps the old
		 * contents.
		 */
		public void appendToList(List<Seibei> lists) {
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
		public Object getItem(int position) {

			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {

			// The row id is just the position, so ids change when the list is reloaded in a
			// different order.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder listItemView;
			// A row is inflated only when no recycled view is given; the holder kept in the view's
			// tag lets later calls skip findViewById.
			if (convertView == null) {
				convertView = listContainer.inflate(R.layout.rtm, null);
				listItemView = new ViewHolder();
				listItemView.imageView = (ImageView) convertView
						.findViewById(R.id.imageView_kaiguan);
				listItemView.textName = (TextView) convertView
						.findViewById(R.id.text_name);
				convertView.setTag(listItemView);
			} else {
				listItemView = (ViewHolder) convertView.getTag();
			}
			final Seibei seibei = mList.get(position);
			// Each row shows the device's getWeizhi text, and the text view's tag keeps the device
			// object.
			listItemView.textName.setText(seibei.getWeizhi());
			listItemView.textName.setTag(seibei);
			return convertView;
		}
	}

	/**
	 * getView fills only imageView and textName; textView2 and textView3 stay null.
	 */
	class ViewHolder {
		private ImageView imageView;
		public TextView textName, textView2, textView3;
	}

}

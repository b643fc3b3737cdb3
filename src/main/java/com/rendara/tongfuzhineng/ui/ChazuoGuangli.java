/*
 * Lists the stored devices of category "2" and lets the user open, add or delete them. Database
 * work runs on a new thread per request. Each thread hands its result to a Handler made on the UI
 * thread, where the adapter's list is replaced. A tap opens Basedengxiangqing with socket images.
 * A long press remembers the row in item and shows a one-entry dialog whose callback deletes that
 * row and reloads. The add button opens Addjiaju with category "2".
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

import com.rendara.tongfuzhineng.IntentUtil;
import com.rendara.tongfuzhineng.been.Seibei;
import com.elvinor.mxldongpulltorefresh.dialogs.FavoriteCharacterDialogFragment;
import com.elvinor.mxldongpulltorefresh.dialogs.IFavoriteCharacterDialogListener;
import com.elvinor.tianran.R;

import java.util.ArrayList;
import java.util.List;

import net.rendara.jiaxindongna.database.service.SeibeiService;
import net.rendara.jiaxindongna.database.service.SystemsetService;

import org.apache.http.message.BasicNameValuePair;

public class ChazuoGuangli extends BaseListactvity implements IFavoriteCharacterDialogListener {
	private MyAdapter mmadapter;
	protected SeibeiService seibeiservice;
	private SystemsetService systemservice;
	/**
	 * Row chosen by the last tap or long press. The delete thread reads it, so it must be set
	 * before the dialog callback fires.
	 */
	private Seibei item;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text_tiele.setText("插座管理");

		seibeiservice = new SeibeiService(getApplicationContext());
		systemservice = new SystemsetService(getApplicationContext());
		mmadapter = new MyAdapter();
		list_view.setAdapter(mmadapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				item = new Seibei();
				item = (Seibei) mmadapter.getItem(position);
				if(item!=null){
					// All extras are strings: the device number goes as decimal text, and "cz"
					// makes the detail screen use socket images.
					IntentUtil.start_activity(ChazuoGuangli.this, Basedengxiangqing.class,
							new BasicNameValuePair("xh", String.valueOf(item.getSeibeihao())),
							new BasicNameValuePair("bsf", "cz"),
							new BasicNameValuePair("title", item.getWeizhi()));
				}
			}
		});
		
		list_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				item = new Seibei();
				item = (Seibei) mmadapter.getItem(position);
				// The chosen entry comes back through onListItemSelected, since this activity
				// implements the dialog listener.
				FavoriteCharacterDialogFragment.show(ChazuoGuangli.this, "请选择:",
						new String[]{"删除"});
				// Returning true consumes the long press, so no tap is delivered for it.
				return true;
			}
		});
		
		initshuju();
	}

	public void initshuju() {
		// Created on the UI thread that calls initshuju, so handleMessage runs there and may
		// update the adapter and dismiss the loading view.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (loading != null)
					loading.dismiss();
				// A null query result still dismisses the loading view but leaves the list as it
				// was.
				if (msg.obj != null) {
					ArrayList<Seibei> lvkemuta = (ArrayList<Seibei>) msg.obj;
					mmadapter.appendToList(lvkemuta);
				}
			}
		};
		showloading();
		new Thread() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				ArrayList<Seibei> lvkemuta = seibeiservice.query("2");
				msg.obj = lvkemuta;
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void addshebei$onclick(View v) {
		super.addshebei$onclick(v);
		IntentUtil.start_activity(ChazuoGuangli.this, Addjiaju.class, new BasicNameValuePair("news", "2"));
	}


	/**
	 * The dialog offers only "删除", so any selection deletes item without looking at value or
	 * number.
	 */
	@Override
	public void onListItemSelected(String value, int number) {
		deleshebei();
	}

	private void deleshebei() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (loading != null) {
					loading.dismiss();
				}
				// what 1 marks a reply from the delete thread.
				if (msg.what == 1 && msg.obj != null) {
					List<Seibei> mList = (ArrayList<Seibei>) msg.obj;
					mmadapter.appendToList(mList);
				}

			}
		};
		showloading();
		new Thread() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				// Deletes by the zbbh key, then queries again, so the list is rebuilt from the
				// rows that are left.
				seibeiservice.delecteuid("Seibei", item.getZbbh());
				msg.obj = seibeiservice.query("2");
				msg.what = 1;
				handler.sendMessage(msg);

			}
		}.start();
	}

	class MyAdapter extends BaseAdapter {
		class ViewHolder {
			private ImageView imageSwitch;
			public TextView nameText;
			public TextView secondText;
			public TextView thirdText;
		}

		List<Seibei> mList = new ArrayList<Seibei>();
		LayoutInflater listContainer; // 视图容器

		public MyAdapter() {
			listContainer = LayoutInflater.from(ChazuoGuangli.this);
		}

		/**
		 * Replaces rather than appends: a non-null list, even an empty one, becomes the whole
		 * contents, and null changes nothing.
		 */
		public void appendToList(List<Seibei> lists) {
			if (null != lists) {
				mList.clear();
				mList.addAll(lists);
				notifyDataSetChanged();
			}
		}

		public int getCount() {
			return mList.size(); // 返回数组的长度
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			// Row ids are positions, not database keys.
			return position;
		}

		// ListView Item设置
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and reused, and the ViewHolder kept in the tag saves repeated
			// findViewById calls.
			if (convertView == null) {
				convertView = listContainer.inflate(R.layout.rtm, null);
				holder = new ViewHolder();

				holder.imageSwitch = (ImageView) convertView.findViewById(R.id.imageView_kaiguan);
				holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Seibei seibie = mList.get(position);
			holder.nameText.setText(seibie.getWeizhi());
			// Tags the name view with its Seibei, so the row's device can be read back from the
			// view.
			holder.nameText.setTag(seibie);
			return convertView;
		}
	}
}

/*
 * Lists stored devices of category "5" and lets the user open, add or delete them. Loading and
 * deleting each run on a new thread, which posts the query result to a Handler made on the UI
 * thread, where the adapter's contents are replaced. A tap passes the whole Seibei as the "news"
 * extra to one of two detail screens, chosen by its type. A long press remembers the row in item
 * and shows a one-entry dialog whose callback deletes that row and reloads. The add button opens
 * Addjiaju with category "5".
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

public class Chuanghuguanli extends BaseListactvity implements IFavoriteCharacterDialogListener {
	private MyAdapter mmadapter;
	protected SeibeiService seibeiservice;
	private SystemsetService systemservice;
	/**
	 * Row chosen by the last tap or long press. deleshebei's thread reads it after the dialog
	 * returns.
	 */
	private Seibei item;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text_tiele.setText("窗户管理");
		systemservice = new SystemsetService(getApplicationContext());
		seibeiservice = new SeibeiService(getApplicationContext());
		mmadapter = new MyAdapter();
		list_view.setAdapter(mmadapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				item = new Seibei();
				item = (Seibei) mmadapter.getItem(position);
				if(item!=null){
					// Type "2" opens Chuanlianxiangqing and any other type opens
					// Chuanghuxiangqing. getSebeitye must not return null here.
					if(item.getSebeitye().equals("2")){
						// Basechuanghuactivity, which Chuanghuxiangqing extends, reads this Seibei
						// back with getSerializableExtra("news").
						IntentUtil.start_activity(Chuanghuguanli.this, Chuanlianxiangqing.class,item,"news");
					}else{
						IntentUtil.start_activity(Chuanghuguanli.this, Chuanghuxiangqing.class,item,"news");
					}
				}
			}
		});
		
		list_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				item = new Seibei();
				item = (Seibei) mmadapter.getItem(position);
				FavoriteCharacterDialogFragment.show(Chuanghuguanli.this, "请选择:",
						new String[]{"删除"});
				// Returning true consumes the long press, so no tap follows it.
				return true;
			}
		});
		initshuju();
	}

	public void initshuju() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A null query result still dismisses the loading view but keeps the current rows.
				if (loading != null)
					loading.dismiss();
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
				// The same category string is used for the reload after a delete and for the add
				// screen.
				ArrayList<Seibei> lvkemuta = seibeiservice.query("5");
				msg.obj = lvkemuta;
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void addshebei$onclick(View v) {
		super.addshebei$onclick(v);
		IntentUtil.start_activity(Chuanghuguanli.this, Addjiaju.class, new BasicNameValuePair("news", "5"));
	}

	
	/**
	 * The dialog has a single entry, so any selection deletes item.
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
				// Deletes by the zbbh key, then re-queries, so the list shows only the rows that
				// remain.
				seibeiservice.delecteuid("Seibei", item.getZbbh());
				msg.obj = seibeiservice.query("5");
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
			listContainer = LayoutInflater.from(Chuanghuguanli.this);
		}

		/**
		 * A non-null list, even an empty one, replaces all rows; null leaves them unchanged.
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
			return position;
		}

		// ListView Item设置
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses inflated rows through the ViewHolder kept in the view's tag.
			if (convertView == null) {
				convertView = listContainer.inflate(R.layout.hongwai_item, null);
				holder = new ViewHolder();

				holder.imageSwitch = (ImageView) convertView.findViewById(R.id.imageView_kaiguan);
				holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Seibei seibie = mList.get(position);
			// Only type "1" gets the hw_chuanghu icon. Type "3", for example, shows hw_chuanglian
			// here yet opens Chuanghuxiangqing on tap, since that choice tests for "2".
			if(seibie.getSebeitye().equals("1")){
				holder.imageSwitch.setImageResource(R.drawable.hw_chuanghu);
			}else{
				holder.imageSwitch.setImageResource(R.drawable.hw_chuanglian);
			}
			holder.nameText.setText(seibie.getWeizhi());
			holder.nameText.setTag(seibie);
			return convertView;
		}
	}
}

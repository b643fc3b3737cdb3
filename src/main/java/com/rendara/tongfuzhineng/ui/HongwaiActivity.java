/*
 * Lists the infrared devices stored with type "3" and lets the user open, add or delete them. A
 * tap opens TVactivity when the device's sebeitye is "1" and Kongtiaoactivity otherwise, and the
 * list icon uses the same test. Loading and deleting each run SeibeiService on a background thread
 * and post the list to a Handler made on the calling thread, which closes the loading dialog and
 * replaces the adapter's rows. A long press records the device in item before showing the delete
 * dialog, whose callback onListItemSelected starts deleshebei, which reads item.
 */
package com.rendara.tongfuzhineng.ui;

import android.annotation.SuppressLint;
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

/**
 * 红外设备管理（电视、空调）
 *
 */
public class HongwaiActivity extends BaseListactvity implements IFavoriteCharacterDialogListener
{
	private MyAdapter mmadapter;
	
	protected SeibeiService seibeiservice;
	/**
	 * Last tapped or long-pressed row; shared between the listeners and the delete thread.
	 */
	private Seibei item;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text_tiele.setText("红外管理");
		seibeiservice=new SeibeiService(getApplicationContext());
		new SystemsetService(getApplicationContext());
		mmadapter=new MyAdapter();
		list_view.setAdapter(mmadapter);
		//条目 的点击
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				item=new Seibei();
				item=(Seibei) mmadapter.getItem(arg2);	
				if (item!=null) 
				{
					//判断是空调还是电视
					if (item.getSebeitye().equals("1")) {
						// The tapped Seibei itself is handed to the next screen with the key news.
						IntentUtil.start_activity(HongwaiActivity.this,TVactivity.class,item,"news");
					}else {
						IntentUtil.start_activity(HongwaiActivity.this,Kongtiaoactivity.class,item,"news");
					}
				}
			}
		});

		//设备的删除
		list_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				item=new Seibei();
				item=(Seibei)mmadapter.getItem(arg2);
				FavoriteCharacterDialogFragment .show(HongwaiActivity.this, "请选择:", new String[] { "删除" });
				// Returning true consumes the long press, so no item click follows.
				return true;
			}
		});
		initshuju();
	}
	
	/**
	 * 初始化列表数据
	 */
	public void initshuju()
	{
		@SuppressLint("HandlerLeak") final Handler handler=new Handler()
		{
			public void handleMessage(Message msg) {
				
				if (loading!=null) {
					loading.dismiss();
				}
				if (msg.obj!=null) {
					ArrayList<Seibei> lvkemuta=(ArrayList<Seibei>)msg.obj;
					mmadapter.appendToList(lvkemuta);
				}
			};
		};
		showloading();
		new Thread(){
			public void run() {
			
				Looper.prepare();
				Message msg=new Message();
				// Type "3" is the same value addshebei$onclick passes as news.
				ArrayList<Seibei> lvkemuta=seibeiservice.query("3");
				msg.obj=lvkemuta;
				handler.sendMessage(msg);
				
			};
		}.start();
	}
	
	@Override
	public void addshebei$onclick(View v) {
		super.addshebei$onclick(v);
		IntentUtil.start_activity(HongwaiActivity.this,Addjiaju.class,new BasicNameValuePair("news", "3"));
	}
	
	@Override
	public void onListItemSelected(String value, int number) {
		deleshebei();
	}
	
	private void deleshebei()
	{
		@SuppressLint("HandlerLeak") final Handler handler=new Handler()
		{
			public void handleMessage(Message msg) {
				
				if (loading!=null) 
				{
					loading.dismiss();
				}
				// A null query result leaves the old rows; the loading dialog closes either way.
				if (msg.what==1&&msg.obj!=null)
				{
					List<Seibei> mList=(ArrayList<Seibei>) msg.obj;
					mmadapter.appendToList(mList);
				}
			};
		};
		showloading();
		new Thread(){
			public void run() 
			{
				Looper.prepare();
				Message msg=new Message();
				// The row is removed by its zbbh in the Seibei table before the re-query, so the
				// returned list no longer contains it.
				seibeiservice.delecteuid("Seibei",item.getZbbh());
				msg.obj=seibeiservice.query("3");
				msg.what=1;
				handler.sendMessage(msg);
			};
		}.start();
	}
	
	/**
	 * 适配器
	 *
	 */
	class MyAdapter extends BaseAdapter {
		
		List<Seibei> mList = new ArrayList<Seibei>();
		LayoutInflater listContainer;
		
		public MyAdapter() {
			listContainer = LayoutInflater.from(HongwaiActivity.this);
		}
		
		/**
		 * Clears before adding, so a two-row result after five rows shows two; a null list keeps
		 * the current rows.
		 */
		public void appendToList(List<Seibei> lists) {
			if (lists != null) {
				mList.clear();
				mList.addAll(lists);
				notifyDataSetChanged();
			}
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
				// Rows are inflated only when no recycled view is passed; the ViewHolder in the
				// tag saves the lookups.
				if (convertView == null) {
					convertView = listContainer.inflate(R.layout.hongwai_item,null);
					holder= new ViewHolder();
					holder.im1=(ImageView) convertView.findViewById(R.id.imageView_kaiguan);
					holder.tv1 = (TextView) convertView.findViewById(R.id.text_name);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				Seibei seibie=mList.get(position);
				// Same "1" test as the tap listener, so a TV icon always leads to TVactivity.
				if (seibie.getSebeitye().equals("1")) {
						holder.im1.setImageResource(R.drawable.hw_tv_item);
					
				}else {
						holder.im1.setImageResource(R.drawable.hw_kt_item);
				}
				holder.tv1.setText(seibie.getWeizhi());
				// The row's Seibei is kept on the name view as its tag.
				holder.tv1.setTag(seibie);
			return convertView;
		}
	}
	
	class ViewHolder{
		//开关图
		private ImageView im1;
		//名称
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
	}
}

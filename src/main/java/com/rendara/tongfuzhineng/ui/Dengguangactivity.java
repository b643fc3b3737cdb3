/*
 * Lists the devices stored with type "1" and lets the user open, add or delete them. Loading and
 * deleting follow one pattern: a background thread calls SeibeiService and posts the resulting
 * list to a Handler made on the calling thread, and that Handler closes the loading dialog and
 * replaces the adapter's rows. A tap opens Basedengxiangqing for the device. A long press records
 * the device in item and shows a one-choice dialog whose callback, onListItemSelected, runs the
 * delete. The long press must therefore come before that callback, because deleshebei reads item.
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
 * 灯光管理
 */
public class Dengguangactivity extends BaseListactvity implements IFavoriteCharacterDialogListener
{

	private MyAdapter mmadapter;
	protected SeibeiService seibeiservice;
	private SystemsetService systemservice;
	/**
	 * Set by the tap and long-press listeners; the delete thread reads its zbbh.
	 */
	private Seibei item;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		seibeiservice=new SeibeiService(getApplicationContext());
		mmadapter=new MyAdapter();
		systemservice=new SystemsetService(getApplicationContext());
		list_view.setAdapter(mmadapter);
		//条目 的点击
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) 
			{
				item=new Seibei();
				item=(Seibei) mmadapter.getItem(arg2);			
				if(item!=null)
				{
					// The device number goes as a string under xh, with bsf fixed to deng and the
					// device location as the screen title.
					IntentUtil.start_activity(Dengguangactivity.this,Basedengxiangqing.class,new BasicNameValuePair("xh", String.valueOf(item.getSeibeihao())),
							new BasicNameValuePair("bsf", "deng"),new BasicNameValuePair("title", item.getWeizhi()));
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
				FavoriteCharacterDialogFragment .show(Dengguangactivity.this, "请选择:", new String[] { "删除" });
				// Returning true consumes the long press, so no item click follows on release.
				return true;
			}
		});
		initshuju();
	}
	
	@SuppressLint("HandlerLeak") 
	private void deleshebei(){
		final Handler handler=new Handler()
		{
			public void handleMessage(Message msg) 
			{
				if (loading!=null) 
				{
					loading.dismiss();
				}
				// A null query result keeps the old rows, though the loading dialog is still
				// closed.
				if(msg.what==1&&msg.obj!=null)
				{
					List<Seibei> mList=(ArrayList<Seibei>) msg.obj;
					mmadapter.appendToList(mList);
				}
			};
		};
		showloading();
		new Thread(){
			public void run() {
				Looper.prepare();
				Message msg=new Message();
				// Deleting before re-querying means the list sent back no longer holds the removed
				// row.
				seibeiservice.delecteuid("Seibei",item.getZbbh());
				msg.obj=seibeiservice.query("1");
				msg.what=1;
				handler.sendMessage(msg);
			};
		}.start();
	}
	
	/**
	 * 初始化列表数据
	 */
	public void initshuju()
	{
		final Handler handler=new Handler()
		{
			public void handleMessage(Message msg) 
			{
				if (loading!=null) 
				{
					loading.dismiss();
				}
				// Unlike the delete path, what is not checked here; any non-null list is shown.
				if (msg.obj!=null)
				{
					ArrayList<Seibei> lvkemuta=(ArrayList<Seibei>)msg.obj;
					mmadapter.appendToList(lvkemuta);
				}
			};
		};
		showloading();
		new Thread(){
			public void run() 
			{
				Looper.prepare();
				Message msg=new Message();
				ArrayList<Seibei> lvkemuta=seibeiservice.query("1");
				msg.obj=lvkemuta;
				handler.sendMessage(msg);
			};
		}.start();
	}
	
	@Override
	public void addshebei$onclick(View v) 
	{
		super.addshebei$onclick(v);
		// The add screen gets news=1, the same value initshuju queries with.
		IntentUtil.start_activity(Dengguangactivity.this,Addjiaju.class,new BasicNameValuePair("news","1"));
	}
	
	@Override
	public void onListItemSelected(String value, int number) 
	{
		deleshebei();
	}
	
	class MyAdapter extends BaseAdapter
	{
		List<Seibei> mList = new ArrayList<Seibei>();
		LayoutInflater listContainer;
		
		public MyAdapter() {
			listContainer = LayoutInflater.from(Dengguangactivity.this);
		}
		
		/**
		 * Replaces rather than appends: the rows are cleared first, so three old rows and a
		 * two-row result leave two. A null list is ignored and the old rows stay.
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
			// The id is just the position.
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
				ViewHolder holder;
				// Inflates a row only when no recycled view is given, caching its views in a
				// ViewHolder stored as the tag.
				if (convertView == null) 
				{
					convertView = listContainer.inflate(R.layout.rtm,null);
					holder= new ViewHolder();
					holder.im1=(ImageView) convertView.findViewById(R.id.imageView_kaiguan);
					holder.tv1 = (TextView) convertView.findViewById(R.id.text_name);
					convertView.setTag(holder);
				} else 
				{
					holder = (ViewHolder) convertView.getTag();
				}
				Seibei seibie=mList.get(position);
				holder.tv1.setText(seibie.getWeizhi());
				holder.tv1.setTag(seibie);
			return convertView;
		}
	}
	
	class ViewHolder
	{
		//开关图
		private ImageView im1;
		//名称
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
	}
}

/*
 * Lists the stored devices marked "5" and opens a detail screen for the one that is tapped.
 * onCreate attaches an adapter to the inherited list view, turns pull-refresh and load-more off,
 * and calls initshuju. initshuju queries the device table on a worker thread; if that table is
 * empty it first inserts two default devices and numbers them from the system table's counter. The
 * resulting list goes to the UI thread in a Handler message, and the adapter there replaces its
 * rows with it.
 */
package com.rendara.tongfuzhineng.tianran.ui;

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
import com.rendara.tongfuzhineng.ui.Chuanghuxiangqing;
import com.rendara.tongfuzhineng.ui.Chuanlianxiangqing;
import com.elvinor.tianran.R;

import java.util.ArrayList;
import java.util.List;

import net.rendara.jiaxindongna.database.service.SeibeiService;
import net.rendara.jiaxindongna.database.service.SystemsetService;

public class ZhengJiaju extends BaseListview {
	/**
	 * Filled only through appendToList, which the handler in initshuju calls.
	 */
	private MyAdapter mmadapter;
	protected SeibeiService seibeiservice;
	private Seibei item;
	private SystemsetService systemservice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text_tiele.setText("智能家居");
		systemservice = new SystemsetService(getApplicationContext());
		seibeiservice = new SeibeiService(getApplicationContext());
		mmadapter = new MyAdapter();
		list_jb_view.setXListViewListener(this);
		list_jb_view.setAdapter(mmadapter);
		list_jb_view.setPullLoadEnable(false);
		list_jb_view.setPullRefreshEnable(false);
		list_jb_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				item = new Seibei();
				// The tap position is shifted down by one before lookup, so the row at position 1
				// reads adapter index 0.
				item=(Seibei) mmadapter.getItem(position-1);
				if (item != null) {
					// Type "2" opens Chuanlianxiangqing and every other type opens
					// Chuanghuxiangqing; the tapped Seibei is passed under the key "news".
					if(item.getSebeitye().equals("2")){
						IntentUtil.start_activity(ZhengJiaju.this,Chuanlianxiangqing.class,item,"news") ;
					}else{
						IntentUtil.start_activity(ZhengJiaju.this,Chuanghuxiangqing.class,item,"news") ;
					}
				}
				
			}
		});
		initshuju();
	}

	public void initshuju() {
		// A Handler made with no arguments binds to the calling thread's Looper; initshuju runs
		// from onCreate, so handleMessage runs on the UI thread, where the adapter may be changed.
		Handler handlerddswsj = new Handler() {
			public void handleMessage(Message msgss) {
				if (loading != null) {
					loading.dismiss();
				}
				// Only a null obj is skipped; the worker always attaches the queried list, even an
				// empty one.
				if (msgss.obj != null) {
					ArrayList<Seibei> lvkemuta = (ArrayList<Seibei>) msgss.obj;
					mmadapter.appendToList(lvkemuta);
				}
			}
		};
		showloading();
		new Thread() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				ArrayList<Seibei> lvkemuta = seibeiservice.query("5");
				if(lvkemuta.size()==0){
					// The counter is read again before each insert: with a counter of 10, the
					// first device gets number 12 and the counter is saved as 12, then the second
					// device gets 14.
					int sei_bh = systemservice.query().getStruid();					
					Seibei seibi=new Seibei();
					seibi.setBiaoshifu("5");
					seibi.setSebeitye("1");
					seibi.setZuaitai("0");
					seibi.setWeizhi("客厅窗户");
					seibi.setSeibeihao(sei_bh+2);
					seibeiservice.insert(seibi);
					// 更新sqlite数据库中 系统表最大设备数目
					systemservice.updatesbxh(sei_bh+2);
					
					int sei_bhd = systemservice.query().getStruid();					
					// The same Seibei object is reused for the second insert, and its fields are
					// overwritten first.
					seibi.setBiaoshifu("5");
					seibi.setSebeitye("2");
					seibi.setZuaitai("0");
					seibi.setWeizhi("客厅窗帘");
					seibi.setSeibeihao(sei_bhd+2);
					seibeiservice.insert(seibi);
					// 更新sqlite数据库中 系统表最大设备数目
					systemservice.updatesbxh(sei_bhd+2);
					
					// Queries again so that the list sent to the handler includes the two new
					// rows.
					lvkemuta = seibeiservice.query("5");					
				}
				msg.obj = lvkemuta;
				handlerddswsj.sendMessage(msg);
			}
		}.start();
	}

	// listview 适配器插入
	class MyAdapter extends BaseAdapter {
		List<Seibei> mList = new ArrayList<Seibei>();
		LayoutInflater listContainer = LayoutInflater.from(ZhengJiaju.this);

		public MyAdapter() {
			super();
		}

		public void appendToList(List<Seibei> lists) {
			if (lists != null) {
				// Replaces rather than appends: the old rows are cleared first, and a null
				// argument leaves the list as it is.
				mList.clear();
				mList.addAll(lists);
				this.notifyDataSetChanged();
			}

		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int index) {
			return mList.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHolder holder = null;
			// Each row view is inflated once, and its holder is kept in the view's tag so recycled
			// rows skip findViewById.
			if (convertView == null) {
				convertView = listContainer.inflate(R.layout.tr_listitem, null);
				holder=new ItemHolder();
				holder.icon=(ImageView) convertView.findViewById(R.id.image_name);
				holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			Seibei seibie = mList.get(position);
			// Type "1" shows tr_chuanghu and any other type shows tr_chuanlian, while the click
			// handler branches on "2".
			if(seibie.getSebeitye().equals("1")){
				holder.icon.setImageResource(R.drawable.tr_chuanghu);
			}else{
				holder.icon.setImageResource(R.drawable.tr_chuanlian);
			}
			holder.nameText.setText(seibie.getWeizhi());
			// Tags the name view with the Seibei that the row shows.
			holder.nameText.setTag(seibie);
			return convertView;
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Caches a row's views; getView fills only icon and nameText.
	 */
	class ItemHolder {
		private ImageView icon;
		public TextView nameText;
		public TextView secondText;
		public TextView thirdText;
	}
}

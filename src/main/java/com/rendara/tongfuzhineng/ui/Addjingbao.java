/*
 * Manages stored alarm entries (Aream). The screen lists entries loaded from AreamService, saves
 * new ones from the name, code and camera-id fields, and sends learn (hongwaixuexi) and delete
 * (delhongwaima) commands through the Wulianwang singleton, using the code as an int. Database
 * reads and inserts run on worker threads, which post their results to handlers created on the
 * main thread. Tapping a row keeps it in item and opens a two-choice dialog, whose answer comes
 * back in onListItemSelected. A receiver for action "seibei" shows a toast when its "kg" extra is
 * "B3".
 */
package com.rendara.tongfuzhineng.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.been.Aream;
import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.mxldongtools.util.StringUtils;
import com.elvinor.tianran.R;
import com.elvinor.mxldongpulltorefresh.dialogs.FavoriteCharacterDialogFragment;
import com.elvinor.mxldongpulltorefresh.dialogs.IFavoriteCharacterDialogListener;

import java.util.ArrayList;
import java.util.List;

import net.rendara.jiaxindongna.database.service.AreamService;

public class Addjingbao extends BaseActivity implements IFavoriteCharacterDialogListener{
	private EditText edit_mingcheng;
	private EditText et;
	private EditText edit_sxt_bianhao;
	private ListView list_jingbao;
	MyAdapter nmadapter;
	private Wulianwang wulianwang;
	private AreamService areamservice; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serzhihongwai);
		areamservice = new  AreamService(Addjingbao.this);
		wulianwang = Wulianwang.getInstance();
		et = (EditText) findViewById(R.id.edit_bianhao);
		edit_mingcheng = (EditText) findViewById(R.id.edit_mingcheng);	
		edit_sxt_bianhao = (EditText) findViewById(R.id.edit_sxt_bianhao);
		list_jingbao = (ListView) findViewById(R.id.list_jingbao);
		nmadapter = new MyAdapter();
		list_jingbao.setAdapter(nmadapter);
		list_jingbao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				item = new Aream();
				// The row is kept in a field because the dialog answer arrives later in
				// onListItemSelected, which acts on it.
				item= (Aream) nmadapter.getItem(position);
				if(item!=null){
				 FavoriteCharacterDialogFragment.show(Addjingbao.this, "请选择:", new String[]{
					"学习","删除"
				   
				 });
				}
			}
		});
		initjaizaidata();


		mmbrodcast = new  MykgBrodCast();
		IntentFilter filter = new  IntentFilter();
		filter.addAction("seibei");
		// The receiver stays registered for the life of the activity and is removed in onDestroy.
		registerReceiver(mmbrodcast,  filter);
	}
	
	
	class  JingbaoHolder{
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
	}
	Aream item;
	/**
	 * Rows show each entry's name and code, and getItem returns the Aream itself for the tap
	 * handler.
	 */
	class MyAdapter extends BaseAdapter {
		LayoutInflater listContainer;// 视图容器
		List<Aream> mList;
		public MyAdapter() {
			mList = new ArrayList<Aream>();
			listContainer = LayoutInflater.from(Addjingbao.this); // 创建视图容器并设置上下文

		}

		public void appendToList(List<Aream> lists) {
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			JingbaoHolder holder = null;
			if (convertView == null) {
				convertView = listContainer.inflate( R.layout.jingbao_item, null);
				holder = new JingbaoHolder();
				// 获取控件对象
				holder.tv1 =  (TextView) convertView.findViewById(R.id.text_jb_name);
				holder.tv2 =  (TextView) convertView.findViewById(R.id.text_jb_ma);
				convertView.setTag(holder);
			} else {
				holder = (JingbaoHolder) convertView.getTag();
			}
			Aream seibie = mList.get(position);
			holder.tv1.setText(seibie.getJingbaowei());
			holder.tv2.setText(seibie.getJingbaoma());
			holder.tv1.setTag(seibie);
			return convertView;
		}
	}
	
	public void imagebut_finishClick(View v) {
		finish();
	}

	/**
	 * Empty input is skipped. Text that is not a number of up to nine digits gets a toast.
	 */
	public void tijiaodingdan$click(View v) {
		String str = et.getText().toString();
		if (str.matches("\\d{1,9}")) {
			
			// The nine-digit limit keeps the value within int range: 999,999,999 is below
			// 2,147,483,647, so valueOf cannot overflow.
			wulianwang.hongwaixuexi(Integer.valueOf( str));
		} else if (!StringUtils.isEmpty(str)) {
			showShortToast("警报码无效！");
		}
	}
	
	public void baocui$click(View v) {
		addinitshuju(edit_mingcheng.getText().toString(),et.getText()
				.toString(),edit_sxt_bianhao.getText().toString());
	}
	
	/**
	 * Name and code are required, and the code must be a number of up to nine digits, as learn and
	 * delete read it; the camera id may be empty. The insert runs on a worker thread, and the
	 * result is reported through the handler.
	 */
	public void addinitshuju(String strname, String fangwuma, String sxtuuid) {
		if (StringUtils.isEmpty(strname)) {
			showShortToast("警报名称不能为空！");
		} else if (StringUtils.isEmpty(fangwuma)) {
			showShortToast("警报码不能为空！");
		} else if (!fangwuma.matches("\\d{1,9}")) {
			showShortToast("警报码无效！");
		} else {
			// The handler is built on the calling main thread, so handleMessage can dismiss the
			// dialog, show toasts and refresh the list.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (loading != null) {
						loading.dismiss();
					}
					if (msg.what == 1) {// 成功
						showShortToast("设备添加成功！");
						// The list is reloaded from the database so the new entry appears.
						initjaizaidata();
					}
				}
			};
			showloading();
			new Thread() {
				public void run() {
					Looper.prepare();
					Message msg = new Message();
					Aream seibi = new Aream();
					seibi.setJingbaoma(fangwuma);
					seibi.setJingbaowei(strname);
					seibi.setSxtuuid(sxtuuid);
					areamservice.insert(seibi);
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}.start();
		}
	}
	
	/**
	 * Reloads every entry. The query runs on a worker thread, and the result reaches the adapter
	 * through the handler on the main thread.
	 */
	public void initjaizaidata(){

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (loading != null) {
					loading.dismiss();
				}
				if(msg.what ==1){
					// A null query result leaves the current list as it is.
					if(msg.obj!=null){
						List<Aream> mList = (ArrayList<Aream>)msg.obj;
						nmadapter.appendToList(mList);
					}
				}
			}
		};
		showloading();
		new Thread() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				msg.obj  = areamservice.query();
				msg.what =1;
				handler.sendMessage(msg);
			}
		}.start();
		
		
	}
	
	MykgBrodCast mmbrodcast;
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null!=mmbrodcast) {
			unregisterReceiver(mmbrodcast);// 不能少这句话
		}
	}

	class MykgBrodCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String ret = intent.getStringExtra("kg");
			// Every "seibei" broadcast must carry "kg", because equals is called on the extra.
			if (ret.equals("B3")) {
				showShortToast("学习成功！");
			}
	       

		}
	}
	@Override
	public void onListItemSelected(String value, int number) {
		// number is the index chosen in the {"学习","删除"} array that the row tap showed.
		if(number ==  0){//学习
			
			// The stored code is numeric for both branches, as saving checks. Delete removes the
			// database row by Zdbh before telling wulianwang to drop the code.
			wulianwang.hongwaixuexi(Integer.valueOf(item.getJingbaoma()));
		}else if(number==1){//删除
			areamservice.delected(item.getZdbh());
			wulianwang.delhongwaima(Integer.valueOf( item.getJingbaoma()));
			// The list is reloaded so the deleted entry disappears.
			initjaizaidata();
		}
	}
}

/*
 * Shows feedback entries fetched from a fixed first-page URL, with a button that opens YijianFan
 * to add one. onCreate sends the request only when a network is available and otherwise shows a
 * toast. result parses the response into three parallel arrays of time, user id and text, and
 * YijianAdapter reads them by row position.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendara.tongfuzhineng.IntentUtil;
import com.rendara.tongfuzhineng.net.BaseGet;
import com.elvinor.tianran.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yijianlist extends BaseGet {
	private ListView list;
	private YijianAdapter adapter;
	private String str_time[];//发送时间
	private String str_username[];//用户ID
	private String str_liuyan[];//留言内容
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Must come before setContentView, since Android rejects window features requested after
		 // the content is set.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
	     setContentView(R.layout.tr_yjlist);
	     // The no-argument override binds the list before initView runs.
	     findViewById();
	     initView();
	    if(isNetworkConnected(getApplicationContext())){
	    	// Fixed query: page 0, page size 5, catalog 1, qiyebsf 1001, bsf 0.
	    	httpget("http://app.service.example/kehuduan/Gettouxuyijianliat.ashx?pageSize=5&pageIndex=0&catalog=1&qiyebsf=1001&bsf=0");
	    }else{
	    	Toast.makeText(getApplicationContext(), "无网络连接", Toast.LENGTH_SHORT).show();
	    }
	}

	@Override
	protected void findViewById() {
		list = (ListView) findViewById(R.id.list);
	}

	@Override
	protected void initView() {
	}
	
//	意见反馈
	public void tijiao$onclick(View view){
		IntentUtil.start_activity(Yijianlist.this,YijianFan.class);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
//	返回
	public void backon$click(View view){
		finish();
	}

	@Override
	protected void result(String result) {
		 JSONObject s[];
		try {
			JSONObject jsons=new JSONObject(result);
			JSONArray j=jsons.getJSONArray("Mymyijianlist");
			int lenght=j.length();
			// An empty array leaves the arrays as they were, so on first load they stay null and
			// getCount returns 0; a new adapter is set either way.
			if(lenght>0){
				s=new JSONObject[lenght];
				str_time=new String[lenght];
				str_username=new String[lenght];
				str_liuyan=new String[lenght];
				// One index fills all three arrays, so row i shows entry i.
				for(int i=0;i<j.length();i++){
					s[i]=j.getJSONObject(i);
					str_time[i]=s[i].getString("Shijian");
					str_username[i]=s[i].getString("yjuserid");
					str_liuyan[i]=s[i].getString("yjneirong");
				}
			}
			adapter=new YijianAdapter();
			list.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "服务器接口异常！", Toast.LENGTH_SHORT)
			.show();
		}
	}
	
	
	class YijianAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public YijianAdapter() {
			this.mInflater = LayoutInflater.from(Yijianlist.this);
		}

		@Override
		public int getCount() {
			// Counts from str_liuyan alone; result always creates the three arrays together with
			// the same length.
			return str_liuyan!= null ? str_liuyan.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * New rows are inflated and their views looked up once; recycled rows reuse the ViewHolder
		 * stored in the tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.yijian_list, null);

				holder = new ViewHolder();
				holder.username = (TextView) convertView.findViewById(R.id.userid);
				holder.liuyan = (TextView) convertView.findViewById(R.id.yijian);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.username.setText("用户名:"+str_username[position]);
			holder.liuyan.setText("留言:"+str_liuyan[position]);
			holder.time.setText("时间:"+str_time[position]);
			return convertView;
		}

		class ViewHolder {
			TextView username;
			TextView liuyan;
			TextView time;
		}
	}
}

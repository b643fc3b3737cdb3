/*
 * Adds a household device of the kind passed in the "news" extra. onCreate sets up labels and a
 * Popolistview picker on edit_bianhao, and initdata presets a default choice for kinds "1" and
 * "2". Tapping the field opens the picker, whose list is built by addpopo for the current kind.
 * Picking an entry puts its name in the field and its value in strvalue. addtianjiashebei builds a
 * Seibei from strtype, strvalue and the chosen location, numbers it from the stored system
 * settings, writes that number back to the settings and inserts the device.
 */
package com.rendara.tongfuzhineng.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rendara.tongfuzhineng.been.Seibei;
import com.rendara.tongfuzhineng.been.Systemset;
import com.rendara.tongfuzhineng.uibase.BaseAddShebei;
import com.elvinor.mxldongpulltorefresh.dialogs.Popolistview;
import com.elvinor.tianran.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.rendara.jiaxindongna.database.service.SeibeiService;
import net.rendara.jiaxindongna.database.service.SystemsetService;

public class Addjiaju extends BaseAddShebei {

	NumbersAdapter myadapter;
	private SeibeiService seibeiservice;
	private String strtype;
	private String strvalue;
	private SystemsetService systemservice;
	Popolistview popolist = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry "news", because initdata and addpopo call equals on this value.
		strtype = getIntent().getStringExtra("news");// 2-1	socket
		
		seibeiservice = new SeibeiService(this);
		systemservice  = new SystemsetService(getApplicationContext());
		myadapter = new NumbersAdapter();
		// This creates popolist, which the click listener below relies on when the field is
		// tapped.
		initkongjian();

		edit_bianhao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popolist.showSelectNumberDialog();

			}
		});

		initdata();
	}

	private void initdata() {
		// Any other kind leaves the field empty and strvalue null until the user picks an entry.
		if(strtype.equals("1")){
			edit_bianhao.setText("灯光");
			strvalue = "1";
		}	
		if(strtype.equals("2")){
			edit_bianhao.setText("插座");
			strvalue = "1";
		}		
	}

	private void initkongjian() {
		edit_bianhao.setFocusable(false);
		text_tiele.setText("添加设备");
		tv_weizhi.setText("位置");
		tv_name.setText("类型");
		bt_wifi.setVisibility(View.GONE);
		ll_password.setVisibility(View.GONE);
		popolist = new Popolistview(Addjiaju.this,edit_bianhao) {

			@Override
			public void setitemonclick(AdapterView<?> parent, View view,
					int position, long id) {
				Map<String, Object> maphtml = new HashMap<String, Object>();
				// The position indexes the adapter list that setadapter filled from addpopo, so
				// the map always holds "name" and "value".
				maphtml = (Map<String, Object>) myadapter.getItem(position);
				edit_bianhao.setText(maphtml.get("name").toString());
				strvalue =   maphtml.get("value").toString();
				popolist.dismiss();
			}

			@Override

			public void setadapter(ListView lv) {
				// appendToList clears the list before adding, so repeated calls never duplicate
				// rows.
				lv.setAdapter(myadapter);
				List<Map<String, Object>> listmap = addpopo(strtype);

				myadapter.appendToList(listmap);

			}
		};
	}
	
	/*------------------------------------------------------------------------
	 * 方法: addpopo
	 * 说明:动态的增加列表数据
	 * @param strtyep
	 * @return
	 *------------------------------------------------------------------------
	 */
	private List<Map<String, Object>> addpopo(String strtyep) {
		// Kind "1" gives one entry (value "1"), kind "3" gives three entries (values 1–3), and any
		// other kind, "2" included, gives two entries.
		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		if (strtyep.equals("1")) {
			map = new HashMap<String, Object>();
			map.put("name", "灯光");
			map.put("value", "1");
			listmap.add(map);
		} else if (strtyep.equals("3")) {
			map.put("name", "电视");
			map.put("value", "1");
			listmap.add(map);
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("name", "空調");
			map1.put("value", "2");
			listmap.add(map1);
			Map<String, Object> map2 = new HashMap<String, Object>();
			map2.put("name", "其它");
			map2.put("value", "3");
			listmap.add(map2);

		} else {
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("name", "開窗器");
			map1.put("value", "1");
			listmap.add(map1);
			Map<String, Object> map2 = new HashMap<String, Object>();
			map2.put("name", "窗帘");
			map2.put("value", "2");
			listmap.add(map2);
		}
		return listmap;
	}

	@Override
	public void setshowmessage(String strbsf) {

	}

	@Override
	public void addtianjiashebei() {
		// The password row is hidden in initkongjian, so strpas gets the fixed value "1".
		strpas = "1";
		Systemset sysbeen = systemservice.query();
		Seibei seibi = new Seibei();
		seibi.setBiaoshifu(strtype);//开关类型
		seibi.setSebeitye(strvalue);//开关ID
		seibi.setZuaitai("0");//开关状态
		seibi.setWeizhi(strdid);//所在位置
		seibi.setSeibeihao(sysbeen.getStruid()+2);//最大ID+2为设备的唯一标识
		// The derived number is written back to the settings, so the next device is numbered from
		// it.
		systemservice.updatesbxh(sysbeen.getStruid()+2);
		seibeiservice.insert(seibi);// 数库中添加设备
	
	}

	/**
	 * Backs the picker list. Each row shows only the entry's "name", and getItem returns the whole
	 * map so the click handler can read "value".
	 */
	class NumbersAdapter extends BaseAdapter {

		List<Map<String, Object>> mList;

		public NumbersAdapter() {
			mList = new ArrayList<Map<String, Object>>();
		}

		public void appendToList(List<Map<String, Object>> lists) {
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
			NumberViewHolder mHolder = null;
			// A recycled row reuses the TextView stored in its tag, so the layout is inflated only
			// for new rows.
			if (convertView == null) {
				mHolder = new NumberViewHolder();
				convertView = LayoutInflater.from(Addjiaju.this).inflate(
						R.layout.item_spinner_numbers, null);
				mHolder.tvNumber = (TextView) convertView
						.findViewById(R.id.tv_number);

				convertView.setTag(mHolder);
			} else {
				mHolder = (NumberViewHolder) convertView.getTag();
			}
			mHolder.tvNumber.setText(mList.get(position).get("name").toString());
			return convertView;
		}
	}

	public class NumberViewHolder {

		public TextView tvNumber;
	}
	


}

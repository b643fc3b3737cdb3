/*
 * Screen for adding a device: the device kind arrives as the "news" intent extra (strtype) and
 * sets both the preset label and the choices in the popup list. Tapping the non-focusable field
 * opens Popolistview, whose adapter addpopo fills; picking a row copies its name into the field
 * and its value into strvalue. addtianjiashebei then saves a Seibei built from strtype, strvalue,
 * position strdid and a device number taken from Systemset.
 */
package com.rendara.tongfuzhineng.tianran.ui;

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

	private String strvalue;
	Popolistview popolist = null;
	private String strtype;
	NumbersAdapter myadapter;
	private SeibeiService seibeiservice;
	private SystemsetService systemservice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before initdata and addpopo run; if the extra is absent, their equals calls
		// throw a NullPointerException.
		strtype = getIntent().getStringExtra("news");
		seibeiservice = new SeibeiService(this);
		systemservice  = new SystemsetService(getApplicationContext());
		myadapter = new NumbersAdapter();
		initkongjian();
		edit_bianhao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popolist.showSelectNumberDialog();
			}
		});
		initdata();
	}

	/**
	 * Presets the field and strvalue only for kinds "1" and "2"; any other kind leaves strvalue
	 * null until the user picks a row.
	 */
	private void initdata() {
		if (strtype.equals("1")) {
			edit_bianhao.setText("灯光");
			strvalue = "1" ;
		}
		if (strtype.equals("2")) {
			edit_bianhao.setText("插座");
			strvalue = "1" ;
		}
	}

	private void initkongjian() {
		edit_bianhao.setFocusable(false);
		text_tiele.setText("添加设备");
		tv_weizhi.setText("位置");
		tv_name.setText("类型");
		bt_wifi.setVisibility(View.GONE);
		ll_password.setVisibility(View.GONE);
		
		// Built after myadapter exists, because setadapter hands that adapter to the popup's
		// ListView.
		popolist = new Popolistview(this, edit_bianhao) {
			@Override
			public void setitemonclick(AdapterView<?> parent, View view,
					int position, long id) {
				Map<String, Object> listitem = new HashMap<String, Object>();
				listitem = (Map<String, Object>) myadapter.getItem(position);
				edit_bianhao.setText(listitem.get("name").toString());
				// Rows carry "name" as the shown label and "value" as the code stored on the
				// device.
				strvalue = listitem.get("value").toString();
				popolist.dismiss();
			}

			@Override
			public void setadapter(ListView lv) {
				lv.setAdapter(myadapter);
				// The rows are rebuilt from strtype each time setadapter runs, and appendToList
				// replaces them rather than adding.
				List<Map<String, Object>> listmap = addpopo(strtype);
				myadapter.appendToList(listmap);
			}
		};
		
	}

	
	/**
	 * Kind "1" gives one light row; "3" gives TV, air conditioner and other with values 1, 2, 3;
	 * every other kind, "2" included, gives window opener and curtain with values 1 and 2. Values
	 * restart at 1 for each kind, so a value only has meaning together with strtype.
	 */
	private List<Map<String, Object>> addpopo(String type) {
		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		if (type.equals("1")) {
			map = new HashMap<String, Object>();
			map.put("name", "灯光");
			map.put("value", "1");
			listmap.add(map);
		}else  if (type.equals("3")) {
			
			map.put("name", "电视");
			map.put("value", "1");
			listmap.add(map);
			Map<String, Object> map2 = new HashMap<String, Object>();
			map2.put("name", "空調");
			map2.put("value", "2");
			listmap.add(map2);
			Map<String, Object> map3= new HashMap<String, Object>();
			map3.put("name", "其它");
			map3.put("value", "3");
			listmap.add(map3);

		}else {
			Map<String, Object> map2= new HashMap<String, Object>();
			map2.put("name", "開窗器");
			map2.put("value", "1");
			listmap.add(map2);
			
			Map<String, Object> map3= new HashMap<String, Object>();
			map3.put("name", "窗帘");
			map3.put("value", "2");
			listmap.add(map3);
		}
		return listmap;
	}
	
	@Override
	public void setshowmessage(String strbsf) {
		
	}

	@Override
	public void addtianjiashebei() {
		strpas = "1";
		Systemset sysbeen  = systemservice.query();
		Seibei seibi = new Seibei();
		seibi.setBiaoshifu(strtype);
		seibi.setSebeitye(strvalue);
		seibi.setZuaitai("0");
		seibi.setWeizhi(strdid);
		seibi.setSeibeihao(sysbeen.getStruid()+2);
		systemservice.updatesbxh(sysbeen.getStruid()+2);
		seibeiservice.insert(seibi);
	}

	public class NumberViewHolder {
		public TextView tvNumber;
	}

	class NumbersAdapter extends BaseAdapter {
		List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();

		/**
		 * Replaces the whole list instead of appending; a null list is ignored and the old rows
		 * stay.
		 */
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
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup arg2) {
			// Reuses a recycled row and its holder when one is passed in, and inflates
			// item_spinner_numbers only for a new row.
			NumberViewHolder mHolder = null;
			if (contentView == null) {
				mHolder = new NumberViewHolder();
				contentView = LayoutInflater.from(Addjiaju.this).inflate(
						R.layout.item_spinner_numbers, null);
				mHolder.tvNumber = (TextView) contentView
						.findViewById(R.id.tv_number);
				contentView.setTag(mHolder);
			} else {
				mHolder = (NumberViewHolder) contentView.getTag();
			}

			mHolder.tvNumber.setText(mList.get(position).get("name").toString());

			return contentView;
		}

	}
}

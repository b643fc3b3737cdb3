package com.rendara.rendara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendara.tongfuzhineng.been.Seibei;
import com.elvinor.tianran.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over Seibei rows. strtype selects the row layout, and strtype must be non-null
 * because equals is called on it.
 */
public class Dianpiadapter extends BaseAdapter {
	List<Seibei> lmap2 = new ArrayList<Seibei>();
	private LayoutInflater lmap5;
	private Context lmap4;
	private String strtype;

	public Dianpiadapter(List<Seibei> kem, Context context,String str) {
		this.lmap5 = LayoutInflater.from(context);
		this.lmap2 = kem;
		this.lmap4 = context;
		this.strtype = str;
	}

	@Override
	public int getCount() {
		return lmap2.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Seibei seibie = lmap2.get(position);
		// Only strtype "1" builds a row. For any other value, convertView is returned as it came
		// in.
		if(strtype.equals("1")){
		convertView = viewget(convertView, seibie);
		}
		return convertView;
	}

	/**
	 * View-holder pattern: the holder lives in the row's tag, so findViewById runs only when a row
	 * is first inflated and not when it is recycled.
	 */
	private View viewget(View convertView, Seibei seibie) {
		lamp6 lamp61;
		if (convertView == null) {
			convertView = lmap5.inflate(R.layout.rtm, null);
			lamp61 = new lamp6();
			lamp61.imageView_kaiguan=	(ImageView) convertView.findViewById(R.id.imageView_kaiguan);
			lamp61.tv1 = (TextView) convertView.findViewById(R.id.text_name);
			convertView.setTag(lamp61);
		} else {
			lamp61 = (lamp6) convertView.getTag();
		}
		lamp61.tv1.setText(seibie.getWeizhi());
		// The text view carries its Seibei, so click handlers can get the row's data from the view
		// itself.
		lamp61.tv1.setTag(seibie);
		return convertView;
	}

	class lamp6 {
		private ImageView imageView_kaiguan;

		public lamp6() {

		}

		public TextView tv1;
	}

}

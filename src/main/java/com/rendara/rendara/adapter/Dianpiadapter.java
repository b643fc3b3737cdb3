/*
 * Turns a list of Seibei records into rows showing each record's getWeizhi text. Rows are built
 * only when the type string given at construction equals "1"; otherwise getView hands back the
 * recycled view it received.
 */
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

public class Dianpiadapter extends BaseAdapter {
	List<Seibei> seibeiList = new ArrayList<Seibei>();
	private LayoutInflater inflater;
	private Context context;
	private String strtype;

	public Dianpiadapter(List<Seibei> kem, Context context,String str) {
		this.inflater = LayoutInflater.from(context);
		this.seibeiList = kem;
		this.context = context;
		this.strtype = str;
	}

	@Override
	public int getCount() {
		return seibeiList.size();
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
		Seibei seibie = seibeiList.get(position);
		// strtype must be non-null, since equals is called on it.
		if(strtype.equals("1")){
		convertView = viewget(convertView, seibie);
		}
		return convertView;
	}

	/**
	 * View-holder pattern: a freshly inflated row stores its holder as its tag, so recycled rows
	 * skip findViewById. The text view is tagged with the record so a click handler can read it
	 * back.
	 */
	private View viewget(View convertView, Seibei seibie) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rtm, null);
			holder = new ViewHolder();
			holder.imageView_kaiguan=	(ImageView) convertView.findViewById(R.id.imageView_kaiguan);
			holder.tv1 = (TextView) convertView.findViewById(R.id.text_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv1.setText(seibie.getWeizhi());
		holder.tv1.setTag(seibie);
		return convertView;
	}

	class ViewHolder {
		private ImageView imageView_kaiguan;

		public ViewHolder() {

		}

		public TextView tv1;
	}

}

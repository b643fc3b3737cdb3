/*
 * Curtain detail screen on top of Basechuanghuactivity: it sets the 窗帘管理 title and curtain icon,
 * swaps the open and close button images after the base click handlers run, and picks the curtain
 * icon from a hex command number. Both the socket event and the broadcast path compare that number
 * with the current device's number in the same way.
 */
package com.rendara.tongfuzhineng.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rendara.tongfuzhineng.tianran.socrect.ReceiveEvent;
import com.elvinor.tianran.R;

public class Chuanlianxiangqing extends Basechuanghuactivity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text_ch_tiele.setText("窗帘管理");
		image_chhuico.setImageResource(R.drawable.trq_chualian);
	}
	
	/**
	 * Handles a curtain command from the socket event. The command number is hex. A
	 * value above this device's number shows the pressed curtain icon, and anything else shows the
	 * normal icon.
	 */
	public void  ReceiveEventActivity(ReceiveEvent even){
		//返回的是窗帘管理的命令
		int iid=Integer.parseInt(even.getMinling().getMinglinhao(),16);
		if (iid>seibi.getSeibeihao()) 
		{
			image_chhuico.setImageResource(R.drawable.trq_chualian_anxia);
		}else {
			image_chhuico.setImageResource(R.drawable.trq_chualian);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void chkai$click(View v) 
	{
		super.chkai$click(v);
		image_ch_kai.setImageResource(R.drawable.trq_kai);
		image_ch_guan.setImageResource(R.drawable.trq_guan_anxia);
	}
	
	@Override
	public void chguang$click(View v) {
		super.chguang$click(v);
		image_ch_kai.setImageResource(R.drawable.trq_kai_anxia);
		image_ch_guan.setImageResource(R.drawable.trq_guan);
	}
	
	
	@Override
	public void onnreceive(Context context, Intent intent) {
		super.onnreceive(context, intent);
		// The kg extra is read as hex, so "1A" gives 26; with device number 25 that shows the
		// pressed icon, and with 26 the normal one. A missing or non-hex extra makes parseInt
		// throw.
		int iid=Integer.parseInt(intent.getStringExtra("kg"),16);
		if (iid>seibi.getSeibeihao()) 
		{
			image_chhuico.setImageResource(R.drawable.trq_chualian_anxia);
		}else {
			image_chhuico.setImageResource(R.drawable.trq_chualian);
		}
	}
}

/*
 * Window variant of Basechuanghuactivity. It sets the title and device icon, swaps the open and
 * close button images after the base class sends each command, and redraws the device icon from
 * reply codes. Codes from the EventBus path and from the broadcast path follow one rule: a hex
 * code above the device number shows the pressed icon.
 */
package com.rendara.tongfuzhineng.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rendara.tongfuzhineng.tianran.socrect.ReceiveEvent;
import com.elvinor.tianran.R;

public class Chuanghuxiangqing extends Basechuanghuactivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text_ch_tiele.setText("窗户管理");
		image_chhuico.setImageResource(R.drawable.trq_changhu);
	}
	
	
	/**
	 * Called by name from registerSticky in Basechuanghuactivity. Minglinhao is hex:
	 * "0D" is 13, which is above seibeihao 12, so the pressed icon shows.
	 */
	public void ReceiveEventActivity(ReceiveEvent event){
		int iid = Integer.parseInt(event.getMinling().getMinglinhao(), 16);
		if (iid > seibi.getSeibeihao()) {
			image_chhuico.setImageResource(R.drawable.trq_changhu_anxia);
		} else {
			image_chhuico.setImageResource(R.drawable.trq_changhu);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void chkai$click(View v) {
		// The command is sent first, and the button images change whether or not it succeeded.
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
		// Reached only for codes other than "B3". "0C" is 12, which is not above seibeihao 12, so
		// the normal icon shows.
		super.onnreceive(context, intent);
		String strkg = intent.getStringExtra("kg");
		int iid = Integer.parseInt(strkg,16);
		if (iid > seibi.getSeibeihao()) {
			image_chhuico.setImageResource(R.drawable.trq_changhu_anxia);
		} else {
			image_chhuico.setImageResource(R.drawable.trq_changhu);
		}
	}
	

}

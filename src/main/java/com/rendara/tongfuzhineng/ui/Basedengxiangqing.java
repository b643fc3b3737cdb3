/*
 * Detail screen for one switchable device, shown with socket images when the "bsf" extra is "cz"
 * and lamp images otherwise. The device number comes from the "xh" extra as a decimal string.
 * Turning on sends that number through Wulianwang, and turning off sends the number plus one. A
 * broadcast receiver on action "seibei" stays live from onCreate to onDestroy. It parses each
 * reply code as hex and swaps the state image when the code matches either number.
 */
package com.rendara.tongfuzhineng.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.tianran.R;

public class Basedengxiangqing extends BaseActivity {
	protected TextView text_chzu_tiele;
	private ImageView image_dengidtu;
	private ImageView image_deng_kai, image_deng_guan;
	/** 设备序号 **/
	protected int sbbh;
	/** 设备分类标识 **/
	private String strbsf;
	private Wulianwang wuliang = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dengxiangqing);
		initkongjian();
		Intent intnet = getIntent();
		// Throws NumberFormatException if "xh" is missing or not decimal. ChazuoGuangli fills it
		// with String.valueOf of the device number.
		sbbh = Integer.parseInt(intnet.getStringExtra("xh"));
		strbsf = intnet.getStringExtra("bsf");
		text_chzu_tiele.setText(intnet.getStringExtra("title"));
		if (strbsf.equals("cz")) {
			image_dengidtu.setImageResource(R.drawable.cz_kai);
		} else {
			image_dengidtu.setImageResource(R.drawable.dengpao);
		}
		wuliang = Wulianwang.getInstance();
		mmbrodcast = new MykgBrodCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("seibei");
		registerReceiver(mmbrodcast, filter);
	}

	/**
	 * Tests for one substring only, and throws if either argument is null.
	 */
	static boolean containsAny(String seq, String searchSeqs) {
		return seq.contains(searchSeqs);

	}

	private void initkongjian() {
		image_dengidtu = (ImageView) findViewById(R.id.image_dengidtu);
		image_deng_kai = (ImageView) findViewById(R.id.image_deng_kai);
		image_deng_guan = (ImageView) findViewById(R.id.image_deng_guan);
		text_chzu_tiele = (TextView) findViewById(R.id.text_chzu_tiele);
	}

	public void image_annint_fanhui$click(View v) {
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mmbrodcast != null) {
			unregisterReceiver(mmbrodcast);
		}
	}

	public void chkai$click(View v) {
		// The button images change before the command is sent, so they switch even when the host
		// is offline; only the toast reports the failure.
		image_deng_kai.setImageResource(R.drawable.ch_kai);
		image_deng_guan.setImageResource(R.drawable.ch_guang_anxia);
		boolean b = wuliang.kaideng(sbbh);
		if (!b) {

			showShortToast("主机不在线，系统正在检测！稍后重试");

		}
	}

	public void chguang$click(View v) {
		image_deng_kai.setImageResource(R.drawable.ch_kai_anxia);
		image_deng_guan.setImageResource(R.drawable.ch_guan);
		// With sbbh 12 this sends 13.
		boolean b = wuliang.kaideng(sbbh + 1);
		if (!b) {

			showShortToast("主机不在线，系统正在检测！稍后重试");

		}
	}

	/**
	 * Click target that takes no action.
	 */
	public void kaiguan$click(View v) {
	}

	MykgBrodCast mmbrodcast;

	class MykgBrodCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String strkg = intent.getStringExtra("kg");
			// The reply is hex and follows the same scheme. With sbbh 12, "0D" is 13, so the off
			// image shows; "0C" shows on. Other devices' codes and other replies change nothing.
			int iid = Integer.parseInt(strkg,16);
			if (iid == sbbh + 1) {
				if (strbsf.equals("cz")) {
					image_dengidtu.setImageResource(R.drawable.cz_guan);
				} else {
					image_dengidtu.setImageResource(R.drawable.deng_guan);
				}
			} else if (iid == sbbh) {
				if (strbsf.equals("cz")) {
					image_dengidtu.setImageResource(R.drawable.cz_kai);
				} else {
					image_dengidtu.setImageResource(R.drawable.dengpao);
				}
			}
		}
	}
}

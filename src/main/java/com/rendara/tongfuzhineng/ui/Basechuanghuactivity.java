/*
 * Screen for one window-type device, passed in as a Seibei under the "news" extra, whose open and
 * close commands go through the Wulianwang singleton. Replies come by two paths, both registered
 * in onCreate and dropped in onDestroy: a broadcast receiver on action "seibei" and a sticky
 * EventBus subscription that calls a subclass method named ReceiveEventActivity. Broadcast code
 * "B3" gets a toast here, and every other code goes to the onnreceive hook.
 */
package com.rendara.tongfuzhineng.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.been.Seibei;
import com.rendara.tongfuzhineng.tianran.socrect.ReceiveEvent;
import com.rendara.tongfuzhineng.uibase.BaseActivity;
import de.greenrobot.event.EventBus;
import com.elvinor.tianran.R;
import com.elvinor.mxldongpulltorefresh.dialogs.IFavoriteCharacterDialogListener;

public class Basechuanghuactivity extends BaseActivity implements IFavoriteCharacterDialogListener {
	protected TextView text_ch_tiele;
	protected ImageView image_chhuico;
	protected ImageView image_ch_kai, image_ch_guan;
	protected LinearLayout rl_kaichuan,rl_guangchuan;
	protected Seibei seibi;
	protected Wulianwang wuliang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chuanghuxiangqing);
		// Precondition: the launching intent carries a Seibei under "news". The click handlers and
		// onListItemSelected read it with no null check.
		seibi = (Seibei) getIntent().getSerializableExtra("news");
		wuliang=Wulianwang.getInstance();
		initkongjian();
		mmbrodcast = new MykgBrodCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("seibei");
		registerReceiver(mmbrodcast, filter);
		// A sticky registration delivers the last posted ReceiveEvent at once, so the icon can
		// show state sent before this screen opened. The handler is looked up by this method name
		// on the subclass.
		EventBus.getDefault().registerSticky(this, "ReceiveEventActivity", ReceiveEvent.class);
	}

	private void initkongjian() {
		text_ch_tiele = (TextView) findViewById(R.id.text_tiele_chu);
		image_chhuico = (ImageView) findViewById(R.id.image_chhuico);
		rl_kaichuan = (LinearLayout) findViewById(R.id.rl_kaichuan);
		rl_guangchuan = (LinearLayout) findViewById(R.id.rl_guangchuan);
		image_ch_guan=(ImageView) findViewById(R.id.image_ch_guan);
		image_ch_kai=(ImageView) findViewById(R.id.image_ch_kai);
	}

	@Override
	public void onDestroy() {
		if (mmbrodcast != null) {
			unregisterReceiver(mmbrodcast);
		}
		// Pairs with the registration in onCreate, so events stop reaching a finished screen.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void backon$click(View v) {
		finish();
	}
	// Open is the device number, close the number plus one, as for a lamp.
	public void chkai$click(View v) {
		if (!wuliang.kaideng(seibi.getSeibeihao())) {
			showShortToast("主机不在线，系统正在检测！稍后重试");
		}
	}
	public void chguang$click(View v) {
		if (!wuliang.kaideng(seibi.getSeibeihao() + 1)) {
			showShortToast("主机不在线，系统正在检测！稍后重试");
		}
	}
	public void image_annint_fanhui$click(View v) {
		finish();
	}

	MykgBrodCast mmbrodcast;

	/**
	 * Each broadcast on "seibei" is expected to carry a "kg" string, because its value is compared
	 * before any check.
	 */
	class MykgBrodCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String strkg = intent.getStringExtra("kg");
			if (strkg.equals("B3")) {
				showShortToast("学习成功！");
			}else{
				onnreceive(context, intent);
			}
		}
		
	}

	
	
	
	/**
	 * Empty by default, so codes other than "B3" are ignored unless a subclass overrides this, as
	 * Chuanghuxiangqing does.
	 */
	public void onnreceive(Context context, Intent intent) {
	};

	
	
	
	@Override
	public void onListItemSelected(String value, int number) {
		// number is the index of the chosen dialog entry; indexes other than 0 and 1 do nothing.
		if (number == 0) {// 学习
			wuliang.shuangxiangxuexi(seibi.getSeibeihao());
		}else if (number == 1) {
			wuliang.delshuangxiangxue(seibi.getSeibeihao());
		} 

	}
}

/*
 * Shows a TV remote screen with channel up/down, volume up/down and power buttons for one device
 * passed in through the launching intent. A short click on a button calls a fixed Wulianwang TV
 * method with zero arguments. A long press records which button was pressed and its view id, picks
 * a code number, and opens a two-item dialog. Picking the first item sends the matching xf call
 * with that code and stores a device-plus-button row if none exists. A receiver for the "seibei"
 * action shows a success toast; it is registered in onCreate and unregistered in onDestroy.
 */
package com.rendara.tongfuzhineng.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.been.Hongwaimaku;
import com.rendara.tongfuzhineng.been.Seibei;
import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.tianran.R;
import com.elvinor.mxldongpulltorefresh.dialogs.FavoriteCharacterDialogFragment;
import com.elvinor.mxldongpulltorefresh.dialogs.IFavoriteCharacterDialogListener;

import net.rendara.jiaxindongna.database.service.HongwaimakuService;
import net.rendara.jiaxindongna.database.service.SystemsetService;

//电视关键
public class TVactivity extends BaseActivity implements
		IFavoriteCharacterDialogListener {
	private Wulianwang wulian;
	private TfAppContext myappcontext;
	private Seibei seibi;
	/**
	 * When true, both dialog choices go to the two-way learn or delete calls keyed by the device
	 * number instead of per-button learning; in this class it is only ever set to false.
	 */
	private boolean okon = false;
	private SystemsetService systemservice;
	private HongwaimakuService hongwaimaku;
	/**
	 * Code number chosen by the last long press: either the one already stored for this button or
	 * the next value from the settings counter.
	 */
	private int jianma = 0;
	/**
	 * View id of the last long-pressed button, used as the button key in the code table.
	 */
	private int jianid = 0;
	private int jianmaxuxi = 0;//红外码序号

	private LinearLayout rl_tv_jiemu_jia;// 频道加
	private LinearLayout rl_tv_shengyin_jia;// 声音加
	private LinearLayout rl_tv_shengyin_jian;// 声音减
	private LinearLayout rl_tv_jiemu_jian;// 频道减
	private LinearLayout rl_tv_kaiguan;// 开关
	/**
	 * Index of the long-pressed button (0 channel up, 1 channel down, 2 volume up, 3 volume down,
	 * 4 power); onListItemSelected uses it to pick the xf call.
	 */
	private int test_jianzhi = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvxiangqing);
		wulian = Wulianwang.getInstance();
		myappcontext = TfAppContext.getInstance();
		systemservice = new SystemsetService(getApplicationContext());
		hongwaimaku = new HongwaimakuService(getApplicationContext());
		initkongjian();
		okon = false;
		// minglin, xueximinglin and onListItemSelected all read this device, so the "news" extra
		// must be present.
		seibi = (Seibei) getIntent().getSerializableExtra("news");
		mmbrodcast = new MykgBrodCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("seibei");
		// This registration must be matched by the unregisterReceiver call in onDestroy.
		registerReceiver(mmbrodcast, filter);
	}

	private void initkongjian() {
		// 频道加
		rl_tv_jiemu_jia = (LinearLayout) findViewById(R.id.rl_tv_jiemu_jia);
		// Each long-press listener stores its button index before opening the dialog, because the
		// index is read only later, when a dialog item is picked.
		rl_tv_jiemu_jia.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				test_jianzhi = 0;
				xueximinglin(okon, v);
				// Returning true consumes the long press, so releasing the button does not fire
				// its click handler.
				return true;
			}
		});
		// 频道减
		rl_tv_jiemu_jian = (LinearLayout) findViewById(R.id.rl_tv_jiemu_jian);
		rl_tv_jiemu_jian.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				test_jianzhi = 1;
				xueximinglin(okon, v);
				return true;
			}
		});
		// 声音加
		rl_tv_shengyin_jia = (LinearLayout) findViewById(R.id.rl_tv_shengyin_jia);
		rl_tv_shengyin_jia.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				test_jianzhi = 2;
				xueximinglin(okon, v);
				return true;
			}
		});
		// 声音减
		rl_tv_shengyin_jian = (LinearLayout) findViewById(R.id.rl_tv_shengyin_jian);
		rl_tv_shengyin_jian.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				test_jianzhi = 3;
				xueximinglin(okon, v);
				return true;
			}
		});
		// 开关
		rl_tv_kaiguan = (LinearLayout) findViewById(R.id.rl_tv_kaiguan);
		rl_tv_kaiguan.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				test_jianzhi = 4;
				xueximinglin(okon, v);
				return true;
			}
		});
	}

	@Override
	public void onDestroy() {
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// this relies on onCreate having run to completion.
		unregisterReceiver(mmbrodcast);
		super.onDestroy();
	}

	//返回
	public void image_annint_fanhui$click(View v) {
		finish();
	}
	
	//频道加
	public void rl_tv_jiemu_jia$onclick(View v) {
		// Short clicks send fixed zero arguments, unlike the learn path, which passes the button
		// index and a code number.
		wulian.tvjiemujia(0, 0);
			
	}
	
	//声音加
	public void rl_tv_shengyin_jia$onclick(View v) {
		wulian.tvyingliangjia(0, 0);
			
	}
	
	//声音减
	public void rl_tv_shengyin_jian$onclick(View v) {
		wulian.tvyingliangjian(0, 0);
			
	}
	
	//频道减
	public void rl_tv_jiemu_jian$onclick(View v) {
		wulian.tvjiemujian(0, 0);
			
	}
	
	//开关
	public void rl_tv_kaiguan$onclick(View v) {
		wulian.tvkaiguan(0, 0);
			
	}

	//执行指令 
	private void minglin(View v,
			int minglin) {
		// The stored code number for this device and button view id is passed to kongtiaoanjian
		// along with the command value.
		jianmaxuxi = hongwaimaku.query(seibi.getZbbh() + "", v.getId() + "");//得到红外码序号
		wulian.kongtiaoanjian(minglin, jianmaxuxi);//操作控制
	}

	//学习指令
	private void xueximinglin(boolean okon, View v) {
		jianid = v.getId();
		// A result of 0 counts as no stored code, so the next number comes from the settings
		// counter. For example, with the counter at 17 and no row, jianma becomes 17; after
		// learning, the row stores 17 and the counter becomes 18.
		if (hongwaimaku.query(seibi.getZbbh() + "", jianid + "") == 0) {
			jianma = systemservice.query().getHongwaimajishu();
		} else {
			jianma = hongwaimaku.query(seibi.getZbbh() + "", jianid + "");

		}

		// The user's choice comes back through onListItemSelected, where item 0 is learn and item
		// 1 is delete.
		FavoriteCharacterDialogFragment
				.show(TVactivity.this, "请选择:", new String[] { "学习", "删码" });
	}

	@Override
	public void onListItemSelected(String value, int number) {
		if (number == 0) {
			if (okon) {
				wulian.shuangxiangxuexi(seibi.getSeibeihao());

			} else {
				switch (test_jianzhi) {
				case 0:
					wulian.xfjiemujia(test_jianzhi, jianma);
					break;
				case 1:
					wulian.xfjiemujian(test_jianzhi, jianma);
					break;
				case 2:
					wulian.xfyinliangjia(test_jianzhi, jianma);
					break;
				case 3:
					wulian.xfyinlianjian(test_jianzhi, jianma);
					break;
				case 4:
					wulian.xfkaiguan(test_jianzhi, jianma);
					break;
				}

				// Records device serial plus button id mapped to the code, so later lookups for
				// this button return it. A button learned again keeps its row and code.
				if (hongwaimaku.query(seibi.getZbbh() + "", jianid + "") == 0) {
					Hongwaimaku nhwmk = new Hongwaimaku();
					nhwmk.setHw_jianzhi(jianid + "");
					nhwmk.setHw_mazhi(jianma);
					nhwmk.setHw_sbxlh(seibi.getZbbh());
					hongwaimaku.insert(nhwmk);
					// The counter advances only when a new row uses up its value, so the next
					// button without a code gets a different number.
					systemservice.updatehongwaima(jianma + 1);
				}
			}
		} else {

			// With okon false, the delete choice does nothing in this class.
			if (okon) {
				wulian.delshuangxiangxue(seibi.getSeibeihao());
			}

		}
	}

	// 学习成功
	MykgBrodCast mmbrodcast;

	class MykgBrodCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String st_kg = intent.getStringExtra("kg");
			// Only the value "B3" produces feedback; any other kg value is ignored.
			if (st_kg.equals("B3")) {
				showShortToast("学习成功！");
			}
		}
	}
}

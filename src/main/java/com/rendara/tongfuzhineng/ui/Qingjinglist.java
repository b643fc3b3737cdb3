/*
 * Scene screen with four tiles, each bound to a scene number: yuehui 4, shuimian 3, lijia 2, hujia
 * 1. A tap highlights that tile, resets the other three, and runs the scene through qjjaizaidata.
 * A long press instead opens LianDonglist with the scene's name and number. qjjaizaidata loads the
 * scene's linked devices from GuanlianServicew on a worker thread and sends each device number to
 * Wulianwang.kaideng, waiting 800 ms before each send.
 */
package com.rendara.tongfuzhineng.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.rendara.tongfuzhineng.IntentUtil;
import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.been.Guanlian;
import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.tianran.R;

import java.util.List;

import net.rendara.jiaxindongna.database.service.GuanlianServicew;

import org.apache.http.message.BasicNameValuePair;

public class Qingjinglist extends BaseActivity {

	/**
	 * The click listeners of each tile use all four fields. setinte assigns them all during
	 * onCreate, before any click can be delivered.
	 */
	private LinearLayout lin_yuehui, lin_shuimian, lin_lijia, lin_hujia;
	protected Wulianwang wuliang;
	private GuanlianServicew guanlianservice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qingjinlist);
		setinte();
		guanlianservice = new GuanlianServicew(getApplicationContext());
		wuliang = Wulianwang.getInstance();
	}

	/**
	 * strbh is the scene number as a string, "1" to "4", and guanlianservice.query uses it to find
	 * the linked devices.
	 */
	public void qjjaizaidata(final String strbh) {
		final Handler handlerdd = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 1) {
					if (msg.obj != null) {

					}
				}
			}
		};
		// Runs on a worker thread so the sleeps do not block the UI. Example: a scene with 3
		// linked devices takes about 2400 ms, with each kaideng call 800 ms after the previous
		// one.
		new Thread() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				List<Guanlian> mList = guanlianservice.query(strbh);
				try {
					for (int i = 0; i < mList.size(); i++) {
						// The pause also comes before the first device, so even a one-device scene
						// waits 800 ms before anything is sent.
						Thread.sleep(800);
						wuliang.kaideng(mList.get(i).getShebeihao());
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Completion is posted only after the loop ends, whether every device was sent or
				// the loop was interrupted.
				msg.what = 1;
				handlerdd.sendMessage(msg);
			}
		}.start();
	}

	public void setinte() {
		lin_yuehui = (LinearLayout) findViewById(R.id.lin_yuehui);
		lin_yuehui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each tile's click sets its own pressed (_anxia) image and the normal image on
				// the other three, so exactly one tile appears selected.
				lin_yuehui.setBackgroundResource(R.drawable.qj_yuehui_anxia);
				lin_shuimian.setBackgroundResource(R.drawable.qj_shuimian);
				lin_hujia.setBackgroundResource(R.drawable.qj_hujia);
				lin_lijia.setBackgroundResource(R.drawable.qj_lijiamoshi);
				qjjaizaidata("4");
			}
		});

		// Opens the linkage list for this scene, passing its display name as qjname and its number
		// as qjbh so the list can load that scene's links.
		lin_yuehui.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				IntentUtil.start_activity(Qingjinglist.this,
						LianDonglist.class, new BasicNameValuePair("qjname",
								"约会模式"), new BasicNameValuePair("qjbh", "4"));
				// Returning true consumes the long press, so the scene is not run on release.
				return true;
			}
		});
		lin_shuimian = (LinearLayout) findViewById(R.id.lin_shuimian);
		lin_shuimian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				lin_yuehui.setBackgroundResource(R.drawable.qj_yuehui);
				lin_shuimian.setBackgroundResource(R.drawable.qj_shuimian_anxia);
				lin_hujia.setBackgroundResource(R.drawable.qj_hujia);
				lin_lijia.setBackgroundResource(R.drawable.qj_lijiamoshi);
				qjjaizaidata("3");
			}
		});
		lin_shuimian.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				IntentUtil.start_activity(Qingjinglist.this,
						LianDonglist.class, new BasicNameValuePair("qjname",
								"睡眠模式"), new BasicNameValuePair("qjbh", "3"));
				return true;
			}
		});
		lin_lijia = (LinearLayout) findViewById(R.id.lin_lijia);
		lin_lijia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				lin_yuehui.setBackgroundResource(R.drawable.qj_yuehui);
				lin_shuimian.setBackgroundResource(R.drawable.qj_shuimian);
				lin_hujia.setBackgroundResource(R.drawable.qj_hujia);
				lin_lijia.setBackgroundResource(R.drawable.qj_lijiamoshi_anxia);
				qjjaizaidata("2");
			}
		});

		lin_lijia.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				IntentUtil.start_activity(Qingjinglist.this,
						LianDonglist.class, new BasicNameValuePair("qjname",
								"离家模式"), new BasicNameValuePair("qjbh", "2"));
				return true;
			}
		});
		lin_hujia = (LinearLayout) findViewById(R.id.lin_hujia);
		lin_hujia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				lin_yuehui.setBackgroundResource(R.drawable.qj_yuehui);
				lin_shuimian.setBackgroundResource(R.drawable.qj_shuimian);
				lin_hujia.setBackgroundResource(R.drawable.qj_huijia_anxia);
				lin_lijia.setBackgroundResource(R.drawable.qj_lijiamoshi);
				qjjaizaidata("1");
			}
		});

		lin_hujia.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				IntentUtil.start_activity(Qingjinglist.this,
						LianDonglist.class, new BasicNameValuePair("qjname",
								"回家模式"), new BasicNameValuePair("qjbh", "1"));
				return true;
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 返回
	 * 
	 * @param v
	 */
	public void image_annint_fanhui$click(View v) {
		// Closes this screen and returns to the one that opened it.
		finish();
	}

	public void addshebei$onclick(View v) {
		// The add button here opens Addjingbao rather than the device-adding screen used on the
		// home screen.
		IntentUtil.start_activity(this, Addjingbao.class);
	}
}

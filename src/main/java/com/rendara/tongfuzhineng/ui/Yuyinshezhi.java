/*
 * Lets the user enter two voice phrases, one for on and one for off, for the device number passed
 * in as "xh". On confirm, both fields must be non-empty. A background thread then inserts two
 * Yuyinminglin rows, each with type and state "0", and a handler dismisses the loading indicator
 * and shows a success toast.
 */
package com.rendara.tongfuzhineng.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.rendara.tongfuzhineng.been.Yuyinminglin;
import com.rendara.tongfuzhineng.uibase.BaseActivity;
import com.elvinor.mxldongtools.util.StringUtils;
import com.elvinor.tianran.R;

import net.rendara.jiaxindongna.database.service.YuyinminglinService;

public class Yuyinshezhi extends BaseActivity {
	private EditText et_deng_guan;
	private EditText et_deng_kai;
	protected int sbbh;
	private YuyinminglinService yuyinservice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyindeng);
		et_deng_guan = (EditText) findViewById(R.id.et_deng_guan);
		et_deng_kai = (EditText) findViewById(R.id.et_deng_kai);
		// "xh" must hold a decimal integer string; Integer.parseInt throws on null or non-numeric
		// text.
		sbbh = Integer.parseInt(getIntent().getStringExtra("xh"));
		yuyinservice = new YuyinminglinService(getApplicationContext());
	}

	private void addyuyin() {
		final String str_kai = et_deng_kai.getText().toString();
		final String str_guan = et_deng_guan.getText().toString();
		if (StringUtils.isEmpty(str_kai)) {
			showShortToast("语音开不能为空");
		} else if (StringUtils.isEmpty(str_guan)) {
			showShortToast("语音关不能为空");
		} else {
			// The handler is created on the thread that runs addyuyin (the click's UI thread), so
			// handleMessage and its toasts run there.
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (loading != null) {
						loading.dismiss();
					}
					if (msg.what == 1) {
						showShortToast("设置成功！");
					}
				}
			};
			showloading();
			new Thread() {
				@Override
				public void run() {
					Looper.prepare();
					Message msg = new Message();
					// The on phrase is stored under sbbh and the off phrase under sbbh + 1. For
					// example, sbbh 5 gives rows 5 and 6.
					for (int i = 0; i < 2; i++) {
						Yuyinminglin yuyin = new Yuyinminglin();
						if (i == 0) {
							yuyin.setI_fasonghao(sbbh);
							yuyin.setS_minlinyufa(str_kai);
						} else {
							yuyin.setI_fasonghao(sbbh + 1);
							yuyin.setS_minlinyufa(str_guan);
						}
						yuyin.setS_type("0");
						yuyin.setS_zhuangtai("0");
						yuyinservice.insert(yuyin);
						msg.what = 1;
					}
					handler.sendMessage(msg);
				}
			}.start();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void image_annint_fanhui$click(View v) {
		finish();
	}

	public void but_quding$onclik(View v) {
		addyuyin();
	}
}

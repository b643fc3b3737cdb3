/*
 * Splash screen that waits three seconds and then opens the main screen if the stored login_flag
 * is true, or the login screen otherwise. It uses a slide-left transition and then finishes
 * itself.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.espressif.iot.util.ConfigUtil;
import com.elvinor.tianran.R;

public class GuideActivity extends Activity {
	public ImageView imageView;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除title栏 一定要加载到setContanetiew之前
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findView();
		initView();
	}

	private void findView() {
	}

	public void initView() {

		handler.postDelayed(new Runnable() {
			public void run() {
				// login_flag is written true by the login screen after a full sign-in; false is
				// the default when it has never been set.
				if (ConfigUtil.getBoolean("login_flag", false)) {
					startActivity(new Intent().setClass(
							GuideActivity.this.getApplicationContext(),
							TrqMainfrom.class));
				} else {
					startActivity(new Intent().setClass(
							GuideActivity.this.getApplicationContext(),
							Logoinactivity.class));
				}

				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				GuideActivity.this.finish();
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback, so a splash closed within the three seconds
		// launches neither screen.
		handler.removeCallbacksAndMessages(null);
	}

}

package com.rendara.tongfuzhineng.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

/**
 * 网络状态自动改变监听
 * 
 * 
 */
public class NetworkReceiver extends BroadcastReceiver {
	/**
	 * Static, so a new receiver instance for each broadcast still sees the last type. -1 means no
	 * connected type has been seen yet, or the last one was lost.
	 */
	private static int lastType = -1;
	protected Context mContext;

	public void onReceive(Context context, Intent intent) {

		this.mContext = context;
		showToast("亲", "您的网络变化，主机正在重新连接");
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// No active network, or background data turned off, counts as disconnected.
		if (networkInfo != null && connMgr.getBackgroundDataSetting()) {

			int curType = networkInfo.getType();
			// Acts only when the connected network type changes; a type that is still connecting,
			// or that was lost, is not remembered, so its connection is acted on.
			if (curType != lastType) {
				if (networkInfo.isConnected()) {
					// Waits 5 s, without holding the main thread, before it announces the change
					// and restarts the service.
					final PendingResult pending = goAsync();
					new Handler().postDelayed(new Runnable() {
						public void run() {
							sendguanbo();
							// 开启服务
							Intent mIntent1 = new Intent(mContext,
									AppStatusService.class);
							// Triggers onStartCommand again, which re-registers the heartbeat
							// receiver and reschedules the alarm.
							mContext.startService(mIntent1);
							pending.finish();
						}
					}, 5000);
				}
			}
			lastType = networkInfo.isConnected() ? curType : -1;
		}else {
				// 网络连接已断开
				lastType = -1;
				Log.d("T2u", "您的网络连接已中断");         
				showToast("亲", "您的网络连接已中断，主机正在尝试连接");
				sendguanbo();
		}

	}/**
	 * 广播网络变化状态
	 */
	private void sendguanbo() {   
		Intent intentss = new Intent("com.rendara.rendara.tfkj");
		// "rece" marks a network change, distinct from oko and ono.
		intentss.putExtra("service", "rece");
		mContext.sendBroadcast(intentss);
	}

	public void showToast(String tip, Object msg) {
		if (null != msg)
			Toast.makeText(mContext, tip + " : " + msg.toString(),
					Toast.LENGTH_SHORT).show();
	}
}

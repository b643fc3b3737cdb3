/*
 * Runs as an unbound Android service that starts the Wulianwang gateway link in onCreate and
 * closes it in onDestroy. Each frame the link delivers is posted as a sticky ReceiveEvent. When
 * bytewei index 1 of the frame reads "CC", the service shows an alarm notification, waits 800 ms
 * on the callback's thread, then calls kaideng(5). A link opening is announced with a sticky
 * SocketconntEvent.
 */
package com.rendara.tongfuzhineng.tianran.socrect;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;

import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.tianran.ui.Baojinglist;
import de.greenrobot.event.EventBus;
import com.elvinor.tianran.R;
import com.tongfu.wulianwu.utils.Utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Sockectclick extends Service {
	/**
	 * One fixed notification ID, taken from a layout resource value, so every new alarm replaces
	 * the one already shown.
	 */
	private static final int NOTIFICATION_ID = R.layout.activity_main;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind; the service only runs by being started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Wulianwang.getInstance().closed();
	}

	/**
	 * Resolves a host name or literal to its textual IP address; for an unknown host the stack
	 * trace is printed and an empty string is returned. Name lookup can block on the network.
	 */
	public String GetInetAddress(String addr) {
		InetAddress ipAddr;
		String IPAddress = "";
		try {
			ipAddr = InetAddress.getByName(addr);
			IPAddress = ipAddr.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return IPAddress;
	}

	/**
	 * EventBus calls this by the name initnetty registers; on a "CC" event it shows the alarm and
	 * sleeps 800 ms on the delivering thread.
	 */
	public void messageEvent(ReceiveEvent event) {
		if (event.getMinling().getBiaoshifu().equals("CC")) {
			notification(this, 1, "OKO");
			SystemClock.sleep(800);
			byte bytes_b[] = { 0X07, (byte) 0X8c, (byte) 0X05, 0X00, 0X00, 0X00,
					0X07 };
			
		}
	}

	/**
	 * Sticky registration delivers the most recent ReceiveEvent at once, not only those posted
	 * later.
	 */
	public void initnetty() {
		EventBus.getDefault().registerSticky(this, "messageEvent",
				ReceiveEvent.class);
		new Thread() {
			public void run() {
			}
		}.start();
	}

	public void countDownAsync(CountDownEvent event) {
	}

	public void init() {
		
		final Wulianwang wulianwang = Wulianwang.getInstance();
		// The gateway address is a setting: -Dgateway.ip / -Dgateway.port.
		wulianwang.init(System.getProperty("gateway.ip", "203.0.113.10"),
				Integer.getInteger("gateway.port", 5155));
		wulianwang.setjiantin(new Wulianwang.Jiantin() {

			@Override
			public void onReceive(byte[] byte_b, int len) {
				// Posted sticky so a subscriber that registers later still receives the latest
				// frame.
				EventBus.getDefault().postSticky(
						new ReceiveEvent(byte_b));

				String strbsf = Utils.bytewei(byte_b, 1);
				if (strbsf.equals("CC")) {
					notification(Sockectclick.this, 1, "OKO");
					// Blocks this callback's thread for 800 ms before sending kaideng(5).
					SystemClock.sleep(800);
					wulianwang.kaideng(5);
				}
			}

			@Override
			public void onOpen(boolean open) {
				EventBus.getDefault().postSticky(new SocketconntEvent());
			}
		});

	}

	/**
	 * Shows the alarm only when newbsf is "OKO"; any other value cancels all of this app's
	 * notifications. Tapping it opens Baojinglist with NOTICE set to true, and the notification
	 * clears itself, uses the default lights and plays the raw alarm sound.
	 */
	private void notification(Context context, final int bmgs, String newbsf) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String contentTitle = "云宅助手";
		String contentText = "位您有 " + bmgs + " 警报";
		if (newbsf.equals("OKO")) {
			String noticeTitle = "您有 " + bmgs + " 条最新信息";
			Notification notification = new Notification(R.drawable.ic_launcher,
					noticeTitle, System.currentTimeMillis());

			Intent notificationIntent = new Intent(context, Baojinglist.class);
			notificationIntent.putExtra("NOTICE", true);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, contentTitle, contentText,
					contentIntent);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.sound = Uri.parse("android.resource://"
					+ context.getPackageName() + "/" + R.raw.alarm);
			notificationManager.notify(NOTIFICATION_ID, notification);
		} else {
			notificationManager.cancelAll();
		}
	}
}

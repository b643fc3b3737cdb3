/*
 * Runs in the background to keep a peer-to-peer link to a host open and to turn frames from that
 * host into broadcasts, notifications and stored alarm records. onCreate starts a worker thread
 * that calls initp2p, which waits for T2u, opens a local port to the host id in
 * TfAppContext.uuidstr, and then asks mHandler to run initwan on the main thread. initwan connects
 * Wulianwang to that local port, and its callbacks broadcast the link and device state, count
 * alarms and store them. onStartCommand registers HeartReceiver and sets a one-minute repeating
 * alarm, whose broadcasts become HeartbeatEvents that run iszhujizaixian on an EventBus background
 * thread. The shared link state is appcontext.zhujizhuangtai, set to "OKO" or "ONO" by several of
 * these paths.
 */
package com.rendara.tongfuzhineng.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.rendara.tongfuzhineng.Suojianting;
import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.been.Areamlog;
import com.rendara.tongfuzhineng.net.Messagmxl;
import com.rendara.tongfuzhineng.tianran.ui.Baojinglist;
import de.greenrobot.event.EventBus;
import com.elvinor.mxldongtools.networkwifi.NetWorkHelper;
import com.elvinor.tianran.R;
import com.tongfu.wulianwu.utils.Utils;
import com.talvevex.T2u;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.rendara.jiaxindongna.database.service.AreamlogService;
import net.rendara.jiaxindongna.database.service.SystemsetService;

/**
 * app状态监听
 * 
 * 
 */
public class AppStatusService extends Service    {
	/**
	 * The same tag is used for every log line of the service, so the P2P and alarm traces can be
	 * filtered together.
	 */
	private static final String TAG = "T2u";
	/** 心跳间隔 */
	private static final long HEARTBEAT_INTERVAL = 60 * 1000;
	/**
	 * Its zhujizhuangtai field is written by chongqinservice, conntshexiangdd, initp2p and onOpen,
	 * and read by iszhujizaixian.
	 */
	TfAppContext appcontext;
	/** AlarmManager管理器 */
	private AlarmManager mAlarmManager;
	/** 闹钟的意图 */
	private PendingIntent mPendingIntent;
	/** 在通知栏中显示Notification的ID */
	private static final int NOTIFICATION_ID = R.layout.activity_main;

	private ActivityManager activityManager;
	SystemsetService systemSetService;
	private String packageName;
	private static int lastType = -1;
	private AreamlogService areamlogservice;
	
	/**
	 * Local port that T2u.AddPort returned for the host; it stays 0 until then, and destroycur
	 * deletes it only when it is above 0.
	 */
	private int port;
	private int suoport;
	private Wulianwang wuliang;
	private Suojianting suojianti;
	private String baojinwei;
	/**
	 * Set by initp2p; iszhujizaixian treats null as "the link was never set up".
	 */
	private String struuid;
	/**
	 * Counts alarm frames; addAreamlog stores a record only while it is below 2, and secondCount
	 * resets it.
	 */
	private int alarmCount = 0;
	private int secondCount = 0;
	/**
	 * Kept so that a repeated onStartCommand can unregister the previous receiver before it
	 * registers a new one.
	 */
	private HeartReceiver heartreceiver = null;
	/**
	 * 广播主机掉线状态
	 */
	private void chongqinservice()
	{
		// The state is set before sending, so a receiver that reads appcontext on this broadcast
		// already sees "ONO".
		Intent intentss = new Intent("com.rendara.rendara.tfkj");
		intentss.putExtra("service", "ono");// oko连接成功
		appcontext.zhujizhuangtai="ONO";
		sendBroadcast(intentss);//主机掉线
	}

	@Override
	public void onCreate() {
		super.onCreate();
		systemSetService = new SystemsetService(getApplicationContext());
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		packageName = getPackageName();
		System.out.println("启动务服");
		Log.d(TAG, "Start启动务服");
		appcontext = TfAppContext.getInstance();
	    // appcontext must be assigned first, because the offline branch of conntshexiangdd writes
	    // to it.
	    conntshexiangdd();
		mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent mIntent = new Intent(Const.ACTION_HEARTBEAT);
		// onDestroy cancels the alarm with this same PendingIntent, so both must stay the same
		// intent and request code 0.
		mPendingIntent = PendingIntent.getBroadcast(this, 0, mIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		areamlogservice = new AreamlogService(getApplicationContext());
		alarmCount = 0;
		// Registered so that HeartbeatEvent and SuoConnectedEvent posts reach the handlers below.
		eventBus.register(this);
	}

	/**
	 * A field initializer runs before onCreate, so eventBus is set when register is called.
	 */
	EventBus eventBus = EventBus.getDefault();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * EventBus calls this on a background thread, so the blocking one-second loop in
	 * iszhujizaixian stays off the main thread.
	 */
	public void onEventAsync(HeartbeatEvent event) {

		iszhujizaixian();
	}
	public void onEventMainThread(SuoConnectedEvent event) {

		initwansuo();
	}

	public void countDownAsync(Messagmxl event) {
		initp2p();
	}

	public class HeartbeatEvent {
	}
	class SuoConnectedEvent{

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// NetworkReceiver starts the service again when the network changes, so without this, each
		// start would leave another receiver posting heartbeats.
		if (heartreceiver != null) {
			unregisterReceiver(heartreceiver);
		}
		heartreceiver = new HeartReceiver();
		IntentFilter filterheart = new IntentFilter();
		filterheart.addAction(Const.ACTION_HEARTBEAT);
		filterheart.addAction(Const.ACTION_START_HEART);
		filterheart.addAction(Const.ACTION_STOP_HEART);
		registerReceiver(heartreceiver, filterheart);

		Intent startIntent = new Intent(Const.ACTION_START_HEART);
		sendBroadcast(startIntent);
		
		// 启动心跳
		boolean okon = NetWorkHelper.isNetworkConnected(getApplicationContext());
		Log.d(TAG, "Start启动务服d" + okon);
		// The heartbeat is scheduled only with a network; for example the first beat comes 60 s
		// from now, then roughly every 60 s, and ELAPSED_REALTIME does not wake the device.
		if (okon) {
			long triggerAtTime = SystemClock.elapsedRealtime()
					+ HEARTBEAT_INTERVAL;
			mAlarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime,
					HEARTBEAT_INTERVAL, mPendingIntent);
		}

		return super.onStartCommand(intent, flags, startId);
	}
	public void conntshexiangdd() {

		boolean okon = NetWorkHelper.isNetworkConnected(getApplicationContext());
		Log.d(TAG, "Start启动务服ddd" + okon);
		if (okon) {
			// The T2u API takes the port as a char, so 8000 is cast.
			T2u.Init("nat.talvevex.net", (char) 8000, "");
			// initp2p sleeps and polls in loops, so it runs on its own thread rather than in
			// onCreate.
			new Thread(new StarttfzhuijThread()).start();
		}else {
		    appcontext.zhujizhuangtai="ONO";
		    
		}
	}
	class StarttfzhuijThread implements Runnable {
		@Override
		public void run() {
			try {
				Thread.sleep(100);
				initp2p();
			} catch (Exception e) {

			}
		}
	}

	private void initwan() {
		wuliang = Wulianwang.getInstance();
		// Connects to the loopback end of the port that initp2p opened to the host with
		// T2u.AddPort.
		wuliang.init("127.0.0.1", port);
		wuliang.setjiantin(new Wulianwang.Jiantin() {
			@Override
			public void onReceive(final byte[] data, int len) {
				String kaiguanzt = Utils.bytewei(data, 1);
				// For the "8C" frame the "kg" extra carries the string for byte 2; for any other
				// frame it carries that for byte 1.
				if (kaiguanzt.equals("8C")) {
					deviceIntent.putExtra("kg",
							Utils.bytewei(data, 2));
					sendBroadcast(deviceIntent);
				} else {
					deviceIntent.putExtra("kg", kaiguanzt);
					sendBroadcast(deviceIntent);
				}
				// Only a "6C" frame is counted as an alarm; byte 0 gives the alarm code kept in
				// baojinwei.
				if (kaiguanzt.equals("6C")) {
					baojinwei = Utils.bytewei(data, 0);
					alarmIntent.putExtra("bao", alarmCount);
					Log.i(TAG, baojinwei);
					alarmCount++;
					// Example: alarm 1 makes the count 1 and is logged. Alarms 2 to 62 raise
					// secondCount to 61, and the 62nd resets both counts to 0.
					if (alarmCount < 2) {
						addAreamlog(baojinwei, alarmCount);
					} else {
						secondCount++;
						if (secondCount > 60) {
							alarmCount = 0;
							secondCount = 0;
						}
					}
					// Posted for every alarm frame, with the count as it stands after the reset
					// check.
					notification(AppStatusService.this, alarmCount,
							"OKO");
				}
				Log.i(TAG, Utils.bytewei(data, 0) + "次");
				Log.i(TAG, kaiguanzt + "次");
				Log.i(TAG, Utils.bytewei(data, 2) + "次");
			}
			

			@Override
			public void onOpen(boolean isok) {//用来判断连接状态
				if (isok) {	
					Log.i(TAG, "连接成功");
					// statusIntent is reused, so each call replaces the previous "service" extra
					// before the broadcast.
					statusIntent.putExtra("service", "oko");// oko连接成功			
					appcontext.zhujizhuangtai="OKO";
				} else {
					statusIntent.putExtra("service", "ono");// ono连接失败
					appcontext.zhujizhuangtai="ONO";
				}
				sendBroadcast(statusIntent);

			}
		});
	}

	private void initwansuo() {
		suojianti = Suojianting.getInstance();
		suojianti.init("127.0.0.1", suoport);
		suojianti.setjiantin(new Suojianting.Jiantinsuo() {
			@Override
			public void onReceive(final byte[] data, int len) {
				String speeddata = null;
				try {
					speeddata = new String(data, "ISO-8859-1");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onOpen(boolean isok) {
				if (isok) {
					Log.i(TAG, "连接成功");
				} else {
				}

			}
		});
	}

	/**
	 * Created once and reused for every frame; putExtra overwrites the earlier value under the
	 * same key.
	 */
	private Intent statusIntent = new Intent("com.rendara.rendara.tfkj");
	private Intent alarmIntent = new Intent("liandong");
	private Intent deviceIntent = new Intent("seibei");

	private void addAreamlog(String uuidsx, final int count) {
		final String uuidstring = uuidsx;
		// Reads the code as hexadecimal; for example "1A" becomes 26 and is stored as "26". A
		// non-hex string throws NumberFormatException.
		Integer gg = Integer.valueOf(uuidstring, 16);
		final String decodetring = gg.toString();
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.arg1 == 1) {

				}
			}
		};
		new Thread() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy年MM月dd日   HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String str = formatter.format(curDate);
				Areamlog naremlog = new Areamlog();
				naremlog.setJingbaocishu(count);
				naremlog.setZhuangtai("0");
				naremlog.setJingbaoma(decodetring);
				naremlog.setJingbaoshijian(str);
				// A record is inserted only when the stored count for this code is 0. The code is
				// looked up in the decimal form it is stored in.
				if (areamlogservice.getaream(decodetring).getJingbaocishu() == 0) {
					areamlogservice.insert(naremlog);
				}
				msg.arg1 = 1;
				handler.sendMessage(msg);
			}

		}.start();
	}

	/**
	 * With "OKO" it posts or replaces the one notification under NOTIFICATION_ID; any other value
	 * clears all of this app's notifications.
	 */
	private void notification(Context context, int value, String addString) {
		// 通知管理器
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 通知的标题
		String title = "通富智能";
		// 通知内容
		String content = baojinwei + "位您有 " + value + " 警报";
		// 如果有未读消息
		if (addString.equals("OKO")) {
			String noticeString = "您有 " + value + " 条最新信息";
			// 创建Notification（通知）
			Notification notification = new Notification(R.drawable.ic_launcher,
					noticeString, System.currentTimeMillis());
			Intent intent = new Intent(context, Baojinglist.class);// 点击Notification可以进入的页面
			intent.putExtra("NOTICE", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// FLAG_UPDATE_CURRENT makes the pending intent already held by a notification carry
			// the latest extras.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);

			// 绑定Notification，设置标题和内容
			notification.setLatestEventInfo(context, title, content,
					pendingIntent);
			// 点击后自动清除
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			// OR keeps any other defaults already set on the notification.
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.sound = Uri.parse("android.resource://" + context.getPackageName()  +
			        "/" + R.raw.alarm);
			// 发布通知
			notificationManager.notify(NOTIFICATION_ID, notification);
		} else {
			notificationManager.cancelAll();

		}
	}

	private void initp2p() {
		// A uuidstr of "0" means no host is set; that case sends message -1, which mHandler turns
		// into ACTION_WEISHIYONG_SHEBEI.
		struuid =  TfAppContext.getInstance().uuidstr;
		Message msg = new Message();
		if (!struuid.equals("0")) {
			Log.i(TAG, struuid + " d");

			byte[] uuid = new byte[1500];
			int texeo = T2u.Search(uuid);
			Log.d(TAG, "mxl:" + texeo);
			if (texeo > 0) {
				String str = new String(uuid);
				Log.d(TAG, "mjx:" + str);

			}
			int seconds = 0;
			// Waits for T2u to report a status; every 11 s without one it broadcasts offline and
			// starts counting again, for example at seconds 11, 22 and 33.
			while (true) {
				if (T2u.Status() != 0) {
					break;
				}
				SystemClock.sleep(1000);
				seconds = seconds + 1;
				if (seconds > 10) {
					chongqinservice();
					seconds = 0;
				}
				Log.d(TAG, "马小龙=" + seconds);
			}
			Log.d(TAG, "T2u.status -> " + T2u.Status() + "");
			// Only status 1 goes on to query the host; any other status marks the link "ONO".
			if (T2u.Status() == 1) {
				int ret = T2u.Query(struuid);
				Log.d(TAG, "T2u.Query 6CE873D2435C -> " + ret);
				if (ret > 0) {
					// The call returns the local port that is mapped to the peer's port 8080.
					port = T2u.AddPort(struuid, (char) 8080, (char) 0);
					Log.d(TAG, "T2u.add_portmmm -> port:" + port);
					while (true) {
						if (T2u.PortStatus((char)port) != 0) {
							break;
						}
						SystemClock.sleep(1000);
						Log.i(TAG,
								T2u.PortStatus((char)port)
										+ "没有成功");
					}
					Log.i(TAG,
							 T2u.PortStatus((char)port)
									+ "连接成功");
					// The connection is handed to mHandler because initwan must run on the main
					// thread, not on this worker thread.
					if ( T2u.PortStatus((char)port)== 1) {
                         msg.what = 3; 
					     mHandler.sendMessage(msg);
					}
				} else {
					 Log.i(TAG,
								T2u.PortStatus((char)port)
									+ "没有成功");
					appcontext.zhujizhuangtai="ONO";
				}

				// A second, fixed peer is linked the same way; its success goes out as a
				// SuoConnectedEvent, which onEventMainThread turns into initwansuo.
				ret = T2u.Query("TF1404301015");
				if (ret > 0) {
					suoport = T2u.AddPort("TF1404301015", (char) 8080, (char) 0);
					Log.d(TAG, "T2u.add_portmmm -> port:ssss" + suoport);
					while (true) {
						if (T2u.PortStatus((char)suoport) != 0) {
							break;
						}
						SystemClock.sleep(1000);
						Log.i(TAG,
								T2u.PortStatus((char)suoport)
										+ "s没有成功");
					}
					Log.i(TAG,
							T2u.PortStatus((char)suoport)
									+ "s连接成功");
					if (T2u.PortStatus((char)suoport)== 1) {
					    EventBus eventBus = EventBus.getDefault();
					    eventBus.post(new SuoConnectedEvent());
					}
				}
			} else {
				Log.i(TAG,
						 T2u.PortStatus((char)port)
						 	+ "没有成功");
				appcontext.zhujizhuangtai="ONO";
			}
		} else {
			msg.what = -1; 
			mHandler.sendMessage(msg);
		}
	}
		//主机是否在线
	private void iszhujizaixian() {
		    // Started without a network, the P2P link was never set up: set it up now instead.
		    if (struuid == null) {
			    conntshexiangdd();
			    return;
		    }
		    // Unlike initp2p, seconds is never reset here. After 11 s, chongqinservice runs on every
		    // further second until a status appears.
		    int seconds = 0;
		    while (true) {
			    if (T2u.Status() != 0) {
				    break;
			    }
			    SystemClock.sleep(1000);
			    seconds = seconds + 1;
			    if (seconds > 10) {
				    chongqinservice();
			    }
			    Log.d(TAG, "马小龙=" + seconds);
		    }
		    // A Query result of 1 counts as online; any other result broadcasts offline and sets
		    // "ONO".
		    if (T2u.Status() == 1) {
			int ret = T2u.Query(struuid);
			if (ret == 1) {
				if (appcontext.zhujizhuangtai.equals("ONO")) {
					chongqinservice();
				}
				Log.d(TAG, "设呗在线");
			}else {
			    chongqinservice();
			    appcontext.zhujizhuangtai="ONO";
			}
		}
	}
	/**
	 * Returns true only when a process named after the package has foreground importance; a null
	 * process list gives false.
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device
		boolean isOnForeground = false;
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return isOnForeground;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isOnForeground = true;
				break;
			}
		}
		return isOnForeground;
	}

	@Override
	public void onDestroy() {

		Log.d(TAG, "onDestroy");
		// Because the receiver is unregistered first, its own HeartReceiver does not get the stop
		// broadcast sent below.
		unregisterReceiver(heartreceiver);
		destroycur();
		Intent startIntent = new Intent(Const.ACTION_STOP_HEART);
		sendBroadcast(startIntent);
		mAlarmManager.cancel(mPendingIntent);//终止服务
		super.onDestroy();
		System.out.println("终止服务");
		eventBus.unregister(this);
	}

	/**
	 * Only the host port is deleted here, and only if initp2p set it; T2u.Exit runs in every case.
	 */
	private void destroycur() {
		if (port > 0) {
			T2u.DelPort((char)port);
		}
		T2u.Exit();

	}

	/**
	 * 监听心跳的广播接收器
	 * 
	 * 
	 */
	public class HeartReceiver extends BroadcastReceiver {
		private static final String TAG = "HeartReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			Log.d(TAG, "action" + action);
			if (Const.ACTION_START_HEART.equals(action)) {
				// 开始心跳
				Log.d(TAG, "Start heart");
			} else if (Const.ACTION_HEARTBEAT.equals(action)) {
				// The event goes to onEventAsync, which runs the online check off the main thread.
				Log.d(TAG, "Heartbeat");
				EventBus eventBus = EventBus.getDefault();
			    eventBus.post(new HeartbeatEvent());
			} else if (Const.ACTION_STOP_HEART.equals(action)) {
				// 停止心跳
				Log.d(TAG, "Stop heart");

			}
		}
	}

	// 报警
	class MyBrodCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intents) {
			// A "bao" of 0, the default when absent, switches off through wuliang.kaideng(0); 15
			// or more resets the alarm count.
			int iid = intents.getIntExtra("bao", 0);
			if (iid == 0) {
				wuliang.kaideng(0);
			}
			if (iid >= 15) {
				alarmCount = 0;
			}

		}
	}
	/**
	 * Built on the thread that creates the service, so messages sent from the initp2p thread run
	 * on the main thread; 3 starts initwan, 5 starts initwansuo, any other value broadcasts
	 * ACTION_WEISHIYONG_SHEBEI.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				initwan();
				break;
			case 5:
				initwansuo();
				break;
			default:
				Intent startIntent = new Intent(Const.ACTION_WEISHIYONG_SHEBEI);
				sendBroadcast(startIntent);
				break;
			}
		}
	};

}

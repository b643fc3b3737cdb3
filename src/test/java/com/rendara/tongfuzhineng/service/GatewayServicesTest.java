/*
 * Runs AppStatusService and the socket service under Robolectric against a Gateway that listens on
 * the port named by the gateway.port system property, and checks what the app broadcasts back.
 * Setup opens a new Gateway for each test and registers one receiver that feeds two lists: the
 * "kg" extra of "seibei" broadcasts goes into kg, and the "service" extra of the other action goes
 * into states. link() is the shared start-up. It sets the host id, starts the service and idles
 * the main looper until both tunnels report. Teardown destroys the service if a test started one,
 * then closes the Wulianwang link, the gateway and the database.
 */
package com.rendara.tongfuzhineng.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.elvinor.tianran.R;
import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.Wulianwang;
import com.rendara.tongfuzhineng.tianran.socrect.Minling;
import com.rendara.tongfuzhineng.tianran.socrect.ReceiveEvent;
import com.rendara.tongfuzhineng.tianran.socrect.Sockectclick;
import com.rendara.tongfuzhineng.tianran.socrect.SocketconntEvent;
import com.rendara.tongfuzhineng.tianran.ui.Baojinglist;
import com.rendara.tongfuzhineng.tianran.ui.TrqMainfrom;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import net.rendara.jiaxindongna.database.DBHelper;
import net.rendara.jiaxindongna.database.service.AreamlogService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

import standin.Gateway;

/** The gateway services, started as Android starts them, against the gateway and libt2u stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GatewayServicesTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Each broadcast adds one entry, in order of arrival, so a test can compare toString() to an
	 * exact history such as "[oko]" or "[rece, rece, rece]".
	 */
	private final List<String> states = new CopyOnWriteArrayList<String>(), kg = new CopyOnWriteArrayList<String>();
	private Gateway gateway;
	private ServiceController<AppStatusService> service;

	@Before
	public void start() throws Exception {
		// The port comes only from the gateway.port system property, so the test run must define
		// it.
		gateway = new Gateway(Integer.getInteger("gateway.port"));
		// The filter accepts just the two actions, so any action other than "seibei" is
		// "com.rendara.rendara.tfkj" and its "service" extra lands in states.
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context c, Intent i) {
				(i.getAction().equals("seibei") ? kg : states).add(i.getStringExtra(i.getAction().equals("seibei") ? "kg" : "service"));
			}
		}, filter("seibei", "com.rendara.rendara.tfkj"));
	}

	@After
	public void stop() throws Exception {
		// Tests that never start AppStatusService, such as the network-change and socket tests,
		// leave this null.
		if (service != null) {
			service.destroy();
		}
		// Wulianwang is reached through getInstance(), so its link must be closed here or it would
		// carry into the next test.
		Wulianwang.getInstance().closed();
		gateway.close();
		DBHelper.getInstance(app).closeDb();
	}

	private static IntentFilter filter(String... actions) {
		IntentFilter f = new IntentFilter();
		for (String a : actions) {
			f.addAction(a);
		}
		return f;
	}

	/** Idles the main looper, where the links report, until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is five seconds; with a 10 ms sleep per round this allows roughly 500 polls
		// before "timed out" fails the test.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Broadcasts and link reports run on the main looper, so the lists and logs only
			// change when it is idled here.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/**
	 * Starts AppStatusService as Android does, for the host TF1404301015, and waits until both
	 * its tunnels are open: the gateway's (Wulianwang) and the lock's (Suojianting).
	 */
	public static ServiceController<AppStatusService> link() throws Exception {
		// The host id is set on the shared TfAppContext before the service is created and started.
		TfAppContext.getInstance().uuidstr = "TF1404301015";
		ServiceController<AppStatusService> s = Robolectric.buildService(AppStatusService.class).create().startCommand(0, 1);
		// The T2u log must show "连接成功" exactly twice, once for each tunnel, before the controller
		// is handed back.
		waitFor(() -> ShadowLog.getLogsForTag("T2u").stream().filter(l -> l.msg.equals("连接成功")).count() == 2);
		return s;
	}

	@Test
	public void serviceGoesOnlineAndSwitchAnswersComeBackAsSeibei() throws Exception {
		service = link();
		// Only one state broadcast, "oko", has arrived by the time both tunnels are up.
		assertEquals("[oko]", states.toString());
		assertEquals("OKO", TfAppContext.getInstance().zhujizhuangtai);
		// kaideng(5) must report true, the gateway must answer "05" on the seibei channel, and the
		// gateway must record 5 at switch index 4.
		assertTrue(Wulianwang.getInstance().kaideng(5));
		waitFor(() -> kg.contains("05"));
		assertEquals(Integer.valueOf(5), gateway.switches.get(4));
	}

	@Test
	public void answersThatArriveInOneReadAreEachHeard() throws Exception {
		service = link();
		// Two switch values are preset, so the gateway's reply to chaxun() carries two answers,
		// and each must be broadcast on its own.
		gateway.switches.put(2, 3);
		gateway.switches.put(4, 5);
		assertTrue(Wulianwang.getInstance().chaxun());
		waitFor(() -> kg.contains("03") && kg.contains("05"));
	}

	@Test
	public void alarmIsLoggedAndNotifiedWithTheAlarmList() throws Exception {
		AreamlogService log = new AreamlogService(app);
		// The Areamlog table is emptied so that the count checked at the end starts from zero.
		log.delecte("Areamlog");
		service = link();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The alarm is sent again on every poll until the notification with id
		// R.layout.activity_main exists, so the test does not depend on when the link first hears
		// one.
		waitFor(() -> {
			gateway.alarm(0x1A);
			return shadowOf(nm).getNotification(R.layout.activity_main) != null;
		});
		// The first seibei broadcast is the alarm's "6C", not a switch answer.
		assertEquals("6C", kg.get(0));
		Notification n = shadowOf(nm).getNotification(R.layout.activity_main);
		assertEquals(Baojinglist.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// 0x1A shows as "1A" in the text, while the log below is keyed by its decimal value, "26".
		assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("1A位您有"));
		assertEquals("android.resource://com.elvinor.tianran/2131099648", n.sound.toString());
		// This confirms that the id in the sound URI above names the "alarm" resource.
		assertEquals("alarm", app.getResources().getResourceEntryName(2131099648));
		waitFor(() -> log.getaream("26").getJingbaocishu() == 1);
	}

	/** The 62nd alarm starts the count again, and so does each 61st after a logged one. */
	@Test
	public void alarmCountStartsAgainAfterEachRun() throws Exception {
		service = link();
		// A switch answer first shows that frames pass both ways before the alarms are sent.
		assertTrue(Wulianwang.getInstance().kaideng(5));
		waitFor(() -> kg.contains("05"));
		for (int i = 0; i < 64; i++) {
			gateway.alarm(0x1A);
		}
		// All 64 alarms must arrive as separate "6C" broadcasts, none merged or dropped.
		waitFor(() -> Collections.frequency(kg, "6C") == 64);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(R.layout.activity_main);
		// After 64 alarms the notification shows a count of 2, which only holds because the count
		// started again during the run.
		assertEquals("1A位您有 2 警报", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void serviceStartedOfflineLinksOnAHeartbeatWithANetwork() throws Exception {
		TfAppContext.getInstance().uuidstr = "TF1404301015";
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored after the service has been created
		// with none.
		NetworkInfo up = cm.getActiveNetworkInfo();
		ShadowConnectivityManager network = shadowOf(cm);
		network.setActiveNetworkInfo(null);
		service = Robolectric.buildService(AppStatusService.class).create();
		network.setActiveNetworkInfo(up);
		service.startCommand(0, 1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Firing the first scheduled alarm by hand stands for the heartbeat that brings the link
		// up once a network exists.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		waitFor(() -> states.contains("oko"));
	}

	@Test
	public void heartbeatNoticesALostGateway() throws Exception {
		service = link();
		// The gateway closes after the link is up, so the next heartbeat finds it gone.
		gateway.close();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm beat = alarms.peekNextScheduledAlarm();
		// The heartbeat repeats every 60000 ms, that is once a minute.
		assertEquals(60000, beat.interval);
		alarms.fireAlarm(beat);
		waitFor(() -> states.contains("ono"));
		// The shared TfAppContext status changes along with the "ono" broadcast.
		assertEquals("ONO", TfAppContext.getInstance().zhujizhuangtai);
	}

	@Test
	public void networkChangeRestartsTheService() throws Exception {
		// Android has answered true here since 4.0; Robolectric's default is false.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setBackgroundDataSetting(true);
		NetworkInfo up = cm.getActiveNetworkInfo();
		// Under Robolectric's paused looper, uptime only moves when the test advances it, so an
		// unchanged clock means the receiver neither slept nor blocked.
		long start = SystemClock.uptimeMillis();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(start, SystemClock.uptimeMillis()); // the main thread was not held
		// Five seconds of idling lets the delayed restart run, which broadcasts "rece" and starts
		// AppStatusService.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("[rece]", states.toString());
		assertEquals(AppStatusService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The same type lost and back again restarts it again.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(cm).setActiveNetworkInfo(up);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("[rece, rece, rece]", states.toString());
		assertEquals(AppStatusService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void homeStartsTheSocketWhichConnectsAndPostsItsEvents() throws Exception {
		EventBus bus = EventBus.getDefault();
		// Sticky events left from earlier tests are cleared so the waits below only see this
		// socket's events.
		bus.removeAllStickyEvents();
		// The value preset at index 4 comes back as the "04" in the answer checked below.
		gateway.switches.put(4, 4);
		ActivityController<TrqMainfrom> home = Robolectric.buildActivity(TrqMainfrom.class).setup();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(Sockectclick.class.getName(), started.getComponent().getClassName());
		// Home's setup only requested the service, so the test builds it from that same intent.
		ServiceController<Sockectclick> socket = Robolectric.buildService(Sockectclick.class, started).create();
		// The connect event reaches home, which asks the gateway for the switch states.
		waitFor(() -> bus.getStickyEvent(ReceiveEvent.class) != null);
		assertTrue(bus.getStickyEvent(SocketconntEvent.class) != null);
		assertTrue(gateway.frames.contains("078D0000000007"));
		Minling m = bus.getStickyEvent(ReceiveEvent.class).getMinling();
		// The identifier and command number of the posted answer are joined and compared as one
		// string.
		assertEquals("8C04", m.getBiaoshifu() + m.getMinglinhao());
		// An "armed" answer is notified and turns switch 5 on.
		Wulianwang.getInstance().shefang(1);
		// shefang(1) leads, through the gateway's answer, to switch index 4 being set to 5.
		waitFor(() -> gateway.switches.get(4) == 5);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("您有 1 条最新信息", shadowOf(nm).getNotification(R.layout.activity_main).tickerText.toString());
		// Neither controller is kept in the service field, so this test destroys both itself.
		home.destroy();
		socket.destroy();
	}
}

/*
 * Calls the net helpers Resultnet, Usernewnet, Usernet, AdTextNet, GuanggaoganliNet and JingbaoNet
 * against BackendStandIn, started before each test with a Robolectric Activity. Synchronous
 * helpers are checked on the Result they return. Asynchronous ones report to a callback or an
 * EventBus subscriber that appends to got, and await idles the main looper until something
 * arrives. NoticeNetTest reuses the static helpers await, unique and register.
 */
package com.rendara.tongfuzhineng.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.elvinor.mxldongtools.entity.HttpResponse;
import com.elvinor.mxldongtools.util.HttpUtils;
import com.rendara.guanlaoyef.Event.GuanggaoEvent;
import com.rendara.guanlaoyef.Event.JingbaoEvent;
import com.rendara.tongfuzhineng.been.Result;
import com.rendara.tongfuzhineng.been.Userjson;
import com.rendara.tongfuzhineng.been.Usersnew;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/** Each job of the net helpers, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetJobsTest {
	/**
	 * Reassigned by every setUp; tests use it to seed texts, ads and alarms.
	 */
	static BackendStandIn backend;
	Activity activity;
	final List<Object> got = new ArrayList<Object>();

	@Before
	public void setUp() throws Exception {
		backend = BackendStandIn.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Runs the main looper until done holds (10 s at most). */
	public static void await(Callable<Boolean> done) throws Exception {
		// 10 s deadline. Each round idles the main looper, then sleeps 20 ms so network threads
		// can post their results.
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	public static String unique(String prefix) {
		// nextInt(899999999) gives 0 to 899999998, so the suffix runs from 100000000 to 999999998,
		// always nine digits. unique("13") thus gives an 11-character number.
		return prefix + (100000000 + new Random().nextInt(899999999));
	}

	/** Registers a user as Zhuceactivity does: the SMS code from the reply, then userregedit. */
	public static Result register(Activity activity, String tel, String pass, String shop) {
		// The SMS code comes back in the reply's ErrorMessage field and is passed as addusers'
		// last argument.
		String code = JSON.parseObject(HttpUtils.httpGetString(
				"http://api.example/kehuduan/yanzhengma.ashx?strtel=" + tel)).getString("ErrorMessage");
		return new Resultnet(activity).addusers(tel, pass, "qwe@163.com", "10", "0", shop, "3", code);
	}

	@Test
	public void registerTakesTheSmsCode() {
		String tel = unique("13");
		// Registering with the wrong code "x" gives error code 1, and the same tel can still
		// register afterwards with the real code.
		assertEquals(1, new Resultnet(activity).addusers(tel, "pw", "e", "10", "0", "7", "3", "x").getErrorCode());
		Result r = register(activity, tel, "pw", "7");
		assertEquals(0, r.getErrorCode());
		assertEquals("注册成功", r.getErrorMessage());
	}

	@Test
	public void loginReachesTheCallback() throws Exception {
		String tel = unique("15");
		// A password with a space and an ampersand checks that login sends it intact.
		assertEquals(0, register(activity, tel, "my pass&1", "7").getErrorCode());
		new Usernewnet(activity).getMore(RuntimeEnvironment.getApplication(), tel, "my pass&1",
				new Usernewnet.callbacknetLinser() {
					public void onPreGet() {
						got.add("failed");
					}

					public void onPostGet(Usersnew result) {
						got.add(result);
					}
				}, 1, null);
		// onPreGet serves as the failure hook; a "failed" entry would make the cast below throw
		// ClassCastException.
		await(() -> !got.isEmpty());
		Usersnew user = (Usersnew) got.get(0);
		assertEquals(0, user.getResult().getErrorCode());
		assertEquals(tel, user.getUsername());
		// The shop number 7 given at registration comes back in the login result.
		assertEquals(7, user.getShopbianhao());
	}

	/**
	 * Builds a response without any network, to feed onGetSuccess directly.
	 */
	private static HttpResponse answer(int code, String body) {
		HttpResponse response = new HttpResponse("http://backend.example/kehuduan/");
		response.setResponseCode(code);
		response.setResponseBody(body);
		return response;
	}

	/** An error page or an empty body reaches the failure callback of login and of the user list. */
	@Test
	public void failedAnswersReachTheFailureCallback() {
		Usernewnet login = new Usernewnet(activity);
		login.callbacklist = new Usernewnet.callbacknetLinser() {
			public void onPreGet() {
				got.add("login failed");
			}

			public void onPostGet(Usersnew result) {
				got.add(result);
			}
		};
		// A 500 page, an empty 200 body and a 200 HTML page must each call onPreGet, never
		// onPostGet.
		login.onGetSuccess("", answer(500, "<html>Server Error</html>"), false);
		login.onGetSuccess("", answer(200, ""), false);
		login.onGetSuccess("", answer(200, "<html>Sign in to the network</html>"), false);
		Usernet list = new Usernet(activity);
		list.callbacklist = new Usernet.callbacknetLinser() {
			public void onPreGet() {
				got.add("list failed");
			}

			public void onPostGet(Userjson result) {
				got.add(result);
			}
		};
		list.onGetSuccess("", answer(500, "<html>Server Error</html>"), false);
		assertEquals(Arrays.asList("login failed", "login failed", "login failed", "list failed"), got);
	}

	@Test
	public void scrollingTextReachesTheCallback() throws Exception {
		String text = unique("text");
		backend.addText(text);
		new AdTextNet(activity).getMore(RuntimeEnvironment.getApplication(), new AdTextNet.callbacknetLinser() {
			public void onPreGet() {
				got.add("failed");
			}

			public void onPostGet(String result) {
				got.add(result);
			}
		}, 1);
		await(() -> !got.isEmpty());
		// The reply is raw JSON text, and the added text must appear as its nerrong field.
		assertTrue(got.get(0).toString(), got.get(0).toString().contains("\"nerrong\":\"" + text + "\""));
	}

	/**
	 * Subscriber registered by name in bannerAdsArriveAsEvent; records the first ad's URL.
	 */
	public void guanggaomain(GuanggaoEvent event) {
		got.add(event.getGuanggao().getNguanglilistd().get(0).getUrl());
	}

	public void jingbao(JingbaoEvent event) {
		got.add(event.getJinbaolis().getJingbaolsit());
	}

	@Test
	public void bannerAdsArriveAsEvent() throws Exception {
		String wz = unique("");
		backend.addAd(wz, "ad", "http://backend.example/ad.png");
		// Unregistered in finally so a failed wait does not leave this instance subscribed.
		EventBus.getDefault().register(this, "guanggaomain", GuanggaoEvent.class);
		try {
			new GuanggaoganliNet().getguanggaolsit(wz, RuntimeEnvironment.getApplication(), 15000L);
			await(() -> !got.isEmpty());
		} finally {
			EventBus.getDefault().unregister(this);
		}
		assertEquals("http://backend.example/ad.png", got.get(0));
	}

	@Test
	public void alarmListArrivesAsEvent() throws Exception {
		String host = unique("h");
		backend.addAlarm(host, "5");
		// A second host's alarm that must not show up in the list asked for host.
		backend.addAlarm(unique("h"), "6");
		// registerSticky also hands over the last sticky JingbaoEvent already posted, if there is
		// one.
		EventBus.getDefault().registerSticky(this, "jingbao", JingbaoEvent.class);
		try {
			new JingbaoNet().Getlistjingbao(activity, host, 1, 0, 10, -1);
			await(() -> !got.isEmpty());
		} finally {
			EventBus.getDefault().unregister(this);
		}
		List<?> list = (List<?>) got.get(0);
		assertEquals(1, list.size());
		// Only host's own alarm, with "5", is returned.
		assertEquals("5", ((com.rendara.tongfuzhineng.been.Jingbao) list.get(0)).getSeibeihao());
	}

	@Test
	public void feedbackIsStored() {
		String text = unique("意见");
		Result r = new Resultnet(activity).addYijianFankun(text, "", "upyijian", "1001", "3", "1001");
		assertEquals(0, r.getErrorCode());
		// Reads the feedback list back over HTTP to find the stored text.
		assertTrue(HttpUtils.httpGetString("http://app.service.example/kehuduan/Gettouxuyijianliat.ashx"
				+ "?pageSize=5&pageIndex=0&catalog=1&qiyebsf=1001&bsf=0").contains(text));
	}

	@Test
	public void backupThenRestore() {
		String host = unique("host");
		String json = "{\"nseibeilist\":[{\"weizhi\":\"客厅\"}]}";
		Resultnet net = new Resultnet(activity);
		// Error code 100 before any backup, 0 on a beifei save, then 200 on nobeifei with the
		// saved JSON in ErrorMessage.
		assertEquals(100, net.updateuuid(host, "", "nobeifei").getErrorCode());
		assertEquals(0, net.updateuuid(host, json, "beifei").getErrorCode());
		Result r = net.updateuuid(host, "", "nobeifei");
		assertEquals(200, r.getErrorCode());
		assertEquals(json, r.getErrorMessage());
	}
}

/*
 * Logs a fresh user into TfAppContext before each test and adds two notices for a unique shop to
 * BackendStandIn. The tests then check GonggaoNet's unread flag and NewGongGaoNet's notice list.
 * Fetching the list marks both notices read, so the flag drops from 2 to 0.
 */
package com.rendara.tongfuzhineng.net;

import static com.rendara.tongfuzhineng.net.NetJobsTest.await;
import static com.rendara.tongfuzhineng.net.NetJobsTest.register;
import static com.rendara.tongfuzhineng.net.NetJobsTest.unique;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.elvinor.mxldongtools.util.HttpUtils;
import com.rendara.guanlaoyef.Event.NewGonggaoEvent;
import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.been.NewGongGao;
import com.rendara.tongfuzhineng.been.Usersnew;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/** The notice flag and the notice list of the logged-in user's company (they read TfAppContext). */
@RunWith(RobolectricTestRunner.class)
public class NoticeNetTest {
	BackendStandIn backend;
	Activity activity;
	/**
	 * JUnit builds a new instance per test, so each test has its own shop and only its two notices
	 * count.
	 */
	String shop = unique("");
	final List<Object> got = new ArrayList<Object>();

	@Before
	public void logIn() throws Exception {
		backend = BackendStandIn.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		String tel = unique("18");
		register(activity, tel, "pw", shop);
		// Logs in over HTTP directly and stores the parsed Usersnew in TfAppContext.
		TfAppContext.getInstance().saveLoginInfo(JSON.parseObject(HttpUtils.httpGetString(
				"http://backend.example/kehuduan/LonginUsers.ashx?uid=" + tel + "&pas=pw"), Usersnew.class));
		backend.addNotice(shop, "停水通知", "明天停水", "");
		backend.addNotice(shop, "停电通知", "后天停电", "");
	}

	String flag() throws Exception {
		// Cleared first so that, after the list event, index 0 holds the flag rather than the
		// list.
		got.clear();
		new GonggaoNet(activity).getMore(RuntimeEnvironment.getApplication(), new GonggaoNet.callbacknetLinser() {
			public void onPreGet() {
				got.add("failed");
			}

			public void onPostGet(String result) {
				got.add(result);
			}
		}, 1);
		await(() -> !got.isEmpty());
		return (String) got.get(0);
	}

	@Test
	public void noticeFlagCountsUnread() throws Exception {
		assertEquals("{\"Sfyidu\":2}", flag());
	}

	/**
	 * Subscriber registered by name in the test below; records the notice list.
	 */
	public void guanggaomain(NewGonggaoEvent event) {
		got.add(event.getNewsJson().getGongGaoListh());
	}

	@Test
	public void noticeListArrivesAsEventAndIsRead() throws Exception {
		EventBus.getDefault().registerSticky(this, "guanggaomain", NewGonggaoEvent.class);
		try {
			new NewGongGaoNet(activity).GetlistModel(RuntimeEnvironment.getApplication(), 1, 0, 10,
					TfAppContext.getInstance().getLoginUid(), -1);
			await(() -> !got.isEmpty());
		} finally {
			EventBus.getDefault().unregister(this);
		}
		List<?> list = (List<?>) got.get(0);
		assertEquals(2, list.size());
		// The notice added later comes first.
		assertEquals("停电通知", ((NewGongGao) list.get(0)).getGonggaoTitle());
		assertEquals("{\"Sfyidu\":0}", flag());
	}
}

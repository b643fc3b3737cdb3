/*
 * Exercises HttpCacheJinXin, HttpCacheXin and Httpcachemxl against a backend started before each
 * test. Every answer is recorded as a string, so tests compare exact bodies, status codes, cache
 * flags and order. await polls until the expected number of answers has arrived.
 */
package com.elvinor.mxldongtools;

import static com.rendara.tongfuzhineng.net.NetJobsTest.await;
import static com.rendara.tongfuzhineng.net.NetJobsTest.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvinor.mxldongtools.entity.FailedReason;
import com.elvinor.mxldongtools.entity.HttpResponse;
import com.elvinor.mxldongtools.network.BaseRequest;
import com.elvinor.mxldongtools.network.DefaultThreadPool;
import com.elvinor.mxldongtools.util.RequestParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/** The HTTP caches' rules against the backend stand-in: memory, stored copy, refresh, failure. */
@RunWith(RobolectricTestRunner.class)
public class HttpCacheTest {
	BackendStandIn backend;
	String host = unique("h");
	/**
	 * The suuid parameter carries host, so this URL's alarm list and cache key are tied to this
	 * test instance.
	 */
	String alarmsUrl = "http://backend.example/kehuduan/GetJingbaolog.ashx?pageSize=5&suuid=" + host;

	@Before
	public void setUp() throws Exception {
		backend = BackendStandIn.start();
	}

	/** Records each answer as "ok <code> <body> <inCache>" (mxl: "ok <body>") or "failed". */
	static class Recorder implements HttpCacheJinXin.OnHttpResponseCallbackListener,
			HttpCacheXin.OnHttpResponseCallbackListener, Httpcachemxl.OnHttpResponseCallbackListener {
		final List<String> calls = new ArrayList<String>();

		public void onPreGet(String key) {
		}

		public void onPreGet() {
		}

		public void onGetSuccess(String key, HttpResponse r, boolean isInCache) {
			calls.add("ok " + r.getResponseCode() + " " + r.getResponseBody() + " " + isInCache);
		}

		public void onGetSuccess(String body, boolean isInCache) {
			calls.add("ok " + body);
		}

		public void onGetFailed(String key, HttpResponse r, FailedReason reason) {
			// A null reason is recorded differently, so a failure reported without its reason
			// breaks the equality checks.
			calls.add(reason == null ? "no reason" : "failed");
		}

		public void onGetFailed(String key, FailedReason reason) {
			calls.add(reason == null ? "no reason" : "failed");
		}
	}

	HttpCacheJinXin jinXin(Recorder r) {
		HttpCacheJinXin cache = new HttpCacheJinXin();
		cache.setcontext(RuntimeEnvironment.getApplication());
		cache.setOnhttpresponsecallbacklistener(r);
		return cache;
	}

	@Test
	public void memoryHitAnswersAtOnceWithoutRequest() throws Exception {
		DefaultThreadPool.shutdown(); // as on low memory: later requests still run
		Recorder r = new Recorder();
		HttpCacheJinXin cache = jinXin(r);
		// The second argument 1 forces a server fetch, reported with isInCache false and the
		// still-empty alarm list.
		cache.startGethttpresponyibu(alarmsUrl, 1);
		await(() -> r.calls.size() == 1);
		assertEquals("ok 200 {\"Jingbaolsit\":[]} false", r.calls.get(0));
		backend.addAlarm(host, "4"); // the memory copy does not see it
		cache.startGethttpresponyibu(alarmsUrl, 0);
		// No await is needed here because the memory copy answers before startGethttpresponyibu
		// returns. The body stays empty even though an alarm was just added.
		assertEquals("ok 200 {\"Jingbaolsit\":[]} true", r.calls.get(1));
	}

	@Test
	public void storedCopyUnlessRefresh() throws Exception {
		Recorder first = new Recorder();
		// Argument 0 with nothing cached goes to the server and keeps a copy.
		jinXin(first).startGethttpresponyibu(alarmsUrl, 0);
		await(() -> first.calls.size() == 1);
		backend.addAlarm(host, "4");

		Recorder stored = new Recorder();
		// A new instance asked with 0 must give exactly the first recorded string, so the stored
		// copy keeps the first status code and body and lacks the alarm added since.
		jinXin(stored).startGethttpresponyibu(alarmsUrl, 0);
		await(() -> stored.calls.size() == 1);
		assertEquals(first.calls.get(0), stored.calls.get(0)); // with its status code

		Recorder refresh = new Recorder();
		// Argument 1 bypasses the stored copy and sees the alarm whose seibeihao is 4.
		jinXin(refresh).startGethttpresponyibu(alarmsUrl, 1);
		await(() -> refresh.calls.size() == 1);
		assertTrue(refresh.calls.get(0), refresh.calls.get(0).contains("\"seibeihao\":\"4\""));
	}

	@Test
	public void eachXinInstanceAnswersItsOwnListener() throws Exception {
		Recorder a = new Recorder();
		Recorder b = new Recorder();
		HttpCacheXin first = new HttpCacheXin();
		first.setcontext(RuntimeEnvironment.getApplication());
		first.setOnhttpresponsecallbacklistener(a);
		HttpCacheXin second = new HttpCacheXin();
		// The second instance has no context and makes no request. b staying empty shows that
		// answers go only to the requesting instance's listener.
		second.setOnhttpresponsecallbacklistener(b);
		first.startGethttpresponyibu(alarmsUrl, 1);
		await(() -> a.calls.size() == 1);
		assertEquals("ok 200 {\"Jingbaolsit\":[]} false", a.calls.get(0));
		assertEquals(0, b.calls.size());
	}

	@Test
	public void xinBuiltOnAThreadWithoutALooperAnswers() throws Exception {
		Recorder r = new Recorder();
		HttpCacheXin[] made = new HttpCacheXin[1];
		// The instance is built on a plain thread with no Looper, then used from the test thread,
		// and the test still expects its answer.
		Thread worker = new Thread(() -> made[0] = new HttpCacheXin());
		worker.start();
		worker.join();
		made[0].setcontext(RuntimeEnvironment.getApplication());
		made[0].setOnhttpresponsecallbacklistener(r);
		made[0].startGethttpresponyibu(alarmsUrl, 1);
		await(() -> r.calls.size() == 1);
		assertEquals("ok 200 {\"Jingbaolsit\":[]} false", r.calls.get(0));
	}

	@Test
	public void mxlRequestsWithItsParameters() throws Exception {
		Recorder r = new Recorder();
		Httpcachemxl mxl = Httpcachemxl.getInstance();
		mxl.setOncallbackListener(r);
		List<BaseRequest> requests = new ArrayList<BaseRequest>();
		mxl.strathttpget("http://backend.example/kehuduan/CheackJing.ashx",
				Arrays.asList(new RequestParameter("userid", "nobody")), requests);
		await(() -> r.calls.size() == 1);
		// The body is handed to the listener as the server sent it.
		assertEquals("ok {\"errorCode\":-101}", r.calls.get(0));
		assertEquals(1, requests.size());
	}

	@Test
	public void unreachableServerReportsFailure() throws Exception {
		Recorder r = new Recorder();
		HttpCacheJinXin cache = jinXin(r);
		// Nothing listens on localhost port 1, so both caches must report a failure with a reason.
		// The mxl call also accepts null parameters and a null request list.
		cache.startGethttpresponyibu("http://localhost:1/kehuduan/x.ashx", 0);
		Httpcachemxl.getInstance().setOncallbackListener(r);
		Httpcachemxl.getInstance().strathttpget("http://localhost:1/kehuduan/x.ashx", null, null);
		// Both failures are awaited together because each arrives on its own thread.
		await(() -> r.calls.size() == 2);
		assertEquals(Arrays.asList("failed", "failed"), r.calls);
	}
}

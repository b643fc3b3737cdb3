/*
 * Tests the Wulianwang and Suojianting links against a fresh Gateway per test, the T2u tunnel to
 * it, and the Trpclickminal client against a plain ServerSocket. Wulianwang is reached through
 * getInstance(), so each test sets it up through connect. connect installs a listener that appends
 * open results and three-byte frame keys to the shared lists. @After closes the link, the gateway
 * and T2u before the next test starts.
 */
package com.rendara.tongfuzhineng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rendara.tongfuzhineng.socket.Trpclickminal;
import com.talvevex.T2u;
import com.tongfu.wulianwu.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Gateway;

/** The gateway link against the gateway stand-in (port from -Dgateway.port) and libt2u's. */
@RunWith(RobolectricTestRunner.class)
public class GatewayLinkTest {
	private static final String IP = System.getProperty("gateway.ip");
	/**
	 * Read at class load; when gateway.port is unset, unboxing the null from getInteger throws and
	 * the class fails to initialise.
	 */
	private static final int PORT = Integer.getInteger("gateway.port");
	private Gateway gateway;
	/**
	 * Thread-safe lists, since the callbacks may add from a thread other than the one that polls.
	 */
	private final List<String> frames = new CopyOnWriteArrayList<String>();
	private final List<Boolean> opens = new CopyOnWriteArrayList<Boolean>();

	@Before
	public void start() throws Exception {
		gateway = new Gateway(PORT);
	}

	@After
	public void stop() throws Exception {
		// Closes the link so the next test's init starts anew.
		Wulianwang.getInstance().closed();
		gateway.close();
		T2u.Exit();
	}

	/** Idles the main looper, where the links report, until the condition holds. */
	private void waitFor(Callable<Boolean> condition) throws Exception {
		// Fails after 5 s. Each round idles and then sleeps 10 ms so background threads can post
		// their results.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private Wulianwang connect(String ip, int port) throws Exception {
		Wulianwang w = Wulianwang.getInstance();
		w.init(ip, port);
		w.setjiantin(new Wulianwang.Jiantin() {
			public void onReceive(byte[] data, int len) {
				// Splits the data into 7-byte frames and drops a trailing partial one. Each frame
				// is keyed by its first three bytes as Utils.bytewei renders them, so a 14-byte
				// read yields two keys.
				for (int i = 0; i + 7 <= len; i += 7) {
					frames.add(Utils.bytewei(data, i) + Utils.bytewei(data, i + 1) + Utils.bytewei(data, i + 2));
				}
			}

			public void onOpen(boolean ok) {
				opens.add(ok);
			}
		});
		// Returns once onOpen has reported, whether true or false; the tests check the value.
		waitFor(() -> !opens.isEmpty());
		return w;
	}

	@Test
	public void switchCommandIsAnsweredWithTheSwitchState() throws Exception {
		Wulianwang w = connect(IP, PORT);
		assertEquals(true, opens.get(0));
		// kaideng returning true only means the command went out; the answering frame comes later
		// through onReceive.
		assertTrue(w.kaideng(4));
		waitFor(() -> frames.size() == 1);
		assertEquals("078C04", frames.get(0));
		assertTrue(w.kaideng(5));
		waitFor(() -> frames.size() == 2);
		assertEquals("078C05", frames.get(1));
		assertEquals(Integer.valueOf(5), gateway.switches.get(4));
	}

	/** A screen tells "host offline" from kaideng's false. */
	@Test
	public void commandsFailWhileTheGatewayIsDown() throws Exception {
		// With the gateway closed before connect, onOpen reports false and kaideng then returns
		// false.
		gateway.close();
		Wulianwang w = connect(IP, PORT);
		assertEquals(false, opens.get(0));
		assertEquals(false, w.kaideng(4));
	}

	@Test
	public void alarmFrameReachesTheListener() throws Exception {
		connect(IP, PORT);
		// The alarm is sent again on each poll, so it is not lost if sent before the link reads.
		waitFor(() -> { gateway.alarm(0x1A); return !frames.isEmpty(); });
		assertEquals("1A6C00", frames.get(0));
	}

	@Test
	public void doorCommandReachesTheLock() throws Exception {
		// Suojianting has its own instance and listener type but shares the opens list. It is
		// closed at the end of this test because @After only closes Wulianwang.
		Suojianting suo = Suojianting.getInstance();
		suo.init(IP, PORT);
		suo.setjiantin(new Suojianting.Jiantinsuo() {
			public void onReceive(byte[] data, int len) {
			}

			public void onOpen(boolean ok) {
				opens.add(ok);
			}
		});
		waitFor(() -> !opens.isEmpty());
		suo.kaisuo("LED2_0_1S;");
		waitFor(() -> gateway.lockCommands.contains("LED2_0_1S;"));
		suo.closed();
	}

	/** As AppStatusService joins them: T2u maps the host to a local port and Wulianwang uses it. */
	@Test
	public void tunnelForwardsToTheGateway() throws Exception {
		T2u.Init("nat.talvevex.net", (char) 8000, "");
		assertEquals(1, T2u.Status());
		assertEquals(1, T2u.Query("TF1404301015"));
		// AddPort returns the local port that Wulianwang then uses on 127.0.0.1. The char casts
		// match T2u's char-typed port arguments.
		int port = T2u.AddPort("TF1404301015", (char) 8080, (char) 0);
		assertEquals(1, T2u.PortStatus((char) port));
		Wulianwang w = connect("127.0.0.1", port);
		w.shefang(1);
		waitFor(() -> frames.contains("07CC01"));
		assertTrue(gateway.armed);
		gateway.close();
		// Once the gateway closes, Query for the same host must fall to 0 within the 5 s wait.
		waitFor(() -> T2u.Query("TF1404301015") == 0);
	}

	@Test
	public void minaClientExchangesALine() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			new Trpclickminal().statrc("127.0.0.1", server.getLocalPort());
			Socket s = server.accept();
			OutputStream out = s.getOutputStream();
			out.write("LED2_0_1S;\r\n".getBytes("US-ASCII"));
			out.flush();
			// The 5 s read timeout makes a missing line fail with SocketTimeoutException instead
			// of hanging.
			s.setSoTimeout(5000);
			assertEquals("LED2_0_1S;", new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
			s.close();
		}
	}

	/** A link that fails or ends lets its connector go: the open files come back to what they were. */
	@Test
	public void minaClientLetsItsConnectorGo() throws Exception {
		int free;
		// Opening and closing a server socket yields a port that is very likely free, so statrc to
		// it fails to connect.
		try (ServerSocket none = new ServerSocket(0)) {
			free = none.getLocalPort();
		}
		Trpclickminal mina = new Trpclickminal();
		mina.statrc("127.0.0.1", free); // loads the client's classes
		Thread.sleep(500);
		// /proc/self/fd lists this process's open file descriptors, so this test needs Linux. The
		// count after the warm-up is the baseline.
		int files = new File("/proc/self/fd").list().length;
		mina.statrc("127.0.0.1", free);
		try (ServerSocket server = new ServerSocket(0)) {
			mina.statrc("127.0.0.1", server.getLocalPort());
			server.accept().close();
		}
		// Both the failed link and the accepted-then-closed link must release their descriptors
		// within 5 s.
		waitFor(() -> new File("/proc/self/fd").list().length <= files);
	}
}

/*
 * Keeps at most one current socket. open() swaps in a new one, while send() and close() act on
 * whichever socket is current when they run. Each reader thread and each queued write keeps the
 * socket it captured.
 */
package com.tongfu.wulianwu.model;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A TCP client link: open() connects on its own thread and then reads until the link ends; send()
 * writes in order on a writer thread. The listener hears onOpen and each block of received bytes
 * on the main thread, after the caller's current work there.
 */
public class TransparentTransmission {

	private TransparentTransmissionListener listener;
	private String ip;
	private int port;
	private Socket socket;
	private final ExecutorService writer = Executors.newSingleThreadExecutor();

	public void setListener(TransparentTransmissionListener listener) {
		this.listener = listener;
	}

	public void init(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public void open() {
		// Closing first ends any earlier link. That link's reader then fails its blocking read and
		// stops without posting more data.
		close();
		final Socket s = new Socket();
		final Handler handler = new Handler(Looper.getMainLooper());
		socket = s;
		new Thread() {
			public void run() {
				boolean ok = true;
				try {
					// Waits at most 10000 ms. An unreachable, refused or timed-out connect reports
					// onOpen(false) and skips the read loop.
					s.connect(new InetSocketAddress(ip, port), 10000);
				} catch (IOException e) {
					ok = false;
				}
				final boolean ret = ok;
				handler.post(new Runnable() {
					public void run() {
						listener.onOpen(ret);
					}
				});
				byte[] buf = new byte[1024];
				try {
					InputStream in = s.getInputStream();
					int n;
					// read blocks until data arrives and returns -1 at end of stream, which ends
					// the loop. An IOException, such as one caused by close(), also ends it
					// silently.
					while (ok && (n = in.read(buf)) > 0) {
						// The copy is needed because the next read refills buf before the posted
						// Runnable may run.
						final byte[] data = Arrays.copyOf(buf, n);
						handler.post(new Runnable() {
							public void run() {
								listener.onReceive(data, data.length);
							}
						});
					}
				} catch (IOException e) {
				}
			}
		}.start();
	}

	/**
	 * False when the link is not open; the bytes are then dropped.
	 */
	public boolean send(final byte[] data) {
		final Socket s = socket;
		if (s == null || !s.isConnected() || s.isClosed()) {
			return false;
		}
		// The single writer thread keeps writes in call order. A true result means only that the
		// bytes were queued, since a failed write is dropped silently.
		writer.execute(new Runnable() {
			public void run() {
				try {
					s.getOutputStream().write(data);
				} catch (IOException e) {
				}
			}
		});
		return true;
	}

	public void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
			socket = null;
		}
	}
}

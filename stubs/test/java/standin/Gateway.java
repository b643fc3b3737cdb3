package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the home gateway and the door lock behind it: a TCP server on the loopback. It
 * answers the 7-byte command frames 07 type b2 b3 b4 00 07 of Wulianwang with a frame of the same
 * type, keeping the switch states (device d, d even: d on, d+1 off; type 8D reports them all) and
 * the arm state (CC arm, CD disarm); it keeps the lock's text commands ("LED2_0_1S;") and sends
 * alarm frames (zone 6C) to every link. Run alone: main() listens on -Dgateway.port (default 5155);
 * a line "alarm N" on stdin raises an alarm in zone N; it ends with stdin.
 */
public class Gateway {
	public final Map<Integer, Integer> switches = new ConcurrentHashMap<Integer, Integer>();
	/** The command frames received, as hex text ("078C0400000007"). */
	public final List<String> frames = new CopyOnWriteArrayList<String>();
	public final List<String> lockCommands = new CopyOnWriteArrayList<String>();
	public volatile boolean armed;
	private final List<Socket> links = new CopyOnWriteArrayList<Socket>();
	private final ServerSocket server = new ServerSocket();
	private final Thread acceptor;

	public Gateway(int port) throws IOException {
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		acceptor = new Thread("gateway") {
			public void run() {
				try {
					while (true) {
						final Socket s = server.accept();
						links.add(s);
						new Thread("gateway-link") {
							public void run() {
								serve(s);
							}
						}.start();
					}
				} catch (IOException e) {
					// closed
				}
			}
		};
		acceptor.start();
	}

	private void serve(Socket s) {
		try {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			StringBuilder text = new StringBuilder();
			byte[] f = new byte[7];
			int b;
			while ((b = in.read()) >= 0) {
				if (b != 0x07 || text.length() > 0) {
					text.append((char) b);
					if (b == ';') {
						lockCommands.add(text.toString());
						text.setLength(0);
					}
					continue;
				}
				f[0] = 0x07;
				for (int i = 1; i < 7; i++) {
					f[i] = (byte) in.read();
				}
				answer(f, out);
			}
		} catch (IOException e) {
			// link ended
		}
		links.remove(s);
	}

	private synchronized void answer(byte[] f, OutputStream out) throws IOException {
		int type = f[1] & 0xFF, n = f[2] & 0xFF;
		StringBuilder hex = new StringBuilder();
		for (byte b : f) {
			hex.append(String.format("%02X", b & 0xFF));
		}
		frames.add(hex.toString());
		if (type == 0x8C) {
			switches.put(n & ~1, n);
		} else if (type == 0xCC || type == 0xCD) {
			armed = type == 0xCC;
		}
		if (type != 0x8D) {
			out.write(new byte[] { 7, f[1], (byte) (type == 0x8C ? switches.get(n & ~1) : n), 0, 0, 0, 7 });
			return;
		}
		// all the states in one write, so that they may reach the app in one read
		ByteArrayOutputStream states = new ByteArrayOutputStream();
		for (int state : switches.values()) {
			states.write(new byte[] { 7, (byte) 0x8C, (byte) state, 0, 0, 0, 7 });
		}
		out.write(states.toByteArray());
	}

	public synchronized void alarm(int zone) throws IOException {
		for (Socket s : links) {
			s.getOutputStream().write(new byte[] { (byte) zone, 0x6C, 0, 0, 0, 0, 7 });
		}
	}

	/** Returns once the port is free: the socket is let go when the accepting thread ends. */
	public void close() throws IOException {
		server.close();
		for (Socket s : links) {
			s.close();
		}
		try {
			acceptor.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static void main(String[] args) throws IOException {
		Gateway g = new Gateway(Integer.getInteger("gateway.port", 5155));
		System.out.println("gateway on 127.0.0.1:" + g.server.getLocalPort());
		Scanner in = new Scanner(System.in);
		while (in.hasNext()) {
			if (in.next().equals("alarm") && in.hasNextInt()) {
				g.alarm(in.nextInt());
			}
			System.out.println("switches " + g.switches + " armed " + g.armed + " lock " + g.lockCommands);
		}
		g.close();
	}
}

/*
 * Stand-in for the vstc2 IP-camera SDK (VStarcam's NativeCaller over libvstc2_jni), a device SDK
 * that no registry serves. It keeps only the members the app calls and talks to the cameras with a
 * plain UDP text protocol: "SEARCH" is answered by one "CAMERA\tmac\tname\tdid" datagram per
 * camera, "LOGIN\tdid\tuser\tpwd" by "STATUS\tdid\tparam" (the SDK's connection status numbers).
 * The cameras' address comes from -Dcamera.ip (default the LAN broadcast 255.255.255.255) and
 * -Dcamera.port (default 8600). As the native library does, it reports search results and
 * connection status through BridgeService's callbacks.
 */
package vstc2.nativecaller;

import com.rendara.tongfuzhineng.service.BridgeService;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NativeCaller {

	private static DatagramSocket search;
	private static final Set<String> online = ConcurrentHashMap.newKeySet();

	public static void Init() {
	}

	public static void Free() {
		online.clear();
		StopSearch();
	}

	public static synchronized void StartSearch() {
		StopSearch();
		try {
			final DatagramSocket s = new DatagramSocket();
			s.setBroadcast(true);
			search = s;
			send(s, "SEARCH");
			new Thread("vstc2-search") {
				public void run() {
					try {
						while (true) {
							DatagramPacket p = receive(s);
							String[] f = fields(p);
							if (f.length == 4 && f[0].equals("CAMERA")) {
								BridgeService.SearchResult(0, f[1], f[2], f[3],
										p.getAddress().getHostAddress(), p.getPort());
							}
						}
					} catch (IOException e) {
						// StopSearch closed the socket
					}
				}
			}.start();
		} catch (IOException e) {
			search = null;
		}
	}

	public static synchronized void StopSearch() {
		if (search != null) {
			search.close();
			search = null;
		}
	}

	/** Reports 0 (connecting), then 2 online, 5 invalid id, 8 wrong password, 7 timeout or 3 failed. */
	public static int StartPPPP(String did, String user, String pwd) {
		BridgeService.PPPPMsgNotify(did, 0, 0);
		int param;
		try (DatagramSocket s = new DatagramSocket()) {
			s.setSoTimeout(2000);
			send(s, "LOGIN\t" + did + "\t" + user + "\t" + pwd);
			String[] f = fields(receive(s));
			param = Integer.parseInt(f[2]);
		} catch (SocketTimeoutException e) {
			param = 7;
		} catch (IOException | RuntimeException e) {
			param = 3;
		}
		if (param == 2) {
			online.add(did);
		}
		BridgeService.PPPPMsgNotify(did, 0, param);
		return 0;
	}

	public static int StopPPPP(String did) {
		return did != null && online.remove(did) ? 0 : -1;
	}

	public static int PPPPGetSystemParams(String did, int type) {
		// Unlike the SDK, this sends nothing to the camera and no parameter callback follows. It
		// only reports whether StartPPPP saw this DID come online (0) or not (-1).
		return did != null && online.contains(did) ? 0 : -1;
	}

	private static void send(DatagramSocket s, String text) throws IOException {
		byte[] b = text.getBytes("UTF-8");
		s.send(new DatagramPacket(b, b.length, InetAddress.getByName(System.getProperty("camera.ip",
				"255.255.255.255")), Integer.getInteger("camera.port", 8600)));
	}

	private static DatagramPacket receive(DatagramSocket s) throws IOException {
		DatagramPacket p = new DatagramPacket(new byte[512], 512);
		s.receive(p);
		return p;
	}

	private static String[] fields(DatagramPacket p) throws IOException {
		return new String(p.getData(), 0, p.getLength(), "UTF-8").split("\t");
	}
}

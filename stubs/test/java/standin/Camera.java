package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the IP cameras on the LAN that the camera SDK stand-in (vstc2 NativeCaller) finds
 * and logs in to: a UDP responder on the loopback that keeps a few cameras (DID, name, MAC,
 * password; user "admin"). "SEARCH" gets one "CAMERA\tmac\tname\tdid" datagram per camera;
 * "LOGIN\tdid\tuser\tpwd" gets "STATUS\tdid\tN" with the SDK's status numbers: 2 online,
 * 5 unknown DID, 8 wrong user or password. Run alone: main() listens on -Dcamera.port (default
 * 8600) and keeps the cameras given as arguments DID:name:password.
 */
public class Camera {
	/** DID -> mac, name, password */
	public final Map<String, String[]> cameras = Collections.synchronizedMap(new LinkedHashMap<String, String[]>());
	private final DatagramSocket socket;
	private final Thread thread = new Thread("camera") {
		public void run() {
			serve();
		}
	};

	public Camera(int port) throws IOException {
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		thread.start();
	}

	public void add(String did, String name, String pwd) {
		cameras.put(did, new String[] { String.format("00:E0:4C:00:00:%02X", cameras.size() + 1), name, pwd });
	}

	private void serve() {
		try {
			while (true) {
				DatagramPacket p = new DatagramPacket(new byte[512], 512);
				socket.receive(p);
				String[] f = new String(p.getData(), 0, p.getLength(), "UTF-8").split("\t", -1);
				if (f[0].equals("SEARCH")) {
					synchronized (cameras) {
						for (Map.Entry<String, String[]> c : cameras.entrySet()) {
							reply(p, "CAMERA\t" + c.getValue()[0] + "\t" + c.getValue()[1] + "\t" + c.getKey());
						}
					}
				} else if (f[0].equals("LOGIN") && f.length == 4) {
					String[] c = cameras.get(f[1]);
					reply(p, "STATUS\t" + f[1] + "\t" + (c == null ? 5 : f[2].equals("admin") && f[3].equals(c[2]) ? 2 : 8));
				}
			}
		} catch (IOException e) {
			// closed
		}
	}

	private void reply(DatagramPacket to, String text) throws IOException {
		byte[] b = text.getBytes("UTF-8");
		socket.send(new DatagramPacket(b, b.length, to.getSocketAddress()));
	}

	/** Returns when the port is free again. */
	public void close() throws InterruptedException {
		socket.close();
		thread.join(2000);
	}

	public static void main(String[] args) throws IOException {
		Camera c = new Camera(Integer.getInteger("camera.port", 8600));
		for (String a : args) {
			String[] f = a.split(":", 3);
			c.add(f[0], f[1], f.length > 2 ? f[2] : "");
		}
		System.out.println("cameras on 127.0.0.1:" + c.socket.getLocalPort() + ": " + c.cameras.keySet());
	}
}

package standin;

import com.talvevex.T2u;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the P2P tunnel library libt2u (a Robolectric shadow of com.talvevex.T2u): Init
 * makes the tunnel ready, Query says whether the gateway stand-in answers at -Dgateway.ip and
 * -Dgateway.port, and AddPort opens a local port on the loopback whose every connection is piped
 * to that gateway, whatever device id is asked for.
 */
@Implements(T2u.class)
public class ShadowT2u {
	private static int status;
	private static final Map<Integer, ServerSocket> ports = new ConcurrentHashMap<Integer, ServerSocket>();

	@Implementation
	protected static void __staticInitializer__() {
		// no libt2u.so to load
	}

	private static Socket gateway() throws IOException {
		return new Socket(System.getProperty("gateway.ip", "127.0.0.1"), Integer.getInteger("gateway.port", 5155));
	}

	@Implementation
	protected static void Init(String server, char port, String host) {
		status = 1;
	}

	@Implementation
	protected static int Status() {
		return status;
	}

	@Implementation
	protected static int Query(String did) {
		try {
			gateway().close();
			return 1;
		} catch (IOException e) {
			return 0;
		}
	}

	@Implementation
	protected static int AddPort(String did, char stream, char localPort) {
		try {
			final ServerSocket local = new ServerSocket(localPort, 50, InetAddress.getLoopbackAddress());
			ports.put(local.getLocalPort(), local);
			new Thread("t2u-port") {
				public void run() {
					try {
						while (true) {
							Socket app = local.accept();
							Socket far = gateway();
							pipe(app, far);
							pipe(far, app);
						}
					} catch (IOException e) {
						// port deleted
					}
				}
			}.start();
			return local.getLocalPort();
		} catch (IOException e) {
			return -1;
		}
	}

	private static void pipe(final Socket from, final Socket to) {
		new Thread("t2u-pipe") {
			public void run() {
				try {
					InputStream in = from.getInputStream();
					OutputStream out = to.getOutputStream();
					byte[] buf = new byte[1024];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
				} catch (IOException e) {
					// link ended
				}
				try {
					from.close();
					to.close();
				} catch (IOException e) {
				}
			}
		}.start();
	}

	@Implementation
	protected static int PortStatus(char port) {
		return ports.containsKey((int) port) ? 1 : 0;
	}

	@Implementation
	protected static void DelPort(char port) {
		ServerSocket local = ports.remove((int) port);
		if (local != null) {
			try {
				local.close();
			} catch (IOException e) {
			}
		}
	}

	@Implementation
	@Resetter
	public static void Exit() {
		for (int port : ports.keySet()) {
			DelPort((char) port);
		}
		status = 0;
	}
}

package standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for one Wi-Fi device, a "Plug" or a "Light", on the loopback: its HTTP server (what the
 * phone reaches at the SoftAP address 192.168.4.1 and at the device's LAN address alike; port
 * -Desp.device.port, default 80) and its answer "<BSSID> <type>" to the LAN discovery (UDP port
 * -Desp.lan.port, default 1025). It keeps its switch or light state (/config?command=switch or
 * light, {"Response":{..}}, GET reads, POST sets) and the station it is told to join (POST
 * /config?command=wifi, {"Request":{"Station":{"Connect_Station":{ssid, password, token}}}}); having
 * joined, it activates itself at the device cloud with that token. It reports its progress as
 * /client?command=status ({"Status":{"status":n}}: 0 idle, 2 wrong password, 3 no such access point,
 * 41 activated, 43 no server), its product as /client?command=info, and takes the POSTs
 * /config?command=reboot and sleep. The access points in its range are {@link #accessPoints}; while
 * that is empty it joins whatever it is told. Run alone (after mvn
 * test-compile): java -cp target/test-classes:<fastjson jar> standin.WifiDevice 18:fe:34:00:00:01 Plug
 */
public class WifiDevice {
	public final String bssid, type;
	public volatile String stationSsid, stationPassword;
	/** The access points in the device's range, SSID to password */
	public final Map<String, String> accessPoints = new ConcurrentHashMap<String, String>();
	private volatile int status;
	private JSONObject state = new JSONObject();
	private final HttpServer http;
	private final DatagramSocket udp;

	public WifiDevice(String bssid, String type) throws IOException {
		this.bssid = bssid;
		this.type = type;
		if (type.equals("Plug")) {
			state.put("status", 0);
		} else {
			state.put("freq", 0);
			state.put("rgb", new JSONObject().fluentPut("red", 0).fluentPut("green", 0).fluentPut("blue", 0));
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("esp.device.port", 80)), 0);
		http.createContext("/", this::handle);
		http.start();
		udp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("esp.lan.port", 1025)));
		new Thread("wifi-device-discovery") {
			public void run() {
				byte[] buffer = new byte[256];
				try {
					while (true) {
						DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
						udp.receive(packet);
						byte[] answer = (WifiDevice.this.bssid + " " + WifiDevice.this.type).getBytes("UTF-8");
						udp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
					}
				} catch (IOException closed) {
					// stopped
				}
			}
		}.start();
	}

	public void stop() {
		http.stop(0);
		udp.close();
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String query = String.valueOf(exchange.getRequestURI().getQuery());
		boolean post = exchange.getRequestMethod().equals("POST");
		JSONObject body = post ? JSONObject.parseObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")) : null;
		JSONObject answer = new JSONObject();
		int code = 200;
		if (query.equals("command=" + (type.equals("Plug") ? "switch" : "light"))) {
			if (post) {
				state = body.getJSONObject("Response");
			}
			answer.put("Response", state);
		} else if (query.equals("command=wifi") && post) {
			JSONObject station = body.getJSONObject("Request").getJSONObject("Station").getJSONObject("Connect_Station");
			stationSsid = station.getString("ssid");
			stationPassword = station.getString("password");
			String password = accessPoints.isEmpty() ? stationPassword : accessPoints.get(stationSsid);
			status = password == null ? 3 : !password.equals(stationPassword) ? 2 : activate(station.getString("token")) ? 41 : 43;
		} else if (query.equals("command=status")) {
			answer.put("Status", new JSONObject().fluentPut("status", status));
		} else if (query.equals("command=info")) {
			answer.put("Device", new JSONObject().fluentPut("product", type));
		} else if (!(post && (query.equals("command=reboot") || query.equals("command=sleep")))) {
			code = 404;
		}
		byte[] bytes = answer.toJSONString().getBytes("UTF-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Tells the device cloud the token the phone gave, so that the phone's user can take the device */
	private boolean activate(String token) throws IOException {
		JSONObject body = new JSONObject().fluentPut("token", token).fluentPut("bssid", bssid)
				.fluentPut("ptype", type.equals("Plug") ? 23701 : 45772).fluentPut("rom_version", "v1.0")
				.fluentPut("name", "ESP_" + bssid.substring(bssid.length() - 8).replace(":", "").toUpperCase());
		HttpURLConnection connection = (HttpURLConnection) new URL("https://iot.vendor.example/v1/device/activate/").openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.toJSONString().getBytes("UTF-8"));
		int code = connection.getResponseCode();
		connection.disconnect();
		return code == 200;
	}

	public static void main(String[] args) throws IOException {
		new WifiDevice(args[0], args[1]);
		System.out.println(args[1] + " " + args[0] + " on port " + Integer.getInteger("esp.device.port", 80));
	}
}

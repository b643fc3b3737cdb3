/*
 * Each request is handled in steps: the path and query are cut from the raw URI text, ?method
 * overrides the HTTP verb, and the body is parsed as JSON. answer() then runs under the instance
 * lock, so the maps and the shared id counter change one request at a time. Any exception becomes
 * a 400, and a missing status is set to 200, which is also sent as the HTTP code. answer() tries
 * the open paths first (join, login, time, activate), then the user-key paths, and needs a device
 * key for all the rest. A device reaches a user in steps: activation stores it under the device's
 * token, and /v1/key/authorize/ with a user key turns that token into an owner key, once only. An
 * owner key can make a share token, which authorizes one non-owner key. Device ids, timer ids and
 * token suffixes all come from one counter that starts after 100. A stream's data points are kept
 * newest first by "at", so /datapoint/ returns the newest one.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the device cloud: the one /v1/ API behind iot.vendor.example, iot-cloud.example and
 * iot.espressif.cn (stubs/hosts maps them to the loopback), an HTTPS server on port 443
 * (-Ddevicecloud.port) with the certificate of stubs/devicecloud.p12. It keeps users and their
 * keys, devices and their keys (owner and shared), activation and share tokens, timers, the data
 * points of each device stream (the switch and light states among them) and its clock. A request is
 * authorized by "Authorization: token <key>"; ?method=PUT|DELETE stands for the method over POST;
 * repeated slashes count as one; the answer carries its code in "status", and "message" on refusal.
 * Run alone (after mvn test-compile): java -cp target/test-classes:<fastjson jar> standin.DeviceCloud
 */
public class DeviceCloud {
	static class User { long id; String username, email, password; }
	static class Device { long id; int ptype; String bssid, name, rom; int reboots;
		final Map<String, List<JSONObject>> streams = new HashMap<String, List<JSONObject>>();
		final List<JSONObject> timers = new ArrayList<JSONObject>(); }
	static class Key { String token; Device device; User user; boolean owner; }

	private static DeviceCloud instance;
	public volatile String latestRom = "v1.1";
	private final Map<String, User> users = new HashMap<String, User>(), userKeys = new HashMap<String, User>();
	private final Map<String, Key> deviceKeys = new HashMap<String, Key>();
	private final Map<String, Device> activations = new HashMap<String, Device>(), shares = new HashMap<String, Device>();
	private long lastId = 100;

	/** The cloud of this JVM, started on the first call */
	public static synchronized DeviceCloud start() throws Exception {
		if (instance == null) {
			instance = new DeviceCloud();
			char[] pass = System.getProperty("devicecloud.storepass", "standin").toCharArray();
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(new FileInputStream(System.getProperty("devicecloud.keystore", "stubs/devicecloud.p12")), pass);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, pass);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			try {
				HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
						Integer.getInteger("devicecloud.port", 443)), 0);
				server.setHttpsConfigurator(new HttpsConfigurator(ssl));
				server.setExecutor(Executors.newCachedThreadPool());
				server.createContext("/", instance::handle);
				server.start();
			} catch (BindException e) {
				// another run's device cloud holds the port: it answers alike
				System.err.println("device cloud: port in use, the cloud there serves");
			}
		}
		return instance;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("device cloud on https://127.0.0.1:" + Integer.getInteger("devicecloud.port", 443));
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		// "//v1/.." would parse as an authority: the path and query are cut from the text
		String[] uri = exchange.getRequestURI().toString().split("\\?", 2);
		String rawQuery = uri.length < 2 ? null : uri[1];
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
		}
		String method = query.containsKey("method") ? query.get("method") : exchange.getRequestMethod();
		String path = uri[0].replaceAll("/+", "/");
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		String token = auth != null && auth.startsWith("token ") ? auth.substring(6) : null;
		String text = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		JSONObject answer;
		try {
			JSONObject body = text.isEmpty() ? new JSONObject() : JSONObject.parseObject(text);
			synchronized (this) {
				answer = answer(method, path, query, token, body == null ? new JSONObject() : body);
			}
		} catch (Exception e) {
			answer = refuse(400, "bad request: " + e);
		}
		if (!answer.containsKey("status")) {
			answer.put("status", 200);
		}
		byte[] bytes = answer.toJSONString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(answer.getIntValue("status"), bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static JSONObject refuse(int status, String message) {
		JSONObject answer = new JSONObject();
		answer.put("status", status);
		answer.put("message", message);
		return answer;
	}

	private String newToken() {
		return UUID.randomUUID().toString().replace("-", "") + Long.toHexString(++lastId);
	}

	private JSONObject deviceJSON(Device device) {
		JSONObject json = new JSONObject();
		json.put("id", device.id);
		json.put("bssid", device.bssid);
		json.put("name", device.name);
		json.put("ptype", device.ptype);
		json.put("rom_version", device.rom);
		json.put("latest_rom_version", latestRom);
		return json;
	}

	private JSONObject keyJSON(Key key) {
		JSONObject json = new JSONObject();
		json.put("token", key.token);
		json.put("is_owner_key", key.owner ? "1" : "0");
		json.put("device_id", String.valueOf(key.device.id));
		return json;
	}

	private JSONObject answer(String method, String path, Map<String, String> query, String token, JSONObject body)
			throws Exception {
		User user = token == null ? null : userKeys.get(token);
		Key key = token == null ? null : deviceKeys.get(token);
		JSONObject answer = new JSONObject();
		if (path.equals("/v1/user/join/") && method.equals("POST")) {
			String username = body.getString("username"), email = body.getString("email");
			if (username == null || email == null || body.getString("password") == null) {
				return refuse(400, "username, email and password are required");
			}
			for (User u : users.values()) {
				if (u.email.equals(email) || u.username.equals(username)) {
					return refuse(409, "user already exists");
				}
			}
			User u = new User();
			u.id = ++lastId;
			u.username = username;
			u.email = email;
			u.password = body.getString("password");
			users.put(email, u);
			answer.put("message", "joined");
		} else if (path.equals("/v1/user/login/") && method.equals("POST")) {
			User u = users.get(body.getString("email"));
			if (u == null || !u.password.equals(body.getString("password"))) {
				return refuse(403, "wrong email or password");
			}
			String userKey = newToken();
			userKeys.put(userKey, u);
			answer.put("user", new JSONObject().fluentPut("id", u.id).fluentPut("username", u.username).fluentPut("email", u.email));
			answer.put("key", new JSONObject().fluentPut("token", userKey));
			answer.put("message", "logged in");
		} else if (path.equals("/v1/system/time/") && method.equals("GET")) {
			answer.put("epoch", System.currentTimeMillis() / 1000);
		} else if (path.equals("/v1/device/activate/") && method.equals("POST")) {
			// the device, joined to the home network, tells the token the app gave it; each
			// activation registers it anew, and keys to its earlier record stay until deleted
			Device device = new Device();
			device.id = ++lastId;
			device.bssid = body.getString("bssid");
			device.name = body.getString("name");
			device.ptype = body.getIntValue("ptype");
			device.rom = body.getString("rom_version");
			activations.put(body.getString("token"), device);
			answer.put("device", deviceJSON(device));
		} else if (path.startsWith("/v1/user/") || path.equals("/v1/key/authorize/")) {
			if (user == null) {
				return refuse(403, "invalid user key");
			}
			if (path.equals("/v1/user/logout/") && method.equals("POST")) {
				userKeys.remove(token);
			} else if (path.equals("/v1/key/authorize/") && method.equals("POST")) {
				Device device = activations.remove(body.getString("token"));
				Device shared = device == null ? shares.remove(body.getString("token")) : null;
				if (device == null && shared == null) {
					return refuse(404, "token not found");
				}
				Key k = new Key();
				k.token = newToken();
				k.user = user;
				k.owner = device != null;
				k.device = device != null ? device : shared;
				deviceKeys.put(k.token, k);
				answer.put("key", keyJSON(k));
			} else if ((path.equals("/v1/user/devices/") || path.equals("/v1/user/keys/")) && method.equals("GET")) {
				JSONArray list = new JSONArray();
				for (Key k : deviceKeys.values()) {
					if (k.user == user) {
						list.add(path.equals("/v1/user/keys/") ? keyJSON(k) : deviceJSON(k.device).fluentPut("key", keyJSON(k)));
					}
				}
				answer.put(path.equals("/v1/user/keys/") ? "keys" : "devices", list);
			} else {
				return refuse(404, "no such path");
			}
		} else if (key == null) {
			return refuse(403, "invalid device key");
		} else if (path.equals("/v1/key/") && method.equals("DELETE")) {
			deviceKeys.remove(token);
		} else if (path.equals("/v1/key/share/") && method.equals("POST")) {
			if (!key.owner) {
				return refuse(403, "only the owner shares the device");
			}
			String share = newToken();
			shares.put(share, key.device);
			answer.put("token", share);
		} else if (path.equals("/v1/device/") && method.equals("GET")) {
			answer.put("device", deviceJSON(key.device));
		} else if (path.equals("/v1/device/") && method.equals("PUT")) {
			key.device.name = body.getJSONObject("device").getString("name");
			answer.put("device", deviceJSON(key.device));
		} else if (path.equals("/v1/device/rpc/") && method.equals("GET")) {
			if ("sys_reboot".equals(query.get("action"))) {
				key.device.reboots++;
			} else if ("sys_upgrade".equals(query.get("action")) && query.get("version") != null) {
				key.device.rom = query.get("version");
			} else {
				return refuse(400, "unknown action");
			}
		} else if (path.equals("/v1/device/timers/")) {
			List<JSONObject> timers = key.device.timers;
			if (method.equals("GET")) {
				answer.put("timers", timers);
				return answer;
			}
			for (Object o : body.getJSONArray("timers")) {
				JSONObject timer = (JSONObject) o;
				int index = -1;
				for (int i = 0; i < timers.size(); i++) {
					index = timers.get(i).getLongValue("id") == timer.getLongValue("id") ? i : index;
				}
				if (method.equals("POST")) {
					timers.add(timer.fluentPut("id", ++lastId));
				} else if (index < 0) {
					return refuse(404, "no timer " + timer.get("id"));
				} else if (method.equals("PUT")) {
					timers.set(index, timer);
				} else {
					timers.remove(index);
				}
			}
			answer.put("timers", timers);
		} else if (path.matches("/v1/datastreams/[\\w-]+/datapoints?/")) {
			List<JSONObject> points = key.device.streams.get(path.split("/")[3]);
			if (points == null) {
				key.device.streams.put(path.split("/")[3], points = new ArrayList<JSONObject>());
			}
			if (method.equals("POST")) {
				JSONArray posted = body.containsKey("datapoints") ? body.getJSONArray("datapoints")
						: new JSONArray().fluentAdd(body.getJSONObject("datapoint"));
				for (Object o : posted) {
					JSONObject point = (JSONObject) o;
					if (!point.containsKey("at")) {
						point.put("at", System.currentTimeMillis() / 1000);
					}
					int i = 0;
					while (i < points.size() && points.get(i).getLongValue("at") >= point.getLongValue("at")) {
						i++;
					}
					points.add(i, point);
				}
			} else if (path.endsWith("/datapoint/")) {
				if (points.isEmpty()) {
					return refuse(404, "no datapoint yet");
				}
				answer.put("datapoint", points.get(0));
			} else {
				// newest first, between start and end (yyyy-MM-dd'T'HH:mm:ss), a page of row_count from offset
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				long start = format.parse(query.get("start")).getTime() / 1000, end = format.parse(query.get("end")).getTime() / 1000;
				int offset = Integer.parseInt(query.get("offset")), count = Integer.parseInt(query.get("row_count"));
				JSONArray page = new JSONArray();
				for (JSONObject point : points) {
					long at = point.getLongValue("at");
					if (at >= start && at <= end && offset-- <= 0 && page.size() < count) {
						page.add(point);
					}
				}
				answer.put("datapoints", page);
			}
		} else {
			return refuse(404, "no such path");
		}
		return answer;
	}
}

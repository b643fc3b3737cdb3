/*
 * Every request under /kehuduan/ goes through one synchronized handler. The query string and the
 * form body are merged into one map, with the body winning on a repeated key. The last path
 * segment then picks a case in answer(), and a name it doesn't know gets an empty 404. All state
 * sits in in-memory lists and maps for the life of the JVM, and start() keeps one server per JVM.
 * Registration and password reset need the code that yanzhengma.ashx last stored for that phone
 * number, so only the newest code counts. Lists are paged by pageIndex (from 0) and pageSize
 * (default 10): with 25 items, pageIndex 2 gives items 20 to 24, and an index past the end gives
 * an empty page. Sending notices through newgonggao.ashx marks that page read, which lowers the
 * count GongGaobiaozhi.ashx reports (capped at 9). A number that doesn't parse counts as 0.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's HTTP backend: the kehuduan/*.ashx handlers that the code calls on
 * backend.example, api.example, service.example and app.service.example (stubs/hosts sends them
 * all to 127.0.0.1). It keeps users with their SMS codes, notices with their read flag, banner ads,
 * scrolling text, alarm logs and backups per host id, and feedback per enterprise code, and
 * answers from them in the JSON shapes the app parses. Notices, ads, text and alarms come in
 * through the add* methods (the operator's side, which the app has no screen for).
 * Alone: java -cp target/test-classes:target/classes:<deps> standin.BackendStandIn [port]
 */
public class BackendStandIn {
	private static BackendStandIn running;
	private final HttpServer server;
	private final Random random = new Random();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final List<JSONObject> users = new ArrayList<>();
	private final List<JSONObject> notices = new ArrayList<>();
	private final List<JSONObject> ads = new ArrayList<>();
	private final List<JSONObject> texts = new ArrayList<>();
	private final List<JSONObject> alarms = new ArrayList<>();
	private final List<JSONObject> feedback = new ArrayList<>();
	private final Map<String, String> backups = new HashMap<>();

	/** Starts the one server of this JVM on the loopback (port: -Dbackend.port, default 80). */
	public static synchronized BackendStandIn start() throws IOException {
		if (running == null) {
			running = new BackendStandIn(Integer.getInteger("backend.port", 80));
		}
		return running;
	}

	private BackendStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/kehuduan/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		if (args.length > 0) {
			System.setProperty("backend.port", args[0]);
		}
		start();
		System.out.println("backend stand-in on 127.0.0.1:" + Integer.getInteger("backend.port", 80));
	}

	public synchronized void addNotice(String shopid, String title, String content, String imgurl) {
		notices.add(0, obj("zdbh", notices.size() + 1, "shopid", shopid, "GonggaoTitle", title,
				"Gonggaoeirong", content, "imgur", imgurl, "timesj", now(), "read", false));
	}

	/** A banner ad at position wz (the home screen asks for "2"). */
	public synchronized void addAd(String wz, String title, String url) {
		ads.add(obj("zdbh", ads.size() + 1, "weizhui", wz, "titletext", title, "url", url, "zt", "1",
				"shiji", now()));
	}

	public synchronized void addText(String text) {
		texts.add(obj("zdbh", texts.size() + 1, "nerrong", text));
	}

	/** An alarm that the host suuid reported from its device seibeihao. */
	public synchronized void addAlarm(String suuid, String seibeihao) {
		alarms.add(0, obj("zdbh", alarms.size() + 1, "suuid", suuid, "seibeihao", seibeihao,
				"baojingtime", now()));
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		String path = ex.getRequestURI().getPath();
		Object answer = answer(path.substring(path.lastIndexOf('/') + 1), p);
		byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Object answer(String name, Map<String, String> p) {
		JSONObject user;
		switch (name) {
		case "yanzhengma.ashx": // SMS code: the reply carries it, as the app expects
			String tel = p.getOrDefault("strtel", "");
			if (tel.isEmpty()) {
				return result(0, "手机号码不正确");
			}
			smsCodes.put(tel, String.valueOf(1000 + random.nextInt(9000)));
			return result(1, smsCodes.get(tel));
		case "userregedit.ashx":
			if (!codeOk(p.get("username"), p.get("yzm"))) {
				return result(1, "验证码错误");
			}
			if (find("username", p.get("username")) != null) {
				return result(1, "用户名已存在");
			}
			users.add(obj("userid", String.valueOf(2000 + users.size() + 1), "username", p.get("username"),
					"usertel", p.get("username"), "userpass", p.getOrDefault("userpass", ""),
					"userlxr", p.getOrDefault("email", ""), "shopbianhao", number(p.get("shopid")),
					"xiaoqubianhao", p.getOrDefault("xpbh", ""), "uuidstr", "", "useradd", ""));
			return result(0, "注册成功");
		case "LonginUsers.ashx":
			user = find("username", p.get("uid"));
			if (user == null) {
				return obj("result", result(1, "用户不存在"));
			}
			if (!user.getString("userpass").equals(p.get("pas"))) {
				return obj("result", result(2, "密码错误"));
			}
			JSONObject login = (JSONObject) user.clone();
			login.remove("userpass");
			login.put("result", result(0, "登录成功"));
			return login;
		case "Updateusers.ashx":
			user = find("userid", p.get("userid"));
			if (user == null) {
				return result(1, "用户不存在");
			}
			user.put("uuidstr", p.getOrDefault("uuid", ""));
			user.put("useradd", p.getOrDefault("adder", ""));
			user.put("shopbianhao", number(p.get("shopid")));
			user.put("xiaoqubianhao", p.getOrDefault("xqbh", ""));
			return result(0, "修改成功");
		case "AddYijianFankun.ashx":
			if ("wjpass".equals(p.get("strbsf"))) { // password reset
				user = find("username", p.get("uid"));
				if (user == null) {
					return result(1, "用户不存在");
				}
				if (!codeOk(p.get("uid"), p.get("yzm"))) {
					return result(1, "验证码错误");
				}
				user.put("userpass", p.get("newpass"));
				return result(0, "密码修改成功");
			}
			if (p.getOrDefault("stryijian", "").isEmpty()) {
				return result(1, "意见不能为空");
			}
			feedback.add(0, obj("yjuserid", p.get("uid"), "yjneirong", p.get("stryijian"),
					"strlianxi", p.get("strlianxi"), "bsf", p.get("bsf"), "qiyebsf", p.get("qiyebsf"),
					"Shijian", now()));
			return result(0, "提交成功，谢谢您的意见");
		case "Gettouxuyijianliat.ashx": // the feedback sent under one enterprise code
			List<JSONObject> firm = new ArrayList<>();
			for (JSONObject f : feedback) {
				if (String.valueOf(p.get("qiyebsf")).equals(f.getString("qiyebsf"))) {
					firm.add(f);
				}
			}
			return obj("Mymyijianlist", page(firm, p));
		case "Getuserlist.ashx":
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject u : users) {
				JSONObject copy = (JSONObject) u.clone();
				copy.remove("userpass");
				list.add(copy);
			}
			return obj("Usersliset", page(list, p));
		case "GongGaobiaozhi.ashx": // how many notices of the user's company are unread (0-9)
			user = find("userid", p.get("userid"));
			int unread = 0;
			for (JSONObject n : notices) {
				if (!n.getBooleanValue("read") && user != null && forShop(n, user.getString("shopbianhao"))) {
					unread++;
				}
			}
			return obj("Sfyidu", Math.min(unread, 9));
		case "newgonggao.ashx": // the company's notices; those sent are read from now on
			List<JSONObject> shop = new ArrayList<>();
			for (JSONObject n : notices) {
				if (forShop(n, p.get("shopid"))) {
					shop.add(n);
				}
			}
			JSONArray sent = page(shop, p);
			for (Object n : sent) {
				((JSONObject) n).put("read", true);
			}
			return obj("GongGaoListh", sent);
		case "guanggaoguanli.ashx":
			List<JSONObject> at = new ArrayList<>();
			for (JSONObject a : ads) {
				if (a.getString("weizhui").equals(p.get("wz"))) {
					at.add(a);
				}
			}
			return obj("Nguanglilistd", at);
		case "Guidongguangao.ashx":
			return obj("GuidongtiaoList", page(texts, p));
		case "GetJingbaolog.ashx":
			List<JSONObject> host = new ArrayList<>();
			for (JSONObject a : alarms) {
				if (a.getString("suuid").equals(p.get("suuid"))) {
					user = find("uuidstr", a.getString("suuid"));
					host.add(obj("zdbh", a.get("zdbh"), "seibeihao", a.get("seibeihao"),
							"baojingtime", a.get("baojingtime"), "userid", user == null ? "0" : user.get("userid")));
				}
			}
			return obj("Jingbaolsit", page(host, p));
		case "CheackJing.ashx": // the alarm service answers for a known user
			return obj("errorCode", find("userid", p.get("userid")) == null ? -101 : 200);
		case "setuuidupdate.ashx": // backup ("beifei") or download of a host's data
			String uuid = p.getOrDefault("uuid", "");
			if (uuid.isEmpty()) {
				return result(100, "主机编号不能为空");
			}
			if ("beifei".equals(p.get("bsf"))) {
				backups.put(uuid, p.get("strjson"));
				return result(0, "备份成功");
			}
			return backups.containsKey(uuid) ? result(200, backups.get(uuid)) : result(100, "没有备份数据");
		case "uuidtongbu.ashx": // binds a host to the user; hands back its backup if there is one
			user = find("userid", p.get("userid"));
			if (user == null) {
				return result(-1, "用户不存在");
			}
			user.put("uuidstr", p.getOrDefault("uuid", ""));
			return backups.containsKey(p.get("uuid")) ? result(200, backups.get(p.get("uuid")))
					: result(0, "同步成功");
		default:
			return null;
		}
	}

	private boolean codeOk(String tel, String code) {
		return code != null && code.equals(smsCodes.get(tel));
	}

	private JSONObject find(String key, String value) {
		for (JSONObject u : users) {
			if (value != null && value.equals(u.getString(key))) {
				return u;
			}
		}
		return null;
	}

	private static boolean forShop(JSONObject notice, String shopid) {
		String s = notice.getString("shopid");
		return s == null || s.isEmpty() || s.equals("0") || s.equals(shopid);
	}

	private static JSONArray page(List<JSONObject> list, Map<String, String> p) {
		int size = number(p.getOrDefault("pageSize", "10"));
		int from = Math.min(list.size(), number(p.getOrDefault("pageIndex", "0")) * size);
		return new JSONArray(new ArrayList<Object>(list.subList(from, Math.min(list.size(), from + size))));
	}

	private static JSONObject result(int code, String message) {
		return obj("ErrorCode", code, "ErrorMessage", message);
	}

	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static void parse(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (IllegalArgumentException | IOException e) {
				into.put(k, v);
			}
		}
	}
}

package com.quavivex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend server (the real one cannot be had). It answers the calls of
 * ApiConst (POST, form field "json"), the login j_spring_security_check, the web pages the app opens,
 * and a few files, working on data held in memory and seeded from server-data.json. Replies are
 * {"code":1,"message":…,"content":…}, code 0 with a message on failure; dates yyyy-MM-dd HH:mm:ss.
 */
public class BackendServer implements HttpHandler {
	public static final String API = "/app/express/open/v1/";
	public static final String DATE = "yyyy-MM-dd HH:mm:ss";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final SecureRandom RANDOM = new SecureRandom();

	private final JsonObject data;
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, String> checkCodes = new HashMap<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private String lastCheckCode;
	private HttpServer http;
	private ServerSocket front;

	/** A refusal: answered as code 0 with its message. */
	private static class Refused extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Refused(String message) {
			super(message);
		}
	}

	public BackendServer(JsonObject data) throws IOException {
		this.data = data;
		for (JsonElement e : arr("images")) {
			images.put(e.getAsString(), png(e.getAsString()));
		}
	}

	/** Port 0 = any free port; data from the class path (server-data.json). */
	public static BackendServer start(int port) throws IOException {
		BackendServer server = new BackendServer(loadData());
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.http.createContext("/", server);
		server.http.start();
		server.front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(server::accept, "backend-front");
		accept.setDaemon(true);
		accept.start();
		return server;
	}

	private static JsonObject loadData() throws IOException {
		try (InputStream in = BackendServer.class.getResourceAsStream("/server-data.json")) {
			if (in == null) {
				throw new IOException("server-data.json not on the class path");
			}
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	public static void main(String[] args) throws IOException {
		BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.port());
	}

	public int port() {
		return front.getLocalPort();
	}

	/**
	 * The app asks for its pages as server + "/" + "/app/…", and the JDK http server refuses a
	 * request target that starts with "//". This front takes the connections, collapses the leading
	 * slashes of each request line, asks for Connection: close and relays to the http server.
	 */
	private void accept() {
		while (!front.isClosed()) {
			try {
				Socket client = front.accept();
				Thread t = new Thread(() -> relay(client));
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// a failed accept: wait for the next connection
			}
		}
	}

	private void relay(Socket client) {
		try (Socket c = client; Socket back = new Socket("127.0.0.1", http.getAddress().getPort())) {
			InputStream in = new BufferedInputStream(c.getInputStream());
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			for (int b, n = 0; n < 4 && (b = in.read()) >= 0; head.write(b)) {
				n = (b == (n % 2 == 0 ? '\r' : '\n')) ? n + 1 : (b == '\r' ? 1 : 0);
			}
			String h = head.toString(StandardCharsets.ISO_8859_1);
			if (!h.endsWith("\r\n\r\n")) {
				return;
			}
			h = h.replaceFirst("^(\\S+ )/+", "$1/")
					.replaceAll("(?im)^connection:[^\r\n]*\r\n", "");
			h = h.substring(0, Math.max(0, h.length() - 2)) + "Connection: close\r\n\r\n";
			back.getOutputStream().write(h.getBytes(StandardCharsets.ISO_8859_1));
			Thread up = new Thread(() -> {
				try {
					in.transferTo(back.getOutputStream());
				} catch (IOException ignored) {
				}
			});
			up.setDaemon(true);
			up.start();
			back.getInputStream().transferTo(c.getOutputStream());
		} catch (IOException ignored) {
		}
	}

	/** The live data (users, tickets, orders, …), for tests to read. */
	public synchronized JsonObject data() {
		return data;
	}

	/** The last code that sendCheckCode.do "sent by SMS". */
	public synchronized String lastCheckCode() {
		return lastCheckCode;
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
			Map<String, String> form = form(ex.getRequestURI().getRawQuery());
			form.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			JsonObject me = find("users", sessions.get(sessionId(ex)));
			String base = "http://" + ex.getRequestHeaders().getFirst("Host");
			if (path.startsWith("/files/")) {
				file(ex, path.substring("/files/".length()));
			} else if (path.endsWith("/j_spring_security_check")) {
				login(ex, form);
			} else if (path.startsWith(API)) {
				String name = path.substring(API.length());
				JsonObject reply;
				if (me == null && !open(name)) {
					reply = fail("请先登录");
				} else {
					try {
						reply = api(name, parse(form.get("json")), me, base);
					} catch (Refused r) {
						reply = fail(r.getMessage());
					}
				}
				json(ex, reply == null ? 404 : 200, reply == null ? fail("接口不存在: " + name) : reply);
			} else {
				String html = page(path, form, me);
				send(ex, html == null ? 404 : 200, "text/html;charset=UTF-8",
						html == null ? html("404", "<p>页面不存在</p>") : html);
			}
		} catch (Exception e) {
			e.printStackTrace();
			json(ex, 500, fail("服务器错误: " + e));
		}
	}

	// ---- calls ----

	private JsonObject api(String name, JsonObject q, JsonObject me, String base) {
		String id = str(q, "id");
		switch (name) {
		case "rolemenuagent/getCurrentUserRole.do":
			return ok(roleNames(me));
		case "rolemenuagent/listRole.do":
			return ok(page(views("roles", arr("roles")), q));
		case "rolemenuagent/listMenu.do":
			return ok(menus(me));
		case "useragent/list.do":
			return ok(page(views("users", arr("users")), q));
		case "useragent/listAll.do":
			return ok(views("users", arr("users")));
		case "useragent/search.do": {
			String text = first(str(q, "name"), str(q, "realName"), str(q, "phone"));
			JsonArray found = new JsonArray();
			for (JsonElement e : arr("users")) {
				JsonObject u = e.getAsJsonObject();
				if (text == null || (str(u, "name") + " " + str(u, "realName") + " " + str(u, "phone")).contains(text)) {
					found.add(u);
				}
			}
			return ok(views("users", found));
		}
		case "useragent/detail.do":
		case "user/userInfo.do": {
			JsonObject u = need(find("users", id != null ? id : str(me, "id")), "用户不存在");
			JsonObject v = view("users", u);
			v.addProperty("password", str(u, "password"));
			return ok(v);
		}
		case "useragent/save.do": {
			String account = need(str(q, "name"), "账号必填");
			if (byField("users", "name", account) != null) {
				throw new Refused("账号已存在");
			}
			need(idOf(q, "position"), "请选择职位");
			need(idOf(q, "organization"), "请选择部门");
			checkUser(q);
			JsonObject u = add("users");
			u.addProperty("name", account);
			u.addProperty("password", str(data, "defaultPassword"));
			return ok(view("users", setUser(u, q)));
		}
		case "useragent/update.do":
			return ok(view("users", setUser(need(find("users", id), "用户不存在"), checkUser(q))));
		case "useragent/remove.do": {
			JsonObject u = need(find("users", id), "用户不存在");
			arr("users").remove(u);
			return ok(view("users", u));
		}
		case "useragent/updatePhone.do":
			return ok(setField(me, "phone", str(q, "phone")));
		case "useragent/updateEmail.do":
			return ok(setField(me, "email", str(q, "email")));
		case "useragent/updaterealname.do":
			return ok(setField(me, "realName", need(str(q, "realName"), "昵称不能为空")));
		case "useragent/updatepassword.do":
			return ok(setField(me, "password", need(str(q, "password"), "密码不能为空")));
		case "organizationagent/list.do":
			return ok(page(views("organizations", arr("organizations")), q));
		case "organizationagent/listAll.do":
			return ok(views("organizations", arr("organizations")));
		case "organizationagent/detail.do":
			return ok(view("organizations", need(find("organizations", id), "部门不存在")));
		case "organizationagent/save.do":
			return ok(view("organizations", setNode("organizations", null, q, "部门名称必填")));
		case "organizationagent/update.do":
			return ok(view("organizations", setNode("organizations", need(find("organizations", id), "部门不存在"), q, "部门名称必填")));
		case "organizationagent/remove.do":
			return ok(view("organizations", remove("organizations", "organization", id, "该部门下还有用户，不能删除")));
		case "positionagent/list.do":
			return ok(page(views("positions", arr("positions")), q));
		case "positionagent/listAll.do":
			return ok(views("positions", arr("positions")));
		case "positionagent/detail.do":
			return ok(view("positions", need(find("positions", id), "职位不存在")));
		case "positionagent/save.do":
		case "positionagent/update.do": {
			JsonObject p = q.has("position") && q.get("position").isJsonObject() ? q.getAsJsonObject("position") : new JsonObject();
			JsonObject old = name.endsWith("update.do") ? need(find("positions", str(p, "id")), "职位不存在") : null;
			JsonArray roles = new JsonArray();
			if (q.has("roleList") && q.get("roleList").isJsonArray()) {
				for (JsonElement r : q.getAsJsonArray("roleList")) {
					String rid = str(r.getAsJsonObject(), "id");
					if (find("roles", rid) != null && !roles.contains(new JsonPrimitive(rid))) {
						roles.add(rid);
					}
				}
			}
			JsonObject saved = setNode("positions", old, p, "职位名称必填");
			saved.add("roles", roles);
			return ok(view("positions", saved));
		}
		case "positionagent/remove.do":
			return ok(view("positions", remove("positions", "position", id, "该职位下还有用户，不能删除")));
		case "schoolagent/listN.do": {
			JsonArray six = new JsonArray();
			for (JsonElement e : arr("schools")) {
				if (six.size() < 6) {
					six.add(e);
				}
			}
			return ok(views("schools", six));
		}
		case "schoolagent/listAll.do":
			return ok(views("schools", arr("schools")));
		case "adagent/list.do": {
			JsonArray ads = views("ads", arr("ads"));
			for (JsonElement e : ads) {
				JsonObject ad = e.getAsJsonObject();
				ad.addProperty("imagePath", absolute(base, str(ad, "imagePath")));
				ad.addProperty("url", absolute(base, str(ad, "url")));
			}
			return ok(ads);
		}
		case "stationagent/list.do": {
			JsonObject school = need(find("schools", id), "学校不存在");
			JsonArray stations = new JsonArray();
			for (JsonElement e : school.getAsJsonArray("stations")) {
				stations.add(station(str(e.getAsJsonObject(), "id")));
			}
			return ok(stations);
		}
		case "saleOrderagent/save.do": {
			JsonObject ticket = need(find("busTickets", id), "票种不存在");
			JsonObject order = add("orders");
			order.addProperty("sno", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", Long.parseLong(str(order, "id")) % 10000));
			order.addProperty("user", str(me, "id"));
			order.addProperty("busTicket", str(ticket, "id"));
			order.addProperty("price", str(ticket, "price"));
			order.addProperty("createTime", now());
			return ok(view("orders", order));
		}
		case "saleOrderagent/tenpay.do":
			return ok(tenpay(need(mine("orders", "sno", str(q, "sno"), me), "订单不存在")));
		case "ticketInfoagent/list.do": {
			JsonArray list = new JsonArray();
			for (JsonElement e : arr("tickets")) {
				if (str(me, "id").equals(str(e.getAsJsonObject(), "user"))) {
					list.add(e);
				}
			}
			return ok(page(views("tickets", list), q));
		}
		case "ticketInfoagent/detail.do":
			return ok(view("tickets", need(mine("tickets", "id", id, me), "车票不存在")));
		case "ticketInfoagent/update.do": {
			JsonObject t = need(mine("tickets", "id", id, me), "车票不存在");
			if (date(str(t, "usefulTime")).before(new Date())) {
				throw new Refused("车票已过期");
			}
			int rest = t.get("noUsed").getAsInt();
			if (rest <= 0) {
				throw new Refused("车票已无剩余次数");
			}
			t.addProperty("noUsed", rest - 1);
			t.addProperty("isUsed", 1);
			return ok(view("tickets", t));
		}
		case "forgetPasswordsagent/sendCheckCode.do": {
			String mobile = need(str(q, "mobile"), "请输入手机号");
			need(byField("users", "phone", mobile), "该手机号未注册");
			lastCheckCode = String.format("%06d", RANDOM.nextInt(1000000));
			checkCodes.put(mobile, lastCheckCode);
			System.out.println("[SMS] 验证码 " + lastCheckCode + " 发送到 " + mobile);
			return ok(pick(q, "mobile"));
		}
		case "forgetPasswordsagent/update.do": {
			String mobile = need(str(q, "mobile"), "请输入手机号");
			String code = need(str(q, "code"), "请输入验证码");
			String password = need(str(q, "passWords"), "请输入新密码");
			if (!code.equals(checkCodes.get(mobile))) {
				throw new Refused("验证码错误");
			}
			need(byField("users", "phone", mobile), "该手机号未注册").addProperty("password", password);
			checkCodes.remove(mobile);
			return ok(pick(q, "mobile"));
		}
		default:
			return null;
		}
	}

	private void login(HttpExchange ex, Map<String, String> form) throws IOException {
		String account = form.getOrDefault("j_username", "");
		account = account.startsWith("APP_") ? account.substring(4) : account;
		JsonObject u = byField("users", "name", account);
		if (u == null || !str(u, "password").equals(form.get("j_password"))) {
			json(ex, 200, fail("帐号密码错误!"));
			return;
		}
		byte[] bytes = new byte[16];
		RANDOM.nextBytes(bytes);
		String sid = hex(bytes);
		sessions.put(sid, str(u, "id"));
		ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
		JsonObject reply = ok(view("users", u));
		reply.addProperty("userId", str(u, "id"));
		json(ex, 200, reply);
	}

	private JsonObject tenpay(JsonObject order) {
		JsonObject wx = data.getAsJsonObject("wechat");
		if (!order.has("prepayId")) {
			order.addProperty("prepayId", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nonce().substring(0, 16));
		}
		Map<String, String> p = new TreeMap<>();
		p.put("appid", str(wx, "appId"));
		p.put("partnerid", str(wx, "partnerId"));
		p.put("prepayid", str(order, "prepayId"));
		p.put("package", "Sign=WXPay");
		p.put("noncestr", nonce());
		p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		JsonObject r = new JsonObject();
		r.addProperty("appId", p.get("appid"));
		r.addProperty("partnerId", p.get("partnerid"));
		r.addProperty("prepayId", p.get("prepayid"));
		r.addProperty("nonceStr", p.get("noncestr"));
		r.addProperty("timeStamp", p.get("timestamp"));
		r.addProperty("packageValue", p.get("package"));
		r.addProperty("sign", sign(p, str(wx, "key")));
		return r;
	}

	/**
	 * WeChat pay sign: the parameters (appid, noncestr, package, partnerid, prepayid, timestamp)
	 * sorted by key as k=v joined by &, then "&key=" + key; upper-case hex MD5 of that.
	 */
	public static String sign(Map<String, String> params, String key) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
			if (e.getValue() != null && !e.getValue().isEmpty()) {
				sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		sb.append("key=").append(key);
		try {
			return hex(MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8)));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- web pages ----

	private String page(String path, Map<String, String> q, JsonObject me) {
		String login = "<p><a href=\"/app/mall/login.do\">登录</a></p>";
		StringBuilder b = new StringBuilder();
		String title;
		switch (path) {
		case "/app/web/home.do":
			title = "工作台";
			if (me == null) {
				b.append(login);
			} else {
				b.append("<ul>");
				for (JsonElement e : menus(me)) {
					String n = str(e.getAsJsonObject(), "name");
					b.append("<li><a href=\"/app/native/").append(esc(str(e.getAsJsonObject(), "url"))).append("\">")
							.append(esc(n.substring(n.lastIndexOf('/') + 1))).append("</a></li>");
				}
				b.append("</ul>");
			}
			break;
		case "/app/bus/usercenter/shoppingCart/shoppingCart.do":
			title = "购物车";
			if (me == null) {
				b.append(login);
				break;
			}
			b.append("<ul>");
			for (JsonElement e : arr("orders")) {
				JsonObject o = e.getAsJsonObject();
				if (str(me, "id").equals(str(o, "user"))) {
					b.append("<li>订单号 ").append(str(o, "sno")).append(" ")
							.append(esc(str(find("busTickets", str(o, "busTicket")), "name"))).append(" ￥").append(str(o, "price")).append("</li>");
				}
			}
			b.append("</ul>");
			break;
		case "/app/bbs/usercenter/my.do":
			title = "我的";
			if (me == null) {
				b.append(login);
			} else {
				b.append("<p>").append(esc(str(me, "realName"))).append("（").append(esc(str(me, "name"))).append("）</p><p>")
						.append(esc(str(me, "phone"))).append("</p><p><a href=\"http://www.shop.example/html5/operate.do?data=loginout\">退出登录</a></p>");
			}
			break;
		case "/app/bbs/usercenter/post.do":
			title = "发帖";
			b.append("<form><textarea name=\"content\"></textarea><button type=\"button\">发布</button></form><p><a href=\"goback:\">返回</a></p>");
			break;
		case "/app/bbs/web/forum.do":
			title = "论坛";
			b.append("<p><a href=\"/app/bbs/usercenter/post.do\">发帖</a></p>");
			break;
		case "/app/web/signin.do":
			title = "注册";
			b.append("<p>新帐号请联系管理员开通。</p>").append(login);
			break;
		case "/app/web/update.do":
			title = "找回密码";
			b.append("<p>在登录页点“忘记密码”，用手机验证码重设密码。</p>").append(login);
			break;
		case "/app/mall/login.do":
			title = "登录";
			b.append("<button onclick=\"quavivex.showLoginForm()\">登录</button>");
			break;
		case "/app/web/ad.do": {
			JsonObject ad = find("ads", q.get("id"));
			if (ad == null) {
				return null;
			}
			title = str(ad, "pageName");
			b.append("<p>").append(esc(str(ad, "name"))).append("</p><img src=\"").append(esc(str(ad, "imagePath"))).append("\">");
			break;
		}
		default:
			return null;
		}
		return html(title, b.toString());
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
				+ esc(title) + "</h1>" + body + "</body></html>";
	}

	private void file(HttpExchange ex, String name) throws IOException {
		JsonObject docs = data.getAsJsonObject("documents");
		if (images.containsKey(name)) {
			send(ex, 200, "image/png", images.get(name));
		} else if (docs != null && docs.has(name)) {
			send(ex, 200, "text/plain;charset=UTF-8", docs.get(name).getAsString());
		} else {
			send(ex, 404, "text/plain;charset=UTF-8", "not found");
		}
	}

	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(name.hashCode() & 0xFFFFFF));
		g.fillRect(0, 0, 64, 48);
		g.setColor(Color.WHITE);
		g.fillOval(20, 12, 24, 24);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---- views of the data ----

	private JsonObject view(String kind, JsonObject o) {
		JsonObject v = pick(o, "id", "name");
		switch (kind) {
		case "users":
			v = pick(o, "id", "name", "realName", "phone", "email");
			v.add("position", ref("positions", str(o, "position")));
			v.add("organization", ref("organizations", str(o, "organization")));
			v.addProperty("roleNames", roleNames(o));
			break;
		case "positions":
			v.add("parent", ref("positions", str(o, "parent")));
			JsonArray roles = new JsonArray();
			List<String> names = new ArrayList<>();
			for (JsonElement r : list(o, "roles")) {
				JsonObject role = find("roles", r.getAsString());
				if (role != null) {
					roles.add(view("roles", role));
					names.add(str(role, "name"));
				}
			}
			v.add("roles", roles);
			v.addProperty("roleNames", String.join(",", names));
			break;
		case "organizations":
			v.add("parent", ref("organizations", str(o, "parent")));
			break;
		case "roles":
			v = pick(o, "id", "name", "descn");
			break;
		case "ads":
			v = pick(o, "id", "name", "imagePath", "url", "pageName");
			break;
		case "tickets":
			v = pick(o, "id", "createTime", "usefulTime", "noUsed", "isUsed");
			v.add("busTicket", ref("busTickets", str(o, "busTicket")));
			v.add("beginStation", station(str(o, "beginStation")));
			v.add("endStation", station(str(o, "endStation")));
			break;
		case "orders":
			v = pick(o, "id", "sno", "createTime");
			v.add("member", ref("users", str(o, "user")));
			JsonObject ticketInfo = new JsonObject();
			ticketInfo.add("busTicket", ref("busTickets", str(o, "busTicket")));
			v.add("ticketInfo", ticketInfo);
			break;
		default:
		}
		return v;
	}

	private JsonArray views(String kind, JsonArray list) {
		JsonArray out = new JsonArray();
		for (JsonElement e : list) {
			out.add(view(kind, e.getAsJsonObject()));
		}
		return out;
	}

	private JsonObject ref(String kind, String id) {
		JsonObject o = find(kind, id);
		return o == null ? null : pick(o, "id", "name");
	}

	/** A stop: name and stopStation (the label the route list shows). */
	private JsonObject station(String id) {
		for (JsonElement s : arr("schools")) {
			for (JsonElement e : s.getAsJsonObject().getAsJsonArray("stations")) {
				if (str(e.getAsJsonObject(), "id").equals(id)) {
					JsonObject v = pick(e.getAsJsonObject(), "id", "name");
					v.addProperty("stopStation", str(v, "name"));
					return v;
				}
			}
		}
		return null;
	}

	private List<JsonObject> roles(JsonObject user) {
		List<JsonObject> roles = new ArrayList<>();
		for (JsonElement r : list(find("positions", str(user, "position")), "roles")) {
			JsonObject role = find("roles", r.getAsString());
			if (role != null) {
				roles.add(role);
			}
		}
		return roles;
	}

	private String roleNames(JsonObject user) {
		List<String> names = new ArrayList<>();
		for (JsonObject r : roles(user)) {
			names.add(str(r, "name"));
		}
		return String.join(",", names);
	}

	/** The user's menus (through position → roles), each once, sorted by orderId. */
	private JsonArray menus(JsonObject user) {
		List<JsonObject> menus = new ArrayList<>();
		for (JsonObject r : roles(user)) {
			for (JsonElement id : list(r, "menus")) {
				JsonObject m = find("menus", id.getAsString());
				if (m != null && !menus.contains(m)) {
					menus.add(m);
				}
			}
		}
		menus.sort(Comparator.comparingInt(m -> m.get("orderId").getAsInt()));
		JsonArray out = new JsonArray();
		for (JsonObject m : menus) {
			out.add(m.deepCopy());
		}
		return out;
	}

	/** One page by the Page json {"currentPageIndex":n,"pageSize":10}; index from 1. */
	private static JsonArray page(JsonArray all, JsonObject q) {
		int index = Math.max(1, q.has("currentPageIndex") ? q.get("currentPageIndex").getAsInt() : 1);
		int size = q.has("pageSize") && q.get("pageSize").getAsInt() > 0 ? q.get("pageSize").getAsInt() : 10;
		JsonArray out = new JsonArray();
		for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
			out.add(all.get(i));
		}
		return out;
	}

	// ---- changes ----

	private JsonObject checkUser(JsonObject q) {
		String position = idOf(q, "position");
		String organization = idOf(q, "organization");
		if (position != null) {
			need(find("positions", position), "职位不存在");
		}
		if (organization != null) {
			need(find("organizations", organization), "部门不存在");
		}
		return q;
	}

	private JsonObject setUser(JsonObject u, JsonObject q) {
		for (String k : new String[] { "realName", "phone" }) {
			if (str(q, k) != null) {
				u.addProperty(k, str(q, k));
			}
		}
		for (String k : new String[] { "position", "organization" }) {
			if (idOf(q, k) != null) {
				u.addProperty(k, idOf(q, k));
			}
		}
		return u;
	}

	private JsonObject setField(JsonObject me, String field, String value) {
		me.addProperty(field, value == null ? "" : value);
		return view("users", me);
	}

	/** Saves (old == null) or updates a department or position: name required, parent optional. */
	private JsonObject setNode(String kind, JsonObject old, JsonObject q, String nameMissing) {
		String name = need(str(q, "name"), nameMissing);
		String parent = idOf(q, "parent");
		if (parent != null) {
			need(find(kind, parent), "上级不存在");
			if (old != null && parent.equals(str(old, "id"))) {
				throw new Refused("上级不能是自己");
			}
		}
		JsonObject o = old != null ? old : add(kind);
		o.addProperty("name", name);
		// the position form always sends its parent (none = top level); the department update sends only id and name
		if (parent != null || old == null || "positions".equals(kind)) {
			o.addProperty("parent", parent);
		}
		return o;
	}

	private JsonObject remove(String kind, String userField, String id, String inUse) {
		JsonObject o = need(find(kind, id), "记录不存在");
		if (byField("users", userField, id) != null) {
			throw new Refused(inUse);
		}
		arr(kind).remove(o);
		return o;
	}

	/** A new row with the next numeric id, appended to the list. */
	private JsonObject add(String kind) {
		long max = 0;
		for (JsonElement e : arr(kind)) {
			try {
				max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "id")));
			} catch (NumberFormatException ignored) {
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(max + 1));
		arr(kind).add(o);
		return o;
	}

	// ---- data helpers ----

	private JsonArray arr(String kind) {
		if (!data.has(kind)) {
			data.add(kind, new JsonArray());
		}
		return data.getAsJsonArray(kind);
	}

	private JsonObject find(String kind, String id) {
		return id == null ? null : byField(kind, "id", id);
	}

	private JsonObject byField(String kind, String field, String value) {
		for (JsonElement e : arr(kind)) {
			if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A row of kind whose field is value and that belongs to the session's user. */
	private JsonObject mine(String kind, String field, String value, JsonObject me) {
		JsonObject o = byField(kind, field, value);
		return o != null && str(me, "id").equals(str(o, "user")) ? o : null;
	}

	private static JsonArray list(JsonObject o, String k) {
		return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
	}

	private static String str(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
	}

	/** An id given as {"id":…} or as a plain value. */
	private static String idOf(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e != null && e.isJsonObject() ? str(e.getAsJsonObject(), "id") : str(o, k);
	}

	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject v = new JsonObject();
		for (String k : keys) {
			if (o.has(k)) {
				v.add(k, o.get(k).deepCopy());
			}
		}
		return v;
	}

	private static <T> T need(T value, String message) {
		if (value == null || "".equals(value)) {
			throw new Refused(message);
		}
		return value;
	}

	private static String first(String... values) {
		for (String v : values) {
			if (v != null && !v.isEmpty()) {
				return v;
			}
		}
		return null;
	}

	private boolean open(String name) {
		for (JsonElement e : arr("openCalls")) {
			if (name.startsWith(e.getAsString())) {
				return true;
			}
		}
		return false;
	}

	private static String absolute(String base, String path) {
		return path != null && path.startsWith("/") ? base + path : path;
	}

	private static String now() {
		return new SimpleDateFormat(DATE).format(new Date());
	}

	private static Date date(String s) {
		try {
			return new SimpleDateFormat(DATE).parse(s);
		} catch (ParseException e) {
			throw new Refused("日期格式错误: " + s);
		}
	}

	private static String nonce() {
		byte[] b = new byte[16];
		RANDOM.nextBytes(b);
		return hex(b);
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X", b));
		}
		return sb.toString();
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- HTTP helpers ----

	private static JsonObject ok(Object content) {
		JsonObject r = new JsonObject();
		r.addProperty("code", 1);
		r.addProperty("message", "操作成功");
		r.add("content", GSON.toJsonTree(content));
		return r;
	}

	private static JsonObject fail(String message) {
		JsonObject r = new JsonObject();
		r.addProperty("code", 0);
		r.addProperty("message", message);
		return r;
	}

	private static JsonObject parse(String json) {
		try {
			JsonElement e = json == null ? null : JsonParser.parseString(json);
			return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
		} catch (RuntimeException e) {
			throw new Refused("json 格式错误");
		}
	}

	private String sessionId(HttpExchange ex) {
		List<String> headers = ex.getRequestHeaders().get("Cookie");
		for (String header : headers == null ? new ArrayList<String>() : headers) {
			for (String cookie : header.split(";")) {
				String c = cookie.trim();
				if (c.startsWith("JSESSIONID=") && sessions.containsKey(c.substring(11))) {
					return c.substring(11);
				}
			}
		}
		return null;
	}

	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null) {
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return m;
	}

	private static void json(HttpExchange ex, int status, JsonObject reply) throws IOException {
		send(ex, status, "application/json;charset=UTF-8", GSON.toJson(reply));
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}

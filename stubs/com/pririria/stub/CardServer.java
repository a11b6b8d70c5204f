/*
 * Stand-in for the card server that ZeroCardApi calls (API_URL, ".../CardAPI/"): a small HTTP server on loopback
 * (JDK com.sun.net.httpserver) answering every endpoint of ZeroCardApi from in-memory state seeded from
 * stubs/cardserver-data.json, plus the item images (solid-colour PNGs), the event and promo pages and the store
 * database download.
 * Used by the Robolectric tests and the start example only; shared() points the system property
 * "zerocard.api.url" (read by ZeroCardApi.API_URL) at it. Tests may read the public state, and change it
 * under synchronized (server).
 */
package com.pririria.stub;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.*;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Requests are split into path segments after CardAPI: img, db and page paths are answered
 * directly, and every other path goes to reply() under a two-segment key, with the third segment
 * as the caller's pid and the form body decoded by form(). reply() and page() run under this
 * object's monitor, so they see one consistent state, and nextId, shared by new pids, geo-notes
 * and coupons, only changes under that lock. Keys that reply() does not know give 404, and an
 * exception from reply() becomes a JSON error reply rather than an HTTP failure. Item images are
 * 64x64 single-colour RGB PNGs built on each request, with the colour taken from the hash of the
 * requested name.
 */
public final class CardServer {
	private static CardServer shared;

	/** The latest app version (cardmgr/vcheck), the store database version, note and file (upgrade/dbcheck). */
	public volatile String latestVersion, dbVersion, dbNote;
	public volatile File dbFile;
	/** Seeded data: shops {shop_id, shop_name, branches[{shop_branch_id, lat, lon, addr, phone[]}]}, promos per
	 *  shop id, coupon events (with categories[{cat_id, name, qty}], qty counts down as coupons are handed out). */
	public final List<JSONObject> shops = new ArrayList<JSONObject>();
	public final Map<String, List<JSONObject>> promos = new HashMap<String, List<JSONObject>>();
	public final List<JSONObject> events = new ArrayList<JSONObject>();
	/** imei -> pid; shop id -> text comments {pid, name, body, addts}; shop id -> (pid -> stars 0..10). */
	public final Map<String, String> pids = syncMap();
	public final Map<String, List<JSONObject>> comments = syncMap();
	public final Map<String, Map<String, Integer>> ratings = syncMap();
	/** pid -> submitted shop ids; pid -> custom shops; pid -> survey {age, sex, interests}. */
	public final Map<String, List<String>> shopIds = syncMap();
	public final Map<String, JSONArray> customShops = syncMap();
	public final Map<String, JSONObject> surveys = syncMap();
	/** geonote_id -> the note's msg plus "pid"; coupon_id -> coupon {coupon_id, pid, event_id, cat_id, cat_name,
	 *  coupon_serial, status, expire_ts, redeem_status[, redeem_json]}; push resets {pid, cancel_id}. */
	public final Map<String, JSONObject> geonotes = syncMap();
	public final Map<String, JSONObject> coupons = syncMap();
	public final List<JSONObject> pushResets = Collections.synchronizedList(new ArrayList<JSONObject>());

	private final double nearKm;
	private int nextId = 1000;
	private HttpServer http;

	private static <K, V> Map<K, V> syncMap() {
		return Collections.synchronizedMap(new LinkedHashMap<K, V>());
	}

	/** The server of this JVM (class loader), started on first use; sets "zerocard.api.url". */
	public static synchronized CardServer shared() {
		if (shared == null) {
			shared = new CardServer(new File(System.getProperty("cardserver.data", "stubs/cardserver-data.json")));
			shared.start();
		}
		return shared;
	}

	public CardServer(File data) {
		try {
			JSONObject d = new JSONObject(read(data));
			latestVersion = d.getString("latest_version");
			dbVersion = d.getString("db_version");
			dbNote = d.optString("db_note");
			dbFile = new File(d.getString("db_file"));
			nearKm = d.optDouble("near_km", 30);
			for (JSONObject o : list(d.getJSONArray("shops"))) shops.add(o);
			JSONObject p = d.optJSONObject("promos");
			for (String k : p == null ? new ArrayList<String>() : names(p)) promos.put(k, list(p.getJSONArray(k)));
			for (JSONObject o : list(d.getJSONArray("events"))) events.add(o);
		} catch (Exception e) {
			throw new IllegalStateException("card server data " + data, e);
		}
	}

	public synchronized void start() {
		if (http != null) return;
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		http.createContext("/", ex -> {
			try {
				serve(ex);
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", new byte[0]);
			}
		});
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "card-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		System.setProperty("zerocard.api.url", apiUrl());
	}

	public String apiUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/CardAPI/";
	}

	/** The page (see page(String)) of an event or promo. */
	String pageUrl(String id) {
		return apiUrl() + "page/" + id;
	}

	// ---- HTTP ----

	private void serve(HttpExchange ex) throws Exception {
		List<String> seg = new ArrayList<String>();
		for (String s : ex.getRequestURI().getPath().split("/")) if (!s.isEmpty()) seg.add(s);
		if (seg.size() < 3 || !seg.remove(0).equals("CardAPI")) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		String key = seg.get(0) + "/" + seg.get(1), last = seg.size() > 2 ? seg.get(2) : "";
		if (key.startsWith("img/")) {
			send(ex, 200, "image/png", png(0xff000000 | seg.get(1).hashCode() & 0xffffff));
		} else if (key.startsWith("db/") && seg.get(1).equals(dbFile.getName()) && dbFile.isFile()) {
			send(ex, 200, "application/octet-stream", Files.readAllBytes(dbFile.toPath()));
		} else if (key.startsWith("page/")) {
			String html;
			synchronized (this) {
				html = page(seg.get(1));
			}
			if (html == null) send(ex, 404, "text/plain", new byte[0]);
			else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
		} else {
			JSONObject r;
			Map<String, String> p = form(ex);
			synchronized (this) {
				try {
					r = reply(key, last, p);
				} catch (Exception e) {
					r = new JSONObject().put("ret", -1).put("err", 1); // a bad request fails under every success code
				}
			}
			if (r == null) send(ex, 404, "text/plain", new byte[0]);
			else send(ex, 200, "application/json; charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Charset cs = StandardCharsets.UTF_8; // HttpHelper.post sends a UTF-8 form body
		Map<String, String> m = new HashMap<String, String>();
		for (String s : new String(ex.getRequestBody().readAllBytes(), cs).split("&")) {
			int i = s.indexOf('=');
			if (!s.isEmpty()) m.put(URLDecoder.decode(i < 0 ? s : s.substring(0, i), cs),
					i < 0 ? "" : URLDecoder.decode(s.substring(i + 1), cs));
		}
		return m;
	}

	// ---- endpoints ----

	private JSONObject reply(String key, String pid, Map<String, String> p) throws Exception {
		JSONObject r = new JSONObject();
		switch (key) {
		case "cardmgr/vcheck":
			return r.put("version", latestVersion);
		case "cardmgr/subscribe": {
			String imei = p.containsKey("imei") ? p.get("imei") : "";
			if (!pids.containsKey(imei)) pids.put(imei, String.valueOf(++nextId));
			return r.put("ret", 0).put("pid", pids.get(imei));
		}
		case "cardmgr/smart": {
			double lat = num(p.get("lat")), lon = num(p.get("lon"));
			List<JSONObject> near = new ArrayList<JSONObject>();
			List<String> own = shopIds.getOrDefault(pid, new ArrayList<String>());
			for (JSONObject s : shops) {
				if (own.contains(s.getString("shop_id"))) continue; // the user's own cards are listed already
				JSONObject b = nearest(s, lat, lon, nearKm * 1000);
				if (b != null) near.add(b);
			}
			near.sort((x, y) -> Double.compare(x.optDouble("dist"), y.optDouble("dist")));
			for (JSONObject o : near) o.remove("dist");
			return r.put("ret", 0).put("card_json", new JSONArray(near));
		}
		case "cardmgr/smart_poi": {
			JSONObject s = find(shops, "shop_id", p.get("shop_id"));
			if (s == null) return r.put("ret", 1);
			List<JSONObject> b = branches(s, num(p.get("lat")), num(p.get("lon")));
			return r.put("ret", 0).put("card_json", page(b, p.get("offset"), p.get("limit")));
		}
		case "cardmgr/submit": {
			List<String> ids = new ArrayList<String>();
			JSONArray a = new JSONObject(p.get("shop_id_json")).getJSONArray("shop_id_json");
			for (int i = 0; i < a.length(); i++) ids.add(a.getString(i));
			shopIds.put(pid, ids);
			return r.put("ret", 0);
		}
		case "cardmgr/custom_shop":
			customShops.put(pid, new JSONObject(p.get("custom_shop_json")).getJSONArray("custom_shop_json"));
			return r.put("ret", 0);
		case "cardmgr/survey":
			surveys.put(pid, new JSONObject().put("age", p.get("age")).put("sex", p.get("sex"))
					.put("interests", p.get("interests")));
			return r.put("ret", 0);
		case "cardmgr/comment": {
			String shop = p.get("shop_id"), body = p.get("body");
			if (shop == null || body == null || body.isEmpty()) return r.put("ret", 1);
			if ("1".equals(p.get("comment_type"))) {
				list(comments, shop).add(0, new JSONObject().put("pid", pid).put("name", p.get("anony_name"))
						.put("body", body).put("addts", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
			} else if ("2".equals(p.get("comment_type")) && body.matches("\\d+") && Integer.parseInt(body) <= 10) {
				if (!ratings.containsKey(shop)) ratings.put(shop, syncMap());
				ratings.get(shop).put(pid, Integer.valueOf(body));
			} else {
				return r.put("ret", 1);
			}
			return r.put("ret", 0);
		}
		case "cardmgr/comment_list": {
			String shop = p.get("shop_id");
			JSONArray a = new JSONArray();
			for (JSONObject c : comments.getOrDefault(shop, new ArrayList<JSONObject>()))
				a.put(new JSONObject().put("name", c.opt("name")).put("body", c.opt("body")).put("addts", c.opt("addts")));
			Map<String, Integer> st = ratings.get(shop);
			if (st != null && !st.isEmpty()) {
				int sum = 0;
				for (int v : st.values()) sum += v;
				r.put("overall_rating", String.valueOf(Math.round((float) sum / st.size())));
				if (st.containsKey(pid)) r.put("my_rating", String.valueOf(st.get(pid)));
			}
			return r.put("ret", 0).put("shop_comment_json", a);
		}
		case "cardmgr/promo_list": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject o : promos.getOrDefault(p.get("shop_id"), new ArrayList<JSONObject>()))
				l.add(new JSONObject(o.toString()).put("url", pageUrl(o.getString("promo_id"))));
			return r.put("ret", 0).put("promo_json", page(l, p.get("offset"), null));
		}
		case "upgrade/dbcheck":
			if (!dbFile.isFile()) return r.put("version", "").put("url", "").put("sha1", "").put("note", "");
			return r.put("version", dbVersion).put("url", apiUrl() + "db/" + dbFile.getName())
					.put("sha1", sha1(Files.readAllBytes(dbFile.toPath()))).put("note", dbNote);
		case "geonote/add": {
			JSONObject n = new JSONObject(p.get("note_json"));
			if (!"geonote".equals(n.optString("type")) || n.optJSONObject("msg") == null) return r.put("ret", 1);
			String id = String.valueOf(++nextId);
			geonotes.put(id, n.getJSONObject("msg").put("pid", pid));
			return r.put("ret", 0).put("geonote_id", id);
		}
		case "geonote/remove": {
			JSONObject n = geonotes.get(p.get("geonote_id"));
			if (n == null || !pid.equals(n.optString("pid"))) return r.put("ret", -1);
			geonotes.remove(p.get("geonote_id"));
			return r.put("ret", 1);
		}
		case "pushmgr/push_reset": {
			String id = p.get("cancel_id");
			if (id == null || id.isEmpty()) return r.put("ret", 0);
			pushResets.add(new JSONObject().put("pid", pid).put("cancel_id", id));
			return r.put("ret", 1);
		}
		case "coupon/event_list": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject e : events)
				l.add(new JSONObject().put("event_id", e.get("event_id")).put("status", e.get("status"))
						.put("shop_name", shopName(e)).put("imglink", apiUrl() + "img/" + e.getString("img"))
						.put("item_pagelink", pageUrl(e.getString("event_id")))
						.put("item_price", e.get("item_price")).put("item_orig_price", e.get("item_orig_price"))
						.put("title", e.get("title")).put("start_ts", e.get("start_ts")).put("end_ts", e.get("end_ts"))
						.put("event_type", e.get("event_type")));
			return r.put("err", 0).put("events", page(l, p.get("offset"), p.get("limit")));
		}
		case "coupon/event_cat": {
			JSONObject e = find(events, "event_id", p.get("event_id"));
			return e == null ? r.put("err", 1) : r.put("err", 0).put("item_category", e.getJSONArray("categories"));
		}
		case "coupon/get": {
			JSONObject e = find(events, "event_id", p.get("event_id"));
			if (e == null || e.getInt("status") != 1 || now() > e.getLong("end_ts") || now() < e.getLong("start_ts"))
				return r.put("err", 0).put("ret", -1);
			JSONObject cat = find(list(e.getJSONArray("categories")), "cat_id", p.get("cat_id"));
			if (cat == null) return r.put("err", 1);
			for (JSONObject c : coupons.values())
				if (c.getString("pid").equals(pid) && c.getString("event_id").equals(e.getString("event_id")))
					return r.put("err", 0).put("ret", -3);
			if (cat.getInt("qty") <= 0) return r.put("err", 0).put("ret", -2);
			cat.put("qty", cat.getInt("qty") - 1);
			String id = String.valueOf(++nextId);
			JSONObject c = new JSONObject().put("coupon_id", id).put("pid", pid).put("event_id", e.get("event_id"))
					.put("cat_id", cat.get("cat_id")).put("cat_name", cat.get("name"))
					.put("coupon_serial", String.format("%s%08d", e.get("event_id"), nextId * 7919 % 100000000))
					.put("status", "1").put("expire_ts", now() + e.getLong("coupon_days") * 86400).put("redeem_status", "0");
			coupons.put(id, c);
			return r.put("err", 0).put("ret", 1).put("coupon_id", id).put("coupon_serial", c.get("coupon_serial"))
					.put("expire_ts", String.valueOf(c.get("expire_ts")));
		}
		case "coupon/coupon_list": {
			JSONArray a = new JSONArray();
			for (JSONObject c : new ArrayList<JSONObject>(coupons.values()))
				if (c.getString("pid").equals(pid)) a.put(coupon(c, new JSONObject()));
			return r.put("err", 0).put("coupons", a);
		}
		case "coupon/coupon_single": {
			JSONObject c = coupons.get(p.get("coupon_id"));
			return c == null || !c.getString("pid").equals(pid) ? r.put("err", 1) : coupon(c, r.put("err", 0));
		}
		case "coupon/redeem": {
			JSONObject c = coupons.get(p.get("coupon_id")), rj = new JSONObject(p.get("redeem_json"));
			if (c == null || !c.getString("pid").equals(pid)) return r.put("err", 0).put("ret", -1);
			if (now() > c.getLong("expire_ts")) {
				c.put("redeem_status", "-2");
				return r.put("err", 0).put("ret", -2);
			}
			if (!c.getString("redeem_status").equals("0") && !c.getString("redeem_status").equals("6"))
				return r.put("err", 0).put("ret", -3);
			c.put("redeem_json", rj).put("redeem_status", "1");
			return r.put("err", 0).put("ret", 1);
		}
		default:
			return null;
		}
	}

	/** The item_pagelink / promo url page of an event or promo, from its own state; null for an unknown id. */
	private String page(String id) throws JSONException {
		JSONObject e = find(events, "event_id", id);
		if (e != null)
			return "<html><body><h1>" + e.get("title") + "</h1><p>" + shopName(e) + "</p><p>" + e.get("item_price")
					+ " / " + e.get("item_orig_price") + "</p><p>" + new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(new Date(e.getLong("end_ts") * 1000)) + "</p></body></html>";
		for (List<JSONObject> l : promos.values()) {
			JSONObject o = find(l, "promo_id", id);
			if (o != null)
				return "<html><body><h1>" + o.get("subject") + "</h1><div>" + o.get("content") + "</div><p>"
						+ o.get("refts") + " ~ " + o.get("endts") + "</p></body></html>";
		}
		return null;
	}

	/** The coupon as the client reads it (coupon_list item or coupon_single top level), written into r. */
	private JSONObject coupon(JSONObject c, JSONObject r) throws JSONException {
		JSONObject e = find(events, "event_id", c.getString("event_id"));
		for (String k : names(c)) if (!k.equals("pid") && !k.equals("cat_id")) r.put(k, c.get(k));
		JSONObject ej = new JSONObject();
		for (String k : new String[] { "ver", "shop_bank_name", "shop_bank_acct", "shop_contact", "shop_phone",
				"shop_email", "item_price", "item_orig_price", "item_pkgfee", "event_type" }) ej.put(k, e.get(k));
		ej.put("event_title", e.get("title")).put("item_pagelink", pageUrl(e.getString("event_id")))
				.put("event_imglink", apiUrl() + "img/" + e.getString("img"))
				.put("item_category_jsonstr", e.getJSONArray("categories").toString());
		return r.put("shop_name", shopName(e)).put("event_json", ej);
	}

	/** The shop's branches as card_json items with "dist" (metres from the point), nearest first. */
	static List<JSONObject> branches(JSONObject s, double lat, double lon) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject b : list(s.getJSONArray("branches"))) {
			double la = b.getDouble("lat"), lo = b.getDouble("lon");
			l.add(new JSONObject().put("shop_id", s.get("shop_id")).put("shop_branch_id", b.get("shop_branch_id"))
					.put("lat", String.valueOf(la)).put("lon", String.valueOf(lo)).put("addr", b.get("addr"))
					.put("phone", b.getJSONArray("phone")).put("shop_name", s.get("shop_name"))
					.put("dist", metres(lat, lon, la, lo)));
		}
		l.sort((x, y) -> Double.compare(x.optDouble("dist"), y.optDouble("dist")));
		return l;
	}

	/** The shop's nearest branch (a card_json item with "dist") if it is within that many metres, else null. */
	static JSONObject nearest(JSONObject s, double lat, double lon, double within) throws JSONException {
		List<JSONObject> b = branches(s, lat, lon);
		return !b.isEmpty() && b.get(0).getDouble("dist") <= within ? b.get(0) : null;
	}

	/** Great-circle distance in whole metres. */
	static long metres(double lat, double lon, double la, double lo) {
		double h = Math.pow(Math.sin(Math.toRadians(la - lat) / 2), 2) + Math.cos(Math.toRadians(lat))
				* Math.cos(Math.toRadians(la)) * Math.pow(Math.sin(Math.toRadians(lo - lon) / 2), 2);
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}

	private String shopName(JSONObject e) {
		JSONObject s = find(shops, "shop_id", e.optString("shop_id"));
		return s == null ? "" : s.optString("shop_name");
	}

	// ---- small helpers ----

	private JSONArray page(List<JSONObject> l, String offset, String limit) {
		int from = Math.min(l.size(), Math.max(0, (int) num(offset)));
		int n = limit == null || num(limit) <= 0 ? 10 : (int) num(limit);
		return new JSONArray(l.subList(from, Math.min(l.size(), from + n)));
	}

	private static <K> List<JSONObject> list(Map<K, List<JSONObject>> m, K k) {
		if (!m.containsKey(k)) m.put(k, Collections.synchronizedList(new ArrayList<JSONObject>()));
		return m.get(k);
	}

	private static List<JSONObject> list(JSONArray a) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
		return l;
	}

	private static List<String> names(JSONObject o) {
		List<String> l = new ArrayList<String>();
		for (java.util.Iterator<String> i = o.keys(); i.hasNext();) l.add(i.next());
		return l;
	}

	static JSONObject find(List<JSONObject> l, String k, String v) {
		for (JSONObject o : l) if (o.optString(k).equals(v)) return o;
		return null;
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Server time in seconds (the host's clock, not the app's). */
	private static long now() {
		return new Date().getTime() / 1000;
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	private static String sha1(byte[] b) throws Exception {
		StringBuilder s = new StringBuilder();
		for (byte x : MessageDigest.getInstance("SHA-1").digest(b)) s.append(String.format("%02x", x));
		return s.toString();
	}

	/** A 64x64 PNG of one colour. */
	private static byte[] png(int argb) throws IOException {
		int w = 64;
		byte[] raw = new byte[w * (1 + 3 * w)];
		for (int i = 0; i < raw.length; i++) {
			int x = i % (1 + 3 * w);
			raw[i] = x == 0 ? 0 : (byte) (argb >> (16 - 8 * ((x - 1) % 3)));
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}
}

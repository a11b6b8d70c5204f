/*
 * Stand-in for the push server and its channel to the phone. From the card-server stand-in's state it works out
 * what the server would push to a user at a position now: each of the user's geo-notes whose time window holds now
 * and whose map point, or a branch of whose shop, is within the note's radius (a store note carries none: the
 * server's reach); and one store push, built from the shop's first promo and its nearest branch, for each shop with
 * promos that has a branch within the server's reach. It hands each message to the app's PushService as the Intent
 * that starts it (one JSON object in the extra PushService.EXTRA_MESSAGE), and sends each message to a user once.
 * Used by the Robolectric tests only.
 */
package com.pririria.stub;

import android.content.Context;
import android.content.Intent;

import com.pririria.app.Barcode.push.PushService;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.*;

public final class PushServer {
	/** How near, in metres, a branch must be for its shop's promo push, and for a store note. */
	static final double REACH_M = 1000;

	private final CardServer server;
	/** "pid message-key" of every message sent. */
	private final Set<String> sent = Collections.synchronizedSet(new HashSet<String>());

	public PushServer(CardServer server) {
		this.server = server;
	}

	/** Sends this user the messages not sent before that fire at this position now; returns how many were sent. */
	public int push(Context context, String pid, double lat, double lon) throws JSONException {
		Map<String, JSONObject> fired = new LinkedHashMap<String, JSONObject>();
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		synchronized (server) {
			for (Map.Entry<String, JSONObject> e : server.geonotes.entrySet()) {
				JSONObject n = e.getValue();
				if (!pid.equals(n.optString("pid")) || now.compareTo(n.getString("begin_ts_str")) < 0
						|| now.compareTo(n.getString("end_ts_str")) > 0) continue;
				JSONObject m = new JSONObject().put("geonote_id", e.getKey());
				if ("1".equals(n.optString("note_type"))) {
					if (CardServer.metres(lat, lon, n.getDouble("lat"), n.getDouble("lon")) > n.getDouble("radius")) continue;
				} else {
					JSONObject s = CardServer.find(server.shops, "shop_id", n.optString("shop_id"));
					JSONObject b = s == null ? null : CardServer.nearest(s, lat, lon, n.optDouble("radius", REACH_M));
					if (b == null) continue;
					m.put("shopLat", b.get("lat")).put("shopLon", b.get("lon"));
				}
				fired.put("note " + e.getKey(), m);
			}
			for (JSONObject s : server.shops) {
				List<JSONObject> promos = server.promos.get(s.getString("shop_id"));
				JSONObject b = CardServer.nearest(s, lat, lon, REACH_M);
				if (promos == null || promos.isEmpty() || b == null) continue;
				JSONObject p = promos.get(0);
				fired.put("promo " + p.get("promo_id"), new JSONObject().put("text", p.get("subject"))
						.put("begin_ts_str", p.get("refts")).put("end_ts_str", p.get("endts")).put("subject", p.get("subject"))
						.put("content", p.get("content")).put("content_type", p.get("type")).put("shop_id", s.get("shop_id"))
						.put("branch_name", b.get("shop_branch_id")).put("distance", String.valueOf(b.get("dist")))
						.put("shop_address", b.get("addr")).put("url", server.pageUrl(p.getString("promo_id")))
						.put("shop_name", s.get("shop_name")).put("cencel_id", p.get("promo_id")).put("store_picture", "")
						.put("shopLat", b.get("lat")).put("shopLon", b.get("lon")));
			}
		}
		int count = 0;
		for (Map.Entry<String, JSONObject> e : fired.entrySet()) {
			if (!sent.add(pid + " " + e.getKey())) continue;
			context.startService(new Intent(context, PushService.class)
					.putExtra(PushService.EXTRA_MESSAGE, e.getValue().toString()));
			count++;
		}
		return count;
	}
}

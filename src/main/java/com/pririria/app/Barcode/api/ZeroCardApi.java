package com.pririria.app.Barcode.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.Barcode.model.CouponData;
import com.pririria.app.Barcode.model.CouponEvent;
import com.pririria.app.Barcode.model.CouponRequest;
import com.pririria.app.Barcode.model.DiscountInfo;
import com.pririria.app.Barcode.model.GeoNoteData;
import com.pririria.app.Barcode.model.NoteInfo;
import com.pririria.app.Barcode.model.ReceiverInfo;
import com.pririria.app.Barcode.model.StoreInfo;
import com.pririria.app.Barcode.model.StoreKey;
import com.pririria.http.HttpHelper;

public final class ZeroCardApi {
	private static final String API_URL = System.getProperty("zerocard.api.url", "http://cards.example/CardAPI/");

	/**
	 * Gets the latest app version.
	 * 
	 * @return The latest app version code
	 */
	public static String getLatestVersion() {
		String r = "";
		String json = "";
		try {
			// get JSON result
			String url = API_URL + "/cardmgr/vcheck/zerocard";
			json = HttpHelper.get(url);
			JSONObject jObject = new JSONObject(json);

			// get version
			r = jObject.getString("version");
		} catch (Exception e) {
			// do nothing (return "")
		}

		return r;
	}

	/**
	 * Subscription on server.
	 * 
	 * @param imei
	 *            The IMEI
	 * @return PID
	 */
	public static String subscribe(String imei) {
		String pid = "";
		String url = API_URL + "/cardmgr" + "/" + "subscribe";
		String result;
		// create params
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("imei", imei));
		// make request
		result = HttpHelper.post(url, params);
		if (result != null && result != "") {
			try {
				JSONObject jObject = new JSONObject(result);
				int ret = jObject.optInt("ret");
				if (ret == 0) {
					pid = jObject.optString("pid");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return pid;
	}

	/**
	 * Add Geo-Note on server.
	 * 
	 * @param pid
	 *            The PID
	 * @param note
	 *            The Geo-Note
	 * @return geonoteId
	 */
	public static String addGeoNote(String pid, GeoNoteData note) {
		String geonoteId = "";
		String result;
		String gnBeginTsStr = note.startDate + " " + note.startTime + ":00";
		String gnEndTsStr = note.endDate + " " + note.endTime + ":00";
		String url;
		int typeSponsor = 0;
		JSONObject jMsg = new JSONObject();
		JSONObject j = new JSONObject();

		// shopId
		if (note.storeId.equals("C") || note.storeId.equals("c")) {
			typeSponsor = 1;
		} else {
			typeSponsor = 2;
		}

		// --------------------------------------------
		// 1. Create JSON String of the GeoNote
		// --------------------------------------------
		if (typeSponsor == 2) {
			try {
				jMsg.put("from", pid);
				jMsg.put("note_type", "2");
				jMsg.put("shop_id", note.storeId);
				jMsg.put("shop_name", note.storeName);
				jMsg.put("text", note.noteContent);
				jMsg.put("begin_ts_str", gnBeginTsStr);
				jMsg.put("end_ts_str", gnEndTsStr);

				j.put("type", "geonote");
				j.put("msg", jMsg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {

			try {
				jMsg.put("from", pid);
				jMsg.put("note_type", "1");
				jMsg.put("lat", note.storeLat);
				jMsg.put("lon", note.storeLon);
				jMsg.put("shop_name", note.storeName);
				jMsg.put("radius", note.radius);
				jMsg.put("text", note.noteContent);
				jMsg.put("begin_ts_str", gnBeginTsStr);
				jMsg.put("end_ts_str", gnEndTsStr);

				j.put("type", "geonote");
				j.put("msg", jMsg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// --------------------------------------------
		// 2. Send to server
		// --------------------------------------------
		// create params
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("note_json", j.toString()));

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/geonote/add", pathParams);

		// make request
		result = HttpHelper.post(url, params);
		if (result != null && result != "") {
			try {
				JSONObject jObject = new JSONObject(result);
				int ret = jObject.optInt("ret");
				if (ret == 0) {
					geonoteId = jObject.optString("geonote_id");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return geonoteId;
	}

	/**
	 * Redeem coupon.
	 * 
	 * @param c
	 *            CouponRequest
	 * @param couponId
	 *            The coupon ID
	 * @param pid
	 *            The PID
	 * @return The result
	 */
	public static List redeemCoupon(CouponRequest c, String couponId, String pid) {
		String result;
		List r = new ArrayList();
		String err = "";
		String ret = "";
		String url;
		JSONObject redeem = new JSONObject();
		try {
			redeem.put("name", c.name);
			redeem.put("addr", c.addr);
			redeem.put("phone", c.phone);
			redeem.put("bank", c.bank);
			redeem.put("acc_name", c.accName);
			redeem.put("5digit", c.lastFiveDigits);
			redeem.put("memo", c.memo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// create params
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coupon_id", couponId));
		params.add(new BasicNameValuePair("redeem_json", redeem.toString()));

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/coupon/redeem", pathParams);

		result = HttpHelper.post(url, params);
		if (result != null && result != "") {
			try {
				JSONObject jObject = new JSONObject(result);
				err = jObject.optString("err");
				ret = jObject.optString("ret");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		r.add(err);
		r.add(ret);

		return r;
	}

	/**
	 * Get all nearby Card info.
	 * 
	 * @param lat
	 *            The user current latitude
	 * @param lon
	 *            The user current longitude
	 * @param pid
	 *            The PID
	 * @return The List of StoreInfo
	 */
	public static List getNearbyCards(String pid, String lat, String lon) {
		List r = new ArrayList();
		String result;
		String url;

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/cardmgr/smart", pathParams);

		// create params
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lat", lat));
		params.add(new BasicNameValuePair("lon", lon));

		result = HttpHelper.post(url, params);
		try {
			if (result != null && result != "") {
				JSONObject jObject = new JSONObject(result);
				int ret = jObject.optInt("ret");
				if (ret == 0) {
					JSONArray j = jObject.optJSONArray("card_json");
					if (j != null) {
						int len = j.length();
						for (int i = 0; i < len; i++) {
							JSONObject o = j.optJSONObject(i);
							StoreInfo t = new StoreInfo();
							t.shopId = o.optString("shop_id");
							t.shopBranchId = o.optString("shop_branch_id");
							t.lat = o.optString("lat");
							t.lon = o.optString("lon");
							t.addr = o.optString("addr");
							t.phone = o.optJSONArray("phone");
							t.shopName = o.optString("shop_name");
							r.add(t);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return r;
	}

	/**
	 * Get all nearby Poi info.
	 * 
	 * @param lat
	 *            The user current latitude
	 * @param lon
	 *            The user current longitude
	 * @param pid
	 *            The PID
	 * @return The List of StoreInfo
	 */
	public static List getNearbyPoi(String pid, String lat, String lon,
			String shopId, int limit, int offset) {
		List r = null;
		String result;
		String url;

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/cardmgr/smart_poi", pathParams);

		// create params
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("lat", lat));
		params.add(new BasicNameValuePair("lon", lon));
		params.add(new BasicNameValuePair("shop_id", shopId));
		params.add(new BasicNameValuePair("limit", String.valueOf(limit)));
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));

		result = HttpHelper.post(url, params);
		if (result != null && result != "") {
			try {
				JSONObject jObject = new JSONObject(result);
				int ret = jObject.optInt("ret");
				if (ret == 0) {
					r = new ArrayList();

					JSONArray j = jObject.optJSONArray("card_json");
					int len = j == null ? 0 : j.length();
					for (int i = 0; i < len; i++) {
						JSONObject o = j.optJSONObject(i);
						StoreInfo t = new StoreInfo();
						t.shopId = o.optString("shop_id", "");
						t.shopBranchId = o.optString("shop_branch_id", "");
						t.lat = o.optString("lat", "");
						t.lon = o.optString("lon", "");
						t.addr = o.optString("addr", "");
						t.phone = o.optJSONArray("phone");
						t.shopName = o.optString("shop_name", "");
						t.dist = o.optDouble("dist", -1);
						r.add(t);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return r;
	}

	/**
	 * Upload the User's comment.
	 * 
	 * @param pid
	 *            The PID
	 * @param shopId
	 *            The shopId
	 * @param anonyName
	 *            The anonyName
	 * @param body
	 *            The body
	 * @return The result
	 */
	public static boolean addShopCommentByType1(String pid, String shopId,
			String anonyName, String body) {
		boolean b = false;
		String url;

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/cardmgr/comment", pathParams);

		// create parameters for server url
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", shopId));
		params.add(new BasicNameValuePair("anony_name", anonyName));
		params.add(new BasicNameValuePair("comment_type", "1"));
		params.add(new BasicNameValuePair("body", body));

		String result = HttpHelper.post(url, params);
		if (result != null && result != "") {
			try {
				JSONObject jObject = new JSONObject(result);
				int ret = jObject.optInt("ret");
				if (ret == 0) {
					b = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return b;
	}

	/**
	 * Submit the user's own shop IDs.
	 * 
	 * @param pid
	 *            The PID
	 * @param list
	 *            The user's own shopId list
	 * @return The result
	 */
	public static boolean submitShopIds(String pid, List list) {
		String url;
		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/cardmgr/submit", pathParams);

		JSONArray jarray = new JSONArray();
		int len = list.size();
		for (int i = 0; i < len; i++) {
			jarray.put(list.get(i));
		}
		JSONObject json = new JSONObject();
		try {
			json.put("shop_id_json", jarray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// create parameters for server url
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id_json", json.toString()));

		// get JSON result of request
		String result = HttpHelper.post(url, params);
		if (result != null && result != "") {
			try {
				JSONObject jObject = new JSONObject(result);
				int ret = jObject.optInt("ret");
				if (ret == 0) {
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Get the master shop's comment.
	 * 
	 * @param pid
	 *            The PID
	 * @param shopId
	 *            The shopId
	 * @return The result
	 */
	public static Object[] getShopComments(String pid, String shopId) {
		List comments = new ArrayList();
		StoreKey key = new StoreKey();

		String url;

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/cardmgr/comment_list", pathParams);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", shopId));

		String result = HttpHelper.post(url, params);
		if (result != null && result != "") {
			try {
				JSONObject jObject = new JSONObject(result);
				int ret = jObject.optInt("ret");
				if (ret == 0) {
					key.overallRating = jObject.optString("overall_rating");
					key.myRating = jObject.optString("my_rating");

					JSONArray comment = jObject.optJSONArray("shop_comment_json");
					int len = comment == null ? 0 : comment.length();
					for (int i = 0; i < len; i++) {
						JSONObject o = comment.optJSONObject(i);
						ReceiverInfo r = new ReceiverInfo();
						r.name = o.optString("name");
						r.content = o.optString("body");
						r.time = o.optString("addts");
						comments.add(r);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return new Object[] { comments, key };
	}

	/**
	 * Check DB for ZeroCard server.
	 * 
	 * @return ZeroCard server DB info
	 */
	public static List checkDbUpdate() {
		List r = new ArrayList();
		String newVer = "";
		String dbAddress = "";
		String dbChecksum = "";
		String dbDesc = "";

		String url = API_URL + "/upgrade/dbcheck";

		String json = HttpHelper.post(url, null);
		if (json != null && !json.equals("")) {
			try {
				JSONObject jObject = new JSONObject(json);
				newVer = jObject.optString("version");
				dbAddress = jObject.optString("url");
				dbChecksum = jObject.optString("sha1");
				dbDesc = jObject.optString("note");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		r.add(newVer);
		r.add(dbAddress);
		r.add(dbChecksum);
		r.add(dbDesc);

		return r;
	}

	/**
	 * Get the user's coupon list.
	 * 
	 * @param pid
	 *            The PID
	 * 
	 * @return The result
	 */
	public static List getCouponList(String pid) {
		List r = new ArrayList();
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		String url;

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/coupon/coupon_list", pathParams);

		// get JSON result
		String json = HttpHelper.post(url, params);

		if (json != null && !json.equals("")) {
			try {
				JSONObject jObject = new JSONObject(json);
				int err = jObject.optInt("err");
				if (err == 0) {
					JSONArray jArray = jObject.optJSONArray("coupons");
					int len = jArray == null ? 0 : jArray.length();
					for (int i = 0; i < len; i++) {
						JSONObject jObject2 = new JSONObject(jArray.getString(i));

						CouponData c = new CouponData();
						c.couponId = jObject2.optString("coupon_id");
						c.eventId = jObject2.getString("event_id");
						c.categoryName = jObject2.getString("cat_name");
						c.shopName = jObject2.optString("shop_name");

						JSONObject jObject3 = new JSONObject(
								jObject2.optString("event_json"));
						c.version = jObject3.optDouble("ver");
						c.shopBankName = jObject3.optString("shop_bank_name");
						c.shopBankAccount = jObject3.optString("shop_bank_acct");
						c.shopContact = jObject3.optString("shop_contact");
						c.shopPhone = jObject3.optString("shop_phone");
						c.shopEmail = jObject3.optString("shop_email");
						c.itemName = jObject3.optString("event_title");
						c.itemPrice = jObject3.optString("item_price");
						c.itemOriginalPrice = jObject3.optString("item_orig_price");
						c.itemPkgfee = jObject3.optString("item_pkgfee");
						c.itemPageLink = jObject3.optString("item_pagelink");
						c.itemImageLink = jObject3.optString("event_imglink");
						c.itemCategoryJson = jObject3.optString("item_category_jsonstr");
						c.eventType = jObject3.optString("event_type");

						c.couponSerial = jObject2.optString("coupon_serial");
						c.eventStatus = jObject2.optString("status");
						c.expireTs = jObject2.optLong("expire_ts");
						c.redeemStatus = jObject2.getString("redeem_status");
						if (!c.redeemStatus.equals("0")) {
							JSONObject jObject4 = new JSONObject(
									jObject2.optString("redeem_json"));

							c.redeemName = jObject4.optString("name");
							c.redeemAddress = jObject4.optString("addr");
							c.redeemPhone = jObject4.optString("phone");
							c.redeemBank = jObject4.optString("bank");
							c.redeemAccountName = jObject4.optString("acc_name");
							c.redeemAccount5Digit = jObject4.optString("5digit");
							c.redeemMemo = jObject4.optString("memo");
						}

						r.add(c);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return r;
	}

	/**
	 * Get the shop's promo list.
	 * 
	 * @param pid
	 *            The PID
	 * @param shopId
	 *            The shop ID
	 * @param offset
	 *            The offset
	 * @return The result
	 */
	public static List getPromoList(String pid, String shopId, String offset) {
		List r = new ArrayList();
		String url;

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/cardmgr/promo_list", pathParams);

		// create params
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", shopId));
		params.add(new BasicNameValuePair("offset", offset));

		// get JSON result
		String result = HttpHelper.post(url, params);

		if (result != null && result != "") {
			try {
				JSONObject jObject = new JSONObject(result);
				int ret = jObject.optInt("ret");
				if (ret == 0) {
					JSONArray j = jObject.optJSONArray("promo_json");
					int len = j == null ? 0 : j.length();
					for (int i = 0; i < len; i++) {
						JSONObject o = new JSONObject(j.getString(i));
						DiscountInfo d = new DiscountInfo();
						d.type = o.optString("type");
						d.subject = o.optString("subject");
						d.url = o.optString("url");
						d.content = o.optString("content");
						d.refText = o.optString("reftext");
						d.title = o.optString("refts");
						d.promoId = o.optString("promo_id");
						r.add(d);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return r;
	}

	/**
	 * Remove GeoNote on server.
	 * 
	 * @param pid
	 *            The pid
	 * @param gnId
	 *            The GeoNote Id
	 * @return Result
	 */
	public static boolean removeGeoNote(String pid, String gnId) {
		boolean b = false;
		String result;
		String url;

		// create params
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("geonote_id", gnId));

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/geonote/remove", pathParams);

		// make request
		result = HttpHelper.post(url, params);
		if (result != null && result != "") {
			try {
				JSONObject jObject = new JSONObject(result);
				int ret = jObject.optInt("ret");
				if (ret == 1) {
					b = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * Upload a shop comment of type 2.
	 * 
	 * @param pid
	 *            The PID
	 * @param shopId
	 *            The shopId
	 * @param anonyName
	 *            The anonyName
	 * @param body
	 *            The body
	 * @return The result
	 */
	public static boolean addShopCommentByType2(String pid, String shopId,
			String anonyName, String body) {
		boolean b = false;
		String url;

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/cardmgr/comment", pathParams);

		// create parameters for server url
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shop_id", shopId));
		params.add(new BasicNameValuePair("anony_name", anonyName));
		params.add(new BasicNameValuePair("comment_type", "2"));
		params.add(new BasicNameValuePair("body", body));

		String result = HttpHelper.post(url, params);
		if (result != null && result != "") {
			try {
				JSONObject jObject = new JSONObject(result);
				int ret = jObject.optInt("ret");
				if (ret == 0) {
					b = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return b;
	}

	/**
	 * Submit custom shops.
	 * 
	 * @param pid
	 *            The PID
	 * @param list
	 *            The custom shop list
	 * @return The result
	 */
	public static boolean submitCustomShops(String pid, List list) {
		JSONArray jArray = new JSONArray();
		int len = list.size();
		for (int i = 0; i < len; i++) {
			JSONObject json = new JSONObject();
			try {
				json.put("custom_shop_id", ((CardRecord) list.get(i)).cardId);
				json.put("custom_shop_name", ((CardRecord) list.get(i)).storeName);
				json.put("custom_shop_address", ((CardRecord) list.get(i)).storeAddress);
				json.put("custom_shop_type", ((CardRecord) list.get(i)).storeType);

				JSONArray j = new JSONArray();
				j.put(((CardRecord) list.get(i)).storePhone);
				json.put("custom_shop_phone", j);
				jArray.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		JSONObject json = new JSONObject();
		try {
			json.put("custom_shop_json", jArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// create parameters for server url
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("custom_shop_json", json.toString()));

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);

		String url = HttpHelper.buildUrl(API_URL, "/cardmgr/custom_shop", pathParams);

		String result = HttpHelper.post(url, params);

		if (result != null && result != "") {
			try {
				JSONObject jObject = new JSONObject(result);
				int ret = jObject.optInt("ret");
				if (ret == 0) {
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Get coupon's Event list
	 * 
	 * @param pid
	 *            The PID
	 * @param limit
	 *            The limit
	 * @param offset
	 *            The offset
	 * @return The result
	 */
	public static List getEventList(String pid, String limit, String offset) {
		List r = new ArrayList();

		String url;

		// create params
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("limit", limit));
		params.add(new BasicNameValuePair("offset", offset));

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/coupon/event_list", pathParams);

		// get JSON result
		String json = HttpHelper.post(url, params);

		if (json != null && !json.equals("")) {
			try {
				JSONObject jObject = new JSONObject(json);
				int err = jObject.optInt("err");
				if (err == 0) {
					JSONArray jArray = jObject.optJSONArray("events");
					int len = jArray == null ? 0 : jArray.length();
					for (int i = 0; i < len; i++) {
						JSONObject jObject2 = new JSONObject(
								jArray.getString(i));
						CouponEvent c = new CouponEvent();
						c.eventId = jObject2.optString("event_id");
						c.status = jObject2.optInt("status");
						c.shopName = jObject2.optString("shop_name");
						c.imageLink = jObject2.optString("imglink");
						c.pageLink = jObject2.optString("item_pagelink");
						c.itemPrice = jObject2.optString("item_price");
						c.itemOriginalPrice = jObject2.optString("item_orig_price");

						c.title = jObject2.optString("title");
						c.startTime = jObject2.optLong("start_ts");
						c.endTime = jObject2.optLong("end_ts");

						c.eventType = jObject2.optString("event_type");
						r.add(c);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return r;
	}

	/**
	 * Reset push item on server.
	 * 
	 * @param pid
	 *            The PID
	 * @param cancelId
	 *            The push item Id
	 * @return Result
	 */
	public static boolean resetPush(String pid, String cancelId) {
		boolean b = false;
		String result;
		String url;

		// create params
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cancel_id", cancelId));

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/pushmgr/push_reset", pathParams);

		// make request
		result = HttpHelper.post(url, params);
		if (result != null && result != "") {
			try {
				JSONObject jObject = new JSONObject(result);
				int ret = jObject.optInt("ret");
				if (ret == 1) {
					b = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * Submit Survey on server.
	 * 
	 * @param pid
	 *            The PID
	 * @param age
	 *            The Age
	 * @param sex
	 *            The Sex
	 * @param interest
	 *            The Interest
	 * @return Result
	 */
	public static boolean submitSurvey(String pid, String age, String sex,
			String interest) {
		boolean b = false;
		String result;
		String url;

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/cardmgr/survey", pathParams);

		// create params
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("age", age));
		params.add(new BasicNameValuePair("sex", sex));
		params.add(new BasicNameValuePair("interests", interest));

		// make request
		result = HttpHelper.post(url, params);
		if (result != null && result != "") {
			try {
				JSONObject jObject = new JSONObject(result);
				int ret = jObject.optInt("ret");
				if (ret == 0) {
					b = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return b;
	}

	/**
	 * Get Coupon.
	 * 
	 * @param pid
	 *            The PID
	 * @param eventId
	 *            The event Id
	 * @param itemCategory
	 *            The item category
	 * @return Result
	 */
	public static NoteInfo getCoupon(String pid, String eventId,
			String itemCategory) {
		NoteInfo n = new NoteInfo();
		n.radius = 0;

		String url;

		// create params
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("event_id", eventId));
		params.add(new BasicNameValuePair("cat_id", itemCategory));

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/coupon/get", pathParams);

		// get JSON result
		String json = HttpHelper.post(url, params);

		if (json != null && !json.equals("")) {
			try {
				JSONObject jObject = new JSONObject(json);
				n.id = jObject.optInt("err");
				if (jObject.optInt("err") == 0) {
					n.noteContent = jObject.optString("coupon_id");
					n.storeName = jObject.optString("coupon_serial");
					n.startDate = jObject.optString("expire_ts");
					n.radius = jObject.optInt("ret");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return n;
	}

	/**
	 * Get the item categories of a coupon event.
	 * 
	 * @param pid
	 *            The PID
	 * @param eventId
	 *            The event Id
	 * @return Result
	 */
	public static String getCouponEventCategories(String pid, String eventId) {
		String url;

		// create params
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("event_id", eventId));

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/coupon/event_cat", pathParams);

		// get JSON result
		String json = HttpHelper.post(url, params);

		if (json != null && !json.equals("")) {
			try {
				JSONObject jObject = new JSONObject(json);
				if (jObject.optInt("err") == 0) {
					return jObject.optJSONArray("item_category").toString();
				}
			} catch (Exception e) {
				// if error happens, just return an empty String.
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Get a single coupon.
	 * 
	 * @param pid
	 *            The PID
	 * @param couponId
	 *            The coupon ID
	 * @return The result
	 */
	public static CouponData getCouponSingle(String pid, String couponId) {
		CouponData c = null;

		String url;

		// create params
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("coupon_id", couponId));

		// create path parameters for server url
		List<String> pathParams = new ArrayList<String>();
		pathParams.add(pid);
		url = HttpHelper.buildUrl(API_URL, "/coupon/coupon_single", pathParams);

		// get JSON result
		String json = HttpHelper.post(url, params);

		if (json != null && !json.equals("")) {
			try {
				JSONObject jObject = new JSONObject(json);
				int err = jObject.optInt("err");
				if (err == 0) {
					c = new CouponData();

					c.couponId = jObject.optString("coupon_id");
					c.eventId = jObject.optString("event_id");
					c.categoryName = jObject.getString("cat_name");
					c.shopName = jObject.optString("shop_name");

					JSONObject jObject3 = new JSONObject(
							jObject.optString("event_json"));
					c.version = jObject3.optDouble("ver");
					c.shopBankName = jObject3.optString("shop_bank_name");
					c.shopBankAccount = jObject3.optString("shop_bank_acct");
					c.shopContact = jObject3.optString("shop_contact");
					c.shopPhone = jObject3.optString("shop_phone");
					c.shopEmail = jObject3.optString("shop_email");
					c.itemName = jObject3.optString("event_title");
					c.itemPrice = jObject3.optString("item_price");
					c.itemOriginalPrice = jObject3.optString("item_orig_price");
					c.itemPkgfee = jObject3.optString("item_pkgfee");
					c.itemPageLink = jObject3.optString("item_pagelink");
					c.itemImageLink = jObject3.optString("event_imglink");
					c.itemCategoryJson = jObject3.optString("item_category_jsonstr");
					c.eventType = jObject3.optString("event_type");

					c.couponSerial = jObject.optString("coupon_serial");
					c.eventStatus = jObject.optString("status");
					c.expireTs = jObject.optLong("expire_ts");
					c.redeemStatus = jObject.getString("redeem_status");
					if (jObject.has("redeem_json")) {
						JSONObject jObject4 = new JSONObject(
								jObject.optString("redeem_json"));

						c.redeemName = jObject4.optString("name");
						c.redeemAddress = jObject4.optString("addr");
						c.redeemPhone = jObject4.optString("phone");
						c.redeemBank = jObject4.optString("bank");
						c.redeemAccountName = jObject4.optString("acc_name");
						c.redeemAccount5Digit = jObject4.optString("5digit");
						c.redeemMemo = jObject4.optString("memo");
					}

					return c;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// a partly filled coupon is returned as far as it was parsed
				return c;
			}
		}
		return null;
	}
}

/*
 * Robolectric tests of the coupon screens (all-events tab, my-coupons tab, event page, category
 * choice, coupon detail, redeem form and view, and the receiver address book) against the shared
 * stub CardServer. Class setup seeds five events once on the server. Each test sets a new device
 * IMEI, so subscribing gives the phone a new pid and no coupons from earlier tests. Tests move
 * between screens by taking the intents an activity started, filtered by class, and opening them
 * with Robolectric. Between steps they poll the main looper until progress dialogs close, pictures
 * load or the expected alert shows. Coupons in a given redeem state can be put straight into the
 * server's map so a screen can be tested without the full get flow.
 */
package com.pririria.app.Barcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.database.ReceiverDao;
import com.pririria.app.Barcode.model.CouponData;
import com.pririria.app.ZeroCardCN.R;
import com.pririria.stub.CardServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {
	/**
	 * Shared stub server; its events, pids and coupons persist across tests.
	 */
	static CardServer server;
	/**
	 * Set as the device id before each test, so the server hands out a pid no other test has.
	 */
	String imei;

	@BeforeClass
	public static void server() throws Exception {
		server = CardServer.shared();
		synchronized (server) {
			// The shared server may already hold these events from an earlier run of this setup;
			// finding CT1 skips seeding so no event is added twice.
			for (JSONObject e : server.events) if (e.getString("event_id").equals("CT1")) return;
			// CT1 has one category; CT2 has two, one with quantity 0; CT3 has event type "2"; CT4
			// has no categories; CT5 has status 0.
			server.events.add(event("CT1", 1, "1", "鲜花券", "12", "3", "[{cat_id:'1',name:'玫瑰',qty:9}]"));
			server.events.add(event("CT2", 1, "1", "蛋糕券", "40", "8", "[{cat_id:'1',name:'草莓',qty:9},{cat_id:'2',name:'巧克力',qty:0}]"));
			server.events.add(event("CT3", 1, "2", "积分活动", "1", "0", "[{cat_id:'1',name:'甲',qty:9}]"));
			server.events.add(event("CT4", 1, "1", "空活动", "5", "0", "[]"));
			server.events.add(event("CT5", 0, "1", "停办活动", "5", "0", "[{cat_id:'1',name:'乙',qty:9}]"));
		}
	}

	static JSONObject event(String id, int status, String type, String title, String price, String fee, String cats) throws Exception {
		// Builds the event with org.json's lenient parser (unquoted keys, single quotes); sale
		// runs from 1300000000 to 2000000000 seconds, and the price and fee strings later add up
		// on the coupon screen (12 + 3 = 15 for CT1).
		return new JSONObject("{event_id:'" + id + "',status:" + status + ",event_type:'" + type + "',shop_id:'H002',title:'" + title
				+ "',img:'" + id + ".png',item_price:'" + price + "',item_orig_price:'99',item_pkgfee:'" + fee
				+ "',start_ts:1300000000,end_ts:2000000000,coupon_days:30,ver:1.0,shop_bank_name:'测试银行',shop_bank_acct:'62220001',"
				+ "shop_contact:'赵先生',shop_phone:'021-1234',shop_email:'t@example.com',categories:" + cats + "}");
	}

	@Before
	public void phone() {
		// Without this permission the app cannot read the device id set next.
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		imei = "86" + System.nanoTime();
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
	}

	static Application app() { return RuntimeEnvironment.getApplication(); }

	static String str(int id) { return app().getString(id); }

	/**
	 * Checks first and idles the main looper only while the condition is false, for up to 15 s
	 * with 10 ms pauses.
	 */
	static void waitFor(Callable<Boolean> c) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!c.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	static <T extends Activity> T open(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }

	/** The next screen `a` starts of class c (others it started are skipped). */
	static Intent next(Activity a, Class<?> c) throws Exception {
		Intent[] r = new Intent[1];
		// Each poll consumes one started intent; intents for other classes are dropped and cannot
		// be read later. The one-element array carries the match out of the lambda.
		waitFor(() -> (r[0] = shadowOf(a).getNextStartedActivity()) != null && r[0].getComponent().getClassName().equals(c.getName()));
		return r[0];
	}

	static Coupon coupon(Intent i) throws Exception {
		Coupon c = open(Coupon.class, i);
		// The progress dialog closes when the tab's data has loaded.
		waitFor(() -> !c.progressDialog.isShowing());
		return c;
	}

	static Coupon coupon(String tag) throws Exception { return coupon(new Intent(app(), Coupon.class).putExtra("couponTag", tag)); }

	static String texts(View v) {
		// Joins the text of every TextView depth-first, each followed by "|", so an assertion can
		// match neighbouring fields, for example "优惠价 40 / 原价 99|".
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		String t = "";
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) t += texts(((ViewGroup) v).getChildAt(i));
		return t;
	}

	static View row(ListView l, String text) {
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			// Builds each row view fresh from the adapter and returns the first whose text
			// contains the target, or null; tests use null to prove an item is absent.
			View v = l.getAdapter().getView(i, null, l);
			if (texts(v).contains(text)) return v;
		}
		return null;
	}

	static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	static void set(Activity a, int id, String t) { ((TextView) a.findViewById(id)).setText(t); }

	static void alert(int id) throws Exception {
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// Waits for the newest dialog to be showing with exactly the given string as its
			// message.
			return d != null && d.isShowing() && str(id).equals(String.valueOf(shadowOf(d).getMessage()));
		});
	}

	static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	static CouponEventContent eventPage(String title) throws Exception {
		Coupon c = coupon("CouponAll");
		// Opens the all-events tab and clicks the event's row; fails with a NullPointerException
		// if the event is not listed.
		row(c.allList, title).performClick();
		return open(CouponEventContent.class, next(c, CouponEventContent.class));
	}

	static void getCoupon(CouponEventContent e) {
		e.findViewById(R.id.ImageButton_GetCoupon).performClick();
		// Confirms the get dialog with its positive button.
		yes();
	}

	static CouponCategorySelect pick(CouponCategorySelect cs, String name) {
		row((ListView) cs.findViewById(R.id.ListView_Category), name).findViewById(R.id.ImageButton_Select).performClick();
		// Lets the select click's handler run before the finish button reads the choice.
		shadowOf(Looper.getMainLooper()).idle();
		cs.findViewById(R.id.ImageButton_SelectFinish).performClick();
		return cs;
	}

	/** The coupon the server holds for this phone and event. */
	JSONObject held(String eventId) throws Exception {
		// The pid stored after subscribing; it picks this phone's coupon for the event out of the
		// server's map, read through a copy of the values.
		String pid = AppSettings.getZeroCardId(app());
		for (JSONObject c : new ArrayList<JSONObject>(server.coupons.values()))
			if (c.getString("pid").equals(pid) && c.getString("event_id").equals(eventId)) return c;
		return null;
	}

	/** A coupon of this phone put straight on the server. */
	JSONObject seed(String eventId, String redeemStatus) throws Exception {
		// Registers the pid the server would give this IMEI, so the seeded coupon belongs to the
		// phone's next subscribe.
		if (!server.pids.containsKey(imei)) server.pids.put(imei, "P" + imei);
		String id = "C" + System.nanoTime();
		JSONObject c = new JSONObject().put("coupon_id", id).put("pid", server.pids.get(imei)).put("event_id", eventId).put("cat_id", "1")
				.put("cat_name", "玫瑰").put("coupon_serial", "SN" + id).put("status", "1").put("expire_ts", 2000000000L)
				.put("redeem_status", redeemStatus);
		// Coupons past redeem status "0" carry redeem details, as the server would after a redeem.
		if (!redeemStatus.equals("0")) c.put("redeem_json", new JSONObject().put("name", "钱七").put("bank", "48"));
		server.coupons.put(id, c);
		return c;
	}

	/**
	 * Formats epoch seconds the way the screens show dates, in the default time zone.
	 */
	static String date(long seconds) { return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(seconds * 1000)); }

	static String barcode(ImageView v) throws Exception {
		Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
		int w = b.getWidth(), h = b.getHeight();
		int[] px = new int[w * h];
		b.getPixels(px, 0, w, 0, 0, w, h);
		// Reads the drawn barcode image back with ZXing; the assert requires it to be Code 128.
		Result r = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))));
		assertEquals(BarcodeFormat.CODE_128, r.getBarcodeFormat());
		return r.getText();
	}

	static List<String> receivers() {
		ReceiverDao d = new ReceiverDao(app()).openDatabase();
		Cursor c = d.queryAll();
		List<String> l = new ArrayList<String>();
		while (c.moveToNext()) l.add(c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
		c.close();
		d.closeDatabase();
		return l;
	}

	@Test
	public void userIdComesFromSubscribeAndIsStored() throws Exception {
		// Opening any coupon tab subscribes with the IMEI and stores the returned pid in the
		// settings.
		coupon("CouponAll");
		assertEquals(server.pids.get(imei), AppSettings.getZeroCardId(app()));
	}

	@Test
	public void allTabListsOpenSaleEventsOnlyAndOpensTheEventPage() throws Exception {
		Coupon c = coupon("CouponAll");
		assertEquals(View.VISIBLE, c.allList.getVisibility());
		assertNotNull(row(c.allList, "鲜花券"));
		View r = row(c.allList, "蛋糕券");
		// The row shows sale and original price, then the discount limit with the event's end
		// date.
		assertTrue(texts(r).contains("优惠价 40 / 原价 99|" + str(R.string.discount_limit) + " " + date(2000000000)));
		ImageView picture = r.findViewById(R.id.ImageView_GoodsPicture);
		// Goods pictures load after the list, so wait until the row's image view gets one.
		waitFor(() -> picture.getDrawable() != null);
		assertNull(row(c.allList, "积分活动")); // event type not "1"
		assertNull(row(c.allList, "停办活动")); // status not 1
		r.performClick();
		CouponEventContent e = open(CouponEventContent.class, next(c, CouponEventContent.class));
		// The event page loads the server's page URL followed by the event id.
		assertEquals(server.apiUrl() + "page/CT2", shadowOf((WebView) e.findViewById(R.id.WebView_CouponDetailNotget)).getLastLoadedUrl());
	}

	@Test
	public void oneCategoryGetsTheCouponAtOnce() throws Exception {
		CouponEventContent e = eventPage("鲜花券");
		getCoupon(e);
		// With a single category the app skips category choice and shows the coupon, passing its
		// serial.
		Intent i = next(e, CouponGetContent.class);
		assertEquals("玫瑰", held("CT1").getString("cat_name"));
		assertEquals(held("CT1").getString("coupon_serial"), i.getStringExtra("couponGetCouponSerial"));
		getCoupon(eventPage("鲜花券"));
		alert(R.string.get_coupon_ret_3); // already held
	}

	@Test
	public void severalCategoriesArePickedInCategorySelect() throws Exception {
		CouponEventContent e = eventPage("蛋糕券");
		getCoupon(e);
		CouponCategorySelect cs = open(CouponCategorySelect.class, next(e, CouponCategorySelect.class));
		// The chosen event's sale window comes through unchanged in seconds.
		assertEquals("1300000000-2000000000", cs.couponEvent.startTime + "-" + cs.couponEvent.endTime);
		// A category with quantity 0 is still listed, with a suffix after its name.
		assertNotNull(row((ListView) cs.findViewById(R.id.ListView_Category), "巧克力 (" + str(R.string.category_0_quantity) + ")"));
		next(pick(cs, "草莓"), CouponGetContent.class);
		assertEquals("草莓", held("CT2").getString("cat_name"));
	}

	@Test
	public void getAndRedeemResultCodesShowTheirMessages() throws Exception {
		CouponEventContent e = eventPage("蛋糕券");
		getCoupon(e);
		// Picking the category with quantity 0 gives result code 2.
		pick(open(CouponCategorySelect.class, next(e, CouponCategorySelect.class)), "巧克力");
		alert(R.string.get_coupon_ret_2); // none left
		// CT5 is not listed on the all tab, so its event page is opened directly from extras.
		getCoupon(open(CouponEventContent.class, new Intent().putExtra("couponTag", "CouponAll").putExtra("couponEventId", "CT5")));
		alert(R.string.get_coupon_ret_1); // event closed
		getCoupon(eventPage("空活动"));
		alert(R.string.get_coupon_ret_255); // no categories
		// The local coupon says not redeemed while the server copy has status "1", so the form
		// opens and the server answers with code -3.
		CouponData d = new CouponData();
		d.couponId = seed("CT1", "1").getString("coupon_id"); // already redeemed on the server
		d.redeemStatus = "0";
		Bundle b = new Bundle();
		BarcodeUtil.putCouponExtras(b, "CouponMy", d);
		CouponRedeemWrite w = open(CouponRedeemWrite.class, new Intent().putExtras(b));
		// Fills every field with "1" so no field check stops the request before it reaches the
		// server.
		for (int id : new int[] { R.id.EditText_AccountName, R.id.EditText_Account5Num, R.id.EditText_RedeemMoney,
				R.id.EditText_ReceiverName, R.id.EditText_ReceiverPhone, R.id.EditText_ReceiverAddress })
			set(w, id, "1");
		w.findViewById(R.id.ImageButton_ReceiverFinal).performClick();
		alert(R.string.redeem_ret__3);
	}

	@Test
	public void myTabListsCouponsAndOneShowsItsBarcodeAndTotal() throws Exception {
		JSONObject a = seed("CT1", "0");
		seed("CT2", "1");
		Coupon c = coupon("CouponMy");
		assertEquals(View.VISIBLE, c.myList.getVisibility());
		// Exactly the two seeded coupons; the new pid has no others.
		assertEquals(2, c.myList.getAdapter().getCount());
		assertTrue(texts(row(c.myList, "蛋糕券")).contains(str(R.string.redeem_status_1_2_3)));
		View r = row(c.myList, "鲜花券");
		// An unredeemed coupon shows a pay-by notice around its expiry date.
		assertTrue(texts(r).contains(str(R.string.pay_limit_1) + " " + date(2000000000) + " " + str(R.string.pay_limit_2)));
		ImageView picture = r.findViewById(R.id.ImageView_GoodsPicture);
		waitFor(() -> picture.getDrawable() != null);
		r.performClick();
		CouponGetContent g = open(CouponGetContent.class, next(c, CouponGetContent.class));
		assertEquals("鲜花券", text(g, R.id.TextView_GoodsName));
		assertEquals(a.getString("coupon_serial"), text(g, R.id.TextView_BarcodeNumber));
		assertEquals(a.getString("coupon_serial"), barcode((ImageView) g.findViewById(R.id.ImageView_BarcodePicture)));
		// 15 is the item price 12 plus the fee 3, itemised on the next line.
		assertEquals("15", text(g, R.id.TextView_RemitMoney_1));
		assertEquals("( 12 + " + str(R.string.fee) + " 3 )", text(g, R.id.TextView_RemitMoney_2));
		assertEquals("021-1234", text(g, R.id.TextView_CouponStorePhone));
		g.findViewById(R.id.ImageButton_CouponDetail).performClick();
		assertEquals(server.apiUrl() + "page/CT1", next(g, CouponGoodsDetail.class).getStringExtra("couponPageLink"));
	}

	@Test
	public void couponPictureIsReadOffTheMainThread() throws Exception {
		// A one-connection local HTTP server that replies only after the screen has finished
		// opening. If the picture were fetched on the main thread, open() would block, the 5 s
		// await would time out and answeredAfterOpen would stay false.
		ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		CountDownLatch opened = new CountDownLatch(1);
		boolean[] answeredAfterOpen = new boolean[1];
		Thread t = new Thread(() -> {
			try (Socket so = slow.accept()) {
				answeredAfterOpen[0] = opened.await(5, TimeUnit.SECONDS);
				// Replies 404 with an empty body; the wait below passes once the image view gets a
				// drawable after this failed fetch.
				so.getOutputStream().write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes()); // no picture
			} catch (Exception ignored) {
			}
		});
		t.start();
		CouponData d = new CouponData();
		d.redeemStatus = "0";
		d.itemImageLink = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + slow.getLocalPort() + "/p.png";
		Bundle b = new Bundle();
		BarcodeUtil.putCouponExtras(b, "CouponMy", d);
		CouponGetContent g = open(CouponGetContent.class, new Intent().putExtras(b));
		// Released only after open() has returned.
		opened.countDown();
		ImageView picture = g.findViewById(R.id.ImageView_CouponPicture);
		waitFor(() -> picture.getDrawable() != null);
		t.join();
		slow.close();
		assertTrue(answeredAfterOpen[0]);
	}

	@Test
	public void redeemIsSentThenShownReadOnly_emptyFieldIsRefused() throws Exception {
		String id = seed("CT1", "0").getString("coupon_id");
		// A saved receiver for the picker to offer later.
		ReceiverDao dao = new ReceiverDao(app()).openDatabase();
		dao.insertReceiver("孙八", "13800000000", "四号路4号");
		dao.closeDatabase();
		Coupon c = coupon("CouponMy");
		row(c.myList, "鲜花券").performClick();
		CouponGetContent g = open(CouponGetContent.class, next(c, CouponGetContent.class));
		g.findViewById(R.id.ImageButton_Remit).performClick();
		CouponRedeemWrite w = open(CouponRedeemWrite.class, next(g, CouponRedeemWrite.class));
		set(w, R.id.EditText_AccountName, "孙八");
		set(w, R.id.EditText_Account5Num, "54321");
		set(w, R.id.EditText_RedeemMoney, "15");
		w.findViewById(R.id.ImageButton_ReceiverFinal).performClick();
		// Receiver fields are still empty, so the form is refused with this alert before any
		// progress dialog is created and nothing is sent.
		alert(R.string.enter_receiver_name);
		assertNull(w.progressDialog);
		w.findViewById(R.id.ImageButton_LoadingReceiver).performClick();
		// The picker is started for a result; the test opens it itself and hands its result back
		// to the form below.
		Intent sel = shadowOf(w).getNextStartedActivityForResult().intent;
		CouponReceiverSelect rs = open(CouponReceiverSelect.class, sel);
		waitFor(() -> !rs.progressDialog.isShowing());
		row(rs.receiverListView, "孙八").performClick();
		shadowOf(w).receiveResult(sel, shadowOf(rs).getResultCode(), shadowOf(rs).getResultIntent());
		set(w, R.id.EditText_Memo, "周末送");
		w.findViewById(R.id.ImageButton_ReceiverFinal).performClick();
		// Code 1 means the server accepted the redeem.
		alert(R.string.redeem_ret_1);
		JSONObject rj = server.coupons.get(id).getJSONObject("redeem_json");
		// The server's field names differ from the form: "bank" holds the redeem amount (15), and
		// name, address and phone come from the picked receiver.
		assertEquals("孙八|四号路4号|13800000000|15|孙八|54321|周末送", rj.get("name") + "|" + rj.get("addr") + "|" + rj.get("phone")
				+ "|" + rj.get("bank") + "|" + rj.get("acc_name") + "|" + rj.get("5digit") + "|" + rj.get("memo"));
		// Confirming the success alert returns to the coupon screen.
		yes();
		CouponGetContent g2 = open(CouponGetContent.class, next(w, CouponGetContent.class));
		// The coupon now offers viewing the sent data instead of remitting.
		assertEquals(str(R.string.remit_data), text(g2, R.id.TextView_Remit));
		g2.findViewById(R.id.ImageButton_Remit).performClick();
		CouponRedeemRead rr = open(CouponRedeemRead.class, next(g2, CouponRedeemRead.class));
		assertEquals("15|54321|四号路4号|周末送", text(rr, R.id.TextView_RedeemMoney) + "|" + text(rr, R.id.TextView_Account5Num) + "|"
				+ text(rr, R.id.TextView_ReceiverAddress) + "|" + text(rr, R.id.TextView_Memo));
	}

	@Test
	public void receiversAreAddedEditedAndDeleted() throws Exception {
		Coupon c = coupon("CouponSettingReceiver");
		assertEquals(View.VISIBLE, c.addReceiverButton.getVisibility());
		// Adds two receivers; each save returns to a new coupon screen on the receiver tab, which
		// replaces c.
		for (String[] r : new String[][] { { "周一", "13900000001", "五号路5号" }, { "吴二", "13900000002", "六号路6号" } }) {
			c.addReceiverButton.performClick();
			CouponAddReceiver a = open(CouponAddReceiver.class, next(c, CouponAddReceiver.class));
			set(a, R.id.EditText_ReceiverName, r[0]);
			set(a, R.id.EditText_ReceiverPhone, r[1]);
			set(a, R.id.EditText_ReceiverAddress, r[2]);
			a.findViewById(R.id.ImageButton_ReceiverFinal).performClick();
			c = coupon(next(a, Coupon.class));
		}
		assertEquals(2, c.receiverList.getAdapter().getCount());
		row(c.receiverList, "周一").performClick();
		CouponReceiverEdit e = open(CouponReceiverEdit.class, next(c, CouponReceiverEdit.class));
		set(e, R.id.EditText_ReceiverPhone, "13911112222");
		e.findViewById(R.id.ImageButton_ReceiverFinal).performClick();
		c = coupon(next(e, Coupon.class));
		assertNotNull(row(c.receiverList, "13911112222"));
		row(c.receiverList, "吴二").performClick();
		e = open(CouponReceiverEdit.class, next(c, CouponReceiverEdit.class));
		// Deleting asks for confirmation, accepted by yes().
		e.findViewById(R.id.ImageButton_DeleteReceiver).performClick();
		yes();
		c = coupon(next(e, Coupon.class));
		assertNull(row(c.receiverList, "吴二"));
		// The local database ends with only the edited receiver.
		assertEquals("[周一 13911112222 五号路5号]", receivers().toString());
	}

	@Test
	public void couponScreenFollowsRedeemStatus() throws Exception {
		String pay = str(R.string.pay_limit_1) + " " + date(1900000000) + " " + str(R.string.pay_limit_2);
		// Each case gives a redeem status, the expected time text, the remit label and the screen
		// the remit button opens. Status "-2" hides the remit area and starts nothing.
		Object[][] cases = { { "0", pay, R.string.remit, CouponRedeemWrite.class },
				{ "6", str(R.string.redeem_status_6), R.string.remit, CouponRedeemWrite.class },
				{ "2", str(R.string.redeem_status_1_2_3), R.string.remit_data, CouponRedeemRead.class }, { "-2", "", 0, null } };
		for (Object[] k : cases) {
			CouponData d = new CouponData();
			d.redeemStatus = (String) k[0];
			d.expireTs = 1900000000;
			Bundle b = new Bundle();
			BarcodeUtil.putCouponExtras(b, "CouponMy", d);
			// Opened straight from extras, so only the status and the expiry of 1900000000 affect
			// the screen.
			CouponGetContent g = open(CouponGetContent.class, new Intent().putExtras(b));
			assertEquals(k[1], text(g, R.id.TextView_GoodsTime));
			g.findViewById(R.id.ImageButton_Remit).performClick();
			if (k[3] == null) {
				assertEquals(View.INVISIBLE, g.findViewById(R.id.RelativeLayout_Remit).getVisibility());
				assertNull(shadowOf(g).getNextStartedActivity());
			} else {
				assertEquals(str((Integer) k[2]), text(g, R.id.TextView_Remit));
				next(g, (Class<?>) k[3]);
			}
		}
	}

	@Test
	public void backReturnsToTheScreenFinishNames() throws Exception {
		// One bundle is reused for every case; only couponTag is replaced per case.
		CouponData d = new CouponData();
		d.redeemStatus = "0";
		Bundle b = new Bundle();
		BarcodeUtil.putCouponExtras(b, "CouponMy", d);
		// Each case gives the screen, the screen its back button must start, and the couponTag
		// that must be carried back.
		Object[][] cases = { { CouponGetContent.class, Coupon.class, "CouponMy" }, { CouponRedeemWrite.class, CouponGetContent.class, "CouponMy" },
				{ CouponEventContent.class, Coupon.class, "CouponAll" }, { CouponCategorySelect.class, CouponEventContent.class, "CouponAll" },
				{ CouponAddReceiver.class, Coupon.class, "CouponSettingReceiver" } };
		for (Object[] k : cases) {
			// putExtra after putExtras replaces the tag set by putCouponExtras with the case's
			// tag.
			Activity a = open((Class<? extends Activity>) k[0], new Intent().putExtras(b).putExtra("couponTag", (String) k[2]));
			a.findViewById(R.id.ImageButton_Back).performClick();
			assertEquals(k[2], next(a, (Class<?>) k[1]).getStringExtra("couponTag"));
			assertTrue(a.isFinishing());
			// Back starts exactly one screen.
			assertNull(shadowOf(a).getNextStartedActivity()); // opened once
		}
	}
}

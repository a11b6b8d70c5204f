/*
 * Robolectric tests for store pushes: stored pushes in the Push list, their detail page, link and
 * cancel, the push map, the settings survey and the chosen push store, and delivery from end to
 * end. Pushes are put straight into PushDao, and what the app sent to the stub CardServer is read
 * back from its pushResets, surveys and geonotes. In the delivery tests, the stub PushServer
 * decides which notes and promos fire at a position, and deliver() runs the PushService starts it
 * asked for, since Robolectric only records those starts.
 */
package com.pririria.app.Barcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.api.MapItemOverlay;
import com.pririria.app.Barcode.database.CardDao;
import com.pririria.app.Barcode.database.PushDao;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.Barcode.model.GeoNoteData;
import com.pririria.app.Barcode.model.PushInfo;
import com.pririria.app.Barcode.push.PushService;
import com.pririria.app.ZeroCardCN.R;
import com.pririria.stub.CardServer;
import com.pririria.stub.PushServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	static CardServer server;

	@BeforeClass
	public static void server() {
		server = CardServer.shared();
	}

	static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Waits at most 10 s, running the main looper between polls; the condition may throw.
	 */
	static void await(Callable<Boolean> c) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!c.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	static PushInfo push(String shop, String cancelId) {
		PushInfo p = new PushInfo();
		p.pushDate = "2011/06/01";
		p.pushTime = "12:30";
		p.myLat = "31.2";
		p.myLon = "121.4";
		p.shopLat = "31.21";
		p.shopLon = "121.41";
		p.text = shop + "今日八折";
		p.beginTsStr = "2011/06/01 10:00";
		p.endTsStr = "2011/06/30 22:00";
		p.subject = shop + "夏季特卖";
		p.content = "全场八折";
		p.contentType = "1";
		p.distance = "350";
		p.shopAddress = "一号路1号";
		p.url = "http://shop.example/sale";
		p.shopName = shop;
		// The cancel id is what the detail page sends back to the server on cancel; an empty id
		// makes that reset fail.
		p.cencelId = cancelId;
		PushDao dao = new PushDao(ctx()).openDatabase();
		// The id from the insert is kept in the returned object.
		p.rowId = dao.insertPush(p);
		dao.closeDatabase();
		return p;
	}

	static int storedPushes() {
		PushDao dao = new PushDao(ctx()).openDatabase();
		Cursor c = dao.queryAll();
		int n = c.getCount();
		c.close();
		dao.closeDatabase();
		return n;
	}

	/** Opens Push as the main screen does and waits for the list. */
	static Push pushList() throws Exception {
		final Push push = Robolectric.buildActivity(Push.class, new Intent(ctx(), Push.class)).setup().get();
		// The list is ready once it has an adapter; by then the loading dialog must be hidden, so
		// progressDialog must not be null.
		await(() -> push.pushList.getAdapter() != null);
		assertFalse(push.progressDialog.isShowing());
		return push;
	}

	/** The latest dialog that is not a progress dialog, or null. */
	static AlertDialog alert() {
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog is an AlertDialog, so a progress dialog counts as no alert.
		return a instanceof ProgressDialog ? null : a;
	}

	static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps a row's detail or map view and returns the Intent it started. */
	static Intent tap(Push push, int id) {
		// Acts only on the first row.
		row(push.pushList, 0).findViewById(id).performClick();
		return shadowOf(push).getNextStartedActivity();
	}

	@Test
	public void pushListShowsStoredPushesNewestFirst() throws Exception {
		push("甲店", "c1");
		push("乙店", "c2");
		ListView list = pushList().pushList;
		assertEquals(2, list.getAdapter().getCount());
		// The push inserted last is at the top.
		assertEquals("乙店", text(row(list, 0), R.id.TextView_PushShopName));
		assertEquals("乙店今日八折", text(row(list, 0), R.id.TextView_PushText));
		// Date and time are joined with a space.
		assertEquals("2011/06/01 12:30", text(row(list, 0), R.id.TextView_PushTime));
		assertEquals("甲店", text(row(list, 1), R.id.TextView_PushShopName));
	}

	@Test
	public void detailShowsPushOpensLinkAndCancelResetsAndDeletes() throws Exception {
		push("丙店", "c-77");
		Push push = pushList();
		Intent open = tap(push, R.id.Button_PushDetail);
		assertEquals(PushDetail.class.getName(), open.getComponent().getClassName());
		// Opening the detail page closes the list.
		assertTrue(push.isFinishing());

		PushDetail d = Robolectric.buildActivity(PushDetail.class, open).setup().get();
		assertEquals("丙店夏季特卖", text(d.getWindow().getDecorView(), R.id.TextView_PushSubject));
		assertEquals("全场八折", text(d.getWindow().getDecorView(), R.id.TextView_PushContent));
		assertEquals("丙店", text(d.getWindow().getDecorView(), R.id.TextView_PushShopName));
		assertEquals("一号路1号", text(d.getWindow().getDecorView(), R.id.TextView_PushShopAddress));
		// Only the end is checked, since the distance follows a label.
		assertTrue(text(d.getWindow().getDecorView(), R.id.TextView_PushDistance).endsWith("350"));
		// The window is shown as begin and end joined by " ~ ".
		assertEquals("2011/06/01 10:00 ~ 2011/06/30 22:00", text(d.getWindow().getDecorView(), R.id.TextView_PushTime));

		d.findViewById(R.id.Button_PushUrl).performClick();
		Intent web = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://shop.example/sale", web.getDataString());

		d.findViewById(R.id.Button_PushCancel).performClick();
		await(() -> d.isFinishing());
		// After a successful cancel, the detail page goes back to the list.
		assertEquals(Push.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		boolean reset = false;
		// Scans every recorded reset for cancel_id "c-77", holding the list's lock while
		// iterating.
		synchronized (server.pushResets) {
			for (JSONObject o : server.pushResets) reset |= o.getString("cancel_id").equals("c-77");
		}
		assertTrue(reset);
		// The cancelled push is also gone from the device.
		assertEquals(0, storedPushes());
	}

	@Test
	public void cancelKeepsPushWhenResetFails() throws Exception {
		push("丁店", "");
		Intent open = tap(pushList(), R.id.Button_PushDetail);
		PushDetail d = Robolectric.buildActivity(PushDetail.class, open).setup().get();
		d.findViewById(R.id.Button_PushCancel).performClick();
		await(() -> alert() != null);
		// The reset fails for an empty cancel id, so the page shows the failure, stays open and
		// keeps the row.
		assertEquals(d.getText(R.string.push_cancel_fail), shadowOf(alert()).getMessage().toString());
		assertFalse(d.isFinishing());
		assertEquals(1, storedPushes());
	}

	@Test
	public void pushMapMarksMeAndStoreAndCentresOnce() throws Exception {
		push("戊店", "c5");
		Push push = pushList();
		Intent open = tap(push, R.id.Button_PushMap);
		assertEquals(PushMap.class.getName(), open.getComponent().getClassName());
		// Unlike the detail page, the map leaves the list open.
		assertFalse(push.isFinishing());

		ActivityController<PushMap> c = Robolectric.buildActivity(PushMap.class, open).setup();
		PushMap m = c.get();
		final MapView map = (MapView) m.findViewById(R.id.MapView_MyMap);
		// The map is ready with one overlay for the user and one child view for the store photo.
		await(() -> map.getOverlays().size() == 1 && map.getChildCount() > 0);
		MapItemOverlay me = (MapItemOverlay) map.getOverlays().get(0);
		// The user's marker is at myLat 31.2, which is 31200000 microdegrees.
		assertEquals(31200000, me.getItem(0).getPoint().getLatitudeE6());
		assertTrue(me.getItem(0).getSnippet().startsWith(m.getText(R.string.get_push_my_location_1).toString()));
		View photo = map.getChildAt(0);
		GeoPoint shop = ((MapView.LayoutParams) photo.getLayoutParams()).point;
		// The photo is pinned at the shop's longitude, 121.41, which is 121410000.
		assertEquals(121410000, shop.getLongitudeE6());
		// The map is centred on the user, not on the shop.
		assertEquals(31200000, map.getMapCenter().getLatitudeE6());
		assertTrue(m.centered);

		photo.findViewById(R.id.StorePicture).performClick();
		// Tapping the photo shows the push text as a toast.
		assertEquals("戊店今日八折", ShadowToast.getTextOfLatestToast());
		c.pause().stop().destroy();
	}

	@Test
	public void settingSendsSurveyAfterConfirm() throws Exception {
		AppSettings.setUserId(ctx(), "p-push-survey");
		Setting s = Robolectric.buildActivity(Setting.class, new Intent(ctx(), Setting.class)).setup().get();
		((EditText) s.findViewById(R.id.EditText_Age)).setText("30");
		s.findViewById(R.id.RadioButton_Female).performClick();
		((EditText) s.findViewById(R.id.EditText_Interests)).setText("咖啡");
		s.findViewById(R.id.Button_Submit).performClick();
		// Submit only asks for confirmation; nothing is sent until the positive button is clicked.
		final AlertDialog confirm = alert();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for the answer alert, which is newer than the confirmation.
		await(() -> alert() != null && alert() != confirm);
		assertFalse(s.progressDialog.isShowing());
		assertEquals(s.getText(R.string.survey_ok), shadowOf(alert()).getMessage().toString());
		JSONObject got = server.surveys.get("p-push-survey");
		assertEquals("30", got.getString("age"));
		// The Female radio button is sent as sex "F"; all answers are stored under the user id.
		assertEquals("F", got.getString("sex"));
		assertEquals("咖啡", got.getString("interests"));
	}

	@Test
	public void pushStoreChosenIsMarkedAndSaved() throws Exception {
		CardDao dao = new CardDao(ctx()).openDatabase();
		for (String name : new String[] { "己店", "庚店" }) {
			CardRecord c = new CardRecord();
			// Only id and store name are set; the id is built from the name's hash code.
			c.cardId = "H" + name.hashCode();
			c.storeName = name;
			dao.insertCard(c);
		}
		dao.closeDatabase();
		Setting s = Robolectric.buildActivity(Setting.class, new Intent(ctx(), Setting.class)).setup().get();
		s.findViewById(R.id.Button_PushStore).performClick();
		Intent open = shadowOf(s).getNextStartedActivity();
		SettingPushStore p = Robolectric.buildActivity(SettingPushStore.class, open).setup().get();
		ListView list = (ListView) p.findViewById(R.id.ListView_PushStore);
		assertEquals(2, list.getAdapter().getCount());
		row(list, 1).findViewById(R.id.ImageButton_Select).performClick();
		// Selecting row 0 after row 1 moves the mark, so only the last choice stays checked.
		row(list, 0).findViewById(R.id.ImageButton_Select).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		HashMap first = (HashMap) list.getAdapter().getItem(0), second = (HashMap) list.getAdapter().getItem(1);
		assertEquals("己店", first.get("storeName"));
		assertEquals(R.drawable.list_check_click, first.get("listBackground"));
		assertEquals(R.drawable.list_check, second.get("listBackground"));
		// The chosen store name is saved as pushStore in RequestData.
		assertEquals("己店", ctx().getSharedPreferences("RequestData", Context.MODE_PRIVATE).getString("pushStore", ""));
	}

	/** Plays the host: runs each PushService start that the push server asked for; returns how many. */
	static int deliver() {
		int n = 0;
		// Each queued start gets a fresh service with startIds 1, 2, 3 and so on; the count is how
		// many were run.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; n++)
			Robolectric.buildService(PushService.class, i).create().startCommand(0, n + 1);
		return n;
	}

	static int notifications() {
		return shadowOf((NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size();
	}

	@Test
	public void firedNoteAndStorePushReachThePhone() throws Exception {
		AppSettings.setUserId(ctx(), "p-pushed");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		GeoNoteData n = new GeoNoteData();
		n.storeId = "H001";
		n.storeName = "好邻居便利店";
		Bundle b = new Bundle();
		BarcodeUtil.putNoteExtrasWithAction(b, n, "NoteAdd");
		NoteAddStoreTime add = Robolectric.buildActivity(NoteAddStoreTime.class, new Intent(ctx(), NoteAddStoreTime.class).putExtras(b)).setup().get();
		add.contentEdit.setText("买牛奶");
		add.saveButton.performClick();
		await(add::isFinishing);
		// Drops service starts recorded during the save, so deliver() counts only those the push
		// server asks for.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

		// At branch H001-1: the note and the promos of H001 and of H003 (about 630 m away) fire.
		CardListTest.at(31.2336, 121.4737);
		// One note and two promos fire, and each becomes one notification.
		assertEquals(3, new PushServer(server).push(ctx(), "p-pushed", 31.2336, 121.4737));
		assertEquals(3, deliver());
		assertEquals(3, notifications());

		Note notes = Robolectric.buildActivity(Note.class, new Intent(ctx(), Note.class)).setup().get();
		// A fired note shows as unread at the top of the note list.
		assertEquals(ctx().getString(R.string.note_state_unread), ((HashMap) notes.noteList.getAdapter().getItem(0)).get("noteState"));
		row(notes.noteList, 0).performClick();
		Intent open = shadowOf(notes).getNextStartedActivity();
		assertEquals(NotePushReceive.class.getName(), open.getComponent().getClassName());
		// The fired note opens with both its own point and the user's position set to where it
		// fired.
		assertEquals(31.2336, open.getExtras().getDouble("noteCustomLat"), 1e-6);
		assertEquals(31.2336, open.getExtras().getDouble("noteMyLat"), 1e-6);

		Push push = pushList();
		assertEquals(2, push.pushList.getAdapter().getCount());
		// Row 1 is the older promo.
		assertEquals("会员九折", text(row(push.pushList, 1), R.id.TextView_PushText));
		row(push.pushList, 1).findViewById(R.id.Button_PushDetail).performClick();
		PushDetail d = Robolectric.buildActivity(PushDetail.class, shadowOf(push).getNextStartedActivity()).setup().get();
		d.findViewById(R.id.Button_PushCancel).performClick();
		await(d::isFinishing);
		// Cancelling it sends back the cancel id the server gave that promo.
		assertTrue(server.pushResets.toString().contains("\"cancel_id\":\"57\""));
	}

	@Test
	public void serviceKeepsChosenStoreOnlyAndIgnoresEmptyStart() throws Exception {
		// A start whose intent has no push data stores nothing.
		Robolectric.buildService(PushService.class, new Intent(ctx(), PushService.class)).create().startCommand(0, 1);
		ctx().getSharedPreferences("RequestData", Context.MODE_PRIVATE).edit().putString("pushStore", "晨光咖啡").commit();
		// With pushStore set, the server fires two pushes but the service keeps only the chosen
		// store's: one row and one notification.
		assertEquals(2, new PushServer(server).push(ctx(), "p-store", 31.2336, 121.4737));
		deliver();
		Push push = pushList();
		assertEquals(1, push.pushList.getAdapter().getCount());
		assertEquals("晨光咖啡", text(row(push.pushList, 0), R.id.TextView_PushShopName));
		assertEquals(1, notifications());
	}

	@Test
	public void serverFiresInsideRadiusAndWindowOnlyOnce() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd"), time = new SimpleDateFormat("HH:mm");
		// One note's two-hour window began an hour ago and holds now; the other starts an hour
		// from now.
		Date now = new Date(), before = new Date(now.getTime() - 3600000), after = new Date(now.getTime() + 3600000);
		for (Date start : new Date[] { before, after }) {
			GeoNoteData n = new GeoNoteData();
			n.storeId = "C";
			n.storeLat = 31.35;
			n.storeLon = 121.60;
			n.radius = 300;
			n.noteContent = "x";
			n.startDate = day.format(start);
			n.startTime = time.format(start);
			n.endDate = day.format(new Date(start.getTime() + 7200000));
			n.endTime = time.format(new Date(start.getTime() + 7200000));
			assertNotEquals("", ZeroCardApi.addGeoNote("p-rules", n));
		}
		PushServer pushes = new PushServer(server);
		// About 440 m is outside the 300 m radius, so nothing fires.
		assertEquals(0, pushes.push(ctx(), "p-rules", 31.354, 121.60)); // about 440 m away
		// About 220 m is inside, but only the note whose window holds now fires.
		assertEquals(1, pushes.push(ctx(), "p-rules", 31.352, 121.60)); // about 220 m: only the note whose window holds now
		// The same position again fires nothing, since a note fires only once.
		assertEquals(0, pushes.push(ctx(), "p-rules", 31.352, 121.60));
	}
}

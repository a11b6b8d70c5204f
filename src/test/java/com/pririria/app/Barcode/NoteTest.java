/*
 * Robolectric tests for geo-notes: the note list, adding a note tied to a listed store or to a map
 * point, giving a saved note a push again, cancelling a push, opening a fired note and its map,
 * the alerts from location lookup, refused saves, and a few pure rules. Notes go into the device
 * through NoteDatabase, and the server copy is read from CardServer.geonotes under the pushNoteId
 * that addGeoNote returns. setPush holds one of four states, "true", "false", "unread" or "read",
 * and each one picks a different row listener. A store id of "C" in either case marks a map point,
 * sent as note_type 1 with lat and radius; any other id is a shop, sent as note_type 2 with
 * shop_id.
 */
package com.pririria.app.Barcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.database.NoteDatabase;
import com.pririria.app.Barcode.database.StoreNameDbHelper;
import com.pririria.app.Barcode.model.GeoNoteData;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {
	static CardServer server;
	Application app;

	@BeforeClass
	public static void startServer() {
		server = CardServer.shared();
	}

	/**
	 * Location permission and the user id "p-note" are set before each test, because screens and
	 * direct addGeoNote calls act for that user.
	 */
	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		AppSettings.setUserId(app, "p-note");
	}

	/**
	 * Every note from this builder has the same window, 2027-01-05 09:30 to 18:00, a store name of
	 * "店" plus the id, and no push id.
	 */
	static GeoNoteData note(String push, String text, String storeId) {
		GeoNoteData n = new GeoNoteData();
		n.setPush = push;
		n.noteContent = text;
		n.startDate = "2027-01-05";
		n.startTime = "09:30";
		n.endDate = "2027-01-05";
		n.endTime = "18:00";
		n.storeId = storeId;
		n.storeName = "店" + storeId;
		n.pushNoteId = "";
		return n;
	}

	GeoNoteData insert(GeoNoteData n) {
		NoteDatabase db = new NoteDatabase(app).open();
		// The row id that insertNote returns as a long is stored as an int, so later screens can
		// find the row.
		n.rowId = (int) db.insertNote(n);
		db.close();
		return n;
	}

	List<GeoNoteData> rows() {
		NoteDatabase db = new NoteDatabase(app).open();
		Cursor c = db.queryAllNotes();
		List<GeoNoteData> l = new ArrayList<GeoNoteData>();
		while (c.moveToNext()) l.add(Note.readNote(c));
		c.close();
		db.close();
		return l;
	}

	Intent intent(Class<?> c, GeoNoteData n, String action) {
		Bundle b = new Bundle();
		// A null action puts only the note extras; the other branch also puts an action such as
		// "NoteAdd".
		if (action == null) BarcodeUtil.putNoteExtras(b, n);
		else BarcodeUtil.putNoteExtrasWithAction(b, n, action);
		return new Intent(app, c).putExtras(b);
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static void await(BooleanSupplier cond) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		// Gives up after 30 s. Between polls it runs the main looper so that results posted by
		// background work reach the activity.
		while (!cond.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Clicks, then returns the message of the next alert that is not a progress dialog. */
	static String alertAfter(Runnable click) throws InterruptedException {
		// Takes the current alert first, so an alert that was already showing does not count as
		// the new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click.run();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	static String next(Activity a) {
		// Takes the latest recorded start and returns its class name.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	static void pick(Activity a, int viewId, int... v) {
		a.findViewById(viewId).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Date values are year, zero-based month, day (2027, 2, 8 shows "2027-03-08"); time values
		// are hour, minute.
		if (d instanceof android.app.DatePickerDialog) ((android.app.DatePickerDialog) d).updateDate(v[0], v[1], v[2]);
		else ((android.app.TimePickerDialog) d).updateTime(v[0], v[1]);
		((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the callbacks posted by the button before the caller reads the fields.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listShowsNotesNewestFirstOrSaysEmpty() {
		Note empty = start(Note.class, new Intent(app, Note.class));
		assertEquals(0, empty.noteList.getAdapter().getCount());
		assertTrue(empty.findViewById(R.id.TextView_NoteEmpty).isShown());
		insert(note("false", "买牛奶", "H1"));
		insert(note("true", "取包裹", "H2"));
		Note list = start(Note.class, new Intent(app, Note.class));
		assertEquals(2, list.noteList.getAdapter().getCount());
		// The note inserted second is at the top of the list.
		assertEquals("取包裹", ((Map) list.noteList.getAdapter().getItem(0)).get("noteContent"));
		assertFalse(list.findViewById(R.id.TextView_NoteEmpty).isShown());
		list.noteList.getAdapter().getView(0, null, list.noteList).performClick();
		// A row with setPush "true" opens NoteDetailPush and closes the list.
		assertEquals(NoteDetailPush.class.getName(), next(list));
		assertTrue(list.isFinishing());
	}

	@Test
	public void addNoteForListedStore() throws Exception {
		GeoNoteData n = new GeoNoteData();
		n.storeId = "H7";
		n.storeName = "七号店";
		NoteAddStoreTime a = start(NoteAddStoreTime.class, intent(NoteAddStoreTime.class, n, "NoteAdd"));
		a.contentEdit.setText("带会员卡");
		pick(a, R.id.TextView_StartDate, 2027, 2, 8);
		pick(a, R.id.TextView_StartTime, 9, 5);
		pick(a, R.id.TextView_EndDate, 2027, 2, 9);
		pick(a, R.id.TextView_EndTime, 21, 0);
		assertEquals("2027-03-08", a.startDateText.getText().toString());
		assertEquals("21:00", a.endTimeText.getText().toString());
		a.saveButton.performClick();
		// Saving finishes only after the server call, so this polls.
		await(a::isFinishing);
		GeoNoteData row = rows().get(0);
		assertEquals("带会员卡|true|七号店", row.noteContent + "|" + row.setPush + "|" + row.storeName);
		JSONObject msg = server.geonotes.get(row.pushNoteId);
		// A shop note is sent as type 2, with times as "yyyy-MM-dd HH:mm:ss" built from the picks:
		// 9 and 5 give 09:05:00.
		assertEquals("2|H7|2027-03-08 09:05:00|2027-03-09 21:00:00", msg.getString("note_type") + "|"
				+ msg.getString("shop_id") + "|" + msg.getString("begin_ts_str") + "|" + msg.getString("end_ts_str"));
		assertEquals(Note.class.getName(), next(a));
	}

	@Test
	public void addNoteForMapPoint() throws Exception {
		GeoNoteData n = new GeoNoteData();
		n.storeId = "C";
		NoteSetPushMap m = start(NoteSetPushMap.class, intent(NoteSetPushMap.class, n, "NoteAdd"));
		// Next stays disabled until a point is chosen on the map.
		assertFalse(m.nextButton.isEnabled());
		long t = SystemClock.uptimeMillis();
		m.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// After two seconds of looper time, the touch at (5, 5) has chosen a point.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(m.nextButton.isEnabled());
		((EditText) m.findViewById(R.id.EditText_Landmark)).setText("外滩");
		m.findViewById(R.id.Button_Landmark).performClick();
		await(() -> ShadowToast.shownToastCount() > 0);
		// With no geocoder result, the landmark search gives a toast asking the user to enter it
		// again.
		assertEquals(str(R.string.no_landmark_reenter), ShadowToast.getTextOfLatestToast());
		Address found = new Address(Locale.CHINA);
		found.setLatitude(31.24);
		found.setLongitude(121.49);
		shadowOf(m.geocoder).setFromLocation(List.of(found));
		m.findViewById(R.id.Button_Landmark).performClick();
		// Once the geocoder has an address, its latitude becomes the note's point.
		await(() -> Math.abs(m.note.storeLat - 31.24) < 1e-5);
		// Moves the test position; the my-location button then copies it into the note, as the
		// longitude check shows.
		CardListTest.at(39.9042, 116.4074);
		m.findViewById(R.id.Button_MyLocation).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(116.4074, m.note.storeLon, 1e-5);
		((EditText) m.findViewById(R.id.EditText_Radius)).setText("300");
		m.nextButton.performClick();
		// Next passes the note on to the time screen; starting that intent carries the point and
		// radius into the save.
		Intent timeIntent = shadowOf(m).getNextStartedActivity();
		NoteAddStoreTime a = start(NoteAddStoreTime.class, timeIntent);
		a.contentEdit.setText("到了打电话");
		a.saveButton.performClick();
		await(a::isFinishing);
		JSONObject msg = server.geonotes.get(rows().get(0).pushNoteId);
		assertEquals("1", msg.getString("note_type"));
		assertEquals(39.9042, msg.getDouble("lat"), 1e-5);
		assertEquals(300, msg.getInt("radius"));
	}

	@Test
	public void editNoteGivesItAPushAgain() throws Exception {
		GeoNoteData n = insert(note("false", "换季衣服", "H1"));
		NoteDetailNoPush d = start(NoteDetailNoPush.class, intent(NoteDetailNoPush.class, n, null));
		d.findViewById(R.id.Button_NoteSetPush).performClick();
		Intent pickStore = shadowOf(d).getNextStartedActivity();
		assertEquals(StoreNameList.class.getName(), pickStore.getComponent().getClassName());
		// Setting a push on a note with no push first goes to store choice, in edit mode.
		assertEquals("NoteEdit", pickStore.getStringExtra("isAddOrEdit"));
		// Creates store_name.db so the store list has rows to pick from.
		new StoreNameDbHelper(app, "store_name.db").createDatabase();
		StoreNameList s = start(StoreNameList.class, pickStore);
		ListView stores = (ListView) s.findViewById(R.id.ListView_Store);
		String store = (String) ((Map) stores.getAdapter().getItem(0)).get("storeName");
		stores.getAdapter().getView(0, null, stores).findViewById(R.id.LinearLayout_StoreItem).performClick();
		NoteEditStoreTime e = start(NoteEditStoreTime.class, shadowOf(s).getNextStartedActivity());
		// The edit screen is filled from the saved note, including the 18:00 end time from the
		// builder.
		assertEquals("换季衣服", e.contentEdit.getText().toString());
		assertEquals("18:00", e.endTimeText.getText().toString());
		e.saveButton.performClick();
		await(e::isFinishing);
		List<GeoNoteData> all = rows();
		// Still one row, so the edit updated the note and did not add one.
		assertEquals(1, all.size());
		assertEquals(store + "|true", all.get(0).storeName + "|" + all.get(0).setPush);
		assertEquals(store, server.geonotes.get(all.get(0).pushNoteId).getString("shop_name"));
	}

	@Test
	public void cancelPushOrTellItFailed() throws Exception {
		GeoNoteData n = note("true", "退货", "H3");
		// Registered on the server first, so the cancel below deletes a real server note.
		n.pushNoteId = ZeroCardApi.addGeoNote("p-note", n);
		insert(n);
		NoteDetailPush d = start(NoteDetailPush.class, intent(NoteDetailPush.class, n, null));
		d.findViewById(R.id.TextView_NoteCancelPush).performClick();
		confirm();
		await(d::isFinishing);
		assertEquals(NoteDetailNoPush.class.getName(), next(d));
		GeoNoteData row = rows().get(0);
		// After cancelling, the row has setPush "false", no push id and a store latitude of -1.0.
		assertEquals("false||-1.0", row.setPush + "|" + row.pushNoteId + "|" + row.storeLat);
		assertFalse(server.geonotes.containsKey(n.pushNoteId));

		GeoNoteData other = note("true", "退款", "H4");
		// The server knows no note by this id, so cancelling fails.
		other.pushNoteId = "no-such-note";
		insert(other);
		NoteDetailPush f = start(NoteDetailPush.class, intent(NoteDetailPush.class, other, null));
		f.findViewById(R.id.TextView_NoteCancelPush).performClick();
		// confirm answers the cancel question, then the failure alert follows, and the row keeps
		// setPush "true".
		assertEquals(str(R.string.note_cancel_push_failure), alertAfter(NoteTest::confirm));
		assertEquals("true", rows().get(0).setPush);
	}

	@Test
	public void firedNoteIsReadShownOnMapAndDeleted() throws Exception {
		GeoNoteData n = note("unread", "取快递", "C");
		n.myLat = 31.23;
		n.myLon = 121.47;
		n.storeLat = 31.2;
		n.storeLon = 121.5;
		insert(n);
		insert(note("true", "另一条", "H6"));
		Note list = start(Note.class, new Intent(app, Note.class));
		// Row 1 is the note inserted first, because the list shows newest first.
		list.noteList.getAdapter().getView(1, null, list.noteList).performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		// Opening an unread note marks it "read" even before its screen is built.
		assertEquals("read", rows().get(1).setPush);
		NotePushReceive r = start(NotePushReceive.class, open);
		assertEquals("取快递", ((TextView) r.findViewById(R.id.TextView_NoteContent)).getText().toString());
		Address where = new Address(Locale.CHINA);
		where.setAddressLine(0, "南京路1号");
		where.setLocality("上海");
		shadowOf(r.geocoder).setFromLocation(List.of(where));
		r.findViewById(R.id.Button_NoteMap).performClick();
		// The map opens only after the address lookup, which runs in the background.
		await(() -> shadowOf(r).peekNextStartedActivity() != null);
		org.robolectric.android.controller.ActivityController<NoteMap> mc =
				Robolectric.buildActivity(NoteMap.class, shadowOf(r).getNextStartedActivity()).setup();
		NoteMap m = mc.get();
		await(() -> m.centered);
		m.overlayRunnable.run(); // a later location update replaces the store photo
		assertEquals(1, m.mapView.getChildCount());
		// The map is centred on the user's position: 31.23 gives 31230000 microdegrees.
		assertEquals(31230000, m.mapView.getMapCenter().getLatitudeE6());
		assertEquals(1, m.mapView.getOverlays().size());
		// The city comes from the geocoder's locality.
		assertEquals("上海", m.locationInfo.city);
		// The map activity is destroyed before the note is deleted.
		mc.destroy();
		r.findViewById(R.id.Button_NoteDelete).performClick();
		confirm();
		await(r::isFinishing);
		assertEquals(Note.class.getName(), next(r));
		// Deleting after confirmation goes back to the list and leaves only the other note.
		assertEquals(1, rows().size());
	}

	@Test
	public void locationLookupAlerts() throws Exception {
		NotePushReceive r = start(NotePushReceive.class, intent(NotePushReceive.class, insert(note("read", "x", "H8")), null));
		Runnable map = () -> r.findViewById(R.id.Button_NoteMap).performClick();
		// Each click shows the alert for the first check that fails. This note has no position of
		// its own, so the map is refused at once.
		assertEquals(str(R.string.no_location_no_map), alertAfter(map));
		r.note.myLat = 31.2;
		// With a latitude set, the geocoder is asked next; with nothing prepared it gives the
		// generic address error.
		assertEquals(str(R.string.error_address_to_get_location), alertAfter(map));
		shadowOf(r.geocoder).setErrorMessage("定位服务不可用");
		// A geocoder error message is shown to the user unchanged.
		assertEquals("定位服务不可用", alertAfter(map));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The geocoder still errors, yet the missing network is what gets reported, so the network
		// is checked before the lookup.
		assertEquals(str(R.string.no_internet_no_map), alertAfter(map));
	}

	@Test
	public void saveMistakes() throws Exception {
		GeoNoteData n = new GeoNoteData();
		// a map point without coordinates: addGeoNote cannot encode it, so the server gets no note and
		// answers without an id
		n.storeId = "C";
		n.storeLat = Double.NaN;
		NoteAddStoreTime a = start(NoteAddStoreTime.class, intent(NoteAddStoreTime.class, n, "NoteAdd"));
		pick(a, R.id.TextView_EndDate, 2020, 0, 1);
		// An end date in 2020 is already past, so save is disabled; a date in 2099 enables it.
		assertFalse(a.saveButton.isEnabled());
		pick(a, R.id.TextView_EndDate, 2099, 0, 1);
		assertTrue(a.saveButton.isEnabled());
		// Save shows the failure alert, writes no row and keeps the screen open.
		assertEquals(str(R.string.note_save_failure), alertAfter(() -> a.saveButton.performClick()));
		assertTrue(rows().isEmpty());
		assertFalse(a.isFinishing());
	}

	@Test
	public void rules() throws Exception {
		String[] states = {"true", "false", "unread", "read"};
		Class<?>[] listeners = {NoteDetailPushClick.class, NoteDetailNoPushClick.class, NoteReadPushReceiveClick.class,
				NotePushReceiveClick.class};
		for (int i = 0; i < states.length; i++)
			assertEquals(listeners[i], Note.rowListener(null, note(states[i], "", "H1")).getClass());
		// Months are zero-based and fields are zero-padded: (2027, 0, 5) gives "2027-01-05", and
		// (7, 3) gives "07:03".
		assertEquals("2027-01-05 07:03", NoteAddStoreTime.formatDate(2027, 0, 5) + " " + NoteAddStoreTime.formatTime(7, 3));
		for (String id : new String[] {"c", "C", "H1"}) {
			GeoNoteData g = note("true", "type " + id, id);
			g.storeLat = 22.5;
			g.radius = 200;
			JSONObject msg = server.geonotes.get(ZeroCardApi.addGeoNote("p-note", g));
			boolean point = id.equalsIgnoreCase("c");
			assertEquals(point ? "1" : "2", msg.getString("note_type"));
			// Only map points carry lat and the radius of 200.
			assertEquals(point, msg.has("lat") && msg.getInt("radius") == 200);
			// Only shops carry shop_id, equal to the store id.
			assertEquals(!point, id.equals(msg.optString("shop_id")));
		}
	}
}

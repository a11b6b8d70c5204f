/*
 * Robolectric tests that run the launcher activity ZeroCard against the shared stub CardServer.
 * They cover offline and online launches that end in the card list, both buttons of the
 * newer-version prompt, one-time migration of legacy database files, navigation between help
 * pages, and MyApp's location engine. The static helpers drain the shadow application's queues of
 * started activities and services, so each call reports only what started since the previous
 * drain, and the order of calls within a test matters. offline and waitFor come from CardListTest,
 * and the database helpers open SQLite files by name in the app's database directory.
 */
package com.pririria.app.Barcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.pririria.app.Barcode.CardListTest.offline;
import static com.pririria.app.Barcode.CardListTest.waitFor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.database.CardDao;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.Barcode.push.PushService;
import com.pririria.app.ZeroCardCN.R;
import com.pririria.stub.CardServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * Touches the shared stub once before any test runs; tests later set its latestVersion and
	 * read its pids and shopIds maps.
	 */
	@BeforeClass
	public static void server() {
		CardServer.shared();
	}

	/**
	 * Granted before every test; the online test also gives the shadow TelephonyManager a device
	 * id and expects the server to key the user id by it.
	 */
	@Before
	public void phone() {
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Activities started since the last call, by class name, in start order. */
	static List<String> started() {
		// Each intent is prepended, which turns the order the shadow hands them back in into the
		// start order the doc comment promises.
		List<String> names = new ArrayList<String>();
		for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null;)
			names.add(0, i.getComponent() == null ? i.getAction() + " " + i.getDataString() : i.getComponent().getClassName());
		return names;
	}

	/** Starts the launcher as Android does and runs it until it opens the card list. */
	static ZeroCard launchToList() throws Exception {
		// setup() drives create, start and resume; anything the launcher starts is only recorded,
		// never run.
		final ZeroCard zc = Robolectric.buildActivity(ZeroCard.class).setup().get();
		final List<String> seen = new ArrayList<String>();
		// seen accumulates because every started() call drains the queue; addAll returns false
		// when nothing new arrived, so polling goes on until BarcodeList shows up.
		waitFor(() -> seen.addAll(started()) && seen.contains(BarcodeList.class.getName()));
		// Exactly one activity may start on the way to the list, so a version prompt or any extra
		// screen fails here.
		assertEquals(1, seen.size());
		waitFor(zc::isFinishing);
		return zc;
	}

	static int pushStarts() {
		int n = 0;
		// Drains every started service but counts only PushService; other services are consumed
		// and dropped. getComponent() must be non-null for every queued intent.
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null;)
			if (i.getComponent().getClassName().equals(PushService.class.getName()))
				n++;
		return n;
	}

	/**
	 * Only id, store name and picture vary; barcode, format and type are fixed, and address and
	 * phone are empty.
	 */
	static CardRecord card(String id, String name, String picture) {
		CardRecord c = new CardRecord();
		c.cardId = id;
		c.barcodeNumber = "4710001";
		c.barcodeFormat = "EAN_13";
		c.storeName = name;
		c.storeType = "超市";
		c.storeAddress = "";
		c.storePhone = "";
		c.storePicture = picture;
		return c;
	}

	@Test
	public void offlineLaunchOpensListShowingSavedCard() throws Exception {
		offline();
		CardDao dao = new CardDao(app());
		dao.openDatabase();
		dao.insertCard(card("H001", "离线测试超市", ""));
		dao.closeDatabase();
		ZeroCard zc = launchToList();
		// One launch starts PushService once.
		assertEquals(1, pushStarts());
		// A second call (the launch steps ran once already) only starts the service again.
		ZeroCard.startMainScreen(zc);
		assertEquals(1, pushStarts());
		// The repeated call opened no screen.
		assertTrue(started().isEmpty());

		// Built separately because the intent the launcher started was never run.
		final BarcodeList list = Robolectric.buildActivity(BarcodeList.class).setup().get();
		final ListView lv = (ListView) list.findViewById(R.id.ListView_Card);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
		TextView name = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.TextView_CardName);
		assertEquals("离线测试超市", name.getText().toString());
	}

	@Test
	public void newerVersionPromptOpensMarketOrGoesOn() throws Exception {
		// "2" is newer than the installed "1", so the launcher must prompt.
		CardServer.shared().latestVersion = "2";
		ZeroCard zc = Robolectric.buildActivity(ZeroCard.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app().getString(R.string.new_version_message), shadowOf(prompt).getMessage().toString());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("android.intent.action.VIEW http://market.android.com/details?id=" + app().getPackageName()),
				started());
		// The positive button opens the market page and finishes the launcher.
		assertTrue(zc.isFinishing());
		// After waiting 1.5 s of real time and running posted work, nothing else has started: no
		// card list and no PushService.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(started().isEmpty());
		assertEquals(0, pushStarts());

		// Second launch: cancel goes on to the card list.
		Robolectric.buildActivity(ZeroCard.class).setup();
		// A dialog other than the first prompt means the second launch prompted again.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != prompt);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		final List<String> seen = new ArrayList<String>();
		waitFor(() -> seen.addAll(started()) && seen.contains(BarcodeList.class.getName()));
		assertEquals(1, seen.size());
		assertEquals(1, pushStarts());
	}

	@Test
	public void onlineLaunchGetsUserIdAndNoPromptForUnknownVersionOrOffline() throws Exception {
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("launch-imei");
		// "" is what getLatestVersion gives when the server cannot be read; "1" is the installed version.
		for (String version : new String[] { "", "1" }) {
			CardServer.shared().latestVersion = version;
			launchToList();
		}
		// The id the stub assigned to device "launch-imei" must be the one the app stored.
		String pid = CardServer.shared().pids.get("launch-imei");
		assertEquals(pid, AppSettings.getZeroCardId(app()));
		CardListTest.insert("H003", "111", "晨光咖啡", null);
		// With the data-changed flag set, opening the list uploads the user's cards, so the server
		// lists H003 under that id.
		AppSettings.setDataChanged(app(), true);
		CardListTest.list();
		assertEquals(List.of("H003"), CardServer.shared().shopIds.get(pid));
		ShadowAlertDialog.reset(); // the list's own notice, not a version prompt
		offline();
		// Offline, even a much newer version gives no prompt because the version cannot be read.
		CardServer.shared().latestVersion = "9";
		launchToList();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	static void legacy(String file, String table, String columns, Object[]... rows) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app().getDatabasePath(file), null);
		// Every column becomes text: "a,b" turns into "a text,b text" once the trailing " text" is
		// appended, and "x" becomes "x text".
		db.execSQL("create table if not exists " + table + " (_id integer primary key autoincrement, "
				+ columns.replace(",", " text,") + " text)");
		// Version 1 marks these as the old-format files the launcher is expected to migrate.
		db.setVersion(1);
		String[] names = columns.split(",");
		for (Object[] row : rows) {
			ContentValues v = new ContentValues();
			for (int i = 0; i < names.length; i++)
				v.put(names[i], String.valueOf(row[i]));
			db.insert(table, null, v);
		}
		db.close();
	}

	static final String CARD_COLS = "cardId,barcodeNumber,barcodeFormat,storeName,storeType,storeAddress,storePhone,storePicture";
	static final String NOTE_COLS = "setPush,noteContent,startDate,startTime,endDate,endTime,storeId,storeName,storeLat,storeLon,myLat,myLon,radius,pushNoteId";

	static String storePicture(String id) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("store_name.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		Cursor c = db.rawQuery("select store_picture from store where store_id = ?", new String[] { id });
		// Expects a matching row; the result of moveToFirst is not checked.
		c.moveToFirst();
		String p = c.getString(0);
		c.close();
		db.close();
		return p;
	}

	static List<String> rows(String file, String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath(file).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		Cursor c = db.rawQuery(sql, null);
		List<String> out = new ArrayList<String>();
		while (c.moveToNext())
			out.add(c.getString(0) + "|" + c.getString(1));
		c.close();
		db.close();
		return out;
	}

	@Test
	public void upgradeMigratesLegacyDataOnce() throws Exception {
		offline();
		legacy("card20110430", "cardData", CARD_COLS,
				new Object[] { "C17", "111", "QR_CODE", "街角面包", "餐饮", "", "", "" },
				new Object[] { "H002", "222", "EAN_13", "大润生超市", "超市", "", "", "" });
		legacy("note", "noteData", NOTE_COLS,
				new Object[] { "true", "买牛奶", "2011/05/01", "09:00", "2011/05/02", "18:00", "H002", "大润生超市", 31.2, 121.4, 31.1, 121.3, 500, "g1" },
				new Object[] { "false", "取衣服", "2011/05/03", "10:00", "2011/05/03", "12:00", "C", "洗衣店", 31.5, 121.5, 0, 0, 300, "" });
		// Empty legacy files that the migration must delete along with the others.
		legacy("push20110518", "pushData", "x");
		legacy("smartCard", "cardData", CARD_COLS);
		launchToList();

		// Cards move to card20110511 in insertion order. C17 gets the picture of store "C" and
		// H002 the picture of its own id, and the next line checks that those pictures differ.
		assertEquals(List.of("C17|" + storePicture("C"), "H002|" + storePicture("H002")),
				rows("card20110511", "select cardId, storePicture from cardData order by _id"));
		assertNotEquals(storePicture("C"), storePicture("H002"));
		// Notes move to note20110510 with their radius kept.
		assertEquals(List.of("买牛奶|500", "取衣服|300"), rows("note20110510", "select noteContent, radius from noteData order by _id"));
		for (String gone : new String[] { "card20110430", "note", "push20110518", "smartCard" })
			assertFalse(gone, app().getDatabasePath(gone).exists());
		assertTrue(app().getDatabasePath("store_type.db").exists());
		Calendar in30 = Calendar.getInstance();
		in30.add(Calendar.DATE, 30);
		// The migration saves a reminder date 30 days from today in yyyy/MM/dd form under
		// RequestData.
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(in30.getTime()),
				app().getSharedPreferences("RequestData", Context.MODE_PRIVATE).getString("reminderDate", null));

		// Same version again: legacy files are left alone.
		legacy("card20110430", "cardData", CARD_COLS, new Object[] { "H003", "333", "EAN_13", "晨光咖啡", "", "", "", "" });
		launchToList();
		// The card added after the first migration is not copied over, and its file stays.
		assertEquals(2, rows("card20110511", "select cardId, storePicture from cardData").size());
		assertTrue(app().getDatabasePath("card20110430").exists());
	}

	@Test
	public void helpPagesOpenAndClose() throws Exception {
		// The list's menu opens ZeroCardHelp: CardListTest.emptyListAndMenu.
		ZeroCardHelp help = Robolectric.buildActivity(ZeroCardHelp.class).setup().get();
		help.findViewById(R.id.ImageButton_About).performClick();
		help.findViewById(R.id.RelativeLayout_UseNote).performClick();
		help.findViewById(R.id.RelativeLayout_UseBarcode).performClick();
		help.findViewById(R.id.RelativeLayout_UseCoupon).performClick();
		// The four pages start in click order.
		assertEquals(List.of(AboutPririria.class.getName(), ZeroCardHelpNote.class.getName(),
				ZeroCardHelpBarcode.class.getName(), ZeroCardHelpCoupon.class.getName()), started());
		for (Class<? extends android.app.Activity> page : List.of(ZeroCardHelp.class, AboutPririria.class,
				ZeroCardHelpNote.class, ZeroCardHelpBarcode.class, ZeroCardHelpCoupon.class)) {
			android.app.Activity a = Robolectric.buildActivity(page).setup().get();
			a.findViewById(R.id.ImageButton_Back).performClick();
			// Each page's back button, including on the help page itself, finishes that page.
			assertTrue(page.getSimpleName(), a.isFinishing());
		}
	}

	static Location at(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		// Each location is stamped with the current time.
		l.setTime(System.currentTimeMillis());
		return l;
	}

	@Test
	public void mapEngineFollowsPosition() throws Exception {
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		final LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(31.2304, 121.4737));
		MyApp myApp = (MyApp) app();
		// The last known fix, before the engine starts, is reported in microdegrees: 31.2304 × 1e6
		// = 31230400.
		assertEquals(31230400, myApp.getMapData().getLatitudeE6());
		myApp.startEngine();
		// startEngine registers its listener with LocationManager, possibly not at once, so this
		// polls for it.
		waitFor(() -> !shadowOf(lm).getLocationUpdateListeners().isEmpty());
		shadowOf(lm).simulateLocation(at(25.033, 121.5654));
		shadowOf(Looper.getMainLooper()).idle();
		// The simulated fix replaces the stored one: 25.033 gives 25033000 and 121.5654 gives
		// 121565400.
		assertEquals(25033000, myApp.getMapData().getLatitudeE6());
		assertEquals(121565400, myApp.getMapData().getLongitudeE6());
		myApp.stopEngine();
		// stopEngine removes every listener it added.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}
}

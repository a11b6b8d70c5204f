/*
 * Tests the card list and the paths that fill it under Robolectric, and holds the static helpers
 * CardDetailTest imports. Cards are written straight through CardDao, screens are opened from the
 * Intents earlier screens started, and waitFor idles the main looper until background work shows
 * its result. The shared CardServer records per user id what the list uploads and serves the store
 * database file, so checks read it back after a screen loads. Before every test the user id is
 * reset and the backup reminder pushed far ahead, so the reminder appears only where a test moves
 * it.
 */
package com.pririria.app.Barcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.Barcode.api.PreferenceUtil;
import com.pririria.app.Barcode.database.CardDao;
import com.pririria.app.Barcode.database.StoreNameDbHelper;
import com.pririria.app.Barcode.database.StoreTypeDbHelper;
import com.pririria.app.Barcode.model.CardRecord;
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

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CardListTest {
	/**
	 * Set once per class and read by shop() and the upload checks.
	 */
	static CardServer server;

	@BeforeClass
	public static void start() {
		server = CardServer.shared();
	}

	/**
	 * Runs before each test, so a test that changes the user id does not affect the next one.
	 */
	@Before
	public void pid() {
		AppSettings.setUserId(ctx(), "p-cards");
		// No backup reminder unless a test sets one.
		PreferenceUtil.setReminderDate(ctx(), "2999/01/01");
	}

	static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Polls for up to 30 seconds, idling the main looper and sleeping 20 ms between tries so
	 * posted callbacks run and worker threads get time; once the deadline passes the assertion
	 * fails with "timed out".
	 */
	static void waitFor(Callable<Boolean> c) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!c.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Saves a card with only id, number, store name and picture set.
	 */
	static void insert(String id, String number, String name, String picture) {
		CardDao dao = new CardDao(ctx()).openDatabase();
		dao.insertCard(card(id, number, name, picture));
		dao.closeDatabase();
	}

	static CardRecord card(String id, String number, String name, String picture) {
		CardRecord c = new CardRecord();
		c.cardId = id;
		c.barcodeNumber = number;
		c.storeName = name;
		c.storePicture = picture;
		return c;
	}

	/**
	 * Null when no card has this id, otherwise column 2, the barcode number.
	 */
	static String number(String cardId) {
		CardDao dao = new CardDao(ctx()).openDatabase();
		Cursor c = dao.queryByCardId(cardId);
		String n = c.getCount() == 0 ? null : c.getString(2);
		c.close();
		dao.closeDatabase();
		return n;
	}

	/**
	 * The default fix, near the seeded shops H001 and H002 but not H004.
	 */
	static void at() {
		at(31.23, 121.47);
	}

	/**
	 * Sets the GPS provider's last known location.
	 */
	static void at(double lat, double lon) {
		shadowOf((LocationManager) ctx().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, LaunchTest.at(lat, lon));
	}

	/** Opens the list; waits for a loader to dismiss its progress dialog. */
	static BarcodeList list() throws Exception {
		// The list counts as loaded once its progress dialog is no longer showing.
		BarcodeList l = Robolectric.buildActivity(BarcodeList.class).setup().get();
		waitFor(() -> !l.progressDialog.isShowing());
		return l;
	}

	/**
	 * An absent adapter yields an empty list; each row is a Map whose "cardName" holds the shown
	 * name.
	 */
	static List<String> names(ListAdapter a) {
		List<String> r = new ArrayList<String>();
		for (int i = 0; a != null && i < a.getCount(); i++) r.add((String) ((Map) a.getItem(i)).get("cardName"));
		return r;
	}

	/**
	 * Message of the latest dialog, or null when none was shown or it has been dismissed.
	 */
	static String alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || !d.isShowing() ? null : shadowOf(d).getMessage().toString();
	}

	/**
	 * Removes the active network.
	 */
	static void offline() {
		shadowOf((ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * Name of a seeded shop by id, or null when the server has none.
	 */
	static String shop(String id) {
		for (org.json.JSONObject o : server.shops) if (o.optString("shop_id").equals(id)) return o.optString("shop_name");
		return null;
	}

	static String str(int id) {
		return ctx().getString(id);
	}

	/**
	 * Checks the Intent targets this class before creating and resuming the activity from it.
	 */
	static <T extends Activity> T open(Class<T> cls, Intent i) {
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/**
	 * Waits for the activity to start another, then consumes that Intent so a later call sees only
	 * newer ones.
	 */
	static Intent started(Activity a) throws Exception {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Taps the StoreNameList row with this name and returns the screen it opens. */
	static Intent pick(StoreNameList l, String name) throws Exception {
		// Clicks every row with that name, then waits for the Intent the click started.
		ListAdapter a = ((android.widget.ListView) l.findViewById(R.id.ListView_Store)).getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			if (name.equals(((Map) a.getItem(i)).get("storeName"))) a.getView(i, null, null).performClick();
		return started(l);
	}

	@Test
	public void listShowsOwnAndNearbySmartCards() throws Exception {
		// One chain card without a picture and one custom card with a 4x4 bitmap stored as Base64.
		insert("H003", "111", "晨光咖啡", null);
		insert("C100", "222", "我的小店", BarcodeUtil.bitmapToBase64(android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)));
		// The changed flag makes the list send the user's cards to the server while loading.
		AppSettings.setDataChanged(ctx(), true);
		at();
		BarcodeList l = list();
		List<String> n = names(l.listView.getAdapter());
		// The two saved cards come first, ahead of the smart cards found near the fixed position.
		assertEquals(Arrays.asList("晨光咖啡", "我的小店"), n.subList(0, 2));
		// Seeded shops: H001, H002 near this point, H004 in Beijing.
		assertTrue(n.toString(), n.contains(shop("H001")) && n.contains(shop("H002")) && !n.contains(shop("H004")));
		Map own = (Map) l.listView.getAdapter().getItem(0);
		// A chain card's picture is the drawable id looked up by its card id; a custom card's is a
		// decoded Bitmap.
		assertEquals(BarcodeUtil.getDrawableId(ctx(), "H003"), own.get("cardPicture"));
		assertTrue(((Map) l.listView.getAdapter().getItem(1)).get("cardPicture") instanceof android.graphics.Bitmap);
		// The upload sent H003 as a shop id and C100 as a custom shop, then cleared the flag.
		assertEquals(Arrays.asList("H003"), server.shopIds.get("p-cards"));
		assertEquals("C100", server.customShops.get("p-cards").getJSONObject(0).getString("custom_shop_id"));
		assertFalse(AppSettings.isDataChanged(ctx()));
		// Filtering runs asynchronously, so the check waits for the narrowed rows.
		l.listView.setFilterText("我的");
		waitFor(() -> names(l.listView.getAdapter()).equals(Arrays.asList("我的小店")));
	}

	@Test
	public void storeDatabaseDownloadReplacesFile() throws Exception {
		AppSettings.setDataChanged(ctx(), true);
		at();
		BarcodeList l = list();
		waitFor(() -> str(R.string.download_db_ask).equals(alert()));
		// Accepting the prompt downloads the file; the success notice names the server's version
		// and the local store_name.db becomes byte-for-byte the served file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> alert() != null && alert().startsWith(str(R.string.download_ok)));
		assertTrue(alert().contains(server.dbVersion));
		assertArrayEquals(Files.readAllBytes(server.dbFile.toPath()), Files.readAllBytes(ctx().getDatabasePath("store_name.db").toPath()));

		// Pointing the server at a file that does not exist makes the next download fail; the
		// finally block restores it for later tests.
		File saved = server.dbFile;
		server.dbFile = new File("missing.db");
		try {
			BarcodeList.showDownloadDialog(l);
			waitFor(() -> str(R.string.download_db_ask).equals(alert()));
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> str(R.string.download_fail).equals(alert()));
		} finally {
			server.dbFile = saved;
		}
	}

	@Test
	public void addCardThroughStoreListManualAndScan() throws Exception {
		// The store list reads store_name.db, so it is created first.
		new StoreNameDbHelper(ctx(), "store_name.db").createDatabase();
		AddBarcode add = Robolectric.buildActivity(AddBarcode.class).setup().get();
		add.findViewById(R.id.Button_Manual).performClick();
		StoreNameList stores = open(StoreNameList.class, started(add));
		// Picking 好邻居便利店 leads to manual entry, and the saved number lands on card H001.
		AddBarcodeManual manual = open(AddBarcodeManual.class, pick(stores, "好邻居便利店"));
		((EditText) manual.findViewById(R.id.EditText_BarcodeNumber)).setText("2468");
		manual.findViewById(R.id.Button_Save).performClick();
		Intent back = started(manual);
		assertEquals("2468", number("H001"));

		Bundle b = new Bundle();
		BarcodeUtil.putCardExtras(b, card("H002", null, "大润生超市", null));
		// The scan screen starts the scanner as it opens; feeding back SCAN_RESULT and its format
		// saves the number under H002.
		AddBarcodeAutomatic auto = open(AddBarcodeAutomatic.class, new Intent(ctx(), AddBarcodeAutomatic.class).putExtras(b));
		Intent scan = shadowOf(auto).getNextStartedActivity();
		shadowOf(auto).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "6901234567892").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
		started(auto);
		assertEquals("6901234567892", number("H002"));

		// Offline, the list shows only the two saved cards.
		offline();
		BarcodeList l = open(BarcodeList.class, back);
		waitFor(() -> !l.progressDialog.isShowing());
		assertEquals(Arrays.asList("好邻居便利店", "大润生超市"), names(l.listView.getAdapter()));
	}

	@Test
	public void customStoreBecomesCCard() throws Exception {
		new StoreNameDbHelper(ctx(), "store_name.db").createDatabase();
		new StoreTypeDbHelper(ctx()).createDatabase();
		Bundle b = new Bundle();
		// An empty card with action AddBarcodeNoBarcode sends the custom-store path on to the
		// no-barcode screen.
		BarcodeUtil.putCardExtrasWithAction(b, new CardRecord(), "AddBarcodeNoBarcode");
		StoreNameList stores = open(StoreNameList.class, new Intent(ctx(), StoreNameList.class).putExtras(b));
		AddStore store = open(AddStore.class, pick(stores, str(R.string.add_custom_store)));
		((EditText) store.findViewById(R.id.EditText_StoreName)).setText("阿明面馆");
		((EditText) store.findViewById(R.id.EditText_StorePhone)).setText("021-5555");
		store.findViewById(R.id.Button_Next).performClick();
		AddBarcodeNoBarcode nb = open(AddBarcodeNoBarcode.class, started(store));
		nb.findViewById(R.id.Button_Save).performClick();
		started(nb);
		Cursor c = new CardDao(ctx()).openDatabase().queryAll();
		// The new card's id starts with "C", and columns 4, 7 and 8 hold store name, phone and a
		// non-null picture.
		assertTrue(c.moveToFirst() && c.getString(1).startsWith("C") && c.getString(8) != null);
		assertEquals("阿明面馆|021-5555", c.getString(4) + "|" + c.getString(7));
		c.close();
	}

	@Test
	public void loadingPathsAndTheirNotices() throws Exception {
		insert("H003", "111", "晨光咖啡", null);
		// Online, cards changed, no position: no smart cards, the flag stays up.
		AppSettings.setDataChanged(ctx(), true);
		BarcodeList l = list();
		assertEquals(str(R.string.no_location_no_smart), alert());
		assertEquals(Arrays.asList("晨光咖啡"), names(l.listView.getAdapter()));
		assertTrue(AppSettings.isDataChanged(ctx()));

		// Online, unchanged: local rows only, nothing sent, no notice.
		AppSettings.setDataChanged(ctx(), false);
		// A fresh user id lets the check see that nothing was uploaded on this load.
		AppSettings.setUserId(ctx(), "p-cards-load");
		// Clears the earlier notice so alert() sees only dialogs from this load.
		ShadowAlertDialog.reset();
		l = list();
		assertEquals(Arrays.asList("晨光咖啡"), names(l.listView.getAdapter()));
		assertNull(alert());
		assertNull(server.shopIds.get("p-cards-load"));

		// Offline: notice; the backup reminder follows when its date has come.
		PreferenceUtil.setReminderDate(ctx(), "2011/05/01");
		offline();
		list();
		assertEquals(str(R.string.no_internet_no_smart), alert());
		// The backup reminder appears only after the offline notice is dismissed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(str(R.string.backup_message), alert());
		// The reminder moved 30 days on, so it is not due again.
		assertTrue(PreferenceUtil.getReminderDate(ctx()).compareTo(new java.text.SimpleDateFormat("yyyy/MM/dd").format(new Date())) > 0);
	}

	@Test
	public void emptyListAndMenu() throws Exception {
		BarcodeList l = list();
		assertEquals(android.view.View.VISIBLE, l.emptyView.getVisibility());
		assertEquals(android.view.View.GONE, l.listView.getVisibility());
		Object[][] menu = { { R.id.menu_note, Note.class }, { R.id.menu_coupon, Coupon.class }, { R.id.menu_push, Push.class },
				{ R.id.menu_setting, Setting.class }, { R.id.menu_help, ZeroCardHelp.class }, { R.id.menu_add_card, AddBarcode.class } };
		// Each menu item starts its screen, the coupon screen with couponTag "CouponAll", and
		// leaving through the menu finishes the list.
		for (Object[] m : menu) {
			shadowOf(l).clickMenuItem((Integer) m[0]);
			Intent i = shadowOf(l).getNextStartedActivity();
			assertEquals(((Class) m[1]).getName(), i.getComponent().getClassName());
			if (m[1] == Coupon.class) assertEquals("CouponAll", i.getStringExtra("couponTag"));
		}
		assertTrue(l.isFinishing());
		// Offline, the coupon item shows a notice instead of opening a screen.
		offline();
		l = list();
		shadowOf(l).clickMenuItem(R.id.menu_coupon);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(str(R.string.no_internet_no_coupon), alert());
	}

	@Test
	public void filterMatchesWordPrefixes() throws Exception {
		List rows = new ArrayList();
		for (String n : new String[] { "Star Coffee", "Coffee Bean", "Tea House" }) {
			Map m = new HashMap();
			m.put("cardPicture", R.drawable.custom);
			m.put("cardName", n);
			rows.add(m);
		}
		CardListAdapter a = new CardListAdapter(ctx(), rows, R.layout.barcode_listitem, new String[] { "cardPicture", "cardName" },
				new int[] { R.id.ImageView_CardPicture, R.id.TextView_CardName });
		// Matching is by word prefix and ignores case: "cof" finds Coffee at the start of either
		// word, "tar" inside Star finds nothing, "HOU" finds House, and "" restores every row.
		for (String[] q : new String[][] { { "cof", "Star Coffee,Coffee Bean" }, { "tar", "" }, { "HOU", "Tea House" }, { "", "Star Coffee,Coffee Bean,Tea House" } }) {
			a.getFilter().filter(q[0]);
			waitFor(() -> String.join(",", names(a)).equals(q[1]));
		}
		// A row that matches in two of its fields is listed once.
		Map two = new HashMap();
		two.put("cardName", "Star Coffee");
		two.put("storeName", "Star Mall");
		CardListAdapter b = new CardListAdapter(ctx(), new ArrayList(Arrays.asList(two)), R.layout.barcode_listitem,
				new String[] { "cardName", "storeName" }, new int[] { R.id.TextView_CardName, R.id.TextView_CardName });
		// -1 marks that the filter has not reported yet; the listener then receives the filtered
		// count.
		int[] count = { -1 };
		b.getFilter().filter("star", n -> count[0] = n);
		waitFor(() -> count[0] >= 0);
		assertEquals(1, count[0]);
	}
}

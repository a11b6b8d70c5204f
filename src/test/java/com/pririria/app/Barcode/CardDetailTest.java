/*
 * Drives the card screens under Robolectric, from CardDetail out to the chain map, the phone list,
 * the editor and the store picker, each time building the next activity from the Intent the
 * previous one started. Cards reach a screen as extras written by BarcodeUtil.putCardExtras, and
 * only cards inserted through CardDao count as the user's own. Branch lookups go to the shared
 * CardServer, which gets one chain shop with two branches before any test here runs. Position,
 * context, waiting and database reads come from CardListTest's static helpers.
 */
package com.pririria.app.Barcode;

import static org.junit.Assert.*;
import static com.pririria.app.Barcode.CardListTest.at;
import static com.pririria.app.Barcode.CardListTest.ctx;
import static com.pririria.app.Barcode.CardListTest.number;
import static com.pririria.app.Barcode.CardListTest.open;
import static com.pririria.app.Barcode.CardListTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.database.CardDao;
import com.pririria.app.Barcode.database.StoreNameDbHelper;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.ZeroCardCN.R;
import com.pririria.stub.CardServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CardDetailTest {
	/**
	 * Adds shop HB9 at most once, checking under the server's lock, because the server is shared
	 * with other test classes and may already hold it.
	 */
	@BeforeClass
	public static void server() throws Exception {
		CardServer s = CardServer.shared();
		synchronized (s) {
			for (JSONObject o : s.shops) if (o.optString("shop_id").equals("HB9")) return;
			// The first branch sits at 31.23, 121.47, the same point CardListTest.at() reports,
			// and each branch carries one phone number for the dialer test.
			s.shops.add(new JSONObject("{shop_id:'HB9',shop_name:'测试百货',branches:["
					+ "{shop_branch_id:'HB9-1',lat:31.23,lon:121.47,addr:'一号路1号',phone:['021-1111']},"
					+ "{shop_branch_id:'HB9-2',lat:31.25,lon:121.48,addr:'二号路2号',phone:['021-2222']}]}"));
		}
	}

	static CardRecord card(String id, String number, String format, String store) {
		CardRecord c = new CardRecord();
		c.cardId = id;
		c.barcodeNumber = number;
		c.barcodeFormat = format;
		c.storeName = store;
		return c;
	}

	/**
	 * Writes the new row id back into the card, narrowed to int, so later Intents and the edit
	 * check can name that row.
	 */
	static CardRecord insert(CardRecord c) {
		CardDao dao = new CardDao(ctx()).openDatabase();
		c.rowId = (int) dao.insertCard(c);
		dao.closeDatabase();
		return c;
	}

	static Intent intent(Class<?> cls, CardRecord c) {
		Bundle b = new Bundle();
		BarcodeUtil.putCardExtras(b, c);
		return new Intent(ctx(), cls).putExtras(b);
	}

	/** Clicks the view and returns the screen the activity then starts. */
	static Intent click(android.app.Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Null when the barcode ImageView has no drawable, which is how a format that cannot be drawn
	 * shows up.
	 */
	static Bitmap barcode(CardDetail d) {
		BitmapDrawable b = (BitmapDrawable) ((ImageView) d.findViewById(R.id.ImageView_Barcode)).getDrawable();
		return b == null ? null : b.getBitmap();
	}

	@Test
	public void detailShowsBarcodeAndSavesSmartCard() throws Exception {
		// A card already in the database opens with Save hidden and Edit shown.
		CardDetail own = open(CardDetail.class, intent(CardDetail.class, insert(card("H001", "111", "CODE_128", "好又多超市"))));
		assertEquals(View.GONE, own.findViewById(R.id.Button_SaveCard).getVisibility());
		assertEquals(View.VISIBLE, own.findViewById(R.id.Button_Edit).getVisibility());

		// A card that was never saved shows Save instead; saving it finishes the screen and leads
		// back to BarcodeList.
		CardDetail d = open(CardDetail.class, intent(CardDetail.class, card("H002", "6901234567892", "EAN_13", "星光咖啡")));
		assertNotNull(barcode(d));
		assertEquals("6901234567892", ((TextView) d.findViewById(R.id.TextView_BarcodeNumber)).getText().toString());
		assertEquals("星光咖啡", ((TextView) d.findViewById(R.id.TextView_StoreName)).getText().toString());
		assertEquals(View.VISIBLE, d.findViewById(R.id.Button_SaveCard).getVisibility());
		d.findViewById(R.id.Button_SaveCard).performClick();
		waitFor(() -> d.isFinishing());
		assertEquals("6901234567892", number("H002"));
		assertEquals(BarcodeList.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chainMapShowsNearbyBranchesOrNoStoreData() throws Exception {
		at();
		CardDetail d = open(CardDetail.class, intent(CardDetail.class, card("HB9", "1", "CODE_128", "测试百货")));
		// An id starting with "H" opens LocationH; latitude 31.23 is both the fixed position and
		// the first branch's latitude.
		Intent i = click(d, R.id.Button_Map);
		assertEquals(LocationH.class.getName(), i.getComponent().getClassName());
		assertEquals(31.23, i.getDoubleExtra("latestLat", 0), 1e-9);
		ActivityController<LocationH> hc;
		synchronized (CardServer.shared()) { // the server answers only after the screen has opened
			hc = Robolectric.buildActivity(LocationH.class, i).setup();
		}
		LocationH h = hc.get();
		// Waits until the map holds two child views after the server replies, and expects a single
		// overlay.
		waitFor(() -> h.mapView.getChildCount() == 2);
		assertEquals(1, h.mapView.getOverlays().size());
		hc.destroy();

		// HX0 is not among the server's shops, so the screen ends in the no_store_data dialog.
		hc = Robolectric.buildActivity(LocationH.class, intent(LocationH.class, card("HX0", "1", "CODE_128", "无"))).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(ctx().getString(R.string.no_store_data),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		hc.destroy();
	}

	@Test
	public void phoneRowOpensDialer() throws Exception {
		at();
		// HB9's two branches become two phone rows; tapping the first starts ACTION_DIAL with its
		// number.
		CardDetail d = open(CardDetail.class, intent(CardDetail.class, card("HB9", "1", "CODE_128", "测试百货")));
		CardDetailPhone p = open(CardDetailPhone.class, click(d, R.id.Button_Phone));
		waitFor(() -> p.storeListView.getAdapter() != null);
		assertEquals(2, p.storeListView.getAdapter().getCount());
		p.storeListView.getAdapter().getView(0, null, p.storeListView).performClick();
		Intent dial = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:021-1111", dial.getDataString());
	}

	@Test
	public void editChangesNumberAndDeleteRemovesCard() throws Exception {
		// The first card is edited and kept, the second deleted, so each part checks a different
		// row.
		CardRecord a = insert(card("H009", "111", "CODE_128", "旧店"));
		CardRecord b = insert(card("H003", "222", "CODE_128", "快乐书店"));
		CardEdit e = open(CardEdit.class, click(open(CardDetail.class, intent(CardDetail.class, a)), R.id.Button_Edit));
		((EditText) e.findViewById(R.id.EditText_BarcodeNumber)).setText("999");
		// Change Store tags the picker with "CardEdit", so the picked store comes back to the
		// editor.
		Intent pick = click(e, R.id.Button_ChangeStore);
		assertEquals("CardEdit", pick.getStringExtra("isAddOrEdit"));
		new StoreNameDbHelper(ctx(), "store_name.db").createDatabase(); // as ZeroCard does at launch
		StoreNameList list = open(StoreNameList.class, pick);
		ListView lv = (ListView) list.findViewById(R.id.ListView_Store);
		// Whatever store heads the list becomes the expected name, so the test does not depend on
		// the database's contents.
		String store = (String) ((Map) lv.getAdapter().getItem(0)).get("storeName");
		lv.getAdapter().getView(0, null, lv).performClick();
		// The reopened editor must still show the typed "999" beside the newly picked store.
		e = open(CardEdit.class, shadowOf(list).getNextStartedActivity());
		assertEquals(store, ((TextView) e.findViewById(R.id.TextView_StoreName)).getText().toString());
		assertEquals("999", ((EditText) e.findViewById(R.id.EditText_BarcodeNumber)).getText().toString());
		assertEquals(BarcodeList.class.getName(), click(e, R.id.Button_Save).getComponent().getClassName());
		CardDao dao = new CardDao(ctx()).openDatabase();
		Cursor c = dao.queryAll();
		// Scans every row for the edited one, reading column 0 as the row id, 2 as the barcode
		// number and 4 as the store name.
		boolean found = false;
		while (c.moveToNext()) found |= c.getInt(0) == a.rowId && c.getString(2).equals("999") && c.getString(4).equals(store);
		c.close();
		dao.closeDatabase();
		assertTrue(found);

		// Delete from the editor returns to BarcodeList and leaves no row for H003.
		e = open(CardEdit.class, click(open(CardDetail.class, intent(CardDetail.class, b)), R.id.Button_Edit));
		assertEquals(BarcodeList.class.getName(), click(e, R.id.Button_Delete).getComponent().getClassName());
		assertNull(number("H003"));
	}

	@Test
	public void backReturnsToDetailThenList() {
		at();
		// An id starting with "C" is a custom store, so Map opens LocationC.
		CardRecord c = insert(card("C0001", "333", "CODE_128", "我的小店"));
		CardDetail d = open(CardDetail.class, intent(CardDetail.class, c));
		Intent map = click(d, R.id.Button_Map);
		assertEquals(LocationC.class.getName(), map.getComponent().getClassName());
		ActivityController<LocationC> lcc = Robolectric.buildActivity(LocationC.class, map).setup();
		// updateTask is run directly rather than through a location update; after two runs the map
		// must still hold one child.
		lcc.get().updateTask.run();
		lcc.get().updateTask.run(); // a later location update replaces the store photo
		assertEquals(1, lcc.get().mapView.getChildCount());
		// Back finishes LocationC and restarts CardDetail with the same card id; Back there
		// finishes the detail and opens BarcodeList.
		Intent back = click(lcc.get(), R.id.ImageButton_Back);
		assertTrue(lcc.get().isFinishing());
		lcc.destroy();
		assertEquals(CardDetail.class.getName(), back.getComponent().getClassName());
		assertEquals("C0001", back.getStringExtra("cardId"));

		d = open(CardDetail.class, back);
		assertEquals(BarcodeList.class.getName(), click(d, R.id.Button_Back).getComponent().getClassName());
		assertTrue(d.isFinishing());
	}

	@Test
	public void formatZxingCannotWriteShowsNoBarcode() {
		// An unknown name falls back to QR_CODE; RSS_EXPANDED parses but cannot be drawn, so the
		// detail shows the number with no barcode image.
		assertEquals(BarcodeFormat.RSS_EXPANDED, BarcodeUtil.parseBarcodeFormat("RSS_EXPANDED"));
		assertEquals(BarcodeFormat.QR_CODE, BarcodeUtil.parseBarcodeFormat("UNKNOWN"));
		assertNull(BarcodeUtil.createBarcodeBitmap("0101234567890128", BarcodeFormat.RSS_EXPANDED));
		CardDetail d = open(CardDetail.class, intent(CardDetail.class, card("H001", "0101234567890128", "RSS_EXPANDED", "好又多超市")));
		assertNull(barcode(d));
		assertEquals("0101234567890128", ((TextView) d.findViewById(R.id.TextView_BarcodeNumber)).getText().toString());
	}
}

/*
 * Store picker. onCreate reads the caller name, the card and the note from extras, and for
 * CardEdit also the card saved in AppSettings. It lists every store in store_name.db except id
 * "C", then appends a last row for a custom store that carries row "C"'s picture. Each row gets a
 * StoreNameClickListener holding this screen plus that row's name, id and picture. finish() starts
 * the screen named by callerName at most once; clearFinishing turns that off.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.Barcode.database.StoreNameDbHelper;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.Barcode.model.GeoNoteData;
import com.pririria.app.ZeroCardCN.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks a store for a card or a note: the stores of store_name.db, then the row for a store of
 * the user's own. The caller's name comes under "isAddOrEdit"; StoreNameClickListener routes the
 * choice. Back and finish() return to the caller.
 */
public class StoreNameList extends Activity {
	/**
	 * True until finish() has run once, or until clearFinishing clears it.
	 */
	private boolean finishing = true;
	String callerName;
	CardRecord card;
	CardRecord editCard;
	GeoNoteData note;
	GeoNoteData editNote;
	private List storeItems = new ArrayList();
	private String[] storeKeys = { "storeName", "storeTouch" };
	private int[] storeViewIds = { R.id.TextView_StoreName, R.id.LinearLayout_StoreItem };

	static void clearFinishing(StoreNameList list) {
		list.finishing = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_name_list);
		Bundle extras = getIntent().getExtras();
		callerName = extras.getString("isAddOrEdit");
		card = BarcodeUtil.getCardExtras(extras);
		// callerName is compared with equals, so the "isAddOrEdit" extra must be present.
		if (callerName.equals("CardEdit")) {
			editCard = AppSettings.getCard(this);
		}
		// note and editNote come from two separate calls on the same extras.
		note = Note.readNoteExtras(extras);
		editNote = Note.readNoteExtras(extras);

		StoreNameDbHelper helper = new StoreNameDbHelper(this, "store_name.db");
		helper.openDatabase();
		Cursor c = helper.queryStores();
		// Row "C" holds the picture shared by the user's own stores.
		String customPicture = null;
		while (c.moveToNext()) {
			String storeId = c.getString(c.getColumnIndex("store_id"));
			String picture = c.getString(c.getColumnIndex("store_picture"));
			// If several rows have id "C", the last picture read wins. If there are none,
			// customPicture stays null.
			if (storeId.equals("C")) {
				customPicture = picture;
			} else {
				addStore(c.getString(c.getColumnIndex("store_name")), storeId, picture);
			}
		}
		c.close();
		helper.close();
		// Added after the loop, so the custom-store row always comes last.
		addStore((String) getResources().getText(R.string.add_custom_store), "C", customPicture);

		ListView listView = (ListView) findViewById(R.id.ListView_Store);
		listView.setAdapter(new CardListAdapter(this, storeItems, R.layout.store_name_listitem, storeKeys, storeViewIds));
	}

	private void addStore(String name, String storeId, String picture) {
		Map row = new HashMap();
		row.put("storeName", name);
		row.put("storeTouch", new StoreNameClickListener(this, name, storeId, picture));
		storeItems.add(row);
	}

	@Override
	public void finish() {
		// The flag is cleared before starting the caller, so the redirect happens at most once.
		// super.finish() runs in every case.
		if (finishing) {
			finishing = false;
			Intent intent = null;
			// For CardEdit the card goes back as extras. Names starting with AddBarcode or Note
			// open those screens without extras. Any other name starts nothing.
			if (callerName.equals("CardEdit")) {
				Bundle bundle = new Bundle();
				BarcodeUtil.putCardExtras(bundle, card);
				intent = new Intent(this, CardEdit.class);
				intent.putExtras(bundle);
			} else if (callerName.startsWith("AddBarcode")) {
				intent = new Intent(this, AddBarcode.class);
			} else if (callerName.startsWith("Note")) {
				intent = new Intent(this, Note.class);
			}
			if (intent != null) {
				startActivity(intent);
			}
		}
		super.finish();
	}
}

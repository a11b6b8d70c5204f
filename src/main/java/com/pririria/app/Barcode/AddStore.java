/*
 * Builds a user-defined store from a typed name, address and phone and a type chosen from the
 * store types database, then passes it to the screen named by the caller extra. The card comes in
 * the extras along with callerName. finish() sends both back to StoreNameList, unless onClick has
 * already opened the next screen and cleared finishing.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.database.StoreTypeDbHelper;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.ZeroCardCN.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A store of the user's own: name, address, phone and type (from store_type.db). The card gets an
 * id starting with "C" and goes on to the screen that called StoreNameList. Back and finish()
 * return to StoreNameList.
 */
public class AddStore extends Activity implements View.OnClickListener {
	private boolean finishing = true;
	CardRecord card;
	String callerName;
	private EditText nameEdit;
	private EditText addressEdit;
	private EditText phoneEdit;
	private Spinner typeSpinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_store);
		Bundle extras = getIntent().getExtras();
		card = BarcodeUtil.getCardExtras(extras);
		// Names the screen that opened StoreNameList: "CardEdit", "AddBarcodeAutomatic" or
		// "AddBarcodeManual". Any other value is treated by onClick as the no-barcode way.
		callerName = extras.getString("isAddOrEdit");
		nameEdit = (EditText) findViewById(R.id.EditText_StoreName);
		addressEdit = (EditText) findViewById(R.id.EditText_StoreAddress);
		phoneEdit = (EditText) findViewById(R.id.EditText_StorePhone);
		typeSpinner = (Spinner) findViewById(R.id.Spinner_StoreType);

		List<String> types = new ArrayList<String>();
		StoreTypeDbHelper helper = new StoreTypeDbHelper(this);
		helper.openDatabase();
		Cursor c = helper.queryStores();
		while (c.moveToNext()) {
			types.add(c.getString(c.getColumnIndex("store_type")));
		}
		// The cursor and helper are closed as soon as the names are read; the spinner keeps only
		// the strings.
		c.close();
		helper.close();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, types);
		typeSpinner.setAdapter(adapter);
		findViewById(R.id.Button_Next).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// CardEdit keeps the edited card in AppSettings (with the custom picture StoreNameList set)
		// and gets its unchanged card back, as StoreNameClickListener does for a listed store.
		CardRecord store = callerName.equals("CardEdit") ? AppSettings.getCard(this) : card;
		// The "C" prefix marks the store as custom. BarcodeList leaves it out of the shop ids and
		// sends it with the custom shops, and CardDetail maps it by its address. The rest of the
		// id is the current time in milliseconds.
		store.cardId = "C" + System.currentTimeMillis();
		store.storeName = nameEdit.getText().toString();
		store.storeAddress = addressEdit.getText().toString();
		store.storePhone = phoneEdit.getText().toString();
		// With no types in the database the spinner selects nothing, and storeType becomes null.
		store.storeType = (String) typeSpinner.getSelectedItem();
		Intent intent;
		if (callerName.equals("CardEdit")) {
			AppSettings.saveCard(this, store);
			intent = new Intent(this, CardEdit.class);
		} else if (callerName.equals("AddBarcodeAutomatic")) {
			intent = new Intent(this, AddBarcodeAutomatic.class);
		} else if (callerName.equals("AddBarcodeManual")) {
			intent = new Intent(this, AddBarcodeManual.class);
		} else {
			intent = new Intent(this, AddBarcodeNoBarcode.class);
		}
		Bundle bundle = new Bundle();
		// From CardEdit the extras carry the unchanged card, while the edited one travels through
		// AppSettings.
		BarcodeUtil.putCardExtras(bundle, card);
		intent.putExtras(bundle);
		startActivity(intent);
		finishing = false;
		finish();
	}

	@Override
	public void finish() {
		if (finishing) {
			finishing = false;
			Bundle bundle = new Bundle();
			BarcodeUtil.putCardExtrasWithAction(bundle, card, callerName);
			Intent intent = new Intent(this, StoreNameList.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		super.finish();
	}
}

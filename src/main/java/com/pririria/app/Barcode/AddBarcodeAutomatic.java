package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.ZeroCardCN.R;

/**
 * Adds a card for the chosen store from a barcode scan: the scanner app is started for a result,
 * and its number and format are saved. Back and finish() return to AddBarcode.
 */
public class AddBarcodeAutomatic extends Activity {
	private boolean finishing = true;
	CardRecord card;
	ProgressDialog progressDialog;

	static void clearFinishing(AddBarcodeAutomatic add) {
		add.finishing = false;
	}

	static void saveCard(AddBarcodeAutomatic add) {
		AddBarcode.saveCard(add, add.card);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		card = BarcodeUtil.getCardExtras(getIntent().getExtras());
		startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled scan returns without saving.
		if (resultCode != RESULT_OK || data == null) {
			finish();
			return;
		}
		card.barcodeNumber = data.getStringExtra("SCAN_RESULT");
		card.barcodeFormat = data.getStringExtra("SCAN_RESULT_FORMAT");
		progressDialog = ProgressDialog.show(this, "", (String) getResources().getText(R.string.waiting), false, true,
				new AutomaticCancelListener(this));
		new AddBarcodeAutomaticThread(this).start();
	}

	@Override
	public void finish() {
		if (finishing) {
			startActivity(new Intent(this, AddBarcode.class));
			finishing = false;
		}
		super.finish();
	}
}

/*
 * Saves through AddBarcodeNoBarcode.saveCard, sets both the data and list change flags, opens
 * BarcodeList and finishes the add screen, all within one run.
 */
package com.pririria.app.Barcode;

import android.content.Intent;

import com.pririria.app.Barcode.api.AppSettings;

/**
 * Background thread that saves a no-barcode card and returns to the barcode list.
 */
final class NoBarcodeSaveThread extends Thread {
	private AddBarcodeNoBarcode owner;

	NoBarcodeSaveThread(AddBarcodeNoBarcode addBarcodeNoBarcode) {
		owner = addBarcodeNoBarcode;
	}

	public final void run() {
		AddBarcodeNoBarcode.saveCard(owner);
		AppSettings.setDataChanged(owner, true);
		AppSettings.setListChanged(owner, true);
		Intent intent = new Intent(owner, BarcodeList.class);
		owner.startActivity(intent);
		AddBarcodeNoBarcode.clearFinishing(owner);
		owner.finish();
		// Dismissal comes last, which keeps the dialog up until the save and navigation are done.
		owner.progressDialog.dismiss();
	}
}

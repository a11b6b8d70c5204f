/*
 * Saves the typed card off the UI thread, marks the list and the data as changed, opens
 * BarcodeList and closes the entry screen.
 */
package com.pririria.app.Barcode;

import android.content.Intent;

import com.pririria.app.Barcode.api.AppSettings;

/**
 * Saves the typed card and returns to the barcode list, as AddBarcodeAutomaticThread does.
 */
final class AddBarcodeManualThread extends Thread
{
	AddBarcodeManualThread(AddBarcodeManual addbarcodemanual)
	{
		activity = addbarcodemanual;
	}

	@Override
	public final void run()
	{
		AddBarcode.saveCard(activity, activity.card);
		AppSettings.setListChanged(activity, true);
		AppSettings.setDataChanged(activity, true);
		Intent intent = new Intent(activity, BarcodeList.class);
		activity.startActivity(intent);
		// Cleared before finish() so the entry screen does not also open AddBarcode.
		AddBarcodeManual.clearFinishing(activity);
		activity.finish();
		activity.progressDialog.dismiss();
	}

	private AddBarcodeManual activity;
}

/*
 * Runs off the UI thread to store the card through AddBarcodeAutomatic.saveCard and mark the list
 * and data as changed in AppSettings. It then opens BarcodeList, closes the add screen and
 * dismisses its progress dialog.
 */
package com.pririria.app.Barcode;

import android.content.Intent;

import com.pririria.app.Barcode.api.AppSettings;

final class AddBarcodeAutomaticThread extends Thread
{
	AddBarcodeAutomaticThread(AddBarcodeAutomatic addbarcodeautomatic)
	{
		activity = addbarcodeautomatic;
	}

	@Override
	public final void run()
	{
		AddBarcodeAutomatic.saveCard(activity);
		AppSettings.setListChanged(activity, true);
		AppSettings.setDataChanged(activity, true);
		Intent intent = new Intent(activity, BarcodeList.class);
		activity.startActivity(intent);
		AddBarcodeAutomatic.clearFinishing(activity);
		activity.finish();
		activity.progressDialog.dismiss();
	}

	private AddBarcodeAutomatic activity;
}

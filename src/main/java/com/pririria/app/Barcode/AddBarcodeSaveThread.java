/*
 * Runs the same leave sequence as the exit thread: it starts BarcodeList, calls
 * AddBarcode.clearFinishing, finishes the activity, then dismisses its progress dialog.
 */
package com.pririria.app.Barcode;

import android.content.Intent;

final class AddBarcodeSaveThread extends Thread
{
	AddBarcodeSaveThread(AddBarcode addbarcode)
	{
		activity = addbarcode;
	}

	@Override
	public final void run()
	{
		Intent intent = new Intent(activity, BarcodeList.class);
		activity.startActivity(intent);
		AddBarcode.clearFinishing(activity);
		activity.finish();
		activity.progressDialog.dismiss();
	}

	private AddBarcode activity;
}

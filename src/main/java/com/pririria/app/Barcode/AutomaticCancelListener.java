/*
 * Cancel callback for a dialog on the AddBarcodeAutomatic screen. onCancel is empty, so cancelling
 * causes no further action.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class AutomaticCancelListener implements DialogInterface.OnCancelListener
{
	AutomaticCancelListener(AddBarcodeAutomatic addbarcodeautomatic)
	{
		activity = addbarcodeautomatic;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface)
	{
	}

	private AddBarcodeAutomatic activity;
}

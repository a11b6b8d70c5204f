/*
 * Cancel callback for a dialog on the AddBarcode screen. It keeps the activity reference, but
 * onCancel does nothing.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class AddBarcodeCancelListener implements DialogInterface.OnCancelListener
{
	AddBarcodeCancelListener(AddBarcode addbarcode)
	{
		activity = addbarcode;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface)
	{
	}

	private AddBarcode activity;
}

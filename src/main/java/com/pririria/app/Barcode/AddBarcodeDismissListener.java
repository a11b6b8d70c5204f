/*
 * Implements the cancel callback rather than a dismiss callback. onCancel is empty, so cancelling
 * the dialog triggers no action.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class AddBarcodeDismissListener implements DialogInterface.OnCancelListener
{
	AddBarcodeDismissListener(AddBarcode addbarcode)
	{
		activity = addbarcode;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface)
	{
	}

	private AddBarcode activity;
}

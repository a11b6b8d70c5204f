/*
 * Click handler for a BarcodeList dialog button. onClick is empty, so a press does nothing beyond
 * the dialog's default closing.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class BarcodeListDialogListener implements DialogInterface.OnClickListener
{
	BarcodeListDialogListener(BarcodeList barcodelist)
	{
		list = barcodelist;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
	}

	private BarcodeList list;
}

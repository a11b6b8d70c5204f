/*
 * Cancel callback tied to a BarcodeList dialog. onCancel has an empty body, so a cancel has no
 * effect beyond closing.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class BarcodeListCancelListener implements DialogInterface.OnCancelListener
{
	BarcodeListCancelListener(BarcodeList barcodelist)
	{
		list = barcodelist;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface)
	{
	}

	private BarcodeList list;
}

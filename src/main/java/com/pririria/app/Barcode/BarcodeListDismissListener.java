/*
 * Cancel callback held by a BarcodeList dialog. Its onCancel body is empty, so cancelling runs no
 * extra work.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class BarcodeListDismissListener implements DialogInterface.OnCancelListener
{
	BarcodeListDismissListener(BarcodeList barcodelist)
	{
		list = barcodelist;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface)
	{
	}

	private BarcodeList list;
}

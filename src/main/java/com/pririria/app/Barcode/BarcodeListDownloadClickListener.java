/*
 * When a dialog button is pressed, shows a cancellable progress dialog with the download-waiting
 * text on BarcodeList and stores it in list.progressDialog. It then starts a BarcodeListRefresher
 * with this listener.
 */
package com.pririria.app.Barcode;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.pririria.app.ZeroCardCN.R;

final class BarcodeListDownloadClickListener implements DialogInterface.OnClickListener
{
	BarcodeListDownloadClickListener(BarcodeList barcodelist)
	{
		list = barcodelist;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		// The dialog is assigned to the list before the refresher starts. Cancelling it goes to
		// ProgressCancelListener.
		list.progressDialog = ProgressDialog.show(list,
				"",
				(String)list.getResources().getText(R.string.download_waiting),
				false,
				true,
				new ProgressCancelListener(this));
		new BarcodeListRefresher(this).start();
	}

	final BarcodeList list;
}

package com.pririria.app.Barcode;

import android.content.DialogInterface;

/**
 * OK on the backup prompt of the refresh path: offers the store database download when a newer
 * one exists.
 */
final class RefreshBackupDialogClick implements DialogInterface.OnClickListener
{
	RefreshBackupDialogClick(BarcodeListRefreshUpdater barcodelistrefreshupdater, boolean newStoreDb)
	{
		owner = barcodelistrefreshupdater;
		this.newStoreDb = newStoreDb;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		if(newStoreDb) {
			BarcodeList.showDownloadDialog(owner.owner.list);
		}
	}

	private final boolean newStoreDb;
	private BarcodeListRefreshUpdater owner;
}

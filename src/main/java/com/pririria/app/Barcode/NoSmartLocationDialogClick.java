package com.pririria.app.Barcode;

import android.content.DialogInterface;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.ZeroCardCN.R;

/**
 * OK on the no-location notice: goes on with the backup prompt when it is due, else with the
 * download offer when a newer store database exists.
 */
final class NoSmartLocationDialogClick implements DialogInterface.OnClickListener
{
	NoSmartLocationDialogClick(BarcodeListRefreshUpdater barcodelistrefreshupdater, boolean backupDue, boolean newStoreDb)
	{
		owner = barcodelistrefreshupdater;
		this.backupDue = backupDue;
		this.newStoreDb = newStoreDb;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		if(backupDue) {
			BarcodeUtil.showAlertDialog(owner.owner.list, "",
					(String)owner.owner.list.getResources().getText(R.string.backup_message),
					new RefreshBackupDialogClick(owner, newStoreDb));
		} else if(newStoreDb) {
			BarcodeList.showDownloadDialog(owner.owner.list);
		}
	}

	private final boolean backupDue;
	private final boolean newStoreDb;
	private BarcodeListRefreshUpdater owner;
}

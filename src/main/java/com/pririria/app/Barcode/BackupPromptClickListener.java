package com.pririria.app.Barcode;

import android.content.DialogInterface;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.ZeroCardCN.R;

/**
 * Dialog button handler that, when built with backupDue true, opens a second alert with the
 * backup message over the list screen.
 */
final class BackupPromptClickListener implements DialogInterface.OnClickListener
{
	BackupPromptClickListener(BarcodeListUpdater barcodelistupdater, boolean backupDue)
	{
		owner  = barcodelistupdater;
		this.backupDue = backupDue;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		// When no backup is due the click does nothing.
		if(!backupDue) {
			return;
		}
		BarcodeUtil.showAlertDialog(owner.owner.list,
				"",
				(String)owner.owner.list.getResources().getText(R.string.backup_message),
				new BackupCancelListener(this));
	}

	private final boolean backupDue;
	private BarcodeListUpdater owner;
}

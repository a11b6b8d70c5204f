package com.pririria.app.Barcode;

import android.content.DialogInterface;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.ZeroCardCN.R;

/**
 * Dialog button handler that, when built with backupEnabled true, opens a second alert with the
 * backup message over the list screen.
 */
final class BackupPromptClickListener implements DialogInterface.OnClickListener
{
	BackupPromptClickListener(BarcodeListUpdater barcodelistupdater, boolean backupEnabled)
	{
		owner  = barcodelistupdater;
		enabled = backupEnabled;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		// A disabled prompt makes the click a no-op.
		if(!enabled) {
			return;
		}
		BarcodeUtil.showAlertDialog(owner.owner.list,
				"",
				(String)owner.owner.list.getResources().getText(R.string.backup_message),
				new BackupCancelListener(this));
	}

	private final boolean enabled;
	private BarcodeListUpdater owner;
}

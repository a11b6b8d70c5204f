/*
 * Button listener tied to a BackupListUpdater. A click only cancels the dialog and starts no
 * further work.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class LoadBackupDialogClick implements DialogInterface.OnClickListener
{
	LoadBackupDialogClick(BackupListUpdater backuplistupdater)
	{
		owner = backuplistupdater;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		dialogInterface.cancel();
	}

	private BackupListUpdater owner;
}

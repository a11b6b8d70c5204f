/*
 * Button handler built with a BackupPromptClickListener for the backup-message alert. A press
 * cancels the dialog it belongs to, which closes the alert.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class BackupCancelListener implements DialogInterface.OnClickListener
{
	BackupCancelListener(BackupPromptClickListener backuppromptclicklistener)
	{
		owner = backuppromptclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		dialogInterface.cancel();
	}

	private BackupPromptClickListener owner;
}

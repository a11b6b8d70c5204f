/*
 * Button handler built with a NoteSaveFailureRunnable. A press cancels the dialog, which also runs
 * any cancel listener set on it.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener
{
	ExitDialogClickListener(NoteSaveFailureRunnable notesavefailurerunnable)
	{
		owner = notesavefailurerunnable;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		dialogInterface.cancel();
	}

	private NoteSaveFailureRunnable owner;
}

package com.pririria.app.Barcode;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.pririria.app.ZeroCardCN.R;

/**
 * Confirms the delete of a fired note: shows the progress dialog, then NotePushThread deletes it.
 */
final class NotePushHost implements DialogInterface.OnClickListener
{
	final NotePushReceive activity;

	NotePushHost(NotePushReceive notePushReceive)
	{
		activity = notePushReceive;
	}

	public final void onClick(DialogInterface dialoginterface, int which)
	{
		activity.progressDialog = ProgressDialog.show(activity, "", (String) activity.getResources().getText(R.string.waiting), false, true, new NotePushCancelListener(this));
		(new NotePushThread(this)).start();
	}
}

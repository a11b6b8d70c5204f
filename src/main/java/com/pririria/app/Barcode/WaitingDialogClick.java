/*
 * Dialog button handler on the Setting screen. It shows a waiting progress dialog and starts
 * WaitingTaskThread, passing itself so the thread and WaitingCancelListener can reach Setting.
 */
package com.pririria.app.Barcode;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.pririria.app.ZeroCardCN.R;

final class WaitingDialogClick implements DialogInterface.OnClickListener {

	final Setting owner;

	WaitingDialogClick(Setting settings) {
		owner = settings;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The false and true arguments make the dialog determinate and cancelable, so Back cancels
		// it and WaitingCancelListener is called.
		owner.progressDialog = ProgressDialog.show(owner, "", (String) owner.getResources().getText(R.string.waiting), false, true,
				new WaitingCancelListener(this));
		(new WaitingTaskThread(this)).start();
	}
}

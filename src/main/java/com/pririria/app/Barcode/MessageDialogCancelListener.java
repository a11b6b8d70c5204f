package com.pririria.app.Barcode;

import android.content.DialogInterface;

/**
 * Click listener that cancels the message dialog.
 */
final class MessageDialogCancelListener implements DialogInterface.OnClickListener {
	private ShowMessageRunnable owner;

	/**
	 * Creates a listener bound to the runnable that shows the message dialog.
	 */
	MessageDialogCancelListener(ShowMessageRunnable showMessageRunnable) {
		owner = showMessageRunnable;
	}

	/**
	 * Dismisses the dialog through its standard cancel action.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		// cancel() rather than dismiss(), so any cancel listener on the dialog is also notified.
		dialog.cancel();
	}
}

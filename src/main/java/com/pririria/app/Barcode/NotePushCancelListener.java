package com.pririria.app.Barcode;

import android.content.DialogInterface;

/**
 * Cancel listener for note push progress dialogs.
 */
final class NotePushCancelListener implements DialogInterface.OnCancelListener {
	/**
	 * Cancelling the progress dialog does not stop the push thread, because onCancel is empty.
	 */
	private NotePushHost owner;

	/**
	 * Creates a listener bound to one note-push progress dialog.
	 */
	NotePushCancelListener(NotePushHost notePushHost) {
		owner = notePushHost;
	}

	/**
	 * Does nothing when the dialog is cancelled.
	 */
	public final void onCancel(DialogInterface dialog) {
	}
}

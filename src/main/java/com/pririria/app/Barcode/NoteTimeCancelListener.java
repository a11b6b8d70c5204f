package com.pririria.app.Barcode;

import android.content.DialogInterface;

/**
 * Cancel listener for note date/time picker dialogs.
 */
final class NoteTimeCancelListener implements DialogInterface.OnCancelListener {
	/**
	 * Cancelling a picker keeps the previously chosen values, because onCancel does nothing.
	 */
	private NoteAddStoreTime owner;

	/**
	 * Creates a listener bound to one note time-setting screen.
	 */
	NoteTimeCancelListener(NoteAddStoreTime noteAddStoreTime) {
		owner = noteAddStoreTime;
	}

	/**
	 * Does nothing when the dialog is cancelled.
	 */
	public final void onCancel(DialogInterface dialog) {
	}
}

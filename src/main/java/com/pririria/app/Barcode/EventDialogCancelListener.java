package com.pririria.app.Barcode;

import android.content.DialogInterface;

/**
 * Click listener that dismisses event dialogs when the cancel button is tapped.
 */
final class EventDialogCancelListener implements DialogInterface.OnClickListener {
	private EventDialogHost host;

	/**
	 * Creates a cancel listener bound to the event dialog host.
	 */
	EventDialogCancelListener(EventDialogHost owner) {
		host = owner;
	}

	/**
	 * Dismisses the current event dialog.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		// cancel() rather than dismiss(), so any OnCancelListener on the dialog also runs.
		dialog.cancel();
	}
}

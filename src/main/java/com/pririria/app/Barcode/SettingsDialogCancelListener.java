package com.pririria.app.Barcode;

import android.content.DialogInterface;

/**
 * Click listener used by settings prompts to close the dialog without action.
 */
final class SettingsDialogCancelListener implements DialogInterface.OnClickListener {
	private SettingsDialogHost host;

	/**
	 * Creates a cancel listener for the host settings dialog.
	 */
	SettingsDialogCancelListener(SettingsDialogHost owner) {
		host = owner;
	}

	/**
	 * Dismisses the dialog when the cancel button is tapped.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// cancel() rather than dismiss(), so an OnCancelListener registered on the dialog also
		// runs.
		dialog.cancel();
	}
}

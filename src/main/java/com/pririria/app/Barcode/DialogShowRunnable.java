package com.pririria.app.Barcode;

import android.app.AlertDialog;

/**
 * Barcode-list handler task that shows a prepared dialog on the UI thread.
 */
final class DialogShowRunnable implements Runnable {
	final private AlertDialog dialog;
	private BarcodeList owner;

	/**
	 * Creates a runnable that shows the supplied dialog when executed.
	 */
	DialogShowRunnable(BarcodeList barcodeList, AlertDialog alertDialog) {
		owner = barcodeList;
		dialog = alertDialog;
	}

	/**
	 * Shows the dialog.
	 */
	public final void run() {
		// Posted to a handler so that show() runs on the UI thread, which dialogs require.
		dialog.show();
	}
}

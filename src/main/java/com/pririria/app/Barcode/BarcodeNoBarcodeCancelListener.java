package com.pririria.app.Barcode;

import android.content.DialogInterface;

/**
 * Cancel listener for the no-barcode save progress dialog.
 */
final class BarcodeNoBarcodeCancelListener implements DialogInterface.OnCancelListener {
	/**
	 * Cancelling the progress dialog does not interrupt the save thread, because onCancel is
	 * empty.
	 */
	private AddBarcodeNoBarcode owner;

	/**
	 * Creates a listener bound to the no-barcode add screen.
	 */
	BarcodeNoBarcodeCancelListener(AddBarcodeNoBarcode addBarcodeNoBarcode) {
		owner = addBarcodeNoBarcode;
	}

	/**
	 * Does nothing when the dialog is cancelled.
	 */
	public final void onCancel(DialogInterface dialog) {
	}
}

/*
 * Closes the lookup activity's progress dialog, then shows its message field as an alert with an
 * empty title; MessageDialogCancelListener handles the button.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;

final class ShowMessageRunnable implements Runnable {

	private LocationLookupTask owner;

	ShowMessageRunnable(LocationLookupTask owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.activity.progressDialog.dismiss();
		BarcodeUtil.showAlertDialog(owner.activity, "", owner.activity.message, new MessageDialogCancelListener(this));
	}
}

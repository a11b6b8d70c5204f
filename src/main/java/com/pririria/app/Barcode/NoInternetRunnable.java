/*
 * Closes the progress dialog of LocationLookupTask's activity, then shows the no_internet_no_map
 * alert with an empty title; NoInternetDialogClick handles its button.
 */
package com.pririria.app.Barcode;

import com.pririria.app.ZeroCardCN.R;
import com.pririria.app.Barcode.api.BarcodeUtil;

final class NoInternetRunnable implements Runnable {

	private LocationLookupTask owner;

	NoInternetRunnable(LocationLookupTask owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.activity.progressDialog.dismiss();
		BarcodeUtil.showAlertDialog(owner.activity, "", (String) owner.activity.getResources().getText(
				R.string.no_internet_no_map), new NoInternetDialogClick(this));
	}
}

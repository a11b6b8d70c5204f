/*
 * OK on LocationH's no-store alert. A click cancels the dialog, and the map stays open.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class NoStoreDataListener implements DialogInterface.OnClickListener {
	private LocationH owner;

	NoStoreDataListener(LocationH owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

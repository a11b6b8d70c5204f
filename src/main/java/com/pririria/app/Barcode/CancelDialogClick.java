/*
 * Dialog button listener that cancels its dialog, which also fires any cancel listener set on that
 * dialog, rather than only dismissing it.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CancelDialogClick implements DialogInterface.OnClickListener {

	private CouponErrorRunnable owner;

	CancelDialogClick(CouponErrorRunnable owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

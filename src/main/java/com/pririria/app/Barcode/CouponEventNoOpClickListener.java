package com.pririria.app.Barcode;

import android.content.DialogInterface;

/**
 * Click listener for coupon-event dialogs that does nothing.
 */
final class CouponEventNoOpClickListener implements DialogInterface.OnClickListener {
	/**
	 * A dialog button with this listener closes the dialog through the default button behavior and
	 * changes nothing else.
	 */
	private CouponEventContent owner;

	/**
	 * Creates a no-op listener bound to the current coupon-event screen.
	 */
	CouponEventNoOpClickListener(CouponEventContent couponEventContent) {
		owner = couponEventContent;
	}

	/**
	 * Leaves the coupon-event state unchanged.
	 */
	public final void onClick(DialogInterface dialog, int which) {
	}
}

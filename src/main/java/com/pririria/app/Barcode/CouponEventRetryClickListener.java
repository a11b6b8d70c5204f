package com.pririria.app.Barcode;

import android.content.DialogInterface;

/**
 * Click listener for coupon-event dialogs that calls back into the screen.
 */
final class CouponEventRetryClickListener implements DialogInterface.OnClickListener {
	private CouponEventContent owner;

	/**
	 * Creates a listener bound to the current coupon-event screen.
	 */
	CouponEventRetryClickListener(CouponEventContent couponEventContent) {
		owner = couponEventContent;
	}

	/**
	 * Calls back into the coupon-event screen when the button is tapped.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		// All of this button's work is done by startGetCoupon. The dialog is closed by the default
		// button behavior.
		owner.startGetCoupon();
	}
}

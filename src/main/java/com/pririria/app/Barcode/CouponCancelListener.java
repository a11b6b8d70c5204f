/*
 * Cancel listener for the coupon screen that takes no action when its dialog is cancelled.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CouponCancelListener implements DialogInterface.OnCancelListener {
    private Coupon coupon;

    CouponCancelListener(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}

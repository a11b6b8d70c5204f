/*
 * Empty cancel callback for a coupon dialog, so cancelling it does nothing beyond closing the
 * dialog.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CouponDialogCancelListener implements DialogInterface.OnCancelListener {
    private Coupon coupon;

    CouponDialogCancelListener(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}

/*
 * No-op cancel callback for a coupon progress dialog, so cancelling runs nothing further here.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CouponProgressCancelListener implements DialogInterface.OnCancelListener {
    private Coupon coupon;

    CouponProgressCancelListener(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}

/*
 * Button listener tied to a CouponResultRunnable. A click only cancels its dialog and starts
 * nothing else.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CouponNullClickListener implements DialogInterface.OnClickListener {
    private CouponResultRunnable owner;

    CouponNullClickListener(CouponResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

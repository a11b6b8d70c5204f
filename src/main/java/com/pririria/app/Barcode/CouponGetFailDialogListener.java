/*
 * Button listener tied to a CouponGetFailRunnable. A click only cancels the dialog, and nothing
 * further runs after that.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CouponGetFailDialogListener implements DialogInterface.OnClickListener {
    private CouponGetFailRunnable owner;

    CouponGetFailDialogListener(CouponGetFailRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

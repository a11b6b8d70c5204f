/*
 * Dialog button listener whose click cancels the dialog. Cancelling, unlike a plain dismiss, also
 * runs any cancel listener set on the dialog.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class SingleCouponNullDialogListener implements DialogInterface.OnClickListener {
    private CouponSingleReturnRunnable owner;

    SingleCouponNullDialogListener(CouponSingleReturnRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

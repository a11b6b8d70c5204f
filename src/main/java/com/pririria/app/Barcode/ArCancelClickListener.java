/*
 * Dialog button listener that cancels the clicked dialog whichever button was pressed, keeping a
 * reference to the runnable that created it.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class ArCancelClickListener implements DialogInterface.OnClickListener {
    private CouponGetResultRunnable owner;

    ArCancelClickListener(CouponGetResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

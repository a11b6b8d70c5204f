/*
 * Cancel listener for the waiting dialog with an empty onCancel, so cancelling just closes the
 * dialog.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class WaitingCancelListener implements DialogInterface.OnCancelListener {
    private WaitingDialogClick owner;

    WaitingCancelListener(WaitingDialogClick owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}

/*
 * Cancel callback tied to the barcode list download click listener, whose onCancel is empty so
 * cancelling runs no extra work.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    private BarcodeListDownloadClickListener owner;

    ProgressCancelListener(BarcodeListDownloadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}

/*
 * Cancel listener for a card detail dialog whose onCancel is empty, so cancelling only closes the
 * dialog.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CardDetailCancelListener implements DialogInterface.OnCancelListener {
    private CardDetailPhone phone;

    CardDetailCancelListener(CardDetailPhone phone) {
        this.phone = phone;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}

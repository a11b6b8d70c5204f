/*
 * Button listener for a card detail dialog that cancels the dialog on any button press, whatever
 * index arrives.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CardDetailDialogClickListener implements DialogInterface.OnClickListener {
    private CardDetailPhone phone;

    CardDetailDialogClickListener(CardDetailPhone phone) {
        this.phone = phone;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

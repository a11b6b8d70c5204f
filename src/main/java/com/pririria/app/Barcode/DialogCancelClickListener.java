/*
 * Button listener for a dialog shown by the location error runnable, where any button press
 * cancels the dialog.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    private LocationErrorRunnable owner;

    DialogCancelClickListener(LocationErrorRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

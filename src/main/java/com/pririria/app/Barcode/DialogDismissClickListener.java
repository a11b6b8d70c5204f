/*
 * Button listener for a dialog from the no-location, no-map runnable, where any press calls cancel
 * on that dialog.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    private NoLocationNoMapRunnable owner;

    DialogDismissClickListener(NoLocationNoMapRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

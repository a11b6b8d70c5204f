/*
 * Runnable that shows an alert on the comment screen with an empty title and the upload comment
 * error text. Its button listener is a CancelDialogClickListener built from this runnable.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.ZeroCardCN.R;

final class UploadCommentErrorRunnable implements Runnable {
    private CommentSaveThread owner;

    UploadCommentErrorRunnable(CommentSaveThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BarcodeUtil.showAlertDialog(this.owner.writeComment, "", (String) this.owner.writeComment.getResources().getText(R.string.upload_comment_error), new CancelDialogClickListener(this));
    }
}

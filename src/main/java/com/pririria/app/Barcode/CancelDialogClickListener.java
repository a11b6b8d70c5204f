/*
 * Button handler built with an UploadCommentErrorRunnable. A press cancels the dialog, which also
 * runs any cancel listener set on it.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CancelDialogClickListener
	implements DialogInterface.OnClickListener
{
	CancelDialogClickListener(UploadCommentErrorRunnable uploadcommenterrorrunnable)
	{
		owner = uploadcommenterrorrunnable;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		dialogInterface.cancel();
	}

	private UploadCommentErrorRunnable owner;
}

package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.ZeroCardCN.R;

/**
 * The push could not be removed on the server: closes the progress dialog and tells so. The note
 * is left as it was.
 */
final class NoteSaveFailureRunnable implements Runnable
{
	private final NoteCancelPushThread owner;

	NoteSaveFailureRunnable(NoteCancelPushThread noteCancelPushThread)
	{
		owner = noteCancelPushThread;
	}

	public final void run()
	{
		owner.holder.owner.progressDialog.dismiss();
		BarcodeUtil.showAlertDialog(owner.holder.owner, "", (String) owner.holder.owner.getResources().getText(R.string.note_cancel_push_failure), new ExitDialogClickListener(this));
	}
}

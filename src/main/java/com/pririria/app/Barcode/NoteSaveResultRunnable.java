package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.ZeroCardCN.R;

/**
 * Result of NoteSaveThread on the UI thread: an empty id is a failed upload (nothing was stored)
 * and shows an alert; otherwise the screen closes to the note list.
 */
final class NoteSaveResultRunnable implements Runnable
{
	private final NoteSaveThread owner;
	private final String geonoteId;

	NoteSaveResultRunnable(NoteSaveThread noteSaveThread, String id)
	{
		owner = noteSaveThread;
		geonoteId = id;
	}

	public final void run()
	{
		owner.owner.progressDialog.dismiss();
		if (geonoteId.equals("")) {
			BarcodeUtil.showAlertDialog(owner.owner, "", (String) owner.owner.getResources().getText(R.string.note_save_failure), null);
		} else {
			owner.owner.finish();
		}
	}
}

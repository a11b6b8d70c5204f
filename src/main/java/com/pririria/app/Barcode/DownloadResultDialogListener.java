/*
 * Button listener tied to a DownloadResultRunnable. A click cancels the result dialog, and no
 * other step follows from it.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class DownloadResultDialogListener implements DialogInterface.OnClickListener
{
	DownloadResultDialogListener(DownloadResultRunnable downloadresultrunnable)
	{
		owner = downloadresultrunnable;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		dialogInterface.cancel();
	}

	private DownloadResultRunnable owner;
}

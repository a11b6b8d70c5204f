/*
 * Button listener tied to a NoInternetRunnable. A click only cancels the no-internet dialog.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class NoInternetDialogClick implements DialogInterface.OnClickListener
{
	NoInternetDialogClick(NoInternetRunnable noInternetRunnable)
	{
		owner = noInternetRunnable;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		dialogInterface.cancel();
	}

	private NoInternetRunnable owner;
}

/*
 * Cancel callback linked to a CardDetailHolder. Its onCancel is empty, so cancelling that dialog
 * starts no further work.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CardSaveCancelListener
	implements DialogInterface.OnCancelListener
{
	CardSaveCancelListener(CardDetailHolder carddetailholder)
	{
		holder = carddetailholder;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface)
	{
	}

	private CardDetailHolder holder;
}

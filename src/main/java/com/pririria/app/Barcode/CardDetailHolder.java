package com.pririria.app.Barcode;

import android.app.ProgressDialog;
import android.view.View;

import com.pririria.app.ZeroCardCN.R;

/**
 * Save button of CardDetail: shows the waiting dialog and saves the card on a worker thread.
 */
final class CardDetailHolder implements View.OnClickListener
{
	CardDetailHolder(CardDetail carddetail)
	{
		activity = carddetail;
	}

	@Override
	public final void onClick(View view)
	{
		activity.progressDialog = ProgressDialog.show(activity, "", (String) activity.getResources().getText(R.string.waiting), false, true, new CardSaveCancelListener(this));
		new CardDetailSaveThread(this).start();
	}

	final CardDetail activity;
}

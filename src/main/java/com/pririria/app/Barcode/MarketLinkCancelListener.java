package com.pririria.app.Barcode;

import android.content.DialogInterface;

/**
 * Declines the Market prompt and goes on loading the cards.
 */
final class MarketLinkCancelListener implements DialogInterface.OnClickListener {
	private MarketLinkHost host;

	MarketLinkCancelListener(MarketLinkHost owner) {
		host = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		new CardLoadThread(host.parent.activity).start();
	}
}

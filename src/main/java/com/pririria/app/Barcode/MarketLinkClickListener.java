package com.pririria.app.Barcode;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Click listener that opens the Android Market page for this app.
 */
final class MarketLinkClickListener implements DialogInterface.OnClickListener {
	private MarketLinkHost host;

	/**
	 * Creates a listener bound to the host that shows the Market prompt.
	 */
	MarketLinkClickListener(MarketLinkHost owner) {
		host = owner;
	}

	/**
	 * Cancels the dialog and opens the Android Market deep link.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// The running app's package name selects the details page, so this listener does not
		// depend on a fixed id. The host activity finishes once the page is launched.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://market.android.com/details?id=" + host.parent.activity.getPackageName()));
		host.parent.activity.startActivity(intent);
		host.parent.activity.finish();
	}
}

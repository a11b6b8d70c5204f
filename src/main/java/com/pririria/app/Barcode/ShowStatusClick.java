/*
 * Click handler that shows a short Toast with the store name from storeInfo in MapOverlayUpdater's
 * owning activity.
 */
package com.pririria.app.Barcode;

import android.view.View;
import android.widget.Toast;

final class ShowStatusClick implements View.OnClickListener {

	private MapOverlayUpdater owner;

	ShowStatusClick(MapOverlayUpdater owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		Toast.makeText(owner.owner, owner.owner.storeInfo.storeName, Toast.LENGTH_SHORT).show();
	}

}

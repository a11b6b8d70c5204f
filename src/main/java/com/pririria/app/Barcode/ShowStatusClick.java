package com.pririria.app.Barcode;

import android.view.View;
import android.widget.Toast;

final class ShowStatusClick implements View.OnClickListener {

	private MapOverlayUpdater owner;

	ShowStatusClick(MapOverlayUpdater owners) {
		owner = owners;
	}

	public final void onClick(View view) {
		// Shows the store name of owner.owner briefly; 0 is Toast.LENGTH_SHORT.
		Toast.makeText(owner.owner, owner.owner.storeInfo.storeName, 0).show();
	}

}

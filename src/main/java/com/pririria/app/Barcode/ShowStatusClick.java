package com.pririria.app.Barcode;

import android.view.View;
import android.widget.Toast;

final class ShowStatusClick implements View.OnClickListener {

	private MapOverlayUpdater owner;

	ShowStatusClick(MapOverlayUpdater owners) {
		owner = owners;
	}

	public final void onClick(View view) {
		// Shows the status of owner.owner.item briefly; 0 is Toast.LENGTH_SHORT.
		Toast.makeText(owner.owner, owner.owner.item.status, 0).show();
	}

}

package com.pririria.app.Barcode;

import android.view.View;
import android.widget.Toast;

final class ShowMessageClick implements View.OnClickListener {

	private PushMapMarkerRunnable owner;

	ShowMessageClick(PushMapMarkerRunnable owners) {
		owner = owners;
	}

	public final void onClick(View view) {
		// Shows the push message briefly; 0 is Toast.LENGTH_SHORT.
		Toast.makeText(owner.owner, owner.owner.pushInfo.text, 0).show();
	}

}

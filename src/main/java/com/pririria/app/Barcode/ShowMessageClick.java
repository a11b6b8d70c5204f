/*
 * Click handler that shows a short Toast with the pushInfo text of the activity owned by
 * PushMapMarkerRunnable.
 */
package com.pririria.app.Barcode;

import android.view.View;
import android.widget.Toast;

final class ShowMessageClick implements View.OnClickListener {

	private PushMapMarkerRunnable owner;

	ShowMessageClick(PushMapMarkerRunnable owner) {
		this.owner = owner;
	}

	public final void onClick(View view) {
		Toast.makeText(owner.owner, owner.owner.pushInfo.text, Toast.LENGTH_SHORT).show();
	}

}

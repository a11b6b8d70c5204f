package com.pririria.app.Barcode;

import android.view.View;
import android.widget.Toast;

/**
 * Tapping the store photo on NoteMap shows the note's store name.
 */
final class StorePhotoClickListener implements View.OnClickListener
{
	private final MapOverlayRunnable owner;

	StorePhotoClickListener(MapOverlayRunnable mapOverlayRunnable)
	{
		owner = mapOverlayRunnable;
	}

	public final void onClick(View view)
	{
		Toast.makeText(owner.map, owner.map.locationInfo.storeName, Toast.LENGTH_SHORT).show();
	}
}

package com.pririria.app.Barcode;

import com.pririria.lib.location.LocationTracker;

final class StoreLocationListener extends LocationTracker {
	private LocationH owner;

	StoreLocationListener(LocationH locationH) {
		owner = locationH;
	}

	// Schedules the map overlay refresh on the map screen's handler.
	@Override
	public final void onLocationUpdate() {
		owner.handler.post(owner.updateTask);
	}
}

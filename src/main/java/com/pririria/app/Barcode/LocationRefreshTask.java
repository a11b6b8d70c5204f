package com.pririria.app.Barcode;

import com.pririria.lib.location.LocationTracker;

final class LocationRefreshTask extends LocationTracker {
	private LocationC owner;

	LocationRefreshTask(LocationC locationC) {
		owner = locationC;
	}

	// Schedules the map overlay refresh on the map screen's handler.
	@Override
	public final void onLocationUpdate() {
		// Posting moves the overlay refresh onto the handler's thread, whatever thread reports the
		// location.
		owner.handler.post(owner.updateTask);
	}
}

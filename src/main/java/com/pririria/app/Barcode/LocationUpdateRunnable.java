/*
 * Redraws the user's marker at LocationH's latest coordinates each time it is posted, and centers
 * the map on the user only on the first run.
 */
package com.pririria.app.Barcode;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.pririria.app.Barcode.api.MapItemOverlay;
import com.pririria.app.ZeroCardCN.R;

import java.util.List;

/**
 * Handler runnable of LocationH: places the user marker, animating to the user's location once.
 */
final class LocationUpdateRunnable implements Runnable {
	final LocationH owner;

	LocationUpdateRunnable(LocationH owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		MapController mapController = owner.mapView.getController();
		List mapOverlays = owner.mapView.getOverlays();
		// Clearing first keeps a single user marker, and each run replaces it at the current
		// location.
		mapOverlays.clear();
		// GeoPoint takes microdegrees: a latitude of 35.6895 becomes 35689500, and the cast
		// truncates toward zero.
		mapOverlays.add(new MapItemOverlay(owner, owner.getResources().getDrawable(
				R.drawable.mapicon_me), new GeoPoint((int) (owner.latestLat * 1000000D),
				(int) (owner.latestLon * 1000000D)), (String) owner.getResources().getText(
				R.string.my_location), (String) owner.getResources().getText(R.string.my_location)));
		// Later runs stop here; only the first run animates the map and then calls setMarkerReady.
		if (owner.markerReady)
			return;
		mapController.animateTo(new GeoPoint((int) (owner.latestLat * 1000000D),
				(int) (owner.latestLon * 1000000D)));
		LocationH.setMarkerReady(owner);
	}
}

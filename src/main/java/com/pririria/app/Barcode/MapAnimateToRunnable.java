/*
 * Turns a MapData position into a GeoPoint, marks it through NoteSetPushMap.selectPoint, and pans
 * the map to it.
 */
package com.pririria.app.Barcode;

import com.google.android.maps.GeoPoint;
import com.pririria.map.MapData;

final class MapAnimateToRunnable implements Runnable {

	private NoteSetPushMap owner;
	private final MapData location;

	MapAnimateToRunnable(NoteSetPushMap owner, MapData location) {
		this.owner = owner;
		this.location = location;
	}

	public final void run() {
		// Both values are integer microdegrees, the unit GeoPoint takes; for example, 31.2304
		// degrees is 31230400.
		GeoPoint point = new GeoPoint(location.getLatitudeE6(), location.getLongitudeE6());
		NoteSetPushMap.selectPoint(owner, point);
		owner.mapView.getController().animateTo(point);
	}
}

/*
 * Background thread that resolves an address to a GeoPoint through NoteSetPushMap.lookupGeoPoint,
 * then posts MapLandmarkRunnable with the result to the activity's handler.
 */
package com.pririria.app.Barcode;

import com.google.android.maps.GeoPoint;

final class GeoPointLookupThread extends Thread {

	final NoteSetPushMap owner;
	private final String address;

	GeoPointLookupThread(NoteSetPushMap owner, String address) {
		super();
		this.owner = owner;
		this.address = address;
	}

	public final void run() {
		GeoPoint point = owner.lookupGeoPoint(address);
		owner.handler.post(new MapLandmarkRunnable(this, point));
		super.run();
	}
}

// Stand-in for Google Maps v1 (com.google.android.maps.Overlay, the Google APIs add-on library):
// something drawn over a MapView and told about taps.
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}

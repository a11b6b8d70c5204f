// Stand-in for Google Maps v1 (com.google.android.maps.Projection, the Google APIs add-on library):
// converts screen pixels of a MapView to a map point (a flat projection around the map centre,
// 2^zoom pixels per 360 degrees * 256).
package com.google.android.maps;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint c = mapView.center;
		double scale = 256.0 * (1 << mapView.zoomLevel) / 360E6;
		return new GeoPoint((int) (c.getLatitudeE6() - (y - mapView.getHeight() / 2) / scale),
				(int) (c.getLongitudeE6() + (x - mapView.getWidth() / 2) / scale));
	}
}

// Stand-in for Google Maps v1 (com.google.android.maps.Projection, the Google APIs add-on library):
// converts between screen pixels and map points of a MapView (a flat projection around the map
// centre, 2^zoom pixels per 360 degrees * 256).
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double pixelsPerMicrodegree() {
		return 256.0 * (1 << mapView.getZoomLevel()) / 360E6;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint c = mapView.getMapCenter();
		double s = pixelsPerMicrodegree();
		return new GeoPoint((int) (c.getLatitudeE6() - (y - mapView.getHeight() / 2) / s),
				(int) (c.getLongitudeE6() + (x - mapView.getWidth() / 2) / s));
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint c = mapView.getMapCenter();
		double s = pixelsPerMicrodegree();
		out.x = (int) Math.round(mapView.getWidth() / 2 + (in.getLongitudeE6() - c.getLongitudeE6()) * s);
		out.y = (int) Math.round(mapView.getHeight() / 2 - (in.getLatitudeE6() - c.getLatitudeE6()) * s);
		return out;
	}
}

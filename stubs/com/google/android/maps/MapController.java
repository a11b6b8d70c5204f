// Stand-in for Google Maps v1 (com.google.android.maps.MapController, the Google APIs add-on
// library): moves and zooms its MapView at once (no animation, no tiles).
package com.google.android.maps;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int zoomLevel) {
		mapView.zoomLevel = zoomLevel;
		return zoomLevel;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
	}
}

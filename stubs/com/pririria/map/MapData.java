// Stand-in for the maker's own map-engine library (com.pririria.map.MapData): one position fix, in
// microdegrees.
package com.pririria.map;

public class MapData {
	private final int latitudeE6;
	private final int longitudeE6;

	public MapData(double latitude, double longitude) {
		this.latitudeE6 = (int) Math.round(latitude * 1E6);
		this.longitudeE6 = (int) Math.round(longitude * 1E6);
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}

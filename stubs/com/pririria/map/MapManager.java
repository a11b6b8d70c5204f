// Stand-in for the maker's own map-engine library (com.pririria.map.MapManager): the current
// position from Android's LocationManager. While at least one MapListener is registered it asks
// the enabled providers for updates and passes each fix on; getData() returns the newest fix
// known (or the providers' last known one), null when there is none.
package com.pririria.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.pririria.map.listener.MapListener;

import java.util.ArrayList;
import java.util.List;

public class MapManager {
	private final LocationManager locationManager;
	private final List<MapListener> listeners = new ArrayList<MapListener>();
	private Location latest;

	private final LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			List<MapListener> copy;
			MapData data = new MapData(location.getLatitude(), location.getLongitude());
			synchronized (MapManager.this) {
				latest = location;
				copy = new ArrayList<MapListener>(listeners);
			}
			for (MapListener l : copy) {
				l.onMapDataChanged(data);
			}
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	public MapManager(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public synchronized void addListener(MapListener listener) {
		if (listeners.isEmpty()) {
			for (String provider : locationManager.getProviders(true)) {
				try {
					locationManager.requestLocationUpdates(provider, 1000L, 0f, locationListener, Looper.getMainLooper());
				} catch (SecurityException e) {
					// no permission for this provider
				}
			}
		}
		listeners.add(listener);
	}

	public synchronized void removeListener(MapListener listener) {
		listeners.remove(listener);
		if (listeners.isEmpty()) {
			locationManager.removeUpdates(locationListener);
		}
	}

	public synchronized MapData getData() {
		Location best = latest;
		for (String provider : locationManager.getAllProviders()) {
			try {
				Location l = locationManager.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			} catch (SecurityException e) {
				// no permission for this provider
			}
		}
		return best == null ? null : new MapData(best.getLatitude(), best.getLongitude());
	}
}

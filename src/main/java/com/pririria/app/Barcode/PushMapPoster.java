/*
 * Location tracker that posts the push map's update runnable to the map's handler on each location
 * update.
 */
package com.pririria.app.Barcode;

import com.pririria.lib.location.LocationTracker;

final class PushMapPoster extends LocationTracker {
    private PushMap map;

    PushMapPoster(PushMap map) {
        this.map = map;
    }

    @Override
    public final void onLocationUpdate() {
        this.map.handler.post(this.map.updateRunnable);
    }
}

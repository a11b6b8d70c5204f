package com.pririria.app.Barcode;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;

final class MapLongPressListener extends GestureDetector.SimpleOnGestureListener {

	private NoteSetPushMap owner;

	MapLongPressListener(NoteSetPushMap owner) {
		this.owner = owner;
	}

	public final void onLongPress(MotionEvent event) {
		// Converts the touch's screen pixels to a map coordinate, then passes it to
		// NoteSetPushMap.selectPoint.
		GeoPoint point = owner.mapView.getProjection().fromPixels((int) event.getX(), (int) event.getY());
		NoteSetPushMap.selectPoint(owner, point);
		super.onLongPress(event);
	}
}

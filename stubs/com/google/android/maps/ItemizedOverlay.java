// Stand-in for Google Maps v1 (com.google.android.maps.ItemizedOverlay, the Google APIs add-on
// library): a list of markers drawn with one Drawable; a tap near a marker calls onTap(index).
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public Item getItem(int position) {
		return items.get(position);
	}

	protected boolean onTap(int index) {
		return true;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow || defaultMarker == null) {
			return;
		}
		for (Item item : items) {
			Point p = mapView.getProjection().toPixels(item.getPoint(), null);
			Rect b = defaultMarker.copyBounds();
			defaultMarker.setBounds(b.left + p.x, b.top + p.y, b.right + p.x, b.bottom + p.y);
			defaultMarker.draw(canvas);
			defaultMarker.setBounds(b);
		}
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.getProjection().toPixels(point, null);
		for (int i = 0; i < items.size(); i++) {
			Point p = mapView.getProjection().toPixels(items.get(i).getPoint(), null);
			Rect b = defaultMarker == null ? new Rect(-10, -10, 10, 10) : defaultMarker.copyBounds();
			if (b.contains(tap.x - p.x, tap.y - p.y)) {
				return onTap(i);
			}
		}
		return false;
	}
}

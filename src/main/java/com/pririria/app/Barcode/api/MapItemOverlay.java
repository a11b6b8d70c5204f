/*
 * Map overlay holding one marker, built from the point, title and snippet given to the
 * constructor; tapping it shows the snippet as a short toast.
 */
package com.pririria.app.Barcode.api;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public final class MapItemOverlay extends ItemizedOverlay {

  private List items = new ArrayList();

  private Activity activity;

  public MapItemOverlay(Activity activity, Drawable marker, GeoPoint geoPoint,
      String title, String snippet) {
    super(marker);
    this.activity = activity;
    // The bounds centre the marker horizontally on the point and put its bottom edge on it. For
    // example, a 40 by 60 pixel pin spans -20 to 20 across and -60 to 0 vertically.
    marker.setBounds(-marker.getMinimumWidth() / 2, -marker.getMinimumHeight(),
        marker.getMinimumWidth() / 2, 0);
    OverlayItem overlayitem = new OverlayItem(geoPoint, title, snippet);
    items.add(overlayitem);
    // populate must run after items are filled, because ItemizedOverlay reads them through size
    // and createItem.
    populate();
  }

  protected final OverlayItem createItem(int i) {
    return (OverlayItem) items.get(i);
  }

  @Override
  protected final boolean onTap(int i) {
    OverlayItem overlayItem = (OverlayItem) items.get(i);
    Toast.makeText(activity, overlayItem.getSnippet(), Toast.LENGTH_SHORT)
        .show();
    return super.onTap(i);
  }

  public final int size() {
    return items.size();
  }
}

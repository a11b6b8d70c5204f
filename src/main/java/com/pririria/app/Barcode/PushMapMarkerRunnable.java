/*
 * Redraws the push map. It adds a marker at the user's position, then anchors the store photo as a
 * child view at the shop's position. On the first run only, it moves the map to the user's
 * position. Positions arrive as decimal strings in pushInfo and are turned into the integer
 * microdegrees that GeoPoint takes.
 */
package com.pririria.app.Barcode;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.pririria.app.Barcode.api.MapItemOverlay;
import com.pririria.app.ZeroCardCN.R;

import java.util.List;

final class PushMapMarkerRunnable
      implements Runnable
   {

      public final void run()
      {
         MapController mapcontroller;
         List list;
         double myLat;
         double myLon;
         GeoPoint myPoint;
         GeoPoint shopPoint;
         View view;
         ImageView imageview;
         mapcontroller = owner.mapView.getController();
         list = owner.mapView.getOverlays();
         // Clearing the overlays and the store photo view first keeps repeated runs from stacking
         // duplicate markers.
         list.clear();
         owner.mapView.removeAllViews();
         // Double.valueOf throws on a null or non-numeric string. That stops the run after the old
         // markers were cleared and before any new one is added.
         myLat = Double.valueOf(owner.pushInfo.myLat);
         myLon = Double.valueOf(owner.pushInfo.myLon);
         // Degrees are scaled by one million and cast to int, which truncates toward zero. For
         // example, 31.2304 becomes 31230400.
         myPoint = new GeoPoint((int)(1E+06D * myLat), (int)(1E+06D * myLon));
         // The marker text is string part 1, then city, a space, district, then string part 2.
         list.add(new MapItemOverlay(owner, owner.getResources().getDrawable(R.drawable.mapicon_me), myPoint, (String)owner.getResources().getText(R.string.my_location), (new StringBuilder(String.valueOf((String)owner.getResources().getText(R.string.get_push_my_location_1)))).append(owner.pushInfo.cityName).append(" ").append(owner.pushInfo.districtName).append((String)owner.getResources().getText(R.string.get_push_my_location_2)).toString()));
         double shopLat = Double.valueOf(owner.pushInfo.shopLat);
         double shopLon = Double.valueOf(owner.pushInfo.shopLon);
         shopPoint = new GeoPoint((int)(1E+06D * shopLat), (int)(1E+06D * shopLon));
         view = LayoutInflater.from(owner).inflate(R.layout.map_store_photo, null);
         imageview = (ImageView)view.findViewById(R.id.StorePicture);
         // A null store bitmap falls back to a built-in drawable, so the photo view always shows
         // an image.
         if(owner.storeBitmap != null)
            imageview.setImageBitmap(owner.storeBitmap);
         else
            imageview.setImageResource(R.drawable.custom);
         imageview.setOnClickListener(new ShowMessageClick(this));
         // BOTTOM_CENTER puts the middle of the view's bottom edge on the shop point, so the photo
         // sits just above that spot.
         MapView.LayoutParams layoutparams = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, shopPoint, MapView.LayoutParams.BOTTOM_CENTER);
         owner.mapView.addView(view, layoutparams);
         // The centered flag limits the camera move to the first run. Later runs redraw the
         // markers without panning away from where the user has scrolled.
         if(!owner.centered)
         {
            mapcontroller.animateTo(new GeoPoint((int)(1E+06D * myLat), (int)(1E+06D * myLon)));
            PushMap.setCentered(owner);
         }
      }

      final PushMap owner;

      PushMapMarkerRunnable(PushMap pushmap)
      {
         owner = pushmap;
      }
   }

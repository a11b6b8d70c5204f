package com.pririria.app.Barcode;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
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
         double d;
         double d1;
         GeoPoint geopoint;
         GeoPoint geopoint1;
         View view;
         ImageView imageview;
         mapcontroller = owner.mapView.getController();
         list = owner.mapView.getOverlays();
         // Clearing the overlays and the store photo view first keeps repeated runs from stacking
         // duplicate markers.
         list.clear();
         owner.mapView.removeAllViews();
         // Coordinates arrive as strings, and non-numeric text throws NumberFormatException here.
         d = Double.valueOf(owner.pushInfo.myLat);
         d1 = Double.valueOf(owner.pushInfo.myLon);
         // GeoPoint takes microdegrees, so 25.033 becomes 25033000. The int cast truncates toward
         // zero.
         geopoint = new GeoPoint((int)(1E+06D * d), (int)(1E+06D * d1));
         list.add(new MapItemOverlay(owner, owner.getResources().getDrawable(R.drawable.mapicon_me), geopoint, (String)owner.getResources().getText(R.string.my_location), (new StringBuilder(String.valueOf((String)owner.getResources().getText(R.string.get_push_my_location_1)))).append(owner.pushInfo.cityName).append(" ").append(owner.pushInfo.districtName).append((String)owner.getResources().getText(R.string.get_push_my_location_2)).toString()));
         double d2 = Double.valueOf(owner.pushInfo.shopLat);
         double d3 = Double.valueOf(owner.pushInfo.shopLon);
         geopoint1 = new GeoPoint((int)(1E+06D * d2), (int)(1E+06D * d3));
         view = LayoutInflater.from(owner).inflate(R.layout.map_store_photo, null);
         imageview = (ImageView)view.findViewById(R.id.StorePicture);
         // A built-in image is used when no store bitmap is loaded.
         if(owner.storeBitmap != null)
            imageview.setImageBitmap(owner.storeBitmap);
         else
            imageview.setImageResource(R.drawable.custom);
         imageview.setOnClickListener(new ShowMessageClick(this));
         // -2 is WRAP_CONTENT, and 81 is BOTTOM|CENTER_HORIZONTAL (80 + 1), so the photo's bottom
         // center sits on the store point.
         com.google.android.maps.MapView.LayoutParams layoutparams = new com.google.android.maps.MapView.LayoutParams(-2, -2, geopoint1, 81);
         owner.mapView.addView(view, layoutparams);
         // The map centers on the user's own location only while the owner is not yet marked
         // centered.
         if(!owner.centered)
         {
            mapcontroller.animateTo(new GeoPoint((int)(1E+06D * d), (int)(1E+06D * d1)));
            PushMap.setCentered(owner);
         }
      }

      final PushMap owner;

      PushMapMarkerRunnable(PushMap pushmap)
      {
         owner = pushmap;
      }
   }

package com.pririria.app.Barcode;

import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.pririria.app.ZeroCardCN.R;

final class MapLandmarkRunnable
      implements Runnable
   {

      public final void run()
      {
         owner.owner.progressDialog.dismiss();
         // A null point means no landmark was found. The user gets a short toast and the map does
         // not move.
         if(point != null)
         {
            NoteSetPushMap.selectPoint(owner.owner, point);
            owner.owner.mapView.getController().animateTo(point);
         } else
         {
            Toast.makeText(owner.owner, (String)owner.owner.getResources().getText(R.string.no_landmark_reenter), Toast.LENGTH_SHORT).show();
         }
      }

      private final GeoPoint point;
      private GeoPointLookupThread owner;

      MapLandmarkRunnable(GeoPointLookupThread geopointlookupthread, GeoPoint geopoint)
      {
         owner = geopointlookupthread;
         point = geopoint;
      }
   }

/*
 * Opens the detail screen for one card when its list row is tapped. The card's fields go into the
 * intent extras through BarcodeUtil, and the list screen is closed afterwards.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.CardRecord;

final class BarcodeCardClickListener
      implements android.view.View.OnClickListener
   {

      public final void onClick(View view)
      {
         Intent intent = new Intent(owner, com.pririria.app.Barcode.CardDetail.class);
         Bundle bundle = new Bundle();
         BarcodeUtil.putCardExtras(bundle, card);
         intent.putExtras(bundle);
         owner.startActivity(intent);
         // The list helper is called after the new screen has started and before finish(), so it
         // runs while the list activity is still alive.
         BarcodeList.clearFinishing(owner);
         owner.finish();
      }

      private final CardRecord card;
      private BarcodeList owner;

      BarcodeCardClickListener(BarcodeList barcodelist, CardRecord cardrecord)
      {
         owner = barcodelist;
         card = cardrecord;
      }
   }

/*
 * Touch listener that turns one text view white while a finger is down and sets a fixed color on
 * release. It does not consume the touch.
 */
package com.pririria.app.Barcode;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class DiscountTouchColorListener
      implements android.view.View.OnTouchListener
   {

      public final boolean onTouch(View view, MotionEvent motionevent)
      {
         // Actions other than down and up, such as move or cancel, leave the color unchanged.
         switch(motionevent.getAction())
         {
         case MotionEvent.ACTION_DOWN:
            textView.setTextColor(activeColor);
            break;

         case MotionEvent.ACTION_UP:
            textView.setTextColor(normalColor);
            break;
         }
         // Returning false leaves the event unconsumed, so the view's click handling still runs.
         return false;
      }

      private final int normalColor;
      private DiscountDetail owner;
      private final int activeColor;
      private final TextView textView;

      DiscountTouchColorListener(DiscountDetail discountdetail, TextView textview)
      {
         owner = discountdetail;
         textView = textview;
         activeColor = Color.WHITE;
         // The released color is a fixed value, and the other touch listener uses the same value.
         normalColor = -11196625;
      }
   }

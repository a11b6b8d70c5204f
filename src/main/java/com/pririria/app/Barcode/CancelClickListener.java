/*
 * Handles a dialog button shown by the no-location runnable by cancelling the dialog, so any
 * cancel listener set on that dialog also runs.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CancelClickListener
      implements android.content.DialogInterface.OnClickListener
   {

      public final void onClick(DialogInterface dialoginterface, int which)
      {
         dialoginterface.cancel();
      }

      CancelClickListener(NoLocationRunnable nolocationrunnable)
      {
         owner = nolocationrunnable;
      }

      private NoLocationRunnable owner;
   }

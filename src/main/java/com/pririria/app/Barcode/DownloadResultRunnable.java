/*
 * Shows the outcome of a database download in an alert on the list screen. A success builds its
 * text from several string resources and the list's dbVersion. A failure shows a fixed text.
 * DownloadResultDialogListener handles the alert's button.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.ZeroCardCN.R;

final class DownloadResultRunnable
      implements Runnable
   {

      public final void run()
      {
         String message;
         // On success the text is the ok string, then message1, then dbVersion, then message2.
         // With dbVersion 12 the number 12 sits between the two message parts.
         if(success)
            message = (new StringBuilder(String.valueOf((String)owner.owner.list.getResources().getText(R.string.download_ok)))).append((String)owner.owner.list.getResources().getText(R.string.download_db_message1)).append(owner.owner.list.dbVersion).append((String)owner.owner.list.getResources().getText(R.string.download_db_message2)).toString();
         else
            message = (String)owner.owner.list.getResources().getText(R.string.download_fail);
         BarcodeUtil.showAlertDialog(owner.owner.list, "", message, new DownloadResultDialogListener(this));
      }

      private final boolean success;
      private BarcodeListRefresher owner;

      DownloadResultRunnable(BarcodeListRefresher barcodelistrefresher, boolean success)
      {
         owner = barcodelistrefresher;
         this.success = success;
      }
   }

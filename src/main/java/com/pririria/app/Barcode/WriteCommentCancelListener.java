/*
 * Cancel listener for a dialog on the write-comment screen. Its body is empty, so a cancel runs no
 * code of its own.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class WriteCommentCancelListener
      implements android.content.DialogInterface.OnCancelListener
   {

      public final void onCancel(DialogInterface dialoginterface)
      {
      }

      WriteCommentCancelListener(WriteComment writecomment)
      {
         owner = writecomment;
      }

      private WriteComment owner;
   }

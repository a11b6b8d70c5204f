/*
 * Handles a button on a comment screen dialog by cancelling that dialog, so any cancel listener on
 * the dialog also runs.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CommentCancelClickListener
      implements android.content.DialogInterface.OnClickListener
   {

      public final void onClick(DialogInterface dialoginterface, int which)
      {
         dialoginterface.cancel();
      }

      CommentCancelClickListener(Comment comment)
      {
         owner = comment;
      }

      private Comment owner;
   }

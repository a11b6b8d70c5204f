/*
 * Cancel listener for a comment screen dialog. Its body is empty, so a cancel runs no code of its
 * own.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CommentCancelListener
      implements android.content.DialogInterface.OnCancelListener
   {

      public final void onCancel(DialogInterface dialoginterface)
      {
      }

      CommentCancelListener(Comment comment)
      {
         owner = comment;
      }

      private Comment owner;
   }

/*
 * Cancel listener for a comment screen dialog. The body is empty, so a cancel runs no code here.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CommentDismissCancelListener
      implements android.content.DialogInterface.OnCancelListener
   {

      public final void onCancel(DialogInterface dialoginterface)
      {
      }

      CommentDismissCancelListener(Comment comment)
      {
         owner = comment;
      }

      private Comment owner;
   }

/*
 * Handles a pick in the comment screen's rating dialog by passing the picked index to submitStar
 * and then dismissing the dialog.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class CommentItemClickListener
      implements android.content.DialogInterface.OnClickListener
   {

      public final void onClick(DialogInterface dialoginterface, int which)
      {
         // For an item list, which is the position of the tapped item, so the first item submits
         // 0.
         owner.submitStar(which);
         dialoginterface.dismiss();
      }

      CommentItemClickListener(Comment comment)
      {
         owner = comment;
      }

      private Comment owner;
   }

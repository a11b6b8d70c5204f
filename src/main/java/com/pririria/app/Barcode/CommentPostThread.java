/*
 * Background thread that sends a star rating for the current card with empty comment text, then
 * dismisses the screen's waiting dialog.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.ZeroCardApi;

final class CommentPostThread extends Thread
   {

      public final void run()
      {
         // The rating goes out as its decimal string, so 4 is sent as "4".
         ZeroCardApi.addShopCommentByType2(owner.userId, owner.cardInfo.cardId, "", String.valueOf(rating));
         owner.progressDialog.dismiss();
      }

      private final int rating;
      private Comment owner;

      CommentPostThread(Comment comment, int rating)
      {
         super();
         owner = comment;
         this.rating = rating;
      }
   }

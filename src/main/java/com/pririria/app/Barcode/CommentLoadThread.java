/*
 * Background thread for the comment screen that loads comments, updates the star sets and builds
 * the rows in that order. It then posts a runnable so the views change on the handler's thread.
 */
package com.pririria.app.Barcode;

final class CommentLoadThread extends Thread
   {

      public final void run()
      {
         Comment.loadComments(owner);
         Comment.updateStarSets(owner);
         Comment.buildCommentRows(owner);
         owner.handler.post(new ColorIconRunnable(this));
      }

      final Comment owner;

      CommentLoadThread(Comment comment)
      {
         super();
         owner = comment;
      }
   }

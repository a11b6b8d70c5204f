/*
 * Dialog button handler for the note detail screen. Its body is empty, so the tap runs no code of
 * its own.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class NoteDetailDismissClickListener
      implements android.content.DialogInterface.OnClickListener
   {

      public final void onClick(DialogInterface dialoginterface, int which)
      {
      }

      NoteDetailDismissClickListener(NoteDetailPush notedetailpush)
      {
         owner = notedetailpush;
      }

      private NoteDetailPush owner;
   }

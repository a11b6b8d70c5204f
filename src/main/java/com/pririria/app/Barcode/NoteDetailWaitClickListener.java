/*
 * When the dialog button is tapped, shows a cancelable waiting dialog on the note detail screen
 * and starts the thread that cancels the push.
 */
package com.pririria.app.Barcode;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.pririria.app.ZeroCardCN.R;

final class NoteDetailWaitClickListener
      implements android.content.DialogInterface.OnClickListener
   {

      public final void onClick(DialogInterface dialoginterface, int which)
      {
         // The dialog is stored in owner.progressDialog before the thread starts. Its cancel
         // listener is NoteCancelListener.
         owner.progressDialog = ProgressDialog.show(owner, "", (String)owner.getResources().getText(R.string.waiting), false, true, new NoteCancelListener(this));
         (new NoteCancelPushThread(this)).start();
      }

      final NoteDetailPush owner;

      NoteDetailWaitClickListener(NoteDetailPush notedetailpush)
      {
         owner = notedetailpush;
      }
   }

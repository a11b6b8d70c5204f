/*
 * When the dialog button is tapped, shows a waiting dialog on the note detail screen and starts a
 * download thread.
 */
package com.pririria.app.Barcode;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.pririria.app.ZeroCardCN.R;

final class NoteDetailDownloadClickListener
      implements android.content.DialogInterface.OnClickListener
   {

      public final void onClick(DialogInterface dialoginterface, int which)
      {
         // In this call false makes the dialog determinate and true makes it cancelable. The
         // dialog is stored in owner.progressDialog before the thread starts.
         owner.progressDialog = ProgressDialog.show(owner, "", (String)owner.getResources().getText(R.string.waiting), false, true, new NoteDetailDownloadCancelListener(this));
         (new NoteDetailDownloadThread(this)).start();
      }

      final NoteDetailPush owner;

      NoteDetailDownloadClickListener(NoteDetailPush notedetailpush)
      {
         owner = notedetailpush;
      }
   }

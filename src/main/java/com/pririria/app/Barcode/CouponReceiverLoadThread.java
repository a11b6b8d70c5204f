/*
 * Background thread that reads every stored receiver into the selection screen's list. It makes
 * one map per row for the list adapter, builds the adapter and posts a runnable so the list is
 * shown on the handler's thread.
 */
package com.pririria.app.Barcode;

import android.database.Cursor;

import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.Barcode.database.ReceiverDao;
import com.pririria.app.ZeroCardCN.R;

import java.util.HashMap;

final class CouponReceiverLoadThread extends Thread
   {

      public final void run()
      {
         ReceiverDao receiverdao;
         Cursor cursor;
         receiverdao = new ReceiverDao(owner);
         receiverdao.openDatabase();
         cursor = receiverdao.queryAll();
         // On an empty table moveToFirst returns false, so no rows are added and the adapter is
         // built over the list as it already is.
         if(cursor.moveToFirst())
            do
            {
               String[] receiver = new String[3];
               receiver[0] = cursor.getString(cursor.getColumnIndex("name"));
               receiver[1] = cursor.getString(cursor.getColumnIndex("phone"));
               receiver[2] = cursor.getString(cursor.getColumnIndex("address"));
               // Each map holds the three text fields and, under "receiverList", a listener built
               // from the same three values.
               HashMap hashmap = new HashMap();
               hashmap.put("receiverName", receiver[0]);
               hashmap.put("receiverPhone", receiver[1]);
               hashmap.put("receiverAddress", receiver[2]);
               hashmap.put("receiverList", new ReceiverItemListener(this, receiver[0], receiver[1], receiver[2]));
               // owner.receivers is not cleared here, so entries already in it stay and the new
               // rows follow them.
               owner.receivers.add(hashmap);
            } while(cursor.moveToNext());
         // The cursor and the database are closed before the adapter is built and the UI work is
         // posted.
         cursor.close();
         receiverdao.closeDatabase();
         owner.receiverAdapter = new CardListAdapter(owner, owner.receivers, R.layout.coupon_receiver_selectlistitem, owner.receiverExtraKeys, owner.receiverViewIds);
         // The adapter is only assigned on this thread. The posted runnable does the view work on
         // the handler's thread.
         owner.handler.post(new ReceiverListReadyRunnable(this));
      }

      final CouponReceiverSelect owner;

      CouponReceiverLoadThread(CouponReceiverSelect couponreceiverselect)
      {
         super();
         owner = couponreceiverselect;
      }
   }

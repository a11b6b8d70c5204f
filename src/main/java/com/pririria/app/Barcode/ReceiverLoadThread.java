/*
 * Background thread that reads every ReceiverDao row into Coupon's receiverItems as one map per
 * row and builds the adapter over that list. It then posts CouponSettingReceiverRunnable to
 * Coupon's handler.
 */
package com.pririria.app.Barcode;

import android.database.Cursor;

import com.pririria.app.ZeroCardCN.R;
import com.pririria.app.Barcode.database.ReceiverDao;
import com.pririria.app.Barcode.api.CardListAdapter;

import java.util.HashMap;

final class ReceiverLoadThread extends Thread {

	final Coupon owner;

	ReceiverLoadThread(Coupon owner) {
		super();
		this.owner = owner;
	}

	public final void run() {
		ReceiverDao receiverDao = new ReceiverDao(owner);
		receiverDao.openDatabase();
		Cursor cursor = receiverDao.queryAll();
		// moveToFirst is false on an empty result, so the loop is skipped and the adapter is built
		// over whatever receiverItems already holds.
		if (cursor.moveToFirst()) {
			do {
				int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String phone = cursor.getString(cursor.getColumnIndex("phone"));
				String address = cursor.getString(cursor.getColumnIndex("address"));
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("receiverName", name);
				map.put("receiverPhone", phone);
				map.put("receiverAddress", address);
				// Each row's listener gets that row's id, name, phone and address, so a click can
				// act on its row without another query.
				map.put("receiverList", new CouponReceiverClickListener(this, rowId, name, phone, address));
				owner.receiverItems.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// The adapter is only constructed on this thread; the posted runnable runs on the
		// handler's thread.
		owner.receiverAdapter = new CardListAdapter(owner, owner.receiverItems, R.layout.coupon_receiver_listitem,
				owner.receiverKeys, owner.receiverViewIds);
		owner.handler.post(new CouponSettingReceiverRunnable(this));
	}
}

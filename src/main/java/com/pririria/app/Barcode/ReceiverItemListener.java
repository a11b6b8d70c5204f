/*
 * Click listener for one receiver row, holding its name, phone and address. onClick puts them
 * under the couponReceiverLoading* keys, sets RESULT_OK with that intent on the activity reached
 * through owner.owner, and finishes that activity.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Returns the tapped receiver to CouponRedeemWrite and closes the select screen.
 */
final class ReceiverItemListener implements View.OnClickListener {

	private CouponReceiverLoadThread owner;
	private final String name;
	private final String phone;
	private final String address;

	ReceiverItemListener(CouponReceiverLoadThread owner, String name, String phone, String address) {
		this.owner = owner;
		this.name = name;
		this.phone = phone;
		this.address = address;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("couponReceiverLoadingName", name);
		bundle.putString("couponReceiverLoadingPhone", phone);
		bundle.putString("couponReceiverLoadingAddress", address);
		intent.putExtras(bundle);
		// The result is set before finish() so that it is delivered to the screen that started the
		// list.
		owner.owner.setResult(Activity.RESULT_OK, intent);
		owner.owner.finish();
	}
}

/*
 * Click handler on the Push screen. It opens PushDetail with the PushInfo packed by
 * Push.putPushExtras, then finishes Push, so Back does not return to it.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririria.app.Barcode.model.PushInfo;

final class PushDetailClick implements View.OnClickListener {

	private Push owner;
	private final PushInfo pushInfo;

	PushDetailClick(Push owner, PushInfo pushInfo) {
		this.owner = owner;
		this.pushInfo = pushInfo;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(owner, PushDetail.class);
		Bundle bundle = new Bundle();
		Push.putPushExtras(bundle, pushInfo);
		intent.putExtras(bundle);
		owner.startActivity(intent);
		owner.finish();
	}

}

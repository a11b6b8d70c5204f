package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririria.app.Barcode.model.PushInfo;

/**
 * Click handler on the Push screen that opens PushMap with the PushInfo packed by
 * Push.putPushExtras. Push is not finished here, so Back returns to it.
 */
final class PushMapClick implements View.OnClickListener {

	private Push owner;
	private final PushInfo pushInfo;

	PushMapClick(Push owner, PushInfo pushInfo) {
		this.owner = owner;
		this.pushInfo = pushInfo;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(owner, PushMap.class);
		Bundle bundle = new Bundle();
		Push.putPushExtras(bundle, pushInfo);
		intent.putExtras(bundle);
		owner.startActivity(intent);
	}

}

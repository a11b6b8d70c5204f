package com.pririria.app.Barcode;

import com.pririria.app.ZeroCardCN.R;
import com.pririria.app.Barcode.api.CardListAdapter;

final class PushListAdapterUpdater implements Runnable {

	private PushLoadThread owner;

	PushListAdapterUpdater(PushLoadThread owner) {
		this.owner = owner;
	}

	/**
	 * Posted by PushLoadThread after Push.loadPushes returns; binds the push adapter, then
	 * dismisses the progress dialog.
	 */
	public final void run() {
		owner.owner.pushAdapter = new CardListAdapter(owner.owner, owner.owner.pushItems, R.layout.push_listitem,
				owner.owner.pushKeys, owner.owner.pushViewIds);
		owner.owner.pushList.setAdapter(owner.owner.pushAdapter);
		owner.owner.progressDialog.dismiss();
	}
}

package com.pririria.app.Barcode;

import android.view.View;

import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.ZeroCardCN.R;

/**
 * Handler runnable that applies loaded discount items to the list view.
 */
final class DiscountListUpdater implements Runnable {
	private DiscountLoadThread owner;

	/**
	 * Creates a list updater runnable for a discount loading thread.
	 */
	DiscountListUpdater(DiscountLoadThread discountLoadThread) {
		owner = discountLoadThread;
	}

	/**
	 * Populates the list (or shows the empty view) and dismisses the loading dialog.
	 */
	public final void run() {
		// An empty result shows only the empty view. Each run builds a new adapter from listData.
		if (owner.owner.listData.size() == 0) {
			owner.owner.noDiscountView.setVisibility(View.VISIBLE);
			owner.owner.discountList.setVisibility(View.GONE);
		} else {
			owner.owner.noDiscountView.setVisibility(View.GONE);
			owner.owner.discountList.setVisibility(View.VISIBLE);
			owner.owner.discountAdapter = new CardListAdapter(owner.owner, owner.owner.listData, R.layout.discount_listitem, owner.owner.mapKeys,
					owner.owner.viewIds);
			owner.owner.discountList.setAdapter(owner.owner.discountAdapter);
		}
		// The dialog is dismissed in both branches.
		owner.owner.progressDialog.dismiss();
	}
}

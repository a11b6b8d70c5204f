/*
 * Moves the selection highlight in the category list. The old row map gets list_check back, the
 * tapped map becomes the selection with list_check_click, and the PushNote's content is recorded
 * as the selected category.
 */
package com.pririria.app.Barcode;

import com.pririria.app.ZeroCardCN.R;
import com.pririria.app.Barcode.model.PushNote;

import java.util.HashMap;

final class ListBackgroundUpdater implements Runnable {

	private CategoryItemClickListener owner;
	private final HashMap map;
	private final PushNote source;

	ListBackgroundUpdater(CategoryItemClickListener owner, HashMap map, PushNote source) {
		this.owner = owner;
		this.map = map;
		this.source = source;
	}

	public final void run() {
		// Null before the first selection, so there is then no earlier row to reset.
		if (owner.activity.selectedItem != null) {
			owner.activity.selectedItem.put("listBackground", R.drawable.list_check);
		}
		owner.activity.selectedItem = map;
		owner.activity.selectedCategory = source.content;
		map.put("listBackground", R.drawable.list_check_click);
		// Redraws the rows so both background changes appear.
		owner.activity.categoryAdapter.notifyDataSetChanged();
	}
}

/*
 * Click handler for a category entry in CouponCategorySelect. Instead of acting directly, it posts
 * a ListBackgroundUpdater carrying the entry's map and PushNote to the activity's handler, so the
 * update runs later as a handler message.
 */
package com.pririria.app.Barcode;

import android.view.View;

import com.pririria.app.Barcode.model.PushNote;

import java.util.HashMap;

final class CategoryItemClickListener implements View.OnClickListener
{
	CategoryItemClickListener(CouponCategorySelect couponcategoryselect, HashMap hashmap, PushNote pushnote)
	{
		activity = couponcategoryselect;
		map  = hashmap;
		item = pushnote;
	}

	@Override
	public final void onClick(View view)
	{
		activity.handler.post(new ListBackgroundUpdater(this, map, item));
	}

	final CouponCategorySelect activity;
	private final HashMap map;
	private final PushNote item;
}

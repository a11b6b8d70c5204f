package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.model.CouponData;
import com.pririria.app.Barcode.model.NoteInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background thread that resolves event coupon categories and handles the selected result.
 */
final class CouponEventLoadThread extends Thread {
	final CouponEventContent owner;

	/**
	 * Creates a loader for the current event coupon screen.
	 */
	CouponEventLoadThread(CouponEventContent couponEventContent) {
		owner = couponEventContent;
	}

	/**
	 * Requests event categories and runs auto-select or category-selection UI as needed.
	 */
	public final void run() {
		String zeroCardId = AppSettings.getZeroCardId(owner);
		String categoryResult = ZeroCardApi.getCouponEventCategories(zeroCardId, owner.eventData.eventId);
		JSONArray jsonArray = null;
		int categoryCount = 0;
		// A response that does not parse as a JSON array leaves categoryCount at 0 and is handled
		// as having no categories.
		try {
			jsonArray = new JSONArray(categoryResult);
			categoryCount = jsonArray.length();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// With exactly one category, its cat_id is used to request a coupon directly, without
		// asking the user to choose.
		if (categoryCount == 1) {
			String categoryId = "";
			try {
				for (int item = 0; item < categoryCount; item++)
					categoryId = (new JSONObject(jsonArray.getString(item))).optString("cat_id");

			} catch (Exception exception) {
				exception.printStackTrace();
			}
			NoteInfo couponResult = ZeroCardApi.getCoupon(zeroCardId, owner.eventData.eventId, categoryId);
			// Only radius 1 leads to fetching the full coupon by noteContent. Any other result is
			// posted as it is.
			if (couponResult.radius != 1) {
				owner.handler.post(new CouponGetResultRunnable(this, couponResult));
			} else {
				CouponData couponData = ZeroCardApi.getCouponSingle(zeroCardId, couponResult.noteContent);
				owner.handler.post(new CouponSingleReturnRunnable(this, couponData));
			}
		} else if (categoryCount == 0) {
			owner.handler.post(new CouponGetFailRunnable(this));
		} else {
			// With two or more categories, the raw response is passed on so the user can pick one.
			owner.handler.post(new CouponCategoryRunnable(this, categoryResult));
		}
	}
}

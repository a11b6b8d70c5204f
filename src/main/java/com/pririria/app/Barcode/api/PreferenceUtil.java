package com.pririria.app.Barcode.api;

import android.content.Context;

/**
 * Values written once after an upgrade, kept in the "RequestData" preferences that ZeroCard uses
 * for the stored version code.
 */
public final class PreferenceUtil {

	public static void setUpdated(Context context, boolean updated) {
		context.getSharedPreferences("RequestData", Context.MODE_PRIVATE).edit().putBoolean("updated", updated).commit();
	}

	// date as "yyyy/MM/dd"
	public static void setReminderDate(Context context, String date) {
		context.getSharedPreferences("RequestData", Context.MODE_PRIVATE).edit().putString("reminderDate", date).commit();
	}

	// "" until a date is set
	public static String getReminderDate(Context context) {
		return context.getSharedPreferences("RequestData", Context.MODE_PRIVATE).getString("reminderDate", "");
	}
}

package com.pririria.app.Barcode;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Date picker callback for the note start date.
 */
final class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
	private NoteAddStoreTime owner;

	/**
	 * Creates a listener bound to the note start-date screen.
	 */
	StartDateSetListener(NoteAddStoreTime noteAddStoreTime) {
		owner = noteAddStoreTime;
	}

	/**
	 * Applies the selected start date to the note screen.
	 */
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		owner.startYear = year;
		// month is zero-based as the DatePicker delivers it (0 = January). It is stored unchanged
		// and passed the same way to formatDate.
		owner.startMonth = month;
		owner.startDay = day;
		owner.startDateText.setText(NoteAddStoreTime.formatDate(year, month, day));
		NoteAddStoreTime.checkTimeWindow(owner);
	}
}

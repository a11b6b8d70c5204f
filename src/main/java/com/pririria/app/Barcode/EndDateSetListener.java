package com.pririria.app.Barcode;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Date picker callback for the note end date.
 */
final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
	private NoteAddStoreTime owner;

	/**
	 * Creates a listener bound to the note end-date screen.
	 */
	EndDateSetListener(NoteAddStoreTime noteAddStoreTime) {
		owner = noteAddStoreTime;
	}

	/**
	 * Applies the selected end date to the note screen.
	 */
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		owner.endYear = year;
		// month is zero-based as the DatePicker delivers it (0 = January). It is stored unchanged
		// and passed the same way to formatDate.
		owner.endMonth = month;
		owner.endDay = day;
		owner.endDateText.setText(NoteAddStoreTime.formatDate(year, month, day));
		NoteAddStoreTime.checkTimeWindow(owner);
	}
}

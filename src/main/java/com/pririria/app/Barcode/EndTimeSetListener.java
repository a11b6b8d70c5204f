package com.pririria.app.Barcode;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Time picker callback for the note end time.
 */
final class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private NoteAddStoreTime owner;

	/**
	 * Creates a listener bound to the note end-time screen.
	 */
	EndTimeSetListener(NoteAddStoreTime noteAddStoreTime) {
		owner = noteAddStoreTime;
	}

	/**
	 * Applies the selected end time to the note screen.
	 */
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// hourOfDay is 0-23 whatever the picker's display mode. formatTime is the same formatter
		// used for the upload, so the label matches the saved note.
		owner.endHour = hourOfDay;
		owner.endMinute = minute;
		owner.endTimeText.setText(NoteAddStoreTime.formatTime(owner.endHour, owner.endMinute).toString());
		NoteAddStoreTime.checkTimeWindow(owner);
	}
}

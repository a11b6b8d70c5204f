package com.pririria.app.Barcode;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Time picker callback for the note start time.
 */
final class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private NoteAddStoreTime owner;

	/**
	 * Creates a listener bound to the note start-time screen.
	 */
	StartTimeSetListener(NoteAddStoreTime noteAddStoreTime) {
		owner = noteAddStoreTime;
	}

	/**
	 * Applies the selected start time to the note screen.
	 */
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// hourOfDay is 0-23 whatever the picker's display mode. formatTime is the same formatter
		// used for the upload, so the label matches the saved note.
		owner.startHour = hourOfDay;
		owner.startMinute = minute;
		owner.startTimeText.setText(NoteAddStoreTime.formatTime(owner.startHour, owner.startMinute).toString());
		NoteAddStoreTime.checkTimeWindow(owner);
	}
}

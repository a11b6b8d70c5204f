/*
 * Collects the text and time window of a note and uploads it. onCreate fills the ten int fields
 * and shows them through formatDate and formatTime. The four pickers report back through the
 * Start/End Date/Time set listeners, and checkTimeWindow enables Save only when the end string
 * sorts after the start. Save marks the note for push, shows a dialog that cannot be cancelled,
 * and starts NoteSaveThread.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pririria.app.Barcode.database.NoteDatabase;
import com.pririria.app.Barcode.model.GeoNoteData;
import com.pririria.app.ZeroCardCN.R;

import java.util.Calendar;

/**
 * The text and the time window of a new note, for the store or point picked before; Save uploads
 * it through NoteSaveThread. Leaving returns to the note list.
 */
public class NoteAddStoreTime extends Activity implements View.OnClickListener
{
	GeoNoteData note;
	/**
	 * Months are 0-based, as in Calendar and the picker dialogs; formatDate adds 1 for display.
	 */
	int startYear, startMonth, startDay, startHour, startMinute;
	int endYear, endMonth, endDay, endHour, endMinute;
	TextView startDateText, startTimeText, endDateText, endTimeText;
	private TextView storeNameText;
	EditText contentEdit;
	Button saveButton;
	ProgressDialog progressDialog;
	/**
	 * Created on the UI thread along with the activity, so runnables posted to it run on that
	 * thread.
	 */
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_add_store_time);
		Bundle extras = getIntent().getExtras();
		note = loadNote(extras);

		storeNameText = (TextView) findViewById(R.id.TextView_NoteStoreName);
		contentEdit = (EditText) findViewById(R.id.EditText_NoteContent);
		startDateText = (TextView) findViewById(R.id.TextView_StartDate);
		startTimeText = (TextView) findViewById(R.id.TextView_StartTime);
		endDateText = (TextView) findViewById(R.id.TextView_EndDate);
		endTimeText = (TextView) findViewById(R.id.TextView_EndTime);
		saveButton = (Button) findViewById(R.id.Button_NoteSave);
		startDateText.setOnClickListener(this);
		startTimeText.setOnClickListener(this);
		endDateText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		storeNameText.setText(note.storeName);
		// The text field is filled only when the note already has text.
		if (note.noteContent != null) {
			contentEdit.setText(note.noteContent);
		}
		// A new note starts now and ends an hour later; a note being edited keeps its window.
		Calendar calendar = Calendar.getInstance();
		startYear = calendar.get(Calendar.YEAR);
		startMonth = calendar.get(Calendar.MONTH);
		startDay = calendar.get(Calendar.DAY_OF_MONTH);
		startHour = calendar.get(Calendar.HOUR_OF_DAY);
		startMinute = calendar.get(Calendar.MINUTE);
		// Adding an hour rolls the date when needed: 23:30 becomes 00:30 on the next day, and the
		// end day fields follow.
		calendar.add(Calendar.HOUR_OF_DAY, 1);
		endYear = calendar.get(Calendar.YEAR);
		endMonth = calendar.get(Calendar.MONTH);
		endDay = calendar.get(Calendar.DAY_OF_MONTH);
		endHour = calendar.get(Calendar.HOUR_OF_DAY);
		endMinute = calendar.get(Calendar.MINUTE);
		// All four strings are needed. The dates are split on "-" and the times on ":", and only
		// the first two time parts are read, so "08:05:00" gives hour 8 and minute 5.
		if (note.startDate != null && note.startTime != null && note.endDate != null && note.endTime != null) {
			String[] dateParts = note.startDate.split("-");
			String[] timeParts = note.startTime.split(":");
			startYear = Integer.parseInt(dateParts[0]);
			// Stored months are 1-based; subtracting 1 makes "03" into 2 to match Calendar.
			startMonth = Integer.parseInt(dateParts[1]) - 1;
			startDay = Integer.parseInt(dateParts[2]);
			startHour = Integer.parseInt(timeParts[0]);
			startMinute = Integer.parseInt(timeParts[1]);
			dateParts = note.endDate.split("-");
			timeParts = note.endTime.split(":");
			endYear = Integer.parseInt(dateParts[0]);
			endMonth = Integer.parseInt(dateParts[1]) - 1;
			endDay = Integer.parseInt(dateParts[2]);
			endHour = Integer.parseInt(timeParts[0]);
			endMinute = Integer.parseInt(timeParts[1]);
		}
		startDateText.setText(formatDate(startYear, startMonth, startDay));
		startTimeText.setText(formatTime(startHour, startMinute));
		endDateText.setText(formatDate(endYear, endMonth, endDay));
		endTimeText.setText(formatTime(endHour, endMinute));
		// With the default window the end is an hour later, so Save starts enabled. A stored
		// window that does not end after its start leaves Save disabled.
		checkTimeWindow(this);
	}

	/**
	 * The note this screen saves: the one the extras carry.
	 */
	GeoNoteData loadNote(Bundle extras)
	{
		return Note.readNoteExtras(extras);
	}

	/**
	 * Writes the uploaded note to the database (NoteSaveThread, on its thread).
	 */
	void storeNote(NoteDatabase noteDatabase)
	{
		noteDatabase.insertNote(note);
	}

	@Override
	public void finish()
	{
		// Note is started before super.finish(), so any exit through finish(), the back key
		// included, opens a list freshly read from the database.
		startActivity(new Intent(this, Note.class));
		super.finish();
	}

	/**
	 * "yyyy-MM-dd" from a 0-based month.
	 */
	static String formatDate(int year, int month, int day)
	{
		// Example: month 0 and day 7 give "01" and "07"; %04d zero-pads the year to four digits.
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}

	/**
	 * "HH:mm"; the upload appends the seconds.
	 */
	static String formatTime(int hour, int minute)
	{
		// Both parts are zero-padded: hour 9 and minute 5 give "09:05".
		return String.format("%02d:%02d", hour, minute);
	}

	/**
	 * Save is offered only while the end comes after the start.
	 */
	static void checkTimeWindow(NoteAddStoreTime screen)
	{
		String start = formatDate(screen.startYear, screen.startMonth, screen.startDay) + " " + formatTime(screen.startHour, screen.startMinute);
		String end = formatDate(screen.endYear, screen.endMonth, screen.endDay) + " " + formatTime(screen.endHour, screen.endMinute);
		// Fixed-width, zero-padded strings sort in time order, so a plain string comparison orders
		// the two instants. An end equal to the start gives 0 and disables Save.
		screen.saveButton.setEnabled(end.compareTo(start) > 0);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.TextView_StartDate: {
				// The picker opens at the current start date; a cancel goes to
				// NoteTimeCancelListener.
				DatePickerDialog dialog = new DatePickerDialog(this, new StartDateSetListener(this), startYear, startMonth, startDay);
				dialog.setOnCancelListener(new NoteTimeCancelListener(this));
				dialog.show();
				break;
			}
			case R.id.TextView_StartTime: {
				// true selects the 24-hour picker, which matches the HH format.
				TimePickerDialog dialog = new TimePickerDialog(this, new StartTimeSetListener(this), startHour, startMinute, true);
				dialog.setOnCancelListener(new NoteTimeCancelListener(this));
				dialog.show();
				break;
			}
			case R.id.TextView_EndDate: {
				DatePickerDialog dialog = new DatePickerDialog(this, new EndDateSetListener(this), endYear, endMonth, endDay);
				dialog.setOnCancelListener(new NoteTimeCancelListener(this));
				dialog.show();
				break;
			}
			case R.id.TextView_EndTime: {
				TimePickerDialog dialog = new TimePickerDialog(this, new EndTimeSetListener(this), endHour, endMinute, true);
				dialog.setOnCancelListener(new NoteTimeCancelListener(this));
				dialog.show();
				break;
			}
			case R.id.Button_NoteSave:
				// The text is read at save time; empty text is not rejected here.
				note.noteContent = contentEdit.getText().toString();
				// "true" makes the note list show this note as push-pending and open it with
				// NoteDetailPushClick.
				note.setPush = "true";
				// The final false makes the dialog non-cancelable, so the back key cannot close it
				// while the upload runs.
				progressDialog = ProgressDialog.show(this, "", (String) getResources().getText(R.string.waiting), false, false);
				new NoteSaveThread(this).start();
				break;
		}
	}
}

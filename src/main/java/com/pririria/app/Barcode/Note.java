/*
 * Shows the saved geo notes and supplies note helpers shared by the detail screens. onCreate opens
 * NoteDatabase and turns each cursor row into a GeoNoteData through readNote. It then builds one
 * map per note, keyed by noteKeys, and CardListAdapter binds those maps to noteViewIds by
 * position. The setPush string decides both the state label (stateText) and the row's click
 * listener (rowListener). The database stays open from onCreate until onDestroy.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.Barcode.database.NoteDatabase;
import com.pririria.app.Barcode.model.GeoNoteData;
import com.pririria.app.ZeroCardCN.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The note list, newest first. Each row opens the screen its setPush state selects; the add
 * button goes to StoreNameList with the caller "NoteAdd".
 */
public class Note extends Activity implements View.OnClickListener
{
	/**
	 * Opened in onCreate and closed in onDestroy.
	 */
	NoteDatabase noteDb;
	ListView noteList;
	private Button addButton;
	CardListAdapter adapter;
	List noteRows = new ArrayList();
	/**
	 * noteClick holds a click listener rather than text and is bound to the row layout
	 * LinearLayout_NoteItem.
	 */
	String[] noteKeys = {"noteContent", "noteTime", "noteStore", "noteState", "noteClick"};
	int[] noteViewIds = {R.id.TextView_NoteContent, R.id.TextView_NoteTime, R.id.TextView_NoteStore,
			R.id.TextView_NoteState, R.id.LinearLayout_NoteItem};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note);
		noteList = (ListView) findViewById(R.id.ListView_Note);
		noteList.setEmptyView(findViewById(R.id.TextView_NoteEmpty));
		addButton = (Button) findViewById(R.id.Button_NoteAdd);
		addButton.setOnClickListener(this);

		noteDb = new NoteDatabase(this);
		noteDb.open();
		Cursor c = noteDb.queryAllNotes();
		// An empty table makes moveToFirst return false, so no row is added and the empty view is
		// shown instead.
		if (c.moveToFirst()) {
			do {
				GeoNoteData geoNote = readNote(c);
				HashMap item = new HashMap();
				item.put("noteContent", geoNote.noteContent);
				item.put("noteTime", timeWindow(geoNote));
				item.put("noteStore", geoNote.storeName);
				// The label is resolved to text while the rows are built, so a later setPush
				// change shows only after the list is rebuilt.
				item.put("noteState", (String) getResources().getText(stateText(geoNote.setPush)));
				item.put("noteClick", rowListener(this, geoNote));
				noteRows.add(item);
			} while (c.moveToNext());
		}
		// The rows are copied into maps, so the cursor can be closed before the adapter is set.
		c.close();
		adapter = new CardListAdapter(this, noteRows, R.layout.note_listitem, noteKeys, noteViewIds);
		noteList.setAdapter(adapter);
	}

	@Override
	protected void onDestroy()
	{
		noteDb.close();
		super.onDestroy();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.Button_NoteAdd:
				Intent intent = new Intent(this, StoreNameList.class);
				Bundle bundle = new Bundle();
				// The new note starts as an empty GeoNoteData.
				BarcodeUtil.putNoteExtrasWithAction(bundle, new GeoNoteData(), "NoteAdd");
				intent.putExtras(bundle);
				startActivity(intent);
				// The list is finished here and rebuilt from the database when Note is started
				// again.
				finish();
				break;
		}
	}

	/**
	 * "true": push pending; "false": no push; "unread": the push fired and the note was not opened
	 * yet; "read": a fired note already opened.
	 */
	static View.OnClickListener rowListener(Note note, GeoNoteData geoNote)
	{
		// Each comparison puts the literal first, so a null or unknown setPush falls through to
		// the no-push listener.
		if ("true".equals(geoNote.setPush)) {
			return new NoteDetailPushClick(note, geoNote);
		} else if ("unread".equals(geoNote.setPush)) {
			return new NoteReadPushReceiveClick(note, geoNote);
		} else if ("read".equals(geoNote.setPush)) {
			return new NotePushReceiveClick(note, geoNote);
		}
		return new NoteDetailNoPushClick(note, geoNote);
	}

	/**
	 * Same branch order as rowListener, so a row's label and its click target agree. A null state
	 * also gives the no-push text.
	 */
	static int stateText(String setPush)
	{
		if ("true".equals(setPush)) {
			return R.string.note_state_push;
		} else if ("unread".equals(setPush)) {
			return R.string.note_state_unread;
		} else if ("read".equals(setPush)) {
			return R.string.note_state_read;
		}
		return R.string.note_state_no_push;
	}

	/**
	 * The text, time window and store of a note on a detail screen.
	 */
	static void showNote(Activity activity, GeoNoteData geoNote)
	{
		((TextView) activity.findViewById(R.id.TextView_NoteContent)).setText(geoNote.noteContent);
		((TextView) activity.findViewById(R.id.TextView_NoteTime)).setText(timeWindow(geoNote));
		((TextView) activity.findViewById(R.id.TextView_NoteStore)).setText(geoNote.storeName);
	}

	/**
	 * Concatenates start date, space, start time, " ~ ", end date, space, end time. A null part
	 * shows as "null".
	 */
	static String timeWindow(GeoNoteData geoNote)
	{
		return geoNote.startDate + " " + geoNote.startTime + " ~ " + geoNote.endDate + " " + geoNote.endTime;
	}

	/**
	 * One row of NoteDatabase.queryAllNotes as a GeoNoteData.
	 */
	public static GeoNoteData readNote(Cursor c)
	{
		GeoNoteData geoNote = new GeoNoteData();
		// Column names must match the notes table. The rowId comes from the "_id" column.
		geoNote.rowId = c.getInt(c.getColumnIndex("_id"));
		geoNote.setPush = c.getString(c.getColumnIndex("setPush"));
		geoNote.noteContent = c.getString(c.getColumnIndex("noteContent"));
		geoNote.startDate = c.getString(c.getColumnIndex("startDate"));
		geoNote.startTime = c.getString(c.getColumnIndex("startTime"));
		geoNote.endDate = c.getString(c.getColumnIndex("endDate"));
		geoNote.endTime = c.getString(c.getColumnIndex("endTime"));
		geoNote.storeId = c.getString(c.getColumnIndex("storeId"));
		geoNote.storeName = c.getString(c.getColumnIndex("storeName"));
		geoNote.storeLat = c.getDouble(c.getColumnIndex("storeLat"));
		geoNote.storeLon = c.getDouble(c.getColumnIndex("storeLon"));
		geoNote.myLat = c.getDouble(c.getColumnIndex("myLat"));
		geoNote.myLon = c.getDouble(c.getColumnIndex("myLon"));
		geoNote.radius = c.getInt(c.getColumnIndex("radius"));
		geoNote.pushNoteId = c.getString(c.getColumnIndex("pushNoteId"));
		return geoNote;
	}

	/**
	 * The note extras that BarcodeUtil.putNoteExtras writes, read back.
	 */
	static GeoNoteData readNoteExtras(Bundle extras)
	{
		GeoNoteData geoNote = new GeoNoteData();
		// Bundle keys differ from column names: storeLat and storeLon travel as noteCustomLat and
		// noteCustomLon, and pushNoteId as notePushId. A missing key reads as 0, 0.0 or null.
		geoNote.rowId = extras.getInt("noteRowId");
		geoNote.setPush = extras.getString("noteSetPush");
		geoNote.noteContent = extras.getString("noteContent");
		geoNote.startDate = extras.getString("noteStartDate");
		geoNote.startTime = extras.getString("noteStartTime");
		geoNote.endDate = extras.getString("noteEndDate");
		geoNote.endTime = extras.getString("noteEndTime");
		geoNote.storeId = extras.getString("noteStoreId");
		geoNote.storeName = extras.getString("noteStoreName");
		geoNote.storeLat = extras.getDouble("noteCustomLat");
		geoNote.storeLon = extras.getDouble("noteCustomLon");
		geoNote.myLat = extras.getDouble("noteMyLat");
		geoNote.myLon = extras.getDouble("noteMyLon");
		geoNote.radius = extras.getInt("noteRadius");
		geoNote.pushNoteId = extras.getString("notePushId");
		return geoNote;
	}
}

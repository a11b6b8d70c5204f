package com.pririria.app.Barcode.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import com.pririria.app.Barcode.MyApp;
import com.pririria.app.Barcode.Note;
import com.pririria.app.Barcode.Push;
import com.pririria.app.Barcode.database.NoteDatabase;
import com.pririria.app.Barcode.database.PushDao;
import com.pririria.app.Barcode.model.GeoNoteData;
import com.pririria.app.Barcode.model.PushInfo;
import com.pririria.app.ZeroCardCN.R;
import com.pririria.map.MapData;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Background service started at every launch. It stays running (started, not bound) until the
 * system or stopService ends it; a repeated start reaches the running instance.
 * The push server's message arrives as the Intent that starts it (one JSON object in the extra
 * "push_json"): a fired geo-note (its geonote_id) or a store push. Each one stored posts a
 * notification.
 */
public class PushService extends Service
{
	public static final String EXTRA_MESSAGE = "push_json";

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A start without a message (the launch, or a sticky restart) only keeps the service running.
		String message = intent == null ? null : intent.getStringExtra(EXTRA_MESSAGE);
		if (message != null)
		{
			try
			{
				receive(new JSONObject(message));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return START_STICKY;
	}

	private void receive(JSONObject message) throws JSONException
	{
		// No position is 0, 0, as for a note that has none.
		MapData here = ((MyApp) getApplication()).getMapData();
		double myLat = here == null ? 0 : here.getLatitudeE6() / 1E6D;
		double myLon = here == null ? 0 : here.getLongitudeE6() / 1E6D;
		if (message.has("geonote_id"))
		{
			NoteDatabase noteDb = new NoteDatabase(this).open();
			Cursor c = noteDb.queryAllNotes();
			GeoNoteData note = null;
			while (note == null && c.moveToNext())
			{
				GeoNoteData row = Note.readNote(c);
				if (message.getString("geonote_id").equals(row.pushNoteId))
					note = row;
			}
			c.close();
			if (note != null)
			{
				note.setPush = "unread";
				note.myLat = myLat;
				note.myLon = myLon;
				if (message.has("shopLat"))
				{
					note.storeLat = message.getDouble("shopLat");
					note.storeLon = message.getDouble("shopLon");
				}
				noteDb.updateNoteByPushId(note);
				notify("note", note.rowId, note.noteContent, Note.class);
			}
			noteDb.close();
			return;
		}
		// Only the store chosen in SettingPushStore, or every store while none is chosen.
		String pushStore = getSharedPreferences("RequestData", MODE_PRIVATE).getString("pushStore", "");
		if (!pushStore.equals("") && !pushStore.equals(message.optString("shop_name")))
			return;
		Date now = new Date();
		PushInfo push = new PushInfo();
		push.pushDate = new SimpleDateFormat("yyyy-MM-dd").format(now);
		push.pushTime = new SimpleDateFormat("HH:mm").format(now);
		push.myLat = String.valueOf(myLat);
		push.myLon = String.valueOf(myLon);
		push.shopLat = message.optString("shopLat");
		push.shopLon = message.optString("shopLon");
		push.text = message.optString("text");
		push.beginTsStr = message.optString("begin_ts_str");
		push.endTsStr = message.optString("end_ts_str");
		push.subject = message.optString("subject");
		push.content = message.optString("content");
		push.contentType = message.optString("content_type");
		push.shopId = message.optString("shop_id");
		push.branchName = message.optString("branch_name");
		push.distance = message.optString("distance");
		push.shopAddress = message.optString("shop_address");
		push.url = message.optString("url");
		push.shopName = message.optString("shop_name");
		push.cencelId = message.optString("cencel_id");
		push.storePicture = message.optString("store_picture");
		PushDao pushDao = new PushDao(this).openDatabase();
		long rowId = pushDao.insertPush(push);
		pushDao.closeDatabase();
		notify("push", rowId, push.text, Push.class);
	}

	private void notify(String tag, long id, String text, Class<?> screen)
	{
		Intent open = new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.icon)
				.setTicker(text)
				.setContentTitle(getText(R.string.app_name))
				.setContentText(text)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this, 0, open, 0))
				.build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(tag, (int) id, notification);
	}
}

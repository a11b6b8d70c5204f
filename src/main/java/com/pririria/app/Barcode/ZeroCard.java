/*
 * Launch activity whose onCreate starts an online or offline launch thread depending on network
 * availability. Static helpers take the activity as argument: a one-second wait, the post-upgrade
 * reset and database migration, creation of the store databases, and startMainScreen.
 * startMainScreen starts the push service and opens the card list. The launched flag keeps
 * startMainScreen from opening the list again, and finish sets it too.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.PreferenceUtil;
import com.pririria.app.Barcode.database.CardDao;
import com.pririria.app.Barcode.database.LegacyCardDao;
import com.pririria.app.Barcode.database.StoreTypeDbHelper;
import com.pririria.app.Barcode.database.NoteDao;
import com.pririria.app.Barcode.database.NoteDatabase;
import com.pririria.app.Barcode.database.StoreNameDbHelper;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.Barcode.model.GeoNoteData;
import com.pririria.app.Barcode.push.PushService;
import com.pririria.app.ZeroCardCN.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ZeroCard extends Activity {
    /**
     * Database name passed to each StoreNameDbHelper created here; the upgrade deletes the file of
     * that literal name before recreating it.
     */
    String storeNameDbName = "store_name.db";
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    final Handler handler = new Handler();
    /**
     * Set once the card list has been started or the activity is finishing, and checked by
     * startMainScreen.
     */
    boolean launched = false;

    // Busy-waits for about one second.
    static void waitOneSecond() {
        long startTime = System.currentTimeMillis();
        while (System.currentTimeMillis() - startTime < 1000L) {
        }
    }

    // When the installed version is newer than the stored one, resets settings and migrates the old databases.
    static void updateAfterUpgrade(ZeroCard card) {
        int savedVersion = card.getSharedPreferences("RequestData", Context.MODE_PRIVATE).getInt("firstUpdate", 0);
        // Fallback when the package lookup fails, in which case nothing is written back. With
        // nothing stored, 1 - 0 > 0 triggers the upgrade, and it triggers again on the next start.
        int currentVersion = 1;
        try {
            currentVersion = card.getPackageManager().getPackageInfo(card.getPackageName(), 0).versionCode;
            // The new version is committed before the upgrade work runs, so if that work throws,
            // it is not retried on the next start.
            card.getSharedPreferences("RequestData", Context.MODE_PRIVATE).edit().putInt("firstUpdate", currentVersion).commit();
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Only a strictly higher installed version runs the upgrade, e.g. stored 3 and installed 4
        // gives 1 > 0; an equal or lower version skips it.
        if (currentVersion - savedVersion > 0) {
            PreferenceUtil.setUpdated(card, true);
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            Calendar calendar = Calendar.getInstance();
            // Date's getters give year minus 1900 and a zero-based month, so this sets today's
            // date while the calendar keeps the current time of day.
            calendar.set(date.getYear() + 1900, date.getMonth(), date.getDate());
            // The reminder lands 30 days ahead, with Calendar handling month roll-over, e.g. the
            // 20th of a 31-day month becomes the 19th of the next.
            calendar.add(Calendar.DATE, 30);
            PreferenceUtil.setReminderDate(card, format.format(calendar.getTime()));
            if (card.getDatabasePath("store_name.db").exists()) {
                card.getDatabasePath("store_name.db").delete();
            }
            try {
                new StoreNameDbHelper(card, card.storeNameDbName).createDatabase();
            } catch (IOException e) {
                throw new Error("Unable to create database");
            }
            // Cards are migrated only when the newer card database file named here does not exist
            // yet.
            if (!card.getDatabasePath("card20110511").exists()) {
                card.migrateCards();
            }
            if (card.getDatabasePath("push20110518").exists()) {
                card.getDatabasePath("push20110518").delete();
            }
            if (!card.getDatabasePath("note20110510").exists()) {
                card.migratePushNotes();
            }
            card.getDatabasePath("smartCard").delete();
        }
    }

    /**
     * Copies every row of the legacy card table into the current card database, filling an empty
     * storePicture from the store name database. It then deletes an older card database file if
     * present.
     */
    final void migrateCards() {
        CardDao cardDao = new CardDao(this);
        cardDao.openDatabase();
        LegacyCardDao legacyCardDao = new LegacyCardDao(this);
        legacyCardDao.openDatabase();
        Cursor c = legacyCardDao.queryAll();
        if (c.moveToFirst()) {
            do {
                CardRecord cardRecord = new CardRecord();
                cardRecord.cardId = c.getString(c.getColumnIndex("cardId"));
                cardRecord.barcodeNumber = c.getString(c.getColumnIndex("barcodeNumber"));
                cardRecord.barcodeFormat = c.getString(c.getColumnIndex("barcodeFormat"));
                cardRecord.storeName = c.getString(c.getColumnIndex("storeName"));
                cardRecord.storeType = c.getString(c.getColumnIndex("storeType"));
                cardRecord.storeAddress = c.getString(c.getColumnIndex("storeAddress"));
                cardRecord.storePhone = c.getString(c.getColumnIndex("storePhone"));
                cardRecord.storePicture = c.getString(c.getColumnIndex("storePicture"));
                if (cardRecord.storePicture.equals("")) {
                    StoreNameDbHelper storeNameDbHelper = new StoreNameDbHelper(this, this.storeNameDbName);
                    storeNameDbHelper.openDatabase();
                    // Cards whose id starts with "C" are looked up under the single key "C"; any
                    // other id is looked up as is.
                    Cursor pictureCursor = storeNameDbHelper.queryPictureByStoreId(cardRecord.cardId.startsWith("C") ? "C" : cardRecord.cardId);
                    // If several rows match, the last one's picture is kept; with no match the
                    // picture stays empty.
                    if (pictureCursor.moveToFirst()) {
                        do {
                            cardRecord.storePicture = pictureCursor.getString(0);
                        } while (pictureCursor.moveToNext());
                    }
                    pictureCursor.close();
                    storeNameDbHelper.close();
                }
                cardDao.insertCard(cardRecord);
            } while (c.moveToNext());
        }
        c.close();
        legacyCardDao.closeDatabase();
        cardDao.closeDatabase();
        File cardDbFile = getDatabasePath("card20110430");
        if (cardDbFile.exists()) {
            cardDbFile.delete();
        }
    }

    /**
     * Builds the store name and then the store type database; an IOException from either becomes
     * an Error, and a failure in the first skips the second.
     */
    static void createDatabases(ZeroCard card) {
        try {
            new StoreNameDbHelper(card, card.storeNameDbName).createDatabase();
            new StoreTypeDbHelper(card).createDatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
    }

    /**
     * Copies every row read through NoteDao into NoteDatabase field by field, then deletes the
     * database file named "note" if present.
     */
    final void migratePushNotes() {
        NoteDatabase dbHelper = new NoteDatabase(this);
        dbHelper.open();
        NoteDao noteDao = new NoteDao(this);
        noteDao.openDatabase();
        Cursor c = noteDao.queryAll();
        if (c.moveToFirst()) {
            do {
                GeoNoteData pushNote = new GeoNoteData();
                pushNote.setPush = c.getString(c.getColumnIndex("setPush"));
                pushNote.noteContent = c.getString(c.getColumnIndex("noteContent"));
                pushNote.startDate = c.getString(c.getColumnIndex("startDate"));
                pushNote.startTime = c.getString(c.getColumnIndex("startTime"));
                pushNote.endDate = c.getString(c.getColumnIndex("endDate"));
                pushNote.endTime = c.getString(c.getColumnIndex("endTime"));
                pushNote.storeId = c.getString(c.getColumnIndex("storeId"));
                pushNote.storeName = c.getString(c.getColumnIndex("storeName"));
                pushNote.storeLat = c.getDouble(c.getColumnIndex("storeLat"));
                pushNote.storeLon = c.getDouble(c.getColumnIndex("storeLon"));
                pushNote.myLat = c.getDouble(c.getColumnIndex("myLat"));
                pushNote.myLon = c.getDouble(c.getColumnIndex("myLon"));
                pushNote.radius = c.getInt(c.getColumnIndex("radius"));
                pushNote.pushNoteId = c.getString(c.getColumnIndex("pushNoteId"));
                dbHelper.insertNote(pushNote);
            } while (c.moveToNext());
        }
        c.close();
        noteDao.closeDatabase();
        dbHelper.close();
        File noteDbFile = getDatabasePath("note");
        if (noteDbFile.exists()) {
            noteDbFile.delete();
        }
    }

    // Starts the push service and opens the card list once.
    static void startMainScreen(ZeroCard card) {
        // The push service is started on every call, even when the list was already opened.
        card.startService(new Intent(card, PushService.class));
        if (!card.launched) {
            card.startActivity(new Intent(card, BarcodeList.class));
            card.launched = true;
            card.finish();
        }
    }

    @Override
    public void finish() {
        // Marks the activity as launched, so a startMainScreen call during or after finishing does
        // not open the card list.
        if (!this.launched) {
            this.launched = true;
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zero_card);
        if (BarcodeUtil.isNetworkAvailable(this)) {
            new OnlineLaunchThread(this).start();
        } else {
            new OfflineLaunchThread(this).start();
        }
    }
}

package com.pririria.app.Barcode.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service started at every launch. It stays running (started, not bound) until the
 * system or stopService ends it; a repeated start reaches the running instance.
 */
public class PushService extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return START_STICKY;
	}
}

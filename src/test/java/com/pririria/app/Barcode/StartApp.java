/*
 * Robolectric test that runs the launcher screen through to the barcode list and prints what the
 * list shows. It first starts the card server and sets up the device: permissions, an active
 * network and a last known position. It then builds ZeroCard and repeatedly advances the main
 * looper and sleeps in real time until a BarcodeList intent appears. That same intent builds
 * BarcodeList, and the test waits while a progress dialog is showing. Finally it walks the view
 * tree to print the title, list rows, empty view and any open dialog.
 */
package com.pririria.app.Barcode;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pririria.stub.CardServer;

/**
 * Starts the app as its host would: the card-server stand-in on loopback, network and a position (Shanghai),
 * then the launcher ZeroCard, run until it opens BarcodeList; then that screen, printing what it shows.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@BeforeClass
	public static void startServer() {
		// Runs once before any activity is built, so the server is listening and
		// "zerocard.api.url" is set by the time the app reads it.
		CardServer.shared();
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric shows no permission prompt, so the permissions are granted in advance.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network is made the active one, so connectivity checks see a working
		// connection.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Both providers get the same fix stamped with the current time, so either provider
		// returns a position.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location here = new Location(provider);
			here.setLatitude(31.2304);
			here.setLongitude(121.4737);
			here.setTime(System.currentTimeMillis());
			shadowOf(lm).setLastKnownLocation(provider, here);
		}
		System.out.println("card server: " + CardServer.shared().apiUrl());

		// setup() drives the activity through create, start and resume before the loop begins.
		Activity launcher = Robolectric.buildActivity(ZeroCard.class).setup().get();
		Intent next = null;
		// At most 1000 rounds, which is about 50 s of looper time and 20 s of real sleep. Each
		// round drains every started intent and keeps only one aimed at BarcodeList.
		for (int i = 0; i < 1000 && next == null; i++) {
			runFor();
			for (Intent in; (in = shadowOf(launcher).getNextStartedActivity()) != null;)
				if (in.getComponent() != null && in.getComponent().getClassName().equals(BarcodeList.class.getName()))
					next = in;
		}
		if (next == null) {
			// On timeout, any dialog still open is printed first, since it often tells why the
			// screen never changed.
			printDialog();
			throw new AssertionError("ZeroCard did not open BarcodeList");
		}

		// Building from the captured intent keeps the extras ZeroCard put into it.
		Activity list = Robolectric.buildActivity(BarcodeList.class, next).setup().get();
		// This loop waits only while a ProgressDialog is the latest dialog and still showing. If
		// none was ever shown, it ends at once.
		for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog() instanceof ProgressDialog
				&& ShadowDialog.getLatestDialog().isShowing(); i++)
			runFor();
		// One more round lets work posted after the dialog closed reach the list.
		runFor();
		System.out.println("screen: " + list.getClass().getSimpleName());
		System.out.println("title: " + list.getTitle());
		for (ListView lv : find(list.getWindow().getDecorView(), ListView.class)) {
			ListAdapter a = lv.getAdapter();
			// A list without an adapter counts as zero rows.
			int n = a == null ? 0 : a.getCount();
			System.out.println("rows: " + n);
			for (int i = 0; i < n; i++)
				System.out.println("  " + (i + 1) + ". " + texts(a.getView(i, null, lv)));
			View empty = lv.getEmptyView();
			// The empty view is printed only when there are no rows and that view is actually
			// visible.
			if (n == 0 && empty != null && empty.getVisibility() == View.VISIBLE)
				System.out.println("empty: " + texts(empty));
		}
		printDialog();
	}

	/** Lets the background threads work: 50 ms of the main looper's clock, 20 ms of real time. */
	private static void runFor() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// idleFor only runs messages that are already queued. The real sleep gives network threads
		// time to post their results before the next round.
		Thread.sleep(20);
	}

	private static void printDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A ProgressDialog is also an AlertDialog, so one that is still showing is printed here
		// too.
		if (d instanceof AlertDialog && d.isShowing())
			System.out.println("dialog: " + shadowOf((AlertDialog) d).getTitle() + " " + shadowOf((AlertDialog) d).getMessage());
	}

	private static <T extends View> List<T> find(View v, Class<T> type) {
		List<T> r = new ArrayList<T>();
		// Search is depth-first with the parent before its children. A view is kept only if its
		// own visibility is VISIBLE, and children of a hidden group are still searched.
		if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) r.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) r.addAll(find(((ViewGroup) v).getChildAt(i), type));
		return r;
	}

	private static String texts(View v) {
		StringBuilder s = new StringBuilder();
		for (TextView t : find(v, TextView.class))
			if (t.getText().length() > 0) s.append(s.length() > 0 ? " | " : "").append(t.getText());
		return s.toString();
	}
}

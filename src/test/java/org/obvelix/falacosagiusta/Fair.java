package org.obvelix.falacosagiusta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import fairserver.FairServer;

/** Test helper: the stub server, a launch through SplashScreen, and the screens' views. */
public final class Fair {

	private Fair() {
	}

	/**
	 * Serves the files under the stubs directory on port 80.
	 */
	public static void server() throws Exception {
		FairServer.start(Paths.get("stubs"), 80);
	}

	/** Launches SplashScreen and returns the intent it hands to the next screen. */
	public static Intent launch() throws Exception {
		Robolectric.buildActivity(SplashScreen.class).setup();
		// Allows twenty seconds for the launch to load its data and start the next screen.
		return next(20000);
	}

	/** Runs the main looper until an activity is started, and returns its intent. */
	public static Intent next(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Running the main looper delivers what background work has posted; the sleep gives
			// those threads time.
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = started();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(10);
		}
		// Nothing started within millis fails the case.
		throw new AssertionError("no activity started");
	}

	/** The intent of the activity started last, or null. */
	public static Intent started() {
		// getNextStartedActivity takes the intent off the queue. Each start is seen once, and null
		// means none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Asserts that the activity started last is screen, with the given "id" extra unless null. */
	public static Intent started(Class<?> screen, String id) {
		Intent intent = started();
		// With nothing started the intent is null, and this throws NullPointerException instead of
		// failing with an assertion message.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		if (id != null) {
			assertEquals(id, intent.getStringExtra("id"));
		}
		return intent;
	}

	/** Waits for the queued background tasks, such as picture downloads, and runs what they post. */
	public static void drain() throws Exception {
		// AsyncTask.execute queues on one serial executor, so this empty task ends only after the
		// tasks queued before it.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}
		}.execute().get(10, TimeUnit.SECONDS);
		// Then their onPostExecute runs on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done says so, for ten seconds at most. */
	public static boolean await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Checked once more, so a timeout reports the last state.
		return done.getAsBoolean();
	}

	/** Runs the main looper until the image view shows a bitmap as wide as width, or fails. */
	public static void picture(ImageView view, int width) throws InterruptedException {
		// The width tells the downloaded picture apart from a placeholder that is also a bitmap.
		assertTrue("no picture " + width + " wide", await(() -> view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width));
	}

	public static <T extends Activity> T open(Class<T> screen, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (id != null) {
			intent.putExtra("id", id);
		}
		return open(intent, screen);
	}

	public static <T extends Activity> T open(Intent intent, Class<T> screen) {
		// setup() takes the screen through create, start and resume.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static List<String> list(String... items) {
		return Arrays.asList(items);
	}

	/** The items of a list, as its adapter holds them. */
	public static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// String.valueOf turns each item into its text; a null item reads "null".
			out.add(String.valueOf(adapter.getItem(i)));
		}
		return out;
	}

	/** Row position of a list, made by its adapter. */
	public static View row(ListView list, int position) {
		// A fresh row from the adapter, not the one on screen.
		return list.getAdapter().getView(position, null, list);
	}

	public static void tap(ListView list, int position) {
		// Goes through the list's item-click listener, as a tap would.
		shadowOf(list).performItemClick(position);
	}

	/** The pages of a pager that are made now, after moving to item. */
	public static List<View> pages(ViewGroup pager, int item) {
		((android.support.v4.view.ViewPager) pager).setCurrentItem(item);
		// Lets the pager build the pages around the new item.
		shadowOf(Looper.getMainLooper()).idle();
		List<View> out = new ArrayList<View>();
		// A ViewPager keeps its neighbours too, and its children are not in page order.
		for (int i = 0; i < pager.getChildCount(); i++) {
			out.add(pager.getChildAt(i));
		}
		return out;
	}

	/** The page of a pager whose title view (titleId) reads title. */
	public static View page(ViewGroup pager, int item, int titleId, String title) {
		for (View page : pages(pager, item)) {
			if (text(page, titleId).equals(title)) {
				return page;
			}
		}
		throw new AssertionError("no page " + title);
	}

	/** Empties the database, as a first run with no connection leaves it. */
	public static void clear() {
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
		db.deleteAll(0);
		db.close();
	}

	public static String pref(String key) {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
	}

	public static void pref(String key, String value) {
		// commit() writes before returning, so the next screen reads the value.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
	}

	public static int count(String sql, String... args) {
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
		Cursor c = db.query(sql, args);
		// Expects a one-row answer, such as a count; an empty result fails on getInt.
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		db.close();
		return n;
	}
}

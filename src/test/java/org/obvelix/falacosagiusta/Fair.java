package org.obvelix.falacosagiusta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import java.nio.file.Paths;

import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import fairserver.FairServer;

/** Test helper: the stub server, a launch through SplashScreen, and screens opened on an id. */
public final class Fair {

	private Fair() {
	}

	public static void server() throws Exception {
		FairServer.start(Paths.get("stubs"), 80);
	}

	/** Launches SplashScreen and returns the intent it hands to the next screen. */
	public static Intent launch() throws Exception {
		Robolectric.buildActivity(SplashScreen.class).setup();
		return next(20000);
	}

	/** Runs the main looper until an activity is started, and returns its intent. */
	public static Intent next(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no activity started");
	}

	/** Runs the main looper while background tasks finish. */
	public static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	public static <T extends Activity> T open(Class<T> screen, String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (id != null) {
			intent.putExtra("id", id);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static int count(String sql, String... args) {
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
		Cursor c = db.query(sql, args);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		db.close();
		return n;
	}
}

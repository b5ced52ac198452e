/*
 * Runs the app's launch through the Fair helpers against FairServer and checks what reaches
 * StartActivity: the intent's id and enable extras, the fiera rows saved, the push registration,
 * and the alert StartActivity shows for each case. Every test launches from scratch except where
 * it saves a date or edits rows first. FairServer records each data value and regId it receives,
 * so tests read those lists to see what the launch asked for.
 */
package org.obvelix.falacosagiusta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.PowerManager;

import com.google.android.gcm.GCMRegistrar;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvelix.falacosagiusta.database.DatabaseHelper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

import fairserver.FairServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private static final String EARLIER = "2015-03-01 00:00:00";

	@Before
	public void setUp() throws Exception {
		Fair.server();
	}

	@After
	public void tearDown() throws Exception {
		Fair.server();
		// A test that disables the app leaves SplashScreen's static enable at "no", and a static
		// outlives the test, so reflection puts "yes" back before the next one.
		Field enable = SplashScreen.class.getDeclaredField("enable");
		enable.setAccessible(true);
		enable.set(null, "yes");
	}

	/** Opens StartActivity on a launch's intent and returns the alert it shows. */
	private static AlertDialog startWith(Intent intent) {
		start = Fair.open(intent, StartActivity.class);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Static so that the await lambdas in the tests can check whether the activity opened by
	 * startWith is finishing.
	 */
	private static StartActivity start;

	@Test
	public void firstRunImportsEveryRecordAndRegistersForPush() throws Exception {
		Intent intent = Fair.launch();
		assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("ok", intent.getStringExtra("id"));
		assertEquals("yes", intent.getStringExtra("enable"));
		// There is no saved date on a first run, so the launch asks for "new", and the server
		// answers that with every record.
		assertEquals("new", last(FairServer.dataRequests()));
		assertEquals(39, Fair.count("SELECT count(*) FROM fiera"));
		// Four of the imported records carry sector "0".
		assertEquals(4, Fair.count("SELECT count(*) FROM fiera WHERE sector = ?", "0"));

		Context app = RuntimeEnvironment.getApplication();
		// The wake lock can appear after launch returns, so the test waits for it before checking
		// registration.
		assertTrue(Fair.await(() -> ShadowPowerManager.getLatestWakeLock() != null));
		// The posted regId is the package, a colon and the sender id, which is the form register
		// builds.
		assertTrue(FairServer.tokens().contains("org.obvelix.falacosagiusta:YOUR_GCM_SENDER_ID"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		// the receiver took the wake lock on the registration message, and let it go
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertFalse(lock.isHeld());

		// With id "ok" and enable "yes", StartActivity shows no alert.
		assertEquals(null, startWith(intent));
		// Opening StartActivity saves the sync date in the same text format the server compares
		// against.
		assertTrue(Fair.pref("datadowndb").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void laterRunAsksWithTheSavedDateAndUpdatesRepeatedIds() throws Exception {
		Fair.launch();
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// The title is made stale so the test can tell whether the relaunch rewrote row 131 or
		// added a second one.
		db.execSQL("UPDATE fiera SET titolo = ? WHERE id = ?", new Object[] { "vecchio", 131 });
		db.close();
		// With a saved date, the next launch asks only for records updated after it.
		Fair.pref("datadowndb", EARLIER);

		Intent intent = Fair.launch();
		assertEquals(EARLIER, last(FairServer.dataRequests()));
		assertEquals("ok", intent.getStringExtra("id"));
		// news 131 came again: its insert turned into an update of the row
		assertEquals(39, Fair.count("SELECT count(*) FROM fiera"));
		assertEquals(1, Fair.count("SELECT count(*) FROM fiera WHERE id = ? AND titolo = ?", "131", "Nuovo padiglione"));
	}

	@Test
	public void firstRunWithoutTheServerBlocksTheApp() throws Exception {
		// The server is stopped before any date is saved, so nothing can be imported.
		FairServer.stop();
		Intent intent = Fair.launch();
		assertEquals("no", intent.getStringExtra("id"));
		AlertDialog alert = startWith(intent);
		assertEquals("Devi essere connesso ad internet per inizializzare l'app!", shadowOf(alert).getMessage().toString());
		// The alert can't be dismissed without pressing its button, and that button finishes
		// StartActivity.
		assertFalse(shadowOf(alert).isCancelable());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Fair.await(() -> start.isFinishing()));
		// No date is saved, so the next launch asks for "new" again.
		assertEquals(null, Fair.pref("datadowndb"));
	}

	@Test
	public void laterRunWithoutNewDataOrConnection() throws Exception {
		// A saved date marks a sync that already ran, which is why losing the server later is not
		// fatal.
		Fair.pref("datadowndb", EARLIER);
		FairServer.stop();
		// online but nothing came: still "ok"
		assertEquals("ok", Fair.launch().getStringExtra("id"));

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without an active network the launch reports "noconn" rather than "ok".
		shadowOf(cm).setActiveNetworkInfo(null);
		Intent intent = Fair.launch();
		assertEquals("noconn", intent.getStringExtra("id"));
		AlertDialog alert = startWith(intent);
		assertEquals("Devi essere connesso ad internet per aggiornare l'app!", shadowOf(alert).getMessage().toString());
		assertTrue(shadowOf(alert).isCancelable());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Fair.await(() -> !alert.isShowing());
		// Unlike the first-run case, this alert only closes and leaves StartActivity running.
		assertFalse(start.isFinishing());
		assertEquals(EARLIER, Fair.pref("datadowndb"));
	}

	@Test
	public void appIsDisabledOnlyByTheCheckReply() throws Exception {
		// Calling onPostExecute directly feeds the check's reply without any request being made.
		new SplashScreen.ChkApp().onPostExecute("attivo");
		assertEquals("yes", Fair.launch().getStringExtra("enable"));

		new SplashScreen.ChkApp().onPostExecute("appnonattivo");
		Intent intent = Fair.launch();
		assertEquals("no", intent.getStringExtra("enable"));
		AlertDialog alert = startWith(intent);
		assertEquals("App disattivata!", shadowOf(alert).getMessage().toString());
		assertFalse(shadowOf(alert).isCancelable());
	}

	/**
	 * This expects a non-empty list; each caller runs a launch first, so at least one data request
	 * exists.
	 */
	private static String last(List<String> list) {
		return list.get(list.size() - 1);
	}
}

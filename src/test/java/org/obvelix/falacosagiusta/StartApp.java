package org.obvelix.falacosagiusta;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fairserver.FairServer;

/**
 * The README's start command: launches the app in Robolectric against the stub server, twice, and
 * prints what each launch reached. Not part of the test run (mvn -B test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Started once, and both runs use it.
		Fair.server();
		// The first run asks for "new"; the second asks with the date the first one saved.
		for (int run = 1; run <= 2; run++) {
			Intent intent = Fair.launch();
			// The request this launch made is the last one in the list.
			String[] asked = FairServer.dataRequests().toArray(new String[0]);
			System.out.println("run " + run + ": SplashScreen asked data=" + asked[asked.length - 1]
					+ ", the database holds " + Fair.count("SELECT count(*) FROM fiera") + " records");
			System.out.println("run " + run + ": started " + intent.getComponent().getShortClassName()
					+ " with id=" + intent.getStringExtra("id") + " enable=" + intent.getStringExtra("enable"));
			// StartActivity saves the date of this sync, which the next launch asks with.
			Robolectric.buildActivity(StartActivity.class, intent).setup();
		}
		System.out.println("registration ids the server holds: " + FairServer.tokens());
	}
}

/*
 * Walks from a StartActivity button into a section: the host activity, which starts that section's
 * home by itself. From the home, BtnSlide goes back to the host's menu, and from the menu a
 * numbered entry opens its screen. BtnSlide finishes the home, and the menu then shows the home's
 * screenshot in menuCache with entry 0 checked. Clicking an entry starts its screen, and clicking
 * the screenshot reopens the home. The back-press test checks that leaving a screen checks that
 * screen's own entry even before anything is laid out.
 */
package org.obvelix.falacosagiusta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvelix.falacosagiusta.corporate.Corporate_1_Main;
import org.obvelix.falacosagiusta.corporate.Corporate_3_LibriMain;
import org.obvelix.falacosagiusta.corporate.Corporate_8_OffMain;
import org.obvelix.falacosagiusta.fiera.Fiera_1_Main;
import org.obvelix.falacosagiusta.fiera.Fiera_6_OffMain;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() throws Exception {
		Fair.server();
		Fair.launch();
	}

	/** From StartActivity's button to the section's home, its menu, and entry n of the menu. */
	private void section(int button, Class<? extends Activity> host, Class<? extends Activity> home, int entry,
			Class<? extends Activity> screen) throws Exception {
		// opened from a Home button, with no status extras: no alert
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		start.findViewById(button).performClick();
		// getNextStartedActivity removes the intent it returns, so each call reads the next
		// activity that was started.
		Intent toHost = shadowOf(start).getNextStartedActivity();
		assertEquals(host.getName(), toHost.getComponent().getClassName());
		Activity menu = Robolectric.buildActivity(host, toHost).setup().get();
		// The host starts its home during setup without any click.
		Intent toHome = shadowOf(menu).getNextStartedActivity();
		assertEquals(home.getName(), toHome.getComponent().getClassName());

		Activity homeScreen = Robolectric.buildActivity(home, toHome).setup().get();
		homeScreen.findViewById(R.id.BtnSlide).performClick();
		assertTrue(homeScreen.isFinishing());
		ListView list = (ListView) menu.findViewById(R.id.menuList);
		assertEquals(0, list.getCheckedItemPosition());
		ImageView cache = (ImageView) menu.findViewById(R.id.menuCache);
		// the screenshot of the screen left, as wide as its window, in place of the placeholder
		assertEquals(homeScreen.getWindow().getDecorView().getWidth(),
				((BitmapDrawable) cache.getDrawable()).getBitmap().getWidth());

		// Item positions count from zero, so entry n is position n - 1; for example, Fiera entry 6
		// is position 5.
		shadowOf(list).performItemClick(entry - 1);
		assertEquals(screen.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// Clicking the screenshot brings back the home that BtnSlide had finished.
		cache.performClick();
		assertEquals(home.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backBeforeTheFirstLayoutOpensTheMenuWithoutAScreenshot() {
		// The list is kept so that its checked entry can be read after other screens press back.
		ListView entries = (ListView) Fair.open(CorporateMainActivity.class, null).findViewById(R.id.menuList);
		// created, not yet laid out: the screen has no drawing cache
		Corporate_3_LibriMain books = Robolectric.buildActivity(Corporate_3_LibriMain.class).create().get();
		// Back still finishes the screen even though there is no drawing cache to capture.
		books.onBackPressed();
		assertTrue(books.isFinishing());
		// The books screen is the third entry, so back checks position 2.
		assertEquals(2, entries.getCheckedItemPosition());
		// Corporate_1_Main is the first entry, so back checks position 0.
		Robolectric.buildActivity(Corporate_1_Main.class).create().get().onBackPressed();
		assertEquals(0, entries.getCheckedItemPosition());
	}

	@Test
	public void fieraMenu() throws Exception {
		section(R.id.buttonFiera, FieraMainActivity.class, Fiera_1_Main.class, 6, Fiera_6_OffMain.class);
	}

	@Test
	public void corporateMenu() throws Exception {
		// Entry 8 is position 7 in the Corporate menu.
		section(R.id.buttonCorporate, CorporateMainActivity.class, Corporate_1_Main.class, 8, Corporate_8_OffMain.class);
	}
}

/*
 * Builds the publisher section's host. On creation it makes a SlideMenu from nine labels and nine
 * screen classes, paired by position, and keeps it in a static field so the section's screens can
 * reach it. On a fresh start SlideMenu opens the first screen over the menu.
 */
package org.obvelix.falacosagiusta;

import android.app.Activity;
import android.os.Bundle;

import org.obvelix.falacosagiusta.corporate.Corporate_1_Main;
import org.obvelix.falacosagiusta.corporate.Corporate_2_Whatisit;
import org.obvelix.falacosagiusta.corporate.Corporate_3_LibriMain;
import org.obvelix.falacosagiusta.corporate.Corporate_4_StagMain;
import org.obvelix.falacosagiusta.corporate.Corporate_5_RicMain;
import org.obvelix.falacosagiusta.corporate.Corporate_6_TurMain;
import org.obvelix.falacosagiusta.corporate.Corporate_7_IndMain;
import org.obvelix.falacosagiusta.corporate.Corporate_8_OffMain;
import org.obvelix.falacosagiusta.corporate.Corporate_9_EventMain;

/**
 * Host of the publisher's section: its slide menu lies beneath the screens, which show it through
 * slideMenu from their slide button and Back.
 */
public class CorporateMainActivity extends Activity {

	/**
	 * Static so the screens this host starts can reach the menu; each onCreate replaces it with
	 * the newest host's menu.
	 */
	public static SlideMenu slideMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first because SlideMenu sets the host's content view.
		super.onCreate(savedInstanceState);
		// Labels and classes must keep the same length and order: entry n opens the class at index
		// n - 1, whose ACTIVITY_NO is n.
		slideMenu = new SlideMenu(this, savedInstanceState,
				new String[] { "FA' LA COSA GIUSTA!", "FA' LA COSA GIUSTA", "I NOSTRI LIBRI", "STAGIONALITA'", "RICETTE",
						"RIPARA LA TUA BICI", "INDIRIZZI UTILI", "OFFERTE", "PROSSIMI EVENTI" },
				new Class<?>[] { Corporate_1_Main.class, Corporate_2_Whatisit.class, Corporate_3_LibriMain.class,
						Corporate_4_StagMain.class, Corporate_5_RicMain.class, Corporate_6_TurMain.class,
						Corporate_7_IndMain.class, Corporate_8_OffMain.class, Corporate_9_EventMain.class });
	}
}

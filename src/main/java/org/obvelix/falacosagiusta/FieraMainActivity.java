/*
 * Builds the fair section's host. On creation it makes a SlideMenu from eleven labels and eleven
 * screen classes, paired by position, and keeps it in a static field so the section's screens can
 * reach it. On a fresh start SlideMenu opens the first screen over the menu.
 */
package org.obvelix.falacosagiusta;

import android.app.Activity;
import android.os.Bundle;

import org.obvelix.falacosagiusta.fiera.Fiera_10_InfoMain;
import org.obvelix.falacosagiusta.fiera.Fiera_11_PrefMain;
import org.obvelix.falacosagiusta.fiera.Fiera_1_Main;
import org.obvelix.falacosagiusta.fiera.Fiera_2_Whatisit;
import org.obvelix.falacosagiusta.fiera.Fiera_3_Main;
import org.obvelix.falacosagiusta.fiera.Fiera_4_MapMain;
import org.obvelix.falacosagiusta.fiera.Fiera_5_ExpoMain;
import org.obvelix.falacosagiusta.fiera.Fiera_6_OffMain;
import org.obvelix.falacosagiusta.fiera.Fiera_7_SponsorMain;
import org.obvelix.falacosagiusta.fiera.Fiera_8_NewsMain;
import org.obvelix.falacosagiusta.fiera.Fiera_9_SerMain;

/**
 * Host of the fair section: its slide menu lies beneath the screens, which show it through
 * slideMenu from their slide button and Back.
 */
public class FieraMainActivity extends Activity {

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
		// n - 1, whose ACTIVITY_NO is n. For example, "INFO UTILI" is tenth, so its screen is
		// number 10.
		slideMenu = new SlideMenu(this, savedInstanceState,
				new String[] { "FA' LA COSA GIUSTA!", "CHE COS'E' LA FIERA", "PROGRAMMA", "MAPPA", "ESPOSITORI",
						"OFFERTE", "SPONSOR & PARTNERS", "NEWS", "SERVIZI", "INFO UTILI", "FAVORITI" },
				new Class<?>[] { Fiera_1_Main.class, Fiera_2_Whatisit.class, Fiera_3_Main.class, Fiera_4_MapMain.class,
						Fiera_5_ExpoMain.class, Fiera_6_OffMain.class, Fiera_7_SponsorMain.class, Fiera_8_NewsMain.class,
						Fiera_9_SerMain.class, Fiera_10_InfoMain.class, Fiera_11_PrefMain.class });
	}
}

/*
 * Robolectric tests of the publisher section's screens. Each test first serves the stub files and
 * launches through SplashScreen. It then opens screens straight from intents with Fair.open, acts
 * on their views, and uses Fair.started to check the class and "id" extra of the intent each
 * action queued. Reading a started intent consumes it, so each check follows its own action, and
 * assertNull(Fair.started()) means nothing was started. The tests pin the texts shown for known
 * records, which entries are left out, and that empty slots or missing links open nothing.
 */
package org.obvelix.falacosagiusta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvelix.falacosagiusta.corporate.*;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CorporateTest {

	@Before
	public void setUp() throws Exception {
		// The stub server answers on port 80 with the files under the stubs directory.
		Fair.server();
		// Fails the test if SplashScreen starts no screen within twenty seconds; the returned
		// intent is not used.
		Fair.launch();
	}


	@Test
	public void homeShowsMarchSeasonsRecipesLatestOffersAndBooks() throws Exception {
		// A null id adds no "id" extra to the intent.
		Corporate_1_Main home = Fair.open(Corporate_1_Main.class, null);
		View v = home.getWindow().getDecorView();
		assertEquals("CARCIOFI", Fair.text(v, R.id.textMainStagTitolo1));
		assertEquals("CAVOLFIORE", Fair.text(v, R.id.textMainStagTitolo2));
		assertEquals("RISOTTO AI CARCIOFI", Fair.text(v, R.id.textMainRicTitolo1));
		assertEquals("LIBRI IN OFFERTA", Fair.text(v, R.id.textMainOffTitolo1));
		// Waits up to ten seconds for the downloaded bitmap, 160 pixels wide, to replace the
		// placeholder on the first book slot.
		Fair.picture((ImageView) home.findViewById(R.id.imagelibri1), 160);

		// the book titled "0" is left out: the latest two are 3 and 2
		home.findViewById(R.id.imagelibri2).performClick();
		// Book slots hold the latest books first, so the second slot opens book 2.
		Fair.started(Corporate_3_LibriDet.class, "2");
		home.findViewById(R.id.linearstag2).performClick();
		Fair.started(Corporate_4_StagDet.class, "11");
		home.findViewById(R.id.linearoff1).performClick();
		Fair.started(Corporate_8_OffDet.class, "51");
		home.findViewById(R.id.buttonStartRic).performClick();
		Fair.started(Corporate_5_RicMain.class, null);
		// The recipes button finishes home as it opens the recipe list.
		assertTrue(home.isFinishing());
	}

	@Test
	public void homeWithoutRecordsOpensNothingFromItsEmptySlots() {
		Fair.clear();
		Corporate_1_Main home = Fair.open(Corporate_1_Main.class, null);
		home.findViewById(R.id.imagelibri1).performClick();
		home.findViewById(R.id.linearric2).performClick();
		// One null check covers both clicks, since neither queued an intent: with no records, the
		// slots hold nothing to open.
		assertNull(Fair.started());
	}

	@Test
	public void whatIsItHandsBackToItsMenuEntry() {
		// The host is opened before the screen, so CorporateMainActivity.slideMenu exists when the
		// screen marks its entry.
		CorporateMainActivity menu = Fair.open(CorporateMainActivity.class, null);
		Corporate_2_Whatisit what = Fair.open(Corporate_2_Whatisit.class, null);
		assertEquals("FA' LA COSA GIUSTA", Fair.text(what.getWindow().getDecorView(), R.id.textTopBarTitle));
		what.onBackPressed();
		assertTrue(what.isFinishing());
		// Back marks ACTIVITY_NO 2, which the list holds at position 1 because screen numbers
		// start from 1.
		assertEquals(1, ((ListView) menu.findViewById(R.id.menuList)).getCheckedItemPosition());
	}

	@Test
	public void booksByCategoryAndDetailLink() {
		Corporate_3_LibriMain main = Fair.open(Corporate_3_LibriMain.class, null);
		main.findViewById(R.id.libri_3_but2).performClick();
		// The list is opened from the very intent the button queued, so the category extras reach
		// it.
		Corporate_3_LibriList sapori = Fair.open(Fair.started(Corporate_3_LibriList.class, null), Corporate_3_LibriList.class);
		assertEquals("SAPORI", Fair.text(sapori.getWindow().getDecorView(), R.id.listlibricat));
		ListView list = (ListView) sapori.findViewById(R.id.listoff);
		assertEquals(Fair.list("Il libro dell'orto", "Cucina di stagione"), Fair.rows(list));
		// Prices read as a euro sign, a space and the amount; the row view is built through the
		// adapter.
		assertEquals("\u20AC 15", Fair.text(Fair.row(list, 1), R.id.textLibriPrezzo));
		Fair.tap(list, 0);

		Corporate_3_LibriDet det = Fair.open(Fair.started(Corporate_3_LibriDet.class, "1"), Corporate_3_LibriDet.class);
		View v = det.getWindow().getDecorView();
		assertEquals("Il libro dell'orto", Fair.text(v, R.id.textLibriTitle));
		assertEquals("Anna Verdi", Fair.text(v, R.id.textLibriAuthor));
		assertEquals("\u20AC 12.5", Fair.text(v, R.id.textLibriPrezzo));
		det.findViewById(R.id.buttonLibriLink).performClick();
		// The link button starts an intent whose data is the book's address.
		assertEquals("http://books.example/orto", Fair.started().getDataString());

		Fair.open(Corporate_3_LibriDet.class, "2").findViewById(R.id.buttonLibriLink).performClick();
		// The button for book 2 starts nothing.
		assertNull(Fair.started());
		// the book titled "0" is not shown, so it has no link to open
		Fair.open(Corporate_3_LibriDet.class, "4").findViewById(R.id.buttonLibriLink).performClick();
		assertNull(Fair.started());
	}

	@Test
	public void seasonsByMonthAndDetailWithRelatedRecipes() {
		Corporate_4_StagMain main = Fair.open(Corporate_4_StagMain.class, null);
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.viewpagerstag);
		// Page index 2 is March, counting January as 0. Pages are found by their title because the
		// pager also holds the neighbouring pages.
		View march = Fair.page(pager, 2, R.id.textStagMonth, "MARZO");
		ListView list = (ListView) march.findViewById(R.id.listviewstag);
		assertEquals(Fair.list("CARCIOFI", "CAVOLFIORE"), Fair.rows(list));
		march.findViewById(R.id.buttonStagRight).performClick();
		// The right button moves the static pager from item 2 to item 3.
		assertEquals(3, Corporate_4_StagMain.pagerBck.getCurrentItem());
		Fair.tap(list, 0);

		Corporate_4_StagDet det = Fair.open(Fair.started(Corporate_4_StagDet.class, "10"), Corporate_4_StagDet.class);
		View v = det.getWindow().getDecorView();
		assertEquals("CARCIOFI", Fair.text(v, R.id.textStagTitle));
		// the recipes that name the season's title, in title or text, in any order
		List<String> related = Fair.list(Fair.text(v, R.id.textStagRic1), Fair.text(v, R.id.textStagRic2));
		assertTrue(related.containsAll(Fair.list("Risotto ai carciofi", "Torta salata")));
		assertEquals("", Fair.text(v, R.id.textStagRic3));
		det.findViewById(R.id.stagric1).performClick();
		// The related recipes come in no fixed order, so the expected id follows the recipe shown
		// first: 21 for the savoury tart, otherwise 20.
		Fair.started(Corporate_5_RicDet.class, related.get(0).equals("Torta salata") ? "21" : "20");
		det.findViewById(R.id.stagric3).performClick();
		// The empty third slot starts nothing.
		assertNull(Fair.started());
	}

	@Test
	public void recipesByMonthAndDetail() {
		Corporate_5_RicMain main = Fair.open(Corporate_5_RicMain.class, null);
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.viewpagerstag);
		// Index 9 is October, counting January as 0.
		ListView october = (ListView) Fair.page(pager, 9, R.id.textStagMonth, "OTTOBRE").findViewById(R.id.listviewstag);
		assertEquals(Fair.list("VELLUTATA DI ZUCCA"), Fair.rows(october));
		Fair.tap(october, 0);

		Corporate_5_RicDet det = Fair.open(Fair.started(Corporate_5_RicDet.class, "22"), Corporate_5_RicDet.class);
		View v = det.getWindow().getDecorView();
		assertEquals("VELLUTATA DI ZUCCA", Fair.text(v, R.id.textRicTitle));
		// The date field shows the recipe's month.
		assertEquals("OTTOBRE", Fair.text(v, R.id.textRicData));
		assertEquals("Zucca, patate e cipolla.", Fair.text(v, R.id.textRicDescrizione));
	}

	@Test
	public void bikeRepairListAndDetail() {
		Corporate_6_TurMain main = Fair.open(Corporate_6_TurMain.class, null);
		ListView list = (ListView) main.findViewById(R.id.listoff);
		assertEquals(Fair.list("Cambiare la camera d'aria", "Regolare i freni"), Fair.rows(list));
		// The second row opens bike repair 31.
		Fair.tap(list, 1);
		Corporate_6_TurDet det = Fair.open(Fair.started(Corporate_6_TurDet.class, "31"), Corporate_6_TurDet.class);
		assertEquals("Regolare i freni", Fair.text(det.getWindow().getDecorView(), R.id.textTurTitle));
		assertEquals("Avvicina i pattini al cerchio e stringi il cavo.", Fair.text(det.getWindow().getDecorView(), R.id.textTurDescrizione));
	}

	@Test
	public void addressesByCategoryAndDetailMapLink() {
		Corporate_7_IndMain main = Fair.open(Corporate_7_IndMain.class, null);
		// Button 6 opens the organic shops category, with the category name shown in the header.
		main.findViewById(R.id.corporate_7_but6).performClick();
		Corporate_7_IndList shops = Fair.open(Fair.started(Corporate_7_IndList.class, null), Corporate_7_IndList.class);
		assertEquals("NEGOZI BIO", Fair.text(shops.getWindow().getDecorView(), R.id.textIndTipologia));
		assertEquals(Fair.list("BioMercato"), Fair.rows((ListView) shops.findViewById(R.id.listviewind)));

		// Button 1 opens the GAS category.
		main.findViewById(R.id.corporate_7_but1).performClick();
		Corporate_7_IndList gas = Fair.open(Fair.started(Corporate_7_IndList.class, null), Corporate_7_IndList.class);
		assertEquals("GAS", Fair.text(gas.getWindow().getDecorView(), R.id.textIndTipologia));
		ListView list = (ListView) gas.findViewById(R.id.listviewind);
		assertEquals(Fair.list("GAS Centro"), Fair.rows(list));
		Fair.tap(list, 0);

		Corporate_7_IndDet det = Fair.open(Fair.started(Corporate_7_IndDet.class, "40"), Corporate_7_IndDet.class);
		assertEquals("Via Roma 1, Lucca", Fair.text(det.getWindow().getDecorView(), R.id.textIndInd));
		det.findViewById(R.id.linearmappalink).performClick();
		Intent map = Fair.started();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The map link is an ACTION_VIEW geo query with the address form-encoded: spaces become +
		// and the comma becomes %2C.
		assertEquals("geo:0,0?q=Via+Roma+1%2C+Lucca", map.getDataString());
	}

	@Test
	public void offersAndDetailLink() {
		Corporate_8_OffMain main = Fair.open(Corporate_8_OffMain.class, null);
		ListView list = (ListView) main.findViewById(R.id.listoff);
		assertEquals(Fair.list("Abbonamento scontato", "Libri in offerta"), Fair.rows(list));
		Fair.tap(list, 0);
		// The first row opens offer 50.
		Corporate_8_OffDet det = Fair.open(Fair.started(Corporate_8_OffDet.class, "50"), Corporate_8_OffDet.class);
		assertEquals("Abbonamento scontato", Fair.text(det.getWindow().getDecorView(), R.id.textEventTitle));
		det.findViewById(R.id.textoffSito).performClick();
		// Tapping the site text opens the offer's address.
		assertEquals("http://shop.example/abbonamento", Fair.started().getDataString());
	}

	@Test
	public void eventsAndDetailWithDates() {
		Corporate_9_EventMain main = Fair.open(Corporate_9_EventMain.class, null);
		ListView list = (ListView) main.findViewById(R.id.listoff);
		assertEquals(Fair.list("Presentazione del libro", "Festa di primavera"), Fair.rows(list));
		// Dates show as day/month/year without leading zeros, the same in the list row as in the
		// detail.
		assertEquals("3/5/2015", Fair.text(Fair.row(list, 1), R.id.textOnsDesc));
		Fair.tap(list, 1);
		Corporate_9_EventDet det = Fair.open(Fair.started(Corporate_9_EventDet.class, "61"), Corporate_9_EventDet.class);
		assertEquals("Festa di primavera", Fair.text(det.getWindow().getDecorView(), R.id.textEventTitle));
		assertEquals("3/5/2015", Fair.text(det.getWindow().getDecorView(), R.id.textEventRelatore));
		// formatDate gives "errore" for text that is not a date.
		assertEquals("errore", det.formatDate("maggio"));
	}
}

/*
 * Robolectric tests of the fair section's screens against the stub server, each starting from a
 * launch through SplashScreen. Screens are opened directly with Fair.open, and clicks and list
 * taps are made on their views. Fair.started then checks the class and "id" extra of the intent
 * each action queued. Reading an intent consumes it, so each check follows its own action, and
 * assertNull(Fair.started()) proves an action started nothing. The tests pin what the screens show
 * for known records, how favourites are kept in the "prefs" preference, and that empty or missing
 * data opens nothing.
 */
package org.obvelix.falacosagiusta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvelix.falacosagiusta.fiera.*;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FieraTest {

	@Before
	public void setUp() throws Exception {
		// Serves the files under the stubs directory on port 80.
		Fair.server();
		// Runs SplashScreen and waits up to twenty seconds for the screen it starts; the returned
		// intent is not used.
		Fair.launch();
	}


	@Test
	public void homeShowsLatestNewsEventsOffersAndOpensThem() throws Exception {
		Fiera_1_Main home = Fair.open(Fiera_1_Main.class, null);
		assertEquals("Nuovo padiglione", Fair.text(home.getWindow().getDecorView(), R.id.textMainNewsTitolo1));
		assertEquals("1/3/2015", Fair.text(home.getWindow().getDecorView(), R.id.textMainNewsData1));
		assertEquals("Incontro sul consumo critico", Fair.text(home.getWindow().getDecorView(), R.id.textMainEventTitolo1));
		// Event dates read as weekday plus day/month, while news dates read as day/month/year
		// without leading zeros.
		assertEquals("Venerdì 13/03", Fair.text(home.getWindow().getDecorView(), R.id.textMainEventData1));
		assertEquals("Padiglione A", Fair.text(home.getWindow().getDecorView(), R.id.textMainEventDesc1));
		assertEquals("Laboratorio del pane", Fair.text(home.getWindow().getDecorView(), R.id.textMainEventTitolo2));
		assertEquals("Caffe' in omaggio", Fair.text(home.getWindow().getDecorView(), R.id.textMainOffTitolo1));
		// Waits up to ten seconds for the downloaded bitmap, 160 pixels wide, to replace the
		// placeholder on the first news card.
		Fair.picture((ImageView) home.findViewById(R.id.imageMainNews1), 160);

		home.findViewById(R.id.linearevent2).performClick();
		// The second event card opens event 71, the same entry the programme lists second on its
		// first day.
		Fair.started(Fiera_3_ProgDet.class, "71");
		home.findViewById(R.id.linearnews2).performClick();
		Fair.started(Fiera_8_NewsDet.class, "130");
		home.findViewById(R.id.buttonStartExpo).performClick();
		Fair.started(Fiera_5_ExpoMain.class, null);
		// The exhibitors button finishes home as it opens the exhibitor categories.
		assertTrue(home.isFinishing());
	}

	@Test
	public void homeWithoutRecordsOpensNothingFromItsEmptyCards() {
		Fair.clear();
		Fiera_1_Main home = Fair.open(Fiera_1_Main.class, null);
		home.findViewById(R.id.linearnews1).performClick();
		home.findViewById(R.id.linearevent2).performClick();
		// One null check covers both clicks: with an empty database the cards have no record
		// behind them, so neither queued an intent.
		assertNull(Fair.started());
	}

	@Test
	public void whatIsItAndInfoHandBackToTheirMenuEntry() {
		// The host is opened first, so FieraMainActivity.slideMenu exists when the screens mark
		// their entries.
		FieraMainActivity menu = Fair.open(FieraMainActivity.class, null);
		ListView entries = (ListView) menu.findViewById(R.id.menuList);
		Fiera_2_Whatisit what = Fair.open(Fiera_2_Whatisit.class, null);
		assertEquals("CHE COS'E' LA FIERA", Fair.text(what.findViewById(android.R.id.content), R.id.textTopBarTitle));
		what.onBackPressed();
		assertTrue(what.isFinishing());
		// Back marks ACTIVITY_NO 2, which is list position 1 because entries count from 1.
		assertEquals(1, entries.getCheckedItemPosition());

		Fiera_10_InfoMain info = Fair.open(Fiera_10_InfoMain.class, null);
		assertEquals("INFO UTILI", Fair.text(info.findViewById(android.R.id.content), R.id.textTopBarTitle));
		info.findViewById(R.id.BtnSlide).performClick();
		// The slide button on the info screen marks position 9, the tenth entry.
		assertEquals(9, entries.getCheckedItemPosition());
		info.findViewById(R.id.buttonHome).performClick();
		Intent home = Fair.started(StartActivity.class, null);
		// The home button restarts StartActivity with FLAG_ACTIVITY_CLEAR_TASK set, checked by
		// masking that one flag out of the intent's flags.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
	}

	@Test
	public void programmeShowsEachDayAndOpensTheTappedEntry() {
		Fiera_3_Main prog = Fair.open(Fiera_3_Main.class, null);
		ViewGroup pager = (ViewGroup) prog.findViewById(R.id.viewpagerprog);
		// Page 0 is the first fair day. The page is picked by its date title because the pager
		// also holds the neighbouring pages.
		View friday = Fair.page(pager, 0, R.id.textProgData, "VENERDI' 13");
		ListView events = (ListView) friday.findViewById(R.id.listviewprog);
		// the entry titled "0" is left out
		assertEquals(Fair.list("Incontro sul consumo critico", "Laboratorio del pane"), Fair.rows(events));
		// The second line of a row joins the place and the time as place - start/end.
		assertEquals("Padiglione A - 10:00/11:30", Fair.text(Fair.row(events, 0), R.id.textViewProg2));
		// A row's icon is its category's drawable, checked through the resource the background was
		// made from.
		assertEquals(R.drawable.laboratori, shadowOf(Fair.row(events, 1).findViewById(R.id.imageViewProg1).getBackground()).getCreatedFromResId());
		Fair.tap(events, 1);
		Fair.started(Fiera_3_ProgDet.class, "71");

		View sunday = Fair.page(pager, 2, R.id.textProgData, "DOMENICA 15");
		assertEquals(Fair.list("Cinema sotto le stelle"), Fair.rows((ListView) sunday.findViewById(R.id.listviewprog)));
		sunday.findViewById(R.id.buttonProgLeft).performClick();
		// The left button on page 2 moves the static pager to item 1.
		assertEquals(1, Fiera_3_Main.pagerBck.getCurrentItem());

		prog.findViewById(R.id.buttonProgCat).performClick();
		// The category button opens the programme search.
		Fair.started(Fiera_3_ProgSearch.class, null);
	}

	@Test
	public void programmeSearchByTextAndByCategory() {
		Fiera_3_ProgSearch search = Fair.open(Fiera_3_ProgSearch.class, null);
		((EditText) search.findViewById(R.id.textSearch)).setText("pane");
		search.findViewById(R.id.buttonSearch).performClick();
		Intent byText = Fair.started(Fiera_3_Main.class, null);
		// A text search reopens the programme with the extra "search" set to "search"; the header
		// then shows the query in capitals.
		assertEquals("search", byText.getStringExtra("search"));
		Fiera_3_Main found = Fair.open(byText, Fiera_3_Main.class);
		assertEquals("PANE", Fair.text(found.getWindow().getDecorView(), R.id.textprogsearchcat));
		ViewGroup pager = (ViewGroup) found.findViewById(R.id.viewpagerprog);
		View friday = Fair.page(pager, 0, R.id.textProgData, "VENERDI' 13");
		assertEquals(Fair.list("Laboratorio del pane"), Fair.rows((ListView) friday.findViewById(R.id.listviewprog)));
		// a results screen goes back where it came from, not to the menu
		found.findViewById(R.id.BtnSlide).performClick();
		assertTrue(found.isFinishing());

		search.findViewById(R.id.fiera_5_but7).performClick();
		Intent byCategory = Fair.started(Fiera_3_Main.class, null);
		assertEquals("tipologia", byCategory.getStringExtra("search"));
		// A category button sends "tipologia" in "search" and the category in "data". The results
		// stay grouped by day, so Friday is empty and Saturday holds one entry.
		assertEquals("Bambini", byCategory.getStringExtra("data"));
		pager = (ViewGroup) Fair.open(byCategory, Fiera_3_Main.class).findViewById(R.id.viewpagerprog);
		assertEquals(Fair.list(), Fair.rows((ListView) Fair.page(pager, 0, R.id.textProgData, "VENERDI' 13").findViewById(R.id.listviewprog)));
		assertEquals(Fair.list("Teatro dei burattini"),
				Fair.rows((ListView) Fair.page(pager, 1, R.id.textProgData, "SABATO 14").findViewById(R.id.listviewprog)));

		search.findViewById(R.id.fiera_5_but8).performClick();
		// The eighth button starts nothing and only finishes the search screen.
		assertNull(Fair.started());
		assertTrue(search.isFinishing());
	}

	@Test
	public void programmeDetailSavesFavouriteSharesAndOpensRelatedEntries() {
		Fiera_3_ProgDet det = Fair.open(Fiera_3_ProgDet.class, "70");
		View v = det.getWindow().getDecorView();
		assertEquals("Incontro sul consumo critico", Fair.text(v, R.id.textEventTitle));
		assertEquals("Padiglione A", Fair.text(v, R.id.textEventPadiglione));
		assertEquals("Venerdì 13/03", Fair.text(v, R.id.textEventData));
		assertEquals("10:00/11:30", Fair.text(v, R.id.textEventOra));
		// The category icon is checked through the resource its drawable was made from.
		assertEquals(R.drawable.incontri, shadowOf(((ImageView) det.findViewById(R.id.imageEventCategory)).getDrawable()).getCreatedFromResId());
		assertEquals("Casa Verde", Fair.text(v, R.id.textEventRelatore1));
		assertEquals("Equo Mercato", Fair.text(v, R.id.textEventRelatore2));
		// An unused related row is closed by a maximum height of 0 rather than hidden.
		assertEquals(0, ((TextView) det.findViewById(R.id.textEventRelatore3)).getMaxHeight());

		det.findViewById(R.id.linearprogrel2).performClick();
		// Each related row opens its own entry by id; the second row here is entry 101.
		Intent rel = Fair.started(Fiera_3_ProgRel.class, "101");
		Fiera_3_ProgRel speaker = Fair.open(rel, Fiera_3_ProgRel.class);
		assertEquals("Equo Mercato", Fair.text(speaker.getWindow().getDecorView(), R.id.textRelName));
		assertEquals("Cooperativa del commercio equo.", Fair.text(speaker.getWindow().getDecorView(), R.id.textView2));

		det.findViewById(R.id.buttonShare).performClick();
		Intent chooser = Fair.started();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// Share starts a chooser. The shared text, carried in its EXTRA_INTENT, is a site address,
		// a space, and the title.
		assertEquals("http://fair-events.example/ Incontro sul consumo critico", share.getStringExtra(Intent.EXTRA_TEXT));

		det.findViewById(R.id.buttonPref).performClick();
		// Favourites are kept as ids, each followed by a comma. Once saved, the button is
		// disabled, and it stays disabled on a fresh screen for the same id.
		assertEquals("70,", Fair.pref("prefs"));
		assertFalse(det.findViewById(R.id.buttonPref).isEnabled());
		assertFalse(Fair.open(Fiera_3_ProgDet.class, "70").findViewById(R.id.buttonPref).isEnabled());
		Fair.open(Fiera_3_ProgDet.class, "71").findViewById(R.id.buttonPref).performClick();
		// A second favourite is appended after the first, keeping the trailing comma.
		assertEquals("70,71,", Fair.pref("prefs"));
	}

	@Test
	public void relatedEntriesFollowTheRelatoreList() {
		// no related entry: "nd" and no rows to open
		Fiera_3_ProgDet none = Fair.open(Fiera_3_ProgDet.class, "71");
		assertEquals("nd", Fair.text(none.getWindow().getDecorView(), R.id.textEventRelatore1));
		none.findViewById(R.id.linearprogrel1).performClick();
		assertNull(Fair.started());
		// one related entry: the other rows are closed
		Fiera_3_ProgDet one = Fair.open(Fiera_3_ProgDet.class, "72");
		assertEquals("Legno Vivo", Fair.text(one.getWindow().getDecorView(), R.id.textEventRelatore1));
		assertEquals(0, ((TextView) one.findViewById(R.id.textEventRelatore2)).getMaxHeight());
		one.findViewById(R.id.linearprogrel1).performClick();
		// The single related row opens entry 102.
		Fair.started(Fiera_3_ProgRel.class, "102");
		// four related ids, the second not in the database: the first three fill the rows, each
		// row its own id's entry, and the missing one's row is closed but opens an empty page
		Fiera_3_ProgDet four = Fair.open(Fiera_3_ProgDet.class, "73");
		assertEquals("Equo Mercato", Fair.text(four.getWindow().getDecorView(), R.id.textEventRelatore1));
		assertEquals(0, ((TextView) four.findViewById(R.id.textEventRelatore2)).getMaxHeight());
		assertEquals("Legno Vivo", Fair.text(four.getWindow().getDecorView(), R.id.textEventRelatore3));
		four.findViewById(R.id.linearprogrel3).performClick();
		Fair.started(Fiera_3_ProgRel.class, "102");
		four.findViewById(R.id.linearprogrel2).performClick();
		// The missing id 999 still goes into the intent, and its detail screen opens without
		// failing.
		Fair.open(Fair.started(Fiera_3_ProgRel.class, "999"), Fiera_3_ProgRel.class);
	}

	@Test
	public void mapShowsTheServedMap() throws Exception {
		Fiera_4_MapMain map = Fair.open(Fiera_4_MapMain.class, null);
		assertEquals("MAPPA", Fair.text(map.getWindow().getDecorView(), R.id.textTopBarTitle));
		// The served map picture is 320 pixels wide.
		Fair.picture((ImageView) map.findViewById(R.id.imagemap), 320);
	}

	@Test
	public void exhibitorsByCategory() {
		Fiera_5_ExpoMain main = Fair.open(Fiera_5_ExpoMain.class, null);
		main.findViewById(R.id.fiera_5_but1).performClick();
		Intent intent = Fair.started(Fiera_5_ExpoDet.class, null);
		// The category travels as the button's view id in the int extra "expobutton"; 0 would mean
		// the extra is absent.
		assertEquals(R.id.fiera_5_but1, intent.getIntExtra("expobutton", 0));
		Fiera_5_ExpoDet cat = Fair.open(intent, Fiera_5_ExpoDet.class);
		// The first category's header image is abitaregreen.
		assertEquals(R.drawable.abitaregreen,
				shadowOf(((ImageView) cat.findViewById(R.id.imageViewExpoDet)).getDrawable()).getCreatedFromResId());
		ListView list = (ListView) cat.findViewById(R.id.listexpos);
		assertEquals(Fair.list("Casa Verde", "Legno Vivo"), Fair.rows(list));
		assertEquals("Via del Bosco 2, Lucca", Fair.text(Fair.row(list, 1), R.id.textF5address));
		Fair.tap(list, 1);
		// A tap opens the exhibitor detail with the row's id, here 102.
		Fair.started(Fiera_5_ExpoDet2.class, "102");
	}

	@Test
	public void exhibitorDetailOpensMapSiteShareAndFavourite() throws Exception {
		Fiera_5_ExpoDet2 det = Fair.open(Fiera_5_ExpoDet2.class, "100");
		View v = det.getWindow().getDecorView();
		assertEquals("Casa Verde", Fair.text(v, R.id.textEventTitle));
		assertEquals("Padiglione A, stand 12", Fair.text(v, R.id.textExposPadiglione));
		assertEquals("0583 000001", Fair.text(v, R.id.textExposTel));
		assertEquals("info@casaverde.example", Fair.text(v, R.id.textExposMail));
		// Waits up to ten seconds for the exhibitor's downloaded picture, 160 pixels wide.
		Fair.picture((ImageView) det.findViewById(R.id.imageViewWii), 160);

		det.findViewById(R.id.linearexpoindirizzo).performClick();
		// The address opens a geo query with the address form-encoded: spaces become + and the
		// comma becomes %2C.
		assertEquals("geo:0,0?q=Via+dei+Pini+4%2C+Lucca", Fair.started().getDataString());
		det.findViewById(R.id.linearexposito).performClick();
		assertEquals("http://casaverde.example", Fair.started().getDataString());
		det.findViewById(R.id.buttonShare).performClick();
		Intent share = Fair.started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://expo-site.example/ Casa Verde", share.getStringExtra(Intent.EXTRA_TEXT));
		det.findViewById(R.id.buttonPref).performClick();
		// Exhibitor favourites share the "prefs" list with programme entries.
		assertEquals("100,", Fair.pref("prefs"));
		assertFalse(Fair.open(Fiera_5_ExpoDet2.class, "100").findViewById(R.id.buttonPref).isEnabled());

		// an exhibitor with no site opens nothing, nor does one that is not in the database
		Fair.open(Fiera_5_ExpoDet2.class, "101").findViewById(R.id.linearexposito).performClick();
		Fair.open(Fiera_5_ExpoDet2.class, "999").findViewById(R.id.linearexposito).performClick();
		assertNull(Fair.started());
	}

	@Test
	public void offersAndOfferDetail() {
		Fiera_6_OffMain main = Fair.open(Fiera_6_OffMain.class, null);
		ListView list = (ListView) main.findViewById(R.id.listoff);
		assertEquals(Fair.list("Sconto sui mobili", "Caffe' in omaggio"), Fair.rows(list));
		Fair.tap(list, 0);
		// The first row opens offer 110.
		Intent intent = Fair.started(Fiera_6_OffDet.class, "110");

		Fiera_6_OffDet det = Fair.open(intent, Fiera_6_OffDet.class);
		View v = det.getWindow().getDecorView();
		assertEquals("Sconto sui mobili", Fair.text(v, R.id.textEventTitle));
		assertEquals("http://casaverde.example/offerta", Fair.text(v, R.id.textoffSito));
		assertEquals("Casa Verde", Fair.text(v, R.id.textespolink1));
		det.findViewById(R.id.textoffSito).performClick();
		assertEquals("http://casaverde.example/offerta", Fair.started().getDataString());
		det.findViewById(R.id.textespolink).performClick();
		// The exhibitor link opens the exhibitor of the offer, id 100.
		Fair.started(Fiera_5_ExpoDet2.class, "100");

		Fiera_6_OffDet noSite = Fair.open(Fiera_6_OffDet.class, "111");
		assertEquals("-", Fair.text(noSite.getWindow().getDecorView(), R.id.textoffSito));
		noSite.findViewById(R.id.textoffSito).performClick();
		// An offer without a site shows "-", and a tap on it starts nothing.
		assertNull(Fair.started());
	}

	@Test
	public void thumbnailUrls() {
		Fiera_6_OffMain main = Fair.open(Fiera_6_OffMain.class, null);
		// makeThumbUrl puts _thumb before the last extension only: x.y.jpg becomes x.y_thumb.jpg.
		assertEquals("http://a.example/p/x.y_thumb.jpg", main.makeThumbUrl("http://a.example/p/x.y.jpg"));
		// A path without a dot, here "null", comes back unchanged.
		assertEquals("null", main.makeThumbUrl("null"));
	}

	@Test
	public void sponsorsFilterByCategoryAndOpenDetail() {
		Fiera_7_SponsorMain main = Fair.open(Fiera_7_SponsorMain.class, null);
		ListView list = (ListView) main.findViewById(R.id.listsponsor);
		assertEquals(Fair.list("Banca del Territorio", "Cooperativa Sole", "Radio Fiera"), Fair.rows(list));
		// A row's background is its sponsor category's drawable; the second row is a partner.
		assertEquals(R.drawable.partner,
				shadowOf(Fair.row(list, 1).findViewById(R.id.imageViewSponsoDet).getBackground()).getCreatedFromResId());
		main.findViewById(R.id.buttonsponsorcategory).performClick();
		Fiera_7_SponsorSearch search = Fair.open(Fair.started(Fiera_7_SponsorSearch.class, null), Fiera_7_SponsorSearch.class);

		// The third category button reopens the sponsor list filtered to media partners, with the
		// category shown in the header.
		search.findViewById(R.id.fiera_5_but3).performClick();
		Fiera_7_SponsorMain media = Fair.open(Fair.started(Fiera_7_SponsorMain.class, null), Fiera_7_SponsorMain.class);
		assertEquals("MEDIA PARTNER", Fair.text(media.getWindow().getDecorView(), R.id.textSponsorCategory));
		ListView filtered = (ListView) media.findViewById(R.id.listsponsor);
		assertEquals(Fair.list("Radio Fiera"), Fair.rows(filtered));
		Fair.tap(filtered, 0);
		// A tap on the only filtered row opens sponsor 122.
		Intent intent = Fair.started(Fiera_7_SponsorDet.class, "122");

		Fiera_7_SponsorDet det = Fair.open(intent, Fiera_7_SponsorDet.class);
		assertEquals("Radio Fiera", Fair.text(det.getWindow().getDecorView(), R.id.textSponsorTitle));
		assertEquals("Racconta la fiera in diretta.", Fair.text(det.getWindow().getDecorView(), R.id.textSponsorDesc));
		// a filtered list goes back to the full one, not to the menu
		media.onBackPressed();
		assertTrue(media.isFinishing());
	}

	@Test
	public void newsAndDetail() throws Exception {
		Fiera_8_NewsMain main = Fair.open(Fiera_8_NewsMain.class, null);
		ListView list = (ListView) main.findViewById(R.id.listoff);
		assertEquals(Fair.list("Nuovo padiglione", "Apre la biglietteria"), Fair.rows(list));
		// The news row's downloaded thumbnail is 40 pixels wide.
		Fair.picture((ImageView) Fair.row(list, 1).findViewById(R.id.imageOns), 40);
		Fair.tap(list, 1);
		// The second row opens news 130.
		Fiera_8_NewsDet det = Fair.open(Fair.started(Fiera_8_NewsDet.class, "130"), Fiera_8_NewsDet.class);
		assertEquals("Apre la biglietteria", Fair.text(det.getWindow().getDecorView(), R.id.textNewsTitle));
		assertEquals("I biglietti sono in vendita.", Fair.text(det.getWindow().getDecorView(), R.id.textNewsDescrizione));
	}

	@Test
	public void newsDates() {
		Fiera_8_NewsMain main = Fair.open(Fiera_8_NewsMain.class, null);
		// formatDate reads a date with a time and gives day/month/year without leading zeros; a
		// date without a time gives "errore".
		assertEquals("5/3/2014", main.formatDate("2014-03-05 10:00:00"));
		assertEquals("errore", main.formatDate("2014-03-05"));
		// Home has its own formatDate, which gives "errore" for text that is not a date.
		assertEquals("errore", new Fiera_1_Main().formatDate("ieri"));
	}

	@Test
	public void servicesAndDetail() throws Exception {
		AtomicReference<Throwable> escaped = new AtomicReference<Throwable>();
		// Records any exception thrown on a thread without a handler, so a failing download thread
		// shows up in the last assertion.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> escaped.set(e));
		Fiera_9_SerMain main = Fair.open(Fiera_9_SerMain.class, null);
		ListView list = (ListView) main.findViewById(R.id.listoff);
		assertEquals(Fair.list("Guardaroba", "Punto ristoro", "Deposito bagagli"), Fair.rows(list));
		Fair.tap(list, 1);
		// The second row opens service 141.
		Fiera_9_SerDet det = Fair.open(Fair.started(Fiera_9_SerDet.class, "141"), Fiera_9_SerDet.class);
		assertEquals("Punto ristoro", Fair.text(det.getWindow().getDecorView(), R.id.textNewsTitle));
		assertEquals("Nel padiglione C.", Fair.text(det.getWindow().getDecorView(), R.id.textNewsDescrizione));
		// its picture is missing on the server: the placeholder stays
		Fair.drain();
		assertEquals(R.drawable.no_downloaded1,
				shadowOf(((ImageView) det.findViewById(R.id.imageViewWii)).getDrawable()).getCreatedFromResId());
		// service 142 has no picture at all: its path reaches the download as "null", and nothing escapes the download thread
		Fair.tap(list, 2);
		Fiera_9_SerDet none = Fair.open(Fair.started(Fiera_9_SerDet.class, "142"), Fiera_9_SerDet.class);
		Fair.drain();
		assertEquals(R.drawable.no_downloaded1,
				shadowOf(((ImageView) none.findViewById(R.id.imageViewWii)).getDrawable()).getCreatedFromResId());
		// No exception escaped any thread while the test ran.
		assertNull(escaped.get());
	}

	@Test
	public void favouritesOpenAndRemove() {
		// Stores two favourites in the comma-ended form the detail screens write.
		Fair.pref("prefs", "70,100,");
		Fiera_11_PrefMain prefs = Fair.open(Fiera_11_PrefMain.class, null);
		ListView list = (ListView) prefs.findViewById(R.id.listviewprefs);
		assertEquals(Fair.list("Incontro sul consumo critico", "Casa Verde"), Fair.rows(list));
		// Tapping a row's title opens that row's detail; exhibitors and programme entries each
		// open their own detail screen by id.
		Fair.row(list, 1).findViewById(R.id.textViewPref1).performClick();
		Fair.started(Fiera_5_ExpoDet2.class, "100");
		Fair.tap(list, 0);
		Fair.started(Fiera_3_ProgDet.class, "70");

		// The row's image removes that favourite and rebuilds the list.
		Fair.row(list, 0).findViewById(R.id.imageViewPref1).performClick();
		assertEquals("100,", Fair.pref("prefs"));
		assertEquals(Fair.list("Casa Verde"), Fair.rows(list));
		Fair.row(list, 0).findViewById(R.id.imageViewPref1).performClick();
		// Removing the last favourite stores "No prefs" and leaves the list without an adapter.
		assertEquals("No prefs", Fair.pref("prefs"));
		assertNull(list.getAdapter());

		// a stored id whose entry is titled "0" is left out: each row still opens and removes its own
		Fair.pref("prefs", "74,70,100,");
		ListView rows = (ListView) Fair.open(Fiera_11_PrefMain.class, null).findViewById(R.id.listviewprefs);
		assertEquals(Fair.list("Incontro sul consumo critico", "Casa Verde"), Fair.rows(rows));
		Fair.tap(rows, 1);
		Fair.started(Fiera_5_ExpoDet2.class, "100");
		Fair.row(rows, 0).findViewById(R.id.imageViewPref1).performClick();
		// Removing row 0 drops id 70 from "74,70,100,", giving "74,100,": the hidden id 74 stays
		// stored.
		assertEquals("74,100,", Fair.pref("prefs"));
	}
}

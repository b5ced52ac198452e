/*
 * Builds the fair's home screen from the local fiera table and routes taps to the section screens.
 * On create, populateHome fills three pairs of cards: the two highest-id rows of sector 13 with a
 * formatted date, two rows of sector 7 with a day label and position text, and the two highest-id
 * rows of sector 11, each query skipping rows titled "0". It records each card's row id in idsNew,
 * idsEv and idsOff, which startDet reads to open the matching detail screen. Section buttons open
 * list screens and finish this one, while the slide button and back key hand a screen snapshot to
 * the shared slide menu.
 */
package org.obvelix.falacosagiusta.fiera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.obvelix.falacosagiusta.FieraMainActivity;
import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ImageDownloader;

public class Fiera_1_Main extends Activity {

    /**
     * Screen number reported to the slide menu from showMenu.
     */
    public static int ACTIVITY_NO = 1;

    /**
     * Row ids of the shown news, event and off cards in card order, filled by populateHome during
     * onCreate before any tap can read them.
     */
    private ArrayList<String> idsNew;
    private ArrayList<String> idsEv;
    private ArrayList<String> idsOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View app = LayoutInflater.from(this).inflate(
                R.layout.fiera_1_main, null);
        setContentView(app);
        ((TextView) findViewById(R.id.textTopBarTitle)).setText("FA' LA COSA GIUSTA!");
        findViewById(R.id.BtnSlide)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showMenu();
                        Fiera_1_Main.this.finish();
                    }

                });
        findViewById(R.id.buttonHome)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent returnHome = new Intent(getApplicationContext(),
                                StartActivity.class);
                        returnHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(returnHome);
                        Fiera_1_Main.this.finish();
                    }

                });
        app.findViewById(R.id.buttonHome).setBackgroundResource(
                R.drawable.home);
        app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);

        // populateHome runs after setContentView because it writes straight into the inflated
        // cards through findViewById.
        populateHome();
    }

    /**
     * The tapped view's id is passed as "expobutton", so Fiera_5_ExpoDet receives which button
     * started it rather than a row id.
     */
    public void launchFiera5ExposDet(View v) {
        Intent i = new Intent(getApplicationContext(),
                Fiera_5_ExpoDet.class);
        Bundle b = new Bundle();
        b.putInt("expobutton", v.getId());
        i.putExtras(b);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        showMenu();
        Fiera_1_Main.this.finish();
    }

    /**
     * Overload taking a View, routed by the view's id to one of four section list screens.
     */
    public void startActivity(View v) {

        Intent i = null;

        switch (v.getId()) {
            case R.id.buttonStartOff:
                i = new Intent(getApplicationContext(), Fiera_6_OffMain.class);
                break;
            case R.id.buttonStartEvent:
                i = new Intent(getApplicationContext(), Fiera_3_Main.class);
                break;
            case R.id.buttonStartExpo:
                i = new Intent(getApplicationContext(), Fiera_5_ExpoMain.class);
                break;
            case R.id.buttonStartNews:
                i = new Intent(getApplicationContext(), Fiera_8_NewsMain.class);
                break;
        }
        startActivity(i);
        // Finishing after the launch keeps the home screen off the back stack behind the section
        // screen.
        finish();
    }

    /**
     * Opens the detail for one of the home cards; the ids lists come from populateHome, so a card
     * whose query returned fewer rows has no id at that index, and a tap on it opens nothing.
     */
    public void startDet(View v) {

        Intent i = null;

        Bundle b = null;
        // Each case builds the intent for its card's detail screen and pairs the card with index 0
        // or 1 of one ids list.
        switch (v.getId()) {
            case R.id.linearoff1:
                i = new Intent(getApplicationContext(), Fiera_6_OffDet.class);
                b=new Bundle();
                if (idsOff.size() < 1) return;
                b.putString("id", idsOff.get(0));
                i.putExtras(b);
                break;
            case R.id.linearoff2:
                i = new Intent(getApplicationContext(), Fiera_6_OffDet.class);
                b=new Bundle();
                if (idsOff.size() < 2) return;
                b.putString("id", idsOff.get(1));
                i.putExtras(b);
                break;
            case R.id.linearevent1:
                i = new Intent(getApplicationContext(), Fiera_3_ProgDet.class);
                b=new Bundle();
                if (idsEv.size() < 1) return;
                b.putString("id", idsEv.get(0));
                i.putExtras(b);
                break;
            case R.id.linearevent2:
                i = new Intent(getApplicationContext(), Fiera_3_ProgDet.class);
                b=new Bundle();
                if (idsEv.size() < 2) return;
                b.putString("id", idsEv.get(1));
                i.putExtras(b);
                break;
            case R.id.linearnews1:
                i = new Intent(getApplicationContext(), Fiera_8_NewsDet.class);
                b=new Bundle();
                if (idsNew.size() < 1) return;
                b.putString("id", idsNew.get(0));
                i.putExtras(b);
                break;
            case R.id.linearnews2:
                i = new Intent(getApplicationContext(), Fiera_8_NewsDet.class);
                b=new Bundle();
                if (idsNew.size() < 2) return;
                b.putString("id", idsNew.get(1));
                i.putExtras(b);
                break;
        }
        startActivity(i);

    }

    private void populateHome() {
        DatabaseAdapter dbHelper = new DatabaseAdapter(this);
        dbHelper.open();
        Cursor c = dbHelper
                .query("SELECT titolo, path, id, created_at from fiera where fiera.sector= ? and fiera.titolo != ? order by id desc limit 2",
                        new String[]{"13", "0"});
        idsNew = new ArrayList<String>();
        // i counts rows so row 0 fills the first card and row 1 the second; with only one row, the
        // second card keeps whatever the layout put there.
        int i = 0;
        while (c.moveToNext()) {
            if (i == 0) {
                ((TextView) findViewById(R.id.textMainNewsTitolo1)).setText(c
                        .getString(0));
                ((TextView) findViewById(R.id.textMainNewsData1))
                        .setText(formatDate(c.getString(3)));
                // A new ImageDownloader per image, loading the path from column 1 into the card's
                // ImageView.
                ImageDownloader idl = new ImageDownloader();
                idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE2);
                idl.download(c.getString(1),
                        (ImageView) findViewById(R.id.imageMainNews1));
                // Added only when its card is filled, so index 0 of the list always belongs to the
                // first card.
                idsNew.add(c.getString(2));
            }
            if (i == 1) {
                ((TextView) findViewById(R.id.textMainNewsTitolo2)).setText(c
                        .getString(0));
                ((TextView) findViewById(R.id.textMainNewsData2))
                        .setText(formatDate(c.getString(3)));
                ImageDownloader idl = new ImageDownloader();
                idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE2);
                idl.download(c.getString(1),
                        (ImageView) findViewById(R.id.imageMainNews2));
                idsNew.add(c.getString(2));
            }
            ++i;
        }
        c.close();
        dbHelper.close();

        // Each query gets its own DatabaseAdapter, opened here and closed after its cursor.
        DatabaseAdapter dbHelper1 = new DatabaseAdapter(this);
        dbHelper1.open();
        c = dbHelper1
                .query("SELECT titolo, path, id, giorno, posizione from fiera where fiera.sector= ? and fiera.titolo != ? limit 2",
                        new String[]{"7", "0"});
        idsEv = new ArrayList<String>();
        i = 0;
        while (c.moveToNext()) {
            if (i == 0) {
                ((TextView) findViewById(R.id.textMainEventTitolo1)).setText(c
                        .getString(0));
                ImageDownloader idl = new ImageDownloader();
                idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE2);
                idl.download(c.getString(1),
                        (ImageView) findViewById(R.id.imageMainEvent1));
                idsEv.add(c.getString(2));
                ((TextView) findViewById(R.id.textMainEventData1))
                        .setText(getData(c.getString(3)));
                ((TextView) findViewById(R.id.textMainEventDesc1))
                        .setText(c.getString(4));
            }
            if (i == 1) {
                ((TextView) findViewById(R.id.textMainEventTitolo2)).setText(c
                        .getString(0));
                ImageDownloader idl = new ImageDownloader();
                idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE2);
                idl.download(c.getString(1),
                        (ImageView) findViewById(R.id.imageMainEvent2));
                idsEv.add(c.getString(2));
                ((TextView) findViewById(R.id.textMainEventData2))
                        .setText(getData(c.getString(3)));
                ((TextView) findViewById(R.id.textMainEventDesc2))
                        .setText(c.getString(4));
            }
            ++i;
        }
        c.close();
        dbHelper1.close();

        DatabaseAdapter dbHelper2 = new DatabaseAdapter(this);
        dbHelper2.open();
        c = dbHelper2
                .query("SELECT titolo, path, id from fiera where fiera.sector= ? and fiera.titolo != ? order by id desc limit 2",
                        new String[]{"11", "0"});
        idsOff = new ArrayList<String>();
        i = 0;
        while (c.moveToNext()) {
            if (i == 0) {
                ((TextView) findViewById(R.id.textMainOffTitolo1)).setText(c
                        .getString(0));
                ImageDownloader idl = new ImageDownloader();
                idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE2);
                idl.download(c.getString(1),
                        (ImageView) findViewById(R.id.imageMainOff1));
                idsOff.add(c.getString(2));
            }
            if (i == 1) {
                ((TextView) findViewById(R.id.textMainOffTitolo2)).setText(c
                        .getString(0));
                ImageDownloader idl = new ImageDownloader();
                idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE2);
                idl.download(c.getString(1),
                        (ImageView) findViewById(R.id.imageMainOff2));
                idsOff.add(c.getString(2));
            }
            ++i;
        }
        c.close();
        dbHelper2.close();
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the default time zone, which Calendar.getInstance
     * also uses, and returns day/month/year without zero padding. The month is shifted by one
     * because Calendar months start at 0, so day 5 with month index 2 gives "5/3/" followed by the
     * year. Input that fails to parse gives "errore".
     */
    public String formatDate(String dataOrig) {
        String s = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss");
        Date d;
        try {
            d = sdf.parse(dataOrig);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            s = cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR);
        } catch (ParseException e) {
            s = "errore";
        }
        return s;
    }

    /**
     * Maps a stored day code to one of three fixed labels: "28", "29" and "30" each have their own
     * text, and any other value gives "errore".
     */
    private String getData(String s) {
        return s.equals("28") ? "Venerdì 13/03"
                : s.equals("29") ? "Sabato 14/03"
                : s.equals("30") ? "Domenica 15/03" : "errore";

    }

    /**
     * Snapshots the whole window through its drawing cache, passes the copy to the shared slide
     * menu when one was produced, then has the menu act for screen number ACTIVITY_NO.
     */
    private void showMenu() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        Bitmap viewCapture = rootView.getDrawingCache() == null ? null : Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        if (viewCapture!=null)
        FieraMainActivity.slideMenu.setCache(viewCapture);
        FieraMainActivity.slideMenu.performClick(ACTIVITY_NO);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns off the transition animation whenever this screen comes back.
        overridePendingTransition(0, 0);
    }

}

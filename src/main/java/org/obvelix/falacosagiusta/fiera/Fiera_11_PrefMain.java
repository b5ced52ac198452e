/*
 * Lists the user's favourites, kept in the default shared preference "prefs" as comma-separated
 * fiera ids, or as "No prefs" when there are none. onResume rebuilds the whole screen each time it
 * runs: it looks up the title and sector of each stored id and fills three parallel lists that
 * back the ListView. Tapping a row, or a view wired to operPref, opens a detail screen chosen by
 * sector. removePref rewrites the stored string and calls onResume again to redraw.
 */
package org.obvelix.falacosagiusta.fiera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.obvelix.falacosagiusta.FieraMainActivity;
import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.MyArrayAdapter;

public class Fiera_11_PrefMain extends Activity {
	public static int ACTIVITY_NO = 11;
	/**
	 * Adapter and ListView are assigned only in onResume, and only when some favourite is stored.
	 */
	private MyArrayAdapter arad;
	private ListView lv;
	/**
	 * Titles, ids and sectors indexed by list position; all three are replaced on each onResume
	 * that finds stored favourites.
	 */
	private ArrayList<String> values1;
	private ArrayList<String> ids;
	private ArrayList<String> sectors;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View app = LayoutInflater.from(this).inflate(R.layout.fiera_11_main,
				null);
		setContentView(app);
	}

	@Override
	public void onBackPressed() {
		showMenu();
		Fiera_11_PrefMain.this.finish();
	}

	private void showMenu() {
		View rootView = findViewById(android.R.id.content).getRootView();
		rootView.setDrawingCacheEnabled(true);
		Bitmap viewCapture = rootView.getDrawingCache() == null ? null : Bitmap.createBitmap(rootView.getDrawingCache());
		rootView.setDrawingCacheEnabled(false);
		if (viewCapture != null)
			FieraMainActivity.slideMenu.setCache(viewCapture);
		FieraMainActivity.slideMenu.performClick(ACTIVITY_NO);
	}

	public void removePref(View v) {
		// The tag on the tapped view holds the row position; the stored id at that row is removed.
		int position = (Integer) v.getTag();
		SharedPreferences myPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String s = myPreferences.getString("prefs", "No prefs");
		String[] array = s.split(",");
		// With a single stored id, removing it empties the list, so the sentinel is written back
		// instead of an empty string.
		if (array.length != 1) {
			String[] newArray = new String[array.length - 1];
			int i = 0, j = 0;
			// indexOf finds only the first match, so a duplicated id loses one copy; for
			// "12,15,20," and id 15 the loop copies 12 and 20 and stores "12,20,".
			int removed = Arrays.asList(array).indexOf(ids.get(position));
			for (String s1 : array) {
				if (i != removed) {
					newArray[j] = s1;
					j++;
				}
				i++;
			}
			SharedPreferences.Editor edit = myPreferences.edit();
			edit.putString("prefs", arrayToString(newArray));
			edit.commit();
			// Calling onResume directly rereads the preference and builds a fresh adapter, so the
			// list matches what was just stored.
			onResume();
		} else {
			Log.d("fjkd", "ci passa");
			SharedPreferences.Editor edit = myPreferences.edit();
			edit.putString("prefs", "No prefs");
			edit.commit();
			// No rebuild in this branch; the list is only emptied on screen.
			lv.setAdapter(null);
		}
	}

	public void operPref(View v) {
		Intent i = null;
		Log.d("HBUJ", "ok");
		int position = (Integer) v.getTag();
		Bundle b = new Bundle();
		b.putString("id", ids.get(position));
		// Sector 7 opens Fiera_3_ProgDet and sector 10 opens Fiera_5_ExpoDet2, each receiving the
		// row id under "id".
		switch (Integer.parseInt(sectors.get(position))) {
		case 7:
			i = new Intent(getApplicationContext(), Fiera_3_ProgDet.class);
			break;
		case 10:
			i = new Intent(getApplicationContext(), Fiera_5_ExpoDet2.class);
			break;
		}
		i.putExtras(b);
		startActivity(i);
	}

	/**
	 * Every entry is followed by a comma, the last one too: {"12","20"} becomes "12,20,".
	 * String.split drops the trailing empty piece, so reading it back gives two ids again.
	 */
	private String arrayToString(String[] newArray) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < newArray.length; i++) {
			sb.append(newArray[i]).append(",");
		}
		return sb.toString();
	}

	@Override
	protected void onResume() {
		super.onResume();
		overridePendingTransition(0, 0);
		((TextView) findViewById(R.id.textTopBarTitle)).setText("FAVORITI");
		// Listeners and the top bar are set here rather than in onCreate, so they are set again on
		// every resume and after every removal.
		findViewById(R.id.BtnSlide)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showMenu();
						Fiera_11_PrefMain.this.finish();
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
						Fiera_11_PrefMain.this.finish();
					}

				});
		findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		findViewById(R.id.buttonHome).setVisibility(
				View.VISIBLE);
		SharedPreferences myPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		String s = myPreferences.getString("prefs", "No prefs");
		// Nothing is queried when the sentinel is stored, which leaves whatever adapter the list
		// already had.
		if (!s.equals("No prefs")) {
			String[] array = s.split(",");
			// One database connection serves every id lookup and is closed after the loop.
			DatabaseAdapter dbHelper = new DatabaseAdapter(this);
			dbHelper.open();
			values1 = new ArrayList<String>();
			sectors = new ArrayList<String>();
			ids = new ArrayList<String>();
			for (String id : array) {
				Cursor cursor = dbHelper
						.query("SELECT titolo, sector from fiera where fiera.id= ?",
								new String[] { id });
				// ids, values1 and sectors grow together, only for rows found with a title other
				// than "0", so a list position indexes all three.
				while (cursor.moveToNext()) {
					if (!cursor.getString(0).equals("0")) {
						ids.add(id);
						values1.add(cursor.getString(0));
						sectors.add(cursor.getString(1));
					}
				}
				cursor.close();
			}
			dbHelper.close();
			// Each row gets the same removal icon; the array length matches values1, so the
			// adapter can pair icon and title by position.
			int[] icons = new int[values1.size()];
			for (int i = 0; i < values1.size(); ++i) {
				icons[i] = R.drawable.togli;
			}
			lv = (ListView) findViewById(R.id.listviewprefs);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent i = null;
					Log.d("HBUJ", "ok");
					Bundle b = new Bundle();
					b.putString("id", ids.get(position));
					switch (Integer.parseInt(sectors.get(position))) {
					case 7:
						i = new Intent(getApplicationContext(),
								Fiera_3_ProgDet.class);
						break;
					case 10:
						i = new Intent(getApplicationContext(),
								Fiera_5_ExpoDet2.class);
						break;
					}
					i.putExtras(b);
					startActivity(i);
				}

			});
			arad = new MyArrayAdapter(this, R.layout.fiera_11_pref_listitem,
					R.id.textViewPref1, R.id.imageViewPref1,
					values1.toArray(new String[values1.size()]), icons,
					2);
			lv.setAdapter(arad);
			
		}
	}
}

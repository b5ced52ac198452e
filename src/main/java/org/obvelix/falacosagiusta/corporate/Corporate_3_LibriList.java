/*
 * Lists the books of one category, named by the "libricat" extra that Corporate_3_LibriMain sets.
 * It queries fiera rows with sector "0" and tipologia equal to that category. From the results it
 * builds parallel lists of titles, authors, prices, image paths and ids, and hands the first four
 * to ProgListArrayAdapter for display. Tapping a row takes the id at the same position and opens
 * Corporate_3_LibriDet with it. The category also appears upper-cased as a heading.
 */
package org.obvelix.falacosagiusta.corporate;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.CommonUtilities;
import org.obvelix.falacosagiusta.utils.ProgListArrayAdapter;

public class Corporate_3_LibriList extends Activity {
	public static int ACTIVITY_NO = 3;
	protected Activity act;
	private ProgListArrayAdapter arad;
	private ListView lv;
	private int numRows;
	private ArrayList<String> ids;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		View app = inflater.inflate(
				R.layout.corporate_3_proglist, null);
		setContentView(app);
		act = this;

		// The same verifyBundle(b, "libricat") value is upper-cased for the heading and passed
		// unchanged as the tipologia filter, so the filter uses the stored spelling and case.
		Bundle b = getIntent().getExtras();

		((TextView) findViewById(R.id.listlibricat)).setText(CommonUtilities
				.verifyBundle(b, "libricat").toUpperCase());

		// The slide button becomes a back arrow on this screen and only finishes, with no menu
		// snapshot.
		ImageView iv = (ImageView) findViewById(R.id.BtnSlide);
		iv.setBackgroundResource(R.drawable.back);

		((TextView) findViewById(R.id.textTopBarTitle))
				.setText("I NOSTRI LIBRI");

		findViewById(R.id.BtnSlide).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		findViewById(R.id.buttonHome).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						StartActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});

		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);

		DatabaseAdapter dbHelper = new DatabaseAdapter(this);
		dbHelper.open();
		// Parameters are bound in order: sector "0", then the category, e.g. "Bambini". With no
		// matching rows the lists stay empty and the list view shows nothing.
		Cursor cursor = dbHelper
				.query("SELECT titolo, autore, prezzo, path, id "
						+ "from fiera where fiera.sector= ? and fiera.tipologia= ?",
						new String[] { "0", CommonUtilities.verifyBundle(b, "libricat") });
		ArrayList<String> values1 = new ArrayList<String>();
		ArrayList<String> values2 = new ArrayList<String>();
		ArrayList<String> values3 = new ArrayList<String>();
		ArrayList<String> icons = new ArrayList<String>();
		ids = new ArrayList<String>();
		numRows = 0;
		// Rows titled "0" are skipped. The five lists stay index-aligned, so a list position
		// maps straight to ids.
		while (cursor.moveToNext()) {
			if (!cursor.getString(0).equals("0")) {
				values1.add(cursor.getString(0));
				values2.add(cursor.getString(1));
				// The euro sign is added here, so the adapter gets ready-made text; e.g. a stored
				// "12.50" becomes "€ 12.50".
				values3.add("\u20AC " + cursor.getString(2));
				icons.add(cursor.getString(3));
				ids.add(cursor.getString(4));
				numRows++;
			}
		}
		cursor.close();
		dbHelper.close();

		lv = (ListView) app.findViewById(R.id.listoff);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				bundle.putString("id", ids.get(position));
				// The detail screen opens on top while this one stays open, so finishing it comes
				// back to this list.
				Intent intent = new Intent(act.getApplicationContext(),
						Corporate_3_LibriDet.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Authors are passed as an array and the other columns as lists; all four hold one entry
		// per kept row, in the same order.
		arad = new ProgListArrayAdapter(this,
				R.layout.corporate_3_libri_listitem, R.id.textLibriTitle,
				R.id.textLibriAuthor, R.id.imagelibri1, values1,
				values2.toArray(new String[values2.size()]), icons, values3,
				R.id.textLibriPrezzo);

		lv.setAdapter(arad);

		act = this;
	}

	@Override
	public void onBackPressed() {
		// Back only finishes, returning to Corporate_3_LibriMain, which stays open beneath when it
		// starts this list.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		overridePendingTransition(0, 0);
	}
}

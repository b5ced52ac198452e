/*
 * Shows the title, text and image of one fiera row, picked by the "id" string extra of the
 * launching intent, with the image fetched through ImageDownloader from the row's path. The top
 * bar's left button finishes back to the caller, and the home button restarts StartActivity in a
 * cleared task.
 */
package org.obvelix.falacosagiusta.corporate;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ImageDownloader;
import org.obvelix.falacosagiusta.utils.ProgListArrayAdapter;

public class Corporate_6_TurDet extends Activity {

	public static int ACTIVITY_NO = 6;
	private ProgListArrayAdapter arad;
	private ListView lv;
	/**
	 * Count of rows that passed the titolo filter in onCreate.
	 */
	private int numRows;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View app = LayoutInflater.from(this).inflate(R.layout.corporate_6_tur_det, null);
		setContentView(app);
		
		findViewById(R.id.BtnSlide).setBackgroundResource(R.drawable.back);
		((TextView) findViewById(R.id.textTopBarTitle)).setText("RIPARA LA TUA BICI");
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Corporate_6_TurDet.this.finish();
			}
		});

		findViewById(R.id.buttonHome).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), StartActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				Corporate_6_TurDet.this.finish();
			}
		});
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);

		// The launching intent must carry extras with an "id" string.
		String id= getIntent().getExtras().getString("id");

		// Writes the received id to the debug log under the tag "ts".
		Log.d("ts", "tsid: "+id);

		DatabaseAdapter dbHelper = new DatabaseAdapter(this);
		dbHelper.open();
		// Column order for the reads below: 0 titolo, 1 testo, 2 path, with the id bound as an
		// argument.
		Cursor cursor = dbHelper.query("SELECT titolo, testo, path from fiera where fiera.id= ?" , new String[]{id});

		while(cursor.moveToNext()){
			// Rows titled "0" are skipped; when several rows match, the last one is the one left
			// on screen.
			if(!cursor.getString(0).equals("0")){
				((TextView) findViewById(R.id.textTurTitle)).setText(cursor.getString(0));
				((TextView) findViewById(R.id.textTurDescrizione)).setText(cursor.getString(1));
				ImageDownloader idl = new ImageDownloader();
				idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE1);
				idl.download(cursor.getString(2), ((ImageView) findViewById(R.id.imageViewWii)));
				// The count goes up once per row actually shown, e.g. 1 for a single matching row.
				numRows++;
			}
		}
		cursor.close();
		dbHelper.close();
	}


	@Override
	protected void onResume(){
		super.onResume(); 
		// Zero for both animations makes the screen appear without a transition.
		overridePendingTransition(0, 0);  
	}



}

/*
 * Shows one row of the fiera table, picked by the "id" string extra of the launching intent: its
 * upper-cased title, its text, the month name derived from its mese column, and an image fetched
 * through ImageDownloader from its path. The top bar's left button just finishes back to the
 * caller, while the home button restarts StartActivity in a fresh task.
 */
package org.obvelix.falacosagiusta.corporate;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ImageDownloader;

public class Corporate_5_RicDet extends Activity {

	public static int ACTIVITY_NO = 5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View app = LayoutInflater.from(this).inflate(R.layout.corporate_5_ric_det, null);
		setContentView(app);
		
		//TOP BAR
		((TextView) findViewById(R.id.textTopBarTitle)).setText("RICETTE");
		findViewById(R.id.BtnSlide).setBackgroundResource(R.drawable.back);
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Corporate_5_RicDet.this.finish();
			}
		});
		
		findViewById(R.id.buttonHome).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), StartActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				Corporate_5_RicDet.this.finish();
			} 
		});
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
		
		// The intent must carry extras with an "id"; Corporate_5_RicFrag supplies it from the row
		// that was tapped.
		String id= getIntent().getExtras().getString("id");

		DatabaseAdapter dbHelper = new DatabaseAdapter(this);
		dbHelper.open();
		// Column order matters for the getString calls below: 0 titolo, 1 path, 2 testo, 3 mese;
		// the id is passed as a bound argument, not pasted into the SQL.
		Cursor cursor = dbHelper.query("SELECT titolo, path, testo, mese from fiera where fiera.id= ?" , new String[]{id});

		while(cursor.moveToNext()){
			// Rows whose titolo is "0" are skipped; if several rows match, each one overwrites the
			// views and the last one stays on screen.
			if(!cursor.getString(0).equals("0")){
				((TextView) findViewById(R.id.textRicTitle)).setText(cursor.getString(0).toUpperCase());
				((TextView) findViewById(R.id.textRicDescrizione)).setText(cursor.getString(2));
				((TextView) findViewById(R.id.textRicData)).setText(intToMonth(cursor.getString(3)));
				ImageDownloader idl = new ImageDownloader();
				idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE1);
				// The path column is the image source, loaded into imageViewWii in the mode set
				// just above.
				idl.download(cursor.getString(1), ((ImageView) findViewById(R.id.imageViewWii)));
			}
		}
		// The cursor is closed before the database it reads from.
		cursor.close();
		dbHelper.close();
	}
	
	/**
	 * Turns a one-based month string into its name: "3" gives m = 2 and "MARZO"; numbers outside 1
	 * to 12 fall back to "GENNAIO", and non-numeric text makes parseInt throw
	 * NumberFormatException.
	 */
	private String intToMonth(String mese) {
		final int m = Integer.parseInt(mese)-1;
		String r;
		switch(m){
		case 0:
			r="GENNAIO";
			break;
		case 1:
			r="FEBBRAIO";
			break;
		case 2:
			r="MARZO";
			break;
		case 3:
			r="APRILE";
			break;
		case 4:
			r="MAGGIO";
			break;
		case 5:
			r="GIUGNO";
			break;
		case 6:
			r="LUGLIO";
			break;
		case 7:
			r="AGOSTO";
			break;
		case 8:
			r="SETTEMBRE";
			break;
		case 9:
			r="OTTOBRE";
			break;
		case 10:
			r="NOVEMBRE";
			break;
		case 11:
			r="DICEMBRE";
			break;
		default:
			r="GENNAIO";
			break;
		}
		return r;
	}
	
	@Override
	protected void onResume(){
	    super.onResume(); 
	    overridePendingTransition(0, 0);  
	}



}

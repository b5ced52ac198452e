/*
 * Shows the detail page for one offer. The caller supplies the row id as the "id" extra, and the
 * matching fiera row fills the title, the description and the website text, and its path is used
 * to download the image. The row's espositore column is kept in espoid and used twice: a second
 * query looks up that row's titolo for the red link text, and tapping the link opens
 * Fiera_5_ExpoDet2 with espoid as its "id". openUrl opens the loaded website when one exists.
 */
package org.obvelix.falacosagiusta.fiera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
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

public class Fiera_6_OffDet extends Activity{
	
	public static int ACTIVITY_NO=6;
	private ProgListArrayAdapter arad;
	private ListView lv; 
	private int numRows = 0;
	private String url;
	/**
	 * Starts as an empty string and is replaced by the espositore value of a shown row.
	 */
	private String espoid = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View app = inflater.inflate(R.layout.fiera_6_off_det, null);	
		setContentView(app);
		
		findViewById(R.id.BtnSlide).setBackgroundResource(R.drawable.back);
		((TextView)findViewById(R.id.textTopBarTitle)).setText("OFFERTE");
		
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			   // Back only finishes, which returns to the offers list; unlike the main screens, it
			   // does not open the slide menu.
			   finish();
			}
		});
		
		findViewById(R.id.buttonHome).setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),StartActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
		
		findViewById(R.id.textespolink).setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				Bundle b = new Bundle();
				// espoid is read when the link is clicked, so the value sent is the one set by the
				// query below.
				b.putString("id", espoid);
				Log.d("ts","tsid: " + espoid);
				
				Intent intent = new Intent(getApplicationContext(),Fiera_5_ExpoDet2.class);
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
		
		Bundle info = getIntent().getExtras();
		// Fiera_6_OffMain supplies this extra from its list position.
		String id = info.getString("id");
		Log.d("ts","tsid: " + id);
		
		DatabaseAdapter dbHelper = new DatabaseAdapter(this); 
		dbHelper.open();
	    Cursor cursor = dbHelper.query(
	    		"SELECT titolo, testo, espositore, path, url from fiera where fiera.id= ?" ,new String[]{id}
	             );
	    
	    while(cursor.moveToNext()){
	    	// Rows whose titolo is the text "0" are skipped, which leaves those views at their
	    	// layout defaults.
	    	if(!cursor.getString(0).equals("0")){
	    		
	    		(((TextView)findViewById(R.id.textEventTitle))).setText(cursor.getString(0));
	    		(((TextView)findViewById(R.id.textEventDescrizione))).setText(cursor.getString(1));
	    		(((TextView)findViewById(R.id.textoffSito))).setText(cursor.getString(4).equals("null")? "-": cursor.getString(4));
	    		(((TextView)findViewById(R.id.textoffSito))).setTextColor(cursor.getString(4).equals("null")? Color.BLACK:Color.RED);
	    		// The raw column value is kept, including the text "null", which is what openUrl
	    		// checks for.
	    		url = cursor.getString(4);
	    		espoid = cursor.getString(2);
	    			    		
	    		ImageDownloader idl = new ImageDownloader();
	    		idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE1);
	    		// The path column is used as the image address for imageViewFieraOff.
	    		idl.download(cursor.getString(3), (ImageView) findViewById(R.id.imageViewFieraOff));
	    		
	    		numRows++;
	    	}	    	
	    }
	    cursor.close();
	    
	    try{
	    	// The exhibitor is another row of the same fiera table, looked up by espoid. If the
	    	// query or the read fails, for example when no row matches, the catch shows "-"
	    	// instead.
	    	cursor = dbHelper.query("SELECT titolo from fiera where fiera.id= ?" ,new String[]{espoid});
		    cursor.moveToNext();
	    	(((TextView)findViewById(R.id.textespolink1))).setText(cursor.getString(0));
	    	(((TextView)findViewById(R.id.textespolink1))).setTextColor(Color.RED);
	    }
	    catch (Exception e){
	    	(((TextView)findViewById(R.id.textespolink1))).setText("-");
	    }
	    // The variable holds either the second cursor or, if its query threw, the first cursor,
	    // which is already closed.
	    cursor.close();
	    
	    dbHelper.close();
	    
		
	}
	
	
	public void openUrl(View v){
		// url is set only when a row was shown; otherwise it is still null and nothing opens.
		if(url != null && !url.equals("null")){
			// ACTION_VIEW with the parsed address lets the system choose an app to show it.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);	
		}
			
	}

	
	public void openEspo(View v){
	}

	

	@Override
    protected void onResume()
    {
        super.onResume();
        
        overridePendingTransition(0,0);
    }
	
}

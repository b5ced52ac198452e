/*
 * Shows the detail page for one sponsor. onCreate reads the "id" extra, loads that fiera row's
 * titolo, testo and path, shows the title and description, and downloads the image into
 * imageSponsor. The top button works as back and only finishes; the home button clears the task
 * and starts StartActivity.
 */
package org.obvelix.falacosagiusta.fiera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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

public class Fiera_7_SponsorDet extends Activity{
	
	public static int ACTIVITY_NO=7;
	
	private ProgListArrayAdapter arad;
	private ListView lv; 
	private int numRows;

	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View app = inflater.inflate(R.layout.fiera_7_sponsor_det, null);	
		setContentView(app);
		
		
		// The back icon replaces the slide icon because this screen is opened from a list, and
		// finish returns to that list.
		findViewById(R.id.BtnSlide).setBackgroundResource(R.drawable.back);
		((TextView)findViewById(R.id.textTopBarTitle)).setText("SPONSOR & PARTNERS");
		
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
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
		
		
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
		
		Bundle info = getIntent().getExtras();
		// Fiera_7_SponsorMain supplies this id when a list row is tapped.
		String id = info.getString("id");
		
		DatabaseAdapter dbHelper = new DatabaseAdapter(this); 
		
	    dbHelper.open();
	    Cursor cursor = dbHelper.query(
	    		"SELECT titolo, testo, path from fiera where fiera.id= ?" ,new String[]{id}
	    );
	    
	    while(cursor.moveToNext()){
	    	// A row whose titolo is the text "0" is skipped, which leaves the views at their
	    	// layout defaults.
	    	if(!cursor.getString(0).equals("0")){
	    		
	    		(((TextView)findViewById(R.id.textSponsorTitle))).setText(cursor.getString(0));
	    		(((TextView)findViewById(R.id.textSponsorDesc))).setText(cursor.getString(1));
	    		
	    		ImageDownloader idl = new ImageDownloader();
	    		idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE1);
	    		// The path column is used as the image address.
	    		idl.download(cursor.getString(2), (ImageView) findViewById(R.id.imageSponsor));
	    		
	    		numRows++;
	    	}	    	
	    }
	    cursor.close();
	    // The cursor is closed before the database, and both are closed before onCreate returns.
	    dbHelper.close();
		
	}
	
	
	
	
	@Override
    protected void onResume()
    {
        super.onResume();
        
        overridePendingTransition(0,0);
    }
	
}

/*
 * Shows one service record, chosen by the "id" intent extra, with its title, text and an image
 * downloaded from the stored path into imageViewWii. The data is read once in onCreate, and the
 * cursor and adapter are closed straight afterwards. The top-bar title is set to "SERVIZI". The
 * back arrow finishes the screen, and the home button restarts StartActivity in a cleared task.
 */
package org.obvelix.falacosagiusta.fiera;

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

public class Fiera_9_SerDet extends Activity {
	
	public static int ACTIVITY_NO = 9;
	
	/**
	 * lv and arad are never assigned here, and numRows only counts displayed rows.
	 */
	private ListView lv; 
	private ProgListArrayAdapter arad;
	private int numRows;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View app = inflater.inflate(R.layout.fiera_9_ser_det, null);
		setContentView(app);
		
		findViewById(R.id.BtnSlide).setBackgroundResource(R.drawable.back);
		((TextView)findViewById(R.id.textTopBarTitle)).setText("SERVIZI");
		
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
				
		findViewById(R.id.buttonHome).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				Intent intent = new Intent(getApplicationContext(), StartActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
            }
		});
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
		
		// The id is the string extra put in by Fiera_9_SerMain, logged under the "ts" tag and
		// bound to the query placeholder.
		String id = getIntent().getExtras().getString("id");
		Log.d("ts", "tsid: " + id);
		
		DatabaseAdapter dbAdapter = new DatabaseAdapter(this);					
		dbAdapter.open();
		Cursor c;
		//Query 
		c = dbAdapter.query("SELECT titolo, testo, path from fiera where fiera.id= ?", new String[] {id} );
        
		// With several matching rows, each one overwrites the same views, so the last row whose
		// title is not "0" wins.
		while (c.moveToNext()){
			if (!c.getString(0).equals("0")){
				(((TextView)findViewById(R.id.textNewsTitle))).setText(c.getString(0));
				(((TextView)findViewById(R.id.textNewsDescrizione))).setText(c.getString(1));
				ImageDownloader idl = new ImageDownloader();
				idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE1);
				// The image is looked up through the activity rather than the inflated view; both
				// resolve to the same content here.
				idl.download(c.getString(2), (ImageView)findViewById(R.id.imageViewWii));
				numRows ++;
			}
		}		
		c.close();
        dbAdapter.close();
        
        
	}
	
	@Override
    protected void onResume() {
            super.onResume();

            //Remove activity transition
            overridePendingTransition(0,0);               
    }
	
}

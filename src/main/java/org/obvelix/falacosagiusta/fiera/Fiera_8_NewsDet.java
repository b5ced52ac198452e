/*
 * Shows one fiera record, chosen by the "id" intent extra, with its title, text and an image
 * downloaded from the stored path. The record is read once in onCreate through DatabaseAdapter,
 * and the cursor is closed before the adapter. The back arrow finishes the screen, and the home
 * button restarts StartActivity in a cleared task. formatDate turns a database timestamp into
 * day/month/year text.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ImageDownloader;
import org.obvelix.falacosagiusta.utils.ProgListArrayAdapter;

public class Fiera_8_NewsDet extends Activity {
	
	public static int ACTIVITY_NO = 8;
	
	/**
	 * lv and arad are declared but never assigned in this class.
	 */
	private ListView lv; 
	private ProgListArrayAdapter arad;
	/**
	 * Counts matching rows shown; nothing here reads it.
	 */
	private int numRows;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		
		View app = inflater.inflate(R.layout.fiera_8_news_det, null);
		setContentView(app);
		
		findViewById(R.id.BtnSlide).setBackgroundResource(R.drawable.back);
		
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
				
		// The id arrives as a string extra from the list screen and is bound to the query's single
		// placeholder.
		String id = getIntent().getExtras().getString("id");
		
		DatabaseAdapter dbAdapter = new DatabaseAdapter(this);					
		dbAdapter.open();
		Cursor c;
		//Query 
		c = dbAdapter.query("SELECT titolo, testo, path, created_at from fiera where fiera.id= ?", new String[] {id} );
        
		// If more than one row matches, each pass overwrites the same views, so the last
		// non-skipped row is what stays on screen.
		while (c.moveToNext()){
			// Rows whose title is the text "0" are skipped entirely, so such a record leaves the
			// layout's default contents in place.
			if (!c.getString(0).equals("0")){
				(((TextView)findViewById(R.id.textNewsTitle))).setText(c.getString(0));
				(((TextView)findViewById(R.id.textNewsDescrizione))).setText(c.getString(1));
				(((TextView)findViewById(R.id.textNewsData))).setText("");
				ImageDownloader idl = new ImageDownloader();
				idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE1);
				idl.download(c.getString(2), (ImageView)app.findViewById(R.id.imageViewNews));
				numRows ++;
			}
		}		
		c.close();
        dbAdapter.close();
        
        
	}
	
	/**
	 * Parses text of the form year-month-day hour:minute:second and returns it as day/month/year.
	 * Day and month are not zero-padded. Calendar.MONTH counts from zero, hence the +1. Text that
	 * does not parse returns "errore".
	 */
	public String formatDate(String d){
		SimpleDateFormat dt = new SimpleDateFormat("yyyy'-'MM'-'dd' 'HH':'mm':'ss");
		Date a;
		String res = "errore";
		try {
			a = dt.parse(d);
			Calendar m = Calendar.getInstance();
	        m.setTime(a);
			res = new StringBuilder().append(m.get(Calendar.DAY_OF_MONTH)).append("/")
	        		 .append(m.get(Calendar.MONTH)+1).append("/")
	        		 .append(m.get(Calendar.YEAR)).toString();
		} catch (ParseException e) {
		}		
		return res;
	}
	
	
	@Override
    protected void onResume() {
            super.onResume();

            //Remove activity transition
            overridePendingTransition(0,0);
    }
	
}

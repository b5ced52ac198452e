/*
 * Lists the fiera records of sector "13", newest id first, and opens Fiera_8_NewsDet for the
 * tapped row. onCreate fills four parallel lists (titles, texts, thumbnail URLs and ids) from one
 * query, skipping rows whose title is "0", so list positions and ids indexes always line up. Both
 * the top-bar button and Back call showMenu before finish. showMenu snapshots the screen into the
 * shared FieraMainActivity.slideMenu and selects this section's number there.
 */
package org.obvelix.falacosagiusta.fiera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.obvelix.falacosagiusta.FieraMainActivity;
import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ProgListArrayAdapter;

public class Fiera_8_NewsMain extends Activity {
	
	/**
	 * Holds this activity so the anonymous item listener can reach its application context. It is
	 * set twice in onCreate.
	 */
	protected Activity act;
	
	public static int ACTIVITY_NO = 8;
	
	private ListView lv; 
	private ProgListArrayAdapter arad;
	/**
	 * Record ids in list order; it must grow in step with titoli so that a row position indexes
	 * the right id.
	 */
	private ArrayList<String> ids;
	private int numRows;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View app = inflater.inflate(R.layout.fiera_6_main, null);
		setContentView(app);
		
		act = this;
		
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showMenu runs before finish so the screen can still be drawn into the snapshot.
				showMenu();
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
		
		
		DatabaseAdapter dbAdapter = new DatabaseAdapter(this);					
		dbAdapter.open();
		Cursor c;
		//Query 
		c = dbAdapter.query("SELECT titolo, testo, path, created_at, id from fiera where fiera.sector= ? order by id desc", new String[] {"13"} );
        ArrayList<String> titoli = new ArrayList<String>();
        ArrayList<String> desc = new ArrayList<String>();
        ArrayList<String> date = new ArrayList<String>();
        ArrayList<String> urls = new ArrayList<String>();
        ids = new ArrayList<String>();
        numRows = 0;
		while (c.moveToNext()){
			// Every list is appended in the same branch, which keeps all five lists the same
			// length.
			if (!c.getString(0).equals("0")){
				titoli.add(c.getString(0));
				desc.add(c.getString(1));
				// Each row gets an empty date string instead of a formatted created_at.
				date.add("");
				urls.add(makeThumbUrl(c.getString(2)));
				ids.add(c.getString(4));
				numRows ++;
			}
		}		
		c.close();
        dbAdapter.close();
		
		lv = (ListView)(app.findViewById(R.id.listoff));
		
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				// The clicked row position matches the index in ids.
				bundle.putString("id", ids.get(position));
				Intent intent = new Intent(act.getApplicationContext(), Fiera_8_NewsDet.class);
				intent.putExtras(bundle);
				startActivity(intent);				
			}
        
        });
        
        // The adapter receives the texts as an array but the titles, URLs and dates as lists. It
        // also receives the view ids inside fiera_ons_listitem that each value is bound to.
        arad = new ProgListArrayAdapter(this,        		
				R.layout.fiera_ons_listitem,
				R.id.textOnsTitolo,
				R.id.textOnsDesc,
				R.id.imageOns,
				titoli,
				desc.toArray(new String[desc.size()]),
				urls,
				date,
				R.id.textOnsData);
        
	    
	    lv.setAdapter(arad);
						
		act = this;
	}
	
	/**
	 * Same conversion as in Fiera_8_NewsDet: it gives unpadded day/month/year, or "errore" when
	 * parsing fails.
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
	
	// Inserts "_thumb" before the file extension
	public String makeThumbUrl(String url){
		String thumbURL = new String();
		String[] vett;
		vett = url.split("\\.");
		if (vett.length>1){
			thumbURL = url.substring(0, url.length()-vett[vett.length-1].length()-1) +"_thumb." + vett[vett.length-1];
		}else{
			thumbURL = url;
		}
		return thumbURL;
	}
	
	// Prefixes the file name with "a"
	public String makeThumbUrla(String url){
		String thumbURL = new String();
		String[] vett;
		vett = url.split("\\/");
		if (vett.length>1){
			thumbURL = url.substring(0, url.length()-vett[vett.length-1].length()-1) +"/a" + vett[vett.length-1];
		}else{
			thumbURL = url;
		}
		Log.d("ts", thumbURL);
		return thumbURL;
	}
	
	@Override
	public void onBackPressed() {
		showMenu();
		finish();
	}
	
	/**
	 * Hands a snapshot of this screen to FieraMainActivity.slideMenu as its cache, then selects this
	 * section by ACTIVITY_NO.
	 */
	private void showMenu(){
		// The root view covers the whole window, so the snapshot includes the top bar as well as
		// the content.
		View v = findViewById(android.R.id.content).getRootView();
		
		// Capture the current screen for the menu
		v.setDrawingCacheEnabled(true);
		// The bitmap is copied from the drawing cache because disabling the cache on the next line
		// releases it. The copy is null when no cache could be built.
		Bitmap b = v.getDrawingCache() == null ? null : Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		
		// With no snapshot, setCache is skipped and only the section selection happens.
		if (b!=null){
			FieraMainActivity.slideMenu.setCache(b);
		}
		
		FieraMainActivity.slideMenu.performClick(Fiera_8_NewsMain.ACTIVITY_NO);
	}
	
	@Override
    protected void onResume() {
            super.onResume();

            //Remove activity transition
            overridePendingTransition(0,0);
    }
	
}

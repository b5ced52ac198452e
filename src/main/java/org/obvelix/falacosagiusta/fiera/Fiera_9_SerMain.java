/*
 * Lists the fiera records of sector "14" under the "SERVIZI" title and opens Fiera_9_SerDet for
 * the tapped row. onCreate reads titles, texts, thumbnail URLs and ids in one pass, skipping rows
 * titled "0", so row positions index ids directly. The query has no ORDER BY, so rows appear in
 * whatever order the database returns them. The top-bar button and Back both snapshot the screen
 * into FieraMainActivity.slideMenu, select section 9 there, then finish.
 */
package org.obvelix.falacosagiusta.fiera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.obvelix.falacosagiusta.FieraMainActivity;
import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ProgListArrayAdapter;

public class Fiera_9_SerMain extends Activity {
	
	/**
	 * Lets the item listener reach the application context; it is set at the end of onCreate.
	 */
	private Activity act;
	
	public static int ACTIVITY_NO = 9;
	
	private ListView lv; 
	private ProgListArrayAdapter arad;
	private ArrayList<String> ids;
	private int numRows;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View app = inflater.inflate(R.layout.fiera_9_main, null);
		setContentView(app);
		
		((TextView)findViewById(R.id.textTopBarTitle)).setText("SERVIZI");
		
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu();
				// The snapshot in showMenu must be taken before finish tears the screen down.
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
		c = dbAdapter.query("SELECT titolo, testo, path, id from fiera where fiera.sector= ?", new String[] {"14"} );
        ArrayList<String> titoli = new ArrayList<String>();
        ArrayList<String> desc = new ArrayList<String>();
        ArrayList<String> urls = new ArrayList<String>();
        ids = new ArrayList<String>();
        numRows = 0;
		while (c.moveToNext()){
			// All four lists grow in the same branch, so they stay equal in length and aligned by
			// position.
			if (!c.getString(0).equals("0")){
				titoli.add(c.getString(0));
				desc.add(c.getString(1));
				urls.add(makeThumbUrl(c.getString(2)));
				ids.add(c.getString(3));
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
				// The tapped position matches the ids index.
				bundle.putString("id", ids.get(position));
				Intent intent = new Intent(act.getApplicationContext(), Fiera_9_SerDet.class);
				intent.putExtras(bundle);
				startActivity(intent);				
			}
        
        });
        
        // This adapter constructor takes no date list or date view id, unlike the one used for the
        // news list.
        arad = new ProgListArrayAdapter(this,        		
				R.layout.fiera_s_listitem,
				R.id.textOnsTitolo,
				R.id.textOnsDesc,
				R.id.imageOns,
				titoli,
				desc.toArray(new String[desc.size()]),
				urls);
	    
	    lv.setAdapter(arad);
						
		act = this;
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
	
	@Override
	public void onBackPressed() {
		showMenu();
		finish();

	}
	
	private void showMenu(){
		View v = findViewById(android.R.id.content).getRootView();
		
		// Capture the current screen for the menu
		v.setDrawingCacheEnabled(true);
		// The cache is copied so the bitmap survives the cache being disabled right after. It
		// stays null if no cache was produced.
		Bitmap b = v.getDrawingCache() == null ? null : Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		
		if (b!=null){
			FieraMainActivity.slideMenu.setCache(b);
		}
		
		// Passes this screen's number (9) so the menu selects the services section.
		FieraMainActivity.slideMenu.performClick(Fiera_9_SerMain.ACTIVITY_NO);
	}
	
	@Override
    protected void onResume() {
            super.onResume();

            //Remove activity transition
            overridePendingTransition(0,0);
    }
	
}

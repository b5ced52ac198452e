/*
 * Lists the offers. onCreate reads every fiera row in sector "11" and fills four parallel lists:
 * titles, descriptions, thumbnail addresses and ids. The first three go to a ProgListArrayAdapter.
 * The ids list is kept in a field so that a tapped list position can be turned into the row id,
 * which is sent as "id" to Fiera_6_OffDet. The slide button and the back key capture the screen
 * into the shared slide menu and finish; the home button restarts the task at StartActivity.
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

public class Fiera_6_OffMain extends Activity{
	
	public static int ACTIVITY_NO=6;
	
	/**
	 * The anonymous item listener reaches the activity through this field. It is set right after
	 * setContentView, before the list exists, so it is already set when a click arrives.
	 */
	protected Activity act;
	
	private int numRows;
	private ProgListArrayAdapter arad;
	/**
	 * Index i in ids is the row at list position i, because both are appended in the same loop
	 * step.
	 */
	private ArrayList<String> ids = null;
	
	private ListView lv; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View app = inflater.inflate(R.layout.fiera_6_main, null);	
		setContentView(app);
		this.act = this;

		((TextView)findViewById(R.id.textTopBarTitle)).setText("OFFERTE");
		
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showMenu();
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
		
		DatabaseAdapter dbHelper = new DatabaseAdapter(this); 
		
	    dbHelper.open();
	    Cursor cursor = dbHelper.query(
	    		"SELECT titolo, testo, path, id from fiera where fiera.sector= ?" ,new String[]{"11"}
	             );
	    
	    ArrayList<String> values1 = new ArrayList<String>();
	    ArrayList<String> values2 = new ArrayList<String>();
	    ArrayList<String> icons = new ArrayList<String>();
	    ids = new ArrayList<String>();
	    numRows = 0;
	    while(cursor.moveToNext()){
	    	// A row titled "0" is left out of all four lists at once, which keeps positions
	    	// aligned.
	    	if(!cursor.getString(0).equals("0")){
	    		values1.add(cursor.getString(0));
	    		values2.add(cursor.getString(1));
	    		// The path is turned into its thumbnail form, for example "img/pic.jpg" becomes
	    		// "img/pic_thumb.jpg".
	    		icons.add(this.makeThumbUrl(cursor.getString(2)));
	    		ids.add(cursor.getString(3));
	    		
	    		numRows++;
	    	}	    	
	    }
	    cursor.close();
	    dbHelper.close();
	    
	    lv = (ListView) app.findViewById(R.id.listoff);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle b = new Bundle();
				b.putString("id", ids.get(position)); 
				Intent intent = new Intent(act.getApplicationContext(),Fiera_6_OffDet.class);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		
		
		
		arad = new ProgListArrayAdapter
				(
					this, 
					R.layout.fiera_s_listitem,
					R.id.textOnsTitolo,
					R.id.textOnsDesc,
					R.id.imageOns,
					values1, 
					values2.toArray(new String[values2.size()]), 
					icons
				);
		
		lv.setAdapter(arad);
		this.act = this;
	}
	
	
	// Inserts "_thumb" before the file extension
	public String makeThumbUrl(String value){
		String temp;
		
		temp = new String();
		// The split uses a regex with an escaped dot. For "img/a.b.jpg" the parts are img/a, b and
		// jpg; removing the last part and its dot (3 + 1 characters) leaves "img/a.b", so the
		// result is "img/a.b_thumb.jpg". With no dot there is only one part and the value is
		// returned unchanged.
		String[] vett = value.split("\\.");
		if(vett.length>1){
			temp = value.substring(0,value.length()-vett[vett.length-1].length()-1);
			temp = temp+"_thumb."+vett[vett.length-1];
		}
		else 
			return value;
		
		return temp;
	}
	
	
	// Prefixes the last path segment with "a"
	public String makeThumbUrla(String value){
		String temp;
		
		temp = new String();
		// For "img/pic.jpg" the parts are img and pic.jpg; the substring drops 7 + 1 characters to
		// leave "img", which gives "img/apic.jpg". A value with no slash is returned unchanged.
		String[] vett = value.split("\\/");
		if(vett.length>1){
			temp = value.substring(0,value.length()-vett[vett.length-1].length()-1);
			temp = temp+"/a"+vett[vett.length-1];
		}
		else 
			return value;
		
		return temp;
	}
	
	@Override
    public void onBackPressed() {  
        showMenu();
        finish();
    }

    private void showMenu() {
		View view = findViewById(android.R.id.content).getRootView();
		view.setDrawingCacheEnabled(true);
		// With no drawing cache (a screen not laid out yet) the menu keeps the picture it has.
		Bitmap b = view.getDrawingCache() == null ? null : Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		if(b != null)
			FieraMainActivity.slideMenu.setCache(b);
		
		// The menu is told that screen 6 is the one calling.
		FieraMainActivity.slideMenu.performClick(ACTIVITY_NO);
	}

	@Override
    protected void onResume()
    {
        super.onResume();
        
        // Passing 0 and 0 removes the transition animation whenever the screen comes back.
        overridePendingTransition(0,0);
    }
	
}

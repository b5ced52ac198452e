/*
 * Shows the sponsor list in one of two modes, chosen by the "search" extra. Without the extra it
 * lists every sector "12" row; the slide button and the back key open the slide menu, and the
 * category button opens Fiera_7_SponsorSearch. With the extra it lists only rows whose tipologia
 * equals that text, shows the category in upper case, and back only finishes. Each row gets an
 * icon from getIcon by its tipologia. The ids list maps a tapped position to the row id sent to
 * Fiera_7_SponsorDet.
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
import org.obvelix.falacosagiusta.utils.MyArrayAdapter;

public class Fiera_7_SponsorMain extends Activity{

	public static int ACTIVITY_NO=7;
	private ArrayList<String> ids;
	private MyArrayAdapter arad;
	private ListView lv;
	private int numRows;
	private Activity act;
	/**
	 * search is true only when the "search" extra is present. It decides the back behaviour, the
	 * header, the category button and which query runs.
	 */
	private boolean search;
	private String tipologia;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		

		LayoutInflater inflater = LayoutInflater.from(this);
		final View app = inflater.inflate(R.layout.fiera_7_main, null);	
		setContentView(app);
		

		((TextView)findViewById(R.id.textTopBarTitle)).setText("SPONSOR & PARTNERS");
		
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// In search mode finishing alone returns to the previous screen; the slide menu is
				// opened only from the unfiltered list.
				if(!search){
				showMenu();
				finish();
				}
				else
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
		
		
		search = false;
		
		// A "search" extra filters the list by that category
		try{
			// getExtras returns null when the intent has no extras. The NullPointerException that
			// follows is caught and counts as no search.
			tipologia = getIntent().getExtras().getString("search");
			if(tipologia != null)
				search = true;
		}
		catch(NullPointerException e){
			search = false;
		}

		if(search){
			app.findViewById(R.id.BtnSlide).setBackgroundResource(R.drawable.back);
			((TextView)findViewById(R.id.textSponsorCategory)).setText(tipologia.toUpperCase());
			}
		
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
		
		// In search mode the category button gets no listener, so a filtered list cannot open a
		// second search from here.
		if(!search)	findViewById(R.id.buttonsponsorcategory).setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				
				Intent intent = new Intent(getApplicationContext(),Fiera_7_SponsorSearch.class);
				startActivity(intent);
			}
		});
		
		
		DatabaseAdapter dbHelper = new DatabaseAdapter(this); 
		
	    dbHelper.open();
	    Cursor cursor;
	    if(!search)
	    	cursor = dbHelper.query(
	    		"SELECT titolo, tipologia, id from fiera where fiera.sector= ?" ,new String[]{"12"}
	        );
	    else
	    	cursor = dbHelper.query(
		    		"SELECT titolo, tipologia, id from fiera where fiera.sector= ? and fiera.tipologia= ?" ,new String[]{"12",tipologia}
	    	);
	    
	    ArrayList<String> values1 = new ArrayList<String>();
	    ArrayList<Integer> icons = new ArrayList<Integer>();
	    ids = new ArrayList<String>();
	    numRows = 0;
	    while(cursor.moveToNext()){
	    	// A row titled "0" is left out of the titles, icons and ids alike, so list positions
	    	// stay aligned.
	    	if(!cursor.getString(0).equals("0")){
	    		values1.add(cursor.getString(0));
	    		icons.add(getIcon(cursor.getString(1)));
	    		ids.add(cursor.getString(2));
	    		
	    		numRows++;
	    	}	    	
	    }
	    cursor.close();
	    dbHelper.close();
	    
	    lv = (ListView) app.findViewById(R.id.listsponsor);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle b = new Bundle();
				b.putString("id", ids.get(position)); 
				// act is assigned at the end of onCreate, before any item click can be delivered.
				Intent intent = new Intent(act.getApplicationContext(),Fiera_7_SponsorDet.class);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		
		
		// MyArrayAdapter takes an int array, so the boxed icon ids are copied into one.
		int[] ints = new int[icons.size()];
		for(int i=0, len = icons.size(); i<len; i++)
			ints[i] = icons.get(i);
		
		arad = new MyArrayAdapter(this,R.layout.fiera_7_sponsor_listitem,R.id.textViewSponsoDet,R.id.imageViewSponsoDet,values1.toArray(new String[values1.size()]),ints, 1);
		
		lv.setAdapter(arad);
		this.act = this;
	}
	
	private int getIcon(String tipo){
		// Matching is exact and case-sensitive: "partner" or any unknown type falls through to
		// R.drawable.nulla.
		if(tipo.equals("Sponsor"))
			return R.drawable.sponsor;
		if(tipo.equals("Partner"))
			return R.drawable.partner;
		if(tipo.equals("Media partner"))
			return R.drawable.media;
		return R.drawable.nulla;
		
	}
	
	
	
	
	@Override
    public void onBackPressed() {
		// This mirrors the slide button, so back and the top button act the same in both modes.
		if(!search){
			showMenu();
			finish();
		}
		else {
			finish();
		}
    }

    private void showMenu() {
		View view = findViewById(android.R.id.content).getRootView();
		view.setDrawingCacheEnabled(true);
		Bitmap b = view.getDrawingCache() == null ? null : Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		if(b != null)
			FieraMainActivity.slideMenu.setCache(b);
		
		// The menu is told that screen 7 is the one calling.
		FieraMainActivity.slideMenu.performClick(ACTIVITY_NO);
	}

	@Override
    protected void onResume()
    {
        super.onResume();
        
        overridePendingTransition(0,0);
    }
	
	
}

/*
 * Results list for a programme search, filled with ten generated placeholder rows. Each row has a
 * title, a time string and the launcher icon, and all of them are handed to ProgListArrayAdapter.
 * The incoming intent extras are not read here. Tapping any row opens Fiera_3_ProgDet, while Back
 * or the top-bar button closes the screen.
 */
package org.obvelix.falacosagiusta.fiera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.utils.ProgListArrayAdapter;

public class Fiera_3_ProgSearchRes extends Activity {

	public static int ACTIVITY_NO = 3;
	/**
	 * Holds this activity for the anonymous listeners, where "this" refers to the listener
	 * instead.
	 */
	protected Activity act;
	
	private ListView lv;
	private ProgListArrayAdapter arad;
	/**
	 * Sets the size of the placeholder arrays and the number of rows built.
	 */
	private int numRows;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = LayoutInflater.from(this);
		View app = inflater.inflate(R.layout.fiera_3_prog_search_res, null);
		
		setContentView(app);
		
		act = this;
		/*
		 * Impostazioni top bar
		 */
		((TextView)findViewById(R.id.textTopBarTitle)).setText("OFFERTE");
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.buttonHome).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/* Torno alla home */
				Intent main = new Intent(getApplicationContext(), StartActivity.class);
				// No flags are set here, so StartActivity is placed on top of the existing stack
				// and only this screen is finished.
				startActivity(main);
				finish();
			}
		});
		
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
		
		lv = (ListView)findViewById(R.id.listsearchres);
		
		/*
		 * Dati di prova
		 */
		numRows = 10;
        ArrayList<String> title = new ArrayList<String>();
        String[] time = new String[numRows];
        int[] icon = new int[numRows];
        // The list and both arrays are filled in step, so index i in each belongs to the same row.
        // For example, i = 0 gives "PROVA TITOLO0" with "prova orario0".
        for(int i=0; i<numRows; i++){
        	title.add("PROVA TITOLO"+i);
        	time[i] = "prova orario"+i;
        	icon[i] = R.drawable.ic_launcher;
        }
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The intent carries no extras, so the tapped position is not passed to the detail
				// screen.
				Intent progrdetIntent = new Intent(act.getApplicationContext(), Fiera_3_ProgDet.class);
				startActivity(progrdetIntent);
			}
		});
        
        
        // The adapter receives the row layout, the ids of its two text views and its image view,
        // and the three data sets.
        arad = new ProgListArrayAdapter(this,R.layout.fiera_3_prog_listitem, R.id.textViewProg1, R.id.textViewProg2, R.id.imageViewProg1, title, time, icon);
        
        lv.setAdapter(arad);
        
        act = this;
        
		
	}
	
	@Override
	public void onBackPressed() {
		// Back closes the screen the same way the top-bar button does.
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		overridePendingTransition(0,0);
	}
}

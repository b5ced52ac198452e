/*
 * One month page of the recipe pager: it reads its index "i" and label "day" from its arguments,
 * lists the upper-cased titles of fiera rows with sector "2" and mese equal to index + 1, and
 * opens Corporate_5_RicDet with the matching id when a row is tapped. Its arrow buttons move
 * Corporate_5_RicMain.pagerBck, so the hosting activity must have set that static before they are
 * pressed. It reuses the seasonality page layouts.
 */
package org.obvelix.falacosagiusta.corporate;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;

public class Corporate_5_RicFrag extends Fragment {

	private int index;
	public ListView lv;
	private Activity act;
	public ArrayAdapter<String> arad;
	private int numRows;
	/**
	 * Row ids in the same order as the adapter's titles, so a list position indexes both.
	 */
	private ArrayList<String> ids;
	public View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView =  inflater.inflate(R.layout.corporate_4_stag_slide, container, false);
		//Collect bundle data
		Bundle bundle = getArguments();

		// The activity of this page, which its click listener uses.
		act = getActivity();

		/*
		 * INIZIO EDIT FRAGMENT SLIDE
		 */

		TextView titleText = (TextView) rootView.findViewById(R.id.textStagMonth);
		// Falls back to "errore" when no "day" argument was given; the arguments bundle itself
		// must be present.
		String day = (bundle.getString("day") != null) ? bundle.getString("day") : "errore";
		titleText.setText(day);

		//salvo l'indice
		index = bundle.getInt("i");
		// The month goes to the query as one-based text: page 0 asks for mese "1".
		final String mese = ""+(index+1);
		
		DatabaseAdapter dbHelper = new DatabaseAdapter(act);
		dbHelper.open();
		Cursor cursor = dbHelper.query("SELECT titolo, id from fiera where fiera.sector= ? and fiera.mese= ?" , new String[]{"2", mese});
		ArrayList<String> values = new ArrayList<String>();
		ids= new ArrayList<String>();
		numRows=0;
		while(cursor.moveToNext()){
			// A row whose titolo is "0" is left out of both lists at once, which keeps ids aligned
			// with the visible positions.
			if(!cursor.getString(0).equals("0")){
				values.add(cursor.getString(0).toUpperCase());
				ids.add(cursor.getString(1));
				numRows++;
			}
		}
		
		cursor.close();
		dbHelper.close();
		
		lv = (ListView) rootView.findViewById(R.id.listviewstag);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View v, final int position, final long id)
			{
				Intent intent = new Intent(act.getApplicationContext(), Corporate_5_RicDet.class);
				Bundle bundle = new Bundle();
				// The click position maps straight to ids, thanks to that alignment.
				bundle.putString("id", ids.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		arad = new ArrayAdapter<String>(act, R.layout.corporate_4_stag_listitem, values);
		lv.setAdapter(arad);
		//SETTING LISTENERS
		setListeners();

		return rootView;
	}
	
	private void setListeners(){
		//freccia destra
		rootView.findViewById(R.id.buttonStagRight).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the last page (index 11) the right arrow does nothing and keeps its default
				// background; elsewhere it moves one page on, and since 11 is excluded the % 12
				// never wraps to 0.
				if(index!=11){
					Corporate_5_RicMain.pagerBck.setCurrentItem((Corporate_5_RicMain.pagerBck.getCurrentItem()+1)%12);
				}
			}
		});
		if(index!=11){
			rootView.findViewById(R.id.buttonStagRight).setBackgroundResource(R.drawable.right);
		}

		//freccia sinistra
		rootView.findViewById(R.id.buttonStagLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the first page the left arrow does nothing; on any other page current - 1 is
				// at least 0, so the % 12 never changes the result.
				if(index!=0){
					Corporate_5_RicMain.pagerBck.setCurrentItem((Corporate_5_RicMain.pagerBck.getCurrentItem()-1)%12);
				}
			}
		});
		if(index!=0){
			rootView.findViewById(R.id.buttonStagLeft).setBackgroundResource(R.drawable.left);
		}
	}

	/**
	 * Fragments need a public no-argument constructor: the framework recreates them by reflection
	 * and restores the arguments set by the activity.
	 */
	public Corporate_5_RicFrag(){

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}

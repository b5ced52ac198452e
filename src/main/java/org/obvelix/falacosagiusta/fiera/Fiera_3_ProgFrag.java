/*
 * One day page of the programme, built from the arguments Fiera_3_Main gives it: page index, day
 * key, and optionally a search type with its text. It queries fiera for sector "7" on that day,
 * filtered by exact type or by title substring in search mode, ordered by start time. It fills
 * parallel lists of titles, place-and-time lines, icons and ids for ProgListArrayAdapter. Tapping
 * a row opens Fiera_3_ProgDet with that row's id, and the left/right buttons turn the activity's
 * static pager.
 */
package org.obvelix.falacosagiusta.fiera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ProgListArrayAdapter;

public class Fiera_3_ProgFrag extends Fragment {
		
	public View rootView;
	
	private boolean search;
	/**
	 * Count of rows shown, which refresh uses.
	 */
	private int numRows;
	/**
	 * Entry ids in the same order as the list rows.
	 */
	private ArrayList<String> ids;
	public ListView lv;
	public ProgListArrayAdapter arad;
	private Activity act;
	/**
	 * The "search" argument: "tipologia" filters by type, "search" by title text; null outside
	 * search mode.
	 */
	private Object tipologia;
	private String searchText;
	private int index;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
	rootView = inflater.inflate(R.layout.fiera_3_prog_slide, container, false);
	Bundle bundle = getArguments();
	// Kept so the item click listener can build its intent; it is this page's own activity.
	act = getActivity();
	String text = "";
	String queryt = "";
	
	TextView titleText = (TextView) rootView.findViewById(R.id.textProgData);
	
	// The day key picks both the heading and the giorno value queried; any other key leaves both
	// empty.
	switch(bundle.getInt("day")){
		case 28:
			text="VENERDI' 13";
			queryt="28";
		break;
		case 29:
			text="SABATO 14";
			queryt="29";
		break;
		case 30:
			text="DOMENICA 15";
			queryt="30";
		break;
	}
	
	titleText.setText(text);
	
	// getString returns null for a missing key, so search stays false without extras.
	try{
		tipologia = bundle.getString("search");
		if(tipologia!=null) search = true;
	}catch(NullPointerException e){
		search = false;
	}
	
	if(search) searchText = bundle.getString("data");
	
	
	index = bundle.getInt("i");

	DatabaseAdapter dbHelper = new DatabaseAdapter(act);
	dbHelper.open();
	
	Cursor cursor;
	
	// A title search wraps the text in wildcards, so "vino" becomes "%vino%" and matches any title
	// containing it. A search type other than the two known ones falls through to the unfiltered
	// query.
	if(search && tipologia.equals("tipologia")) cursor = dbHelper.query("SELECT titolo, oraInizio, tipologia, id, tematica, oraFine, posizione from fiera where " +
			"fiera.sector= ? and fiera.giorno= ? and fiera.tipologia= ? order by oraInizio", new String[] {"7", queryt, searchText});
	else if(search && tipologia.equals("search")) cursor = dbHelper.query("SELECT titolo, oraInizio, tipologia, id, tematica, oraFine, posizione from fiera where " +
			"fiera.sector= ? and fiera.giorno= ? and fiera.titolo like ? order by oraInizio", new String[] {"7", queryt, "%" + searchText + "%"});
	else cursor = dbHelper.query("SELECT titolo, oraInizio, tipologia, id, tematica, oraFine, posizione from fiera where " +
			"fiera.sector= ? and fiera.giorno= ?  order by oraInizio", new String[] {"7", queryt});

	ArrayList<String> values1 = new ArrayList<String>();
	ArrayList<String> values2 = new ArrayList<String>();
	ArrayList<Integer> icons = new ArrayList<Integer>();
	ids = new ArrayList<String>();
	
	numRows = 0;
	while (cursor.moveToNext()){
		// Rows titled "0" are skipped. The second line joins place and trimmed times: "Pad. A",
		// "10:30:00", "12:00:00" gives "Pad. A - 10:30/12:00".
		if(!cursor.getString(0).equals("0")){
			values1.add(cursor.getString(0));
			values2.add(cursor.getString(6) + " - " + cursor.getString(1).substring(0, cursor.getString(1).length()-3) + "/" + cursor.getString(5).substring(0, cursor.getString(5).length()-3));
			icons.add(getIcon(cursor.getString(2)));
			ids.add(cursor.getString(3));
			
			numRows++;
		}
		
	}
	cursor.close();
	dbHelper.close();
	
	//ListView and listeners
  	lv = (ListView) rootView.findViewById(R.id.listviewprog);
	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Bundle bundle = new Bundle();
			// The row position picks the id at the same index.
			bundle.putString("id", ids.get(position));
	
			
			Intent intent = new Intent(act.getApplicationContext(), Fiera_3_ProgDet.class);
			intent.putExtras(bundle);
			
			startActivity(intent);

		}
	});
	
	// The adapter takes a primitive int array, so the boxed icons are copied into one.
	int[] ints = new int[icons.size()];
	int len = icons.size();
	for(int i=0;i<len;i++){
		ints[i] = icons.get(i);
	}
	
	arad = new ProgListArrayAdapter(getActivity(), R.layout.fiera_3_prog_listitem, R.id.textViewProg1, R.id.textViewProg2, R.id.imageViewProg1, values1, 
			values2.toArray(new String[values2.size()]),ints);
	lv.setAdapter(arad);
	setListeners();
	
    return rootView;
    
	}
	
	private int getIcon(String type) {
		if(type.equals("Bambini")){
			return R.drawable.bambini;
		}else if(type.equals("Cinema")){
			  return R.drawable.cinema;
		}else if(type.equals("Degustazioni")){
			  return R.drawable.degustazione;
		}else if(type.equals("Incontri")){
			return R.drawable.incontri;
		}else if(type.equals("Laboratori")){
			return R.drawable.laboratori;
		}else if(type.equals("Spettacoli")){
			return R.drawable.spettacoli;
		}else if(type.equals("Terre")){
			return R.drawable.terreprog;
		}else return R.drawable.nulla;
	}
	
	/**
	 * The right button moves forward except on the last page (index 2) and the left button moves
	 * back except on the first (index 0); each arrow image is set only where a move is possible.
	 * The step is taken from the shared pager's current item, not from this page's index.
	 */
	private void setListeners(){
		rootView.findViewById(R.id.buttonProgRight).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(index != 2) Fiera_3_Main.pagerBck.setCurrentItem((Fiera_3_Main.pagerBck.getCurrentItem()+1) % 3);
			}
		});
		
		if(index != 2) rootView.findViewById(R.id.buttonProgRight).setBackgroundResource(R.drawable.right);
		
		rootView.findViewById(R.id.buttonProgLeft).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(index != 0) Fiera_3_Main.pagerBck.setCurrentItem((Fiera_3_Main.pagerBck.getCurrentItem()-1) % 3);
			}
		});

		if(index != 0) rootView.findViewById(R.id.buttonProgLeft).setBackgroundResource(R.drawable.left);
	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	public void onResume() {
		super.onResume();
	}
	
	public void onPause() {
		super.onPause();
	}
	
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Clears the adapter's own value list and fills it with numRows generated titles, "PROVA
	 * TITOLO0", "PROVA TITOLO1" and so on, notifying the adapter after each one.
	 */
	public void refresh(){
		Log.d("tsdebug", "refresh");
		ArrayList<String> aa = arad.getValues();
		aa.clear();
		for(int i=0; i<numRows; i++){
			aa.add("PROVA TITOLO" + i);
			arad.notifyDataSetChanged();
		}
	}
	
	
	
	
	
	
	
}

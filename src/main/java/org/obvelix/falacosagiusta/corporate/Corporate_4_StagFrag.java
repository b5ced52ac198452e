/*
 * One page of a twelve-month pager. It lists the sector "1" rows of fiera whose mese equals the
 * page index plus one. The "i" argument gives the zero-based index and "day" gives the heading.
 * Tapping a title opens Corporate_4_StagDet with the id at that position. The left and right
 * buttons move the shared static pager Corporate_4_StagMain.pagerBck by one page, except on the
 * first and last months.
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

public class Corporate_4_StagFrag extends Fragment {

	/**
	 * The activity this page was created in.
	 */
	private Activity act;
	public ListView lv;
	public ArrayAdapter<String> arad;
	private int numRows;
	/**
	 * Parallel to the adapter's values, with one id per kept title, so a list position indexes it
	 * directly.
	 */
	private ArrayList<String> ids;
	public View rootView;
	private int index;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	     // The last two arguments ensure LayoutParams are inflated properly.
	     rootView = inflater.inflate(R.layout.corporate_4_stag_slide, container, false);
	     Bundle bundle = getArguments();
	     act = getActivity();
	     
	     TextView titleText = (TextView) rootView.findViewById(R.id.textStagMonth);
	     // A missing "day" argument shows the text "errore" as the heading.
	     titleText.setText((bundle.getString("day") != null?bundle.getString("day"):"errore"));
	     
	     index = bundle.getInt("i");
	     
	     // The index is zero-based while mese is stored from 1; e.g. index 0 queries "1" and index
	     // 11 queries "12", passed as text.
	     String mese = ""+(index+1);
	     
	     DatabaseAdapter dbHelper = new DatabaseAdapter(act);
	     dbHelper.open();
	     Cursor cursor = dbHelper.query("SELECT titolo, id "
		 		+ "from fiera where fiera.sector= ? and fiera.mese= ?" 
		 		, new String[]{"1", mese});
	     ArrayList<String> values = new ArrayList<String>();
	     ids = new ArrayList<String>();
	     numRows=0;
	     while(cursor.moveToNext()){
	    	 // Rows titled "0" are dropped from both lists together, which keeps list positions
	    	 // and ids aligned.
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

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("id", ids.get(position));
				Intent intent = new Intent(act.getApplicationContext(), Corporate_4_StagDet.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
	     });
	     // Titles were upper-cased before this point; the plain ArrayAdapter expects
	     // corporate_4_stag_listitem to be a single TextView.
	     arad = new ArrayAdapter<String>(act,
	    		 R.layout.corporate_4_stag_listitem, values);
	        
	     lv.setAdapter(arad);
		
	     // Runs last, after rootView and index are set, because both listeners and both arrow
	     // images depend on them.
	     setListeners();
	     
	     return rootView;
	}
	
	private void setListeners() {
		rootView.findViewById(R.id.buttonStagRight).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the last month (index 11) the tap is ignored; otherwise the pager advances
				// one page, with % 12 keeping the result within 0 to 11.
				if(index!=11)
					Corporate_4_StagMain.pagerBck.setCurrentItem((Corporate_4_StagMain.pagerBck.getCurrentItem() + 1) % 12);
			}
		});
		// The arrow image is set only where a move is allowed, so a blocked side keeps its layout
		// background.
		if(index!=11)
			rootView.findViewById(R.id.buttonStagRight).setBackgroundResource(R.drawable.right);
		rootView.findViewById(R.id.buttonStagLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored on the first month; there the subtraction would give -1, and Java's %
				// keeps that negative rather than wrapping to 11.
				if(index!=0)
					Corporate_4_StagMain.pagerBck.setCurrentItem((Corporate_4_StagMain.pagerBck.getCurrentItem() - 1) % 12);
			}
		});
		if(index!=0)
			rootView.findViewById(R.id.buttonStagLeft).setBackgroundResource(R.drawable.left);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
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

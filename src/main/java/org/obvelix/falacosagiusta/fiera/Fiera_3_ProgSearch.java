/*
 * Search screen for the fair programme. The user either types free text into textSearch or taps a
 * category button, and both paths start Fiera_3_Main with two string extras. The "search" extra
 * holds the kind of request, and the "data" extra holds the typed text or the category label. The
 * "Nulla" button only closes the screen. Clearing the text on every resume means that coming back
 * from the results always shows an empty box.
 */
package org.obvelix.falacosagiusta.fiera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;

public class Fiera_3_ProgSearch extends Activity {

	/**
	 * Public and static so that other classes can read it; it holds the same value, 3, as
	 * Fiera_3_ProgSearchRes.
	 */
	public static int ACTIVITY_NO = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = LayoutInflater.from(this);
		// The inflated root is kept in app because the home button is looked up through it further
		// down.
		View app = inflater.inflate(R.layout.fiera_3_prog_search, null);
		
		setContentView(app);
		
		/*
		 * Impostazioni top bar
		 */
		((TextView)findViewById(R.id.textTopBarTitle)).setText("PROGRAMMA");
		// The slide-menu icon is replaced by a back arrow, and tapping it only finishes this
		// activity, returning to whatever started it.
		findViewById(R.id.BtnSlide).setBackgroundResource(R.drawable.back);
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.buttonHome).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/* Torno alla home */
				Intent main = new Intent(getApplicationContext(), StartActivity.class);
				// NEW_TASK together with CLEAR_TASK empties the current task, so StartActivity
				// becomes the only activity and Back cannot return here.
				main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(main);
				finish();
			}
		});
		
		
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
	
	}
	
	/**
	 * Public with a single View parameter, the signature Android requires for a click handler
	 * named in a layout's onClick attribute.
	 */
	public void launchFiera3SearchButton(View v){
		Bundle bundle = new Bundle();
    	// "search" marks a free-text request, while launchFiera3Search sends "tipologia" under the
    	// same key.
    	bundle.putString("search","search");
    	// The text is sent as typed; an empty field sends an empty string.
    	bundle.putString("data", ((TextView)findViewById(R.id.textSearch)).getText().toString());
    	Intent programmaIntent = new Intent(getApplicationContext(),Fiera_3_Main.class);
    	programmaIntent.putExtras(bundle);
    	startActivity(programmaIntent);
	}
	
	public void launchFiera3Search(View v){
		Bundle bundle = new Bundle();
		String arg="";
		// Maps the tapped button id to a category label, for example fiera_5_but3 gives
		// "Incontri". An id that is not listed leaves arg as "", which is not "Nulla", so a
		// category search with empty data is started.
		switch(v.getId()){
			case R.id.fiera_5_but1: //cinema
				arg = "Cinema";
				break;
			case R.id.fiera_5_but2: //degustazioni
				arg = "Degustazioni";
				break;
			case R.id.fiera_5_but3: //incontri
				arg = "Incontri";
				break;
			case R.id.fiera_5_but4: //laboratori
				arg = "Laboratori";
				break;
			case R.id.fiera_5_but5: //spettacoli
				arg = "Spettacoli";
				break;
			case R.id.fiera_5_but6: //terre
				arg = "Terre";
				break;
			case R.id.fiera_5_but7: //bambini
				arg = "Bambini";
				break;
			case R.id.fiera_5_but8: //nulla
				arg = "Nulla";
				break;
		}
		// The "Nulla" button closes the screen instead of starting a search.
		if(arg.equals("Nulla")){
			finish();
		}else{
			bundle.putString("search","tipologia");
			bundle.putString("data", arg);
			Intent programmaIntent = new Intent(getApplicationContext(),Fiera_3_Main.class);
			programmaIntent.putExtras(bundle);
			startActivity(programmaIntent);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Passing 0,0 turns off the enter and exit animations when this screen comes back into
		// view.
		overridePendingTransition(0,0);
		((TextView)findViewById(R.id.textSearch)).setText("");
	}
}

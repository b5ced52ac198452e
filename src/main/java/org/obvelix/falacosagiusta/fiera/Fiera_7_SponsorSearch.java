/*
 * Shows the sponsor-and-partners entry screen, whose buttons open Fiera_7_SponsorMain filtered by
 * one category. The top-bar button is turned into a back arrow that just finishes this screen, and
 * the home button restarts StartActivity in a fresh task. launchFiera3Search receives the pressed
 * view and maps its id to the category text passed as the "search" extra.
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

public class Fiera_7_SponsorSearch extends Activity {	
	public static int ACTIVITY_NO = 7;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View app = inflater.inflate(R.layout.fiera_7_sponsor_search, null);
		setContentView(app);
		
		((TextView)findViewById(R.id.textTopBarTitle)).setText("SPONSOR & PARTNERS");
		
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
				// NEW_TASK together with CLEAR_TASK empties the existing task, so StartActivity
				// ends up as its only activity and Back cannot return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
            }
		});
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
		
	}

	/**
	 * Maps the pressed view's id to a category label and starts Fiera_7_SponsorMain with it under
	 * the "search" key. Each call starts a new activity without finishing this one.
	 */
	public void launchFiera3Search(View v){
		Bundle bundle = new Bundle();
		String typ = "";
		// A view whose id matches none of the three buttons leaves typ empty, and the search is
		// still launched with it.
		switch(v.getId()){
			case R.id.fiera_5_but1:
				typ = "Partner";
				break;
			case R.id.fiera_5_but2:
				typ = "Sponsor";
				break;
			case R.id.fiera_5_but3:
				typ = "Media partner";
				break;
		}
		bundle.putString("search", typ);
		Intent intent = new Intent(getApplicationContext(), Fiera_7_SponsorMain.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
    protected void onResume() {
            super.onResume();

            //Remove activity transition
            overridePendingTransition(0,0);
    }
	
}

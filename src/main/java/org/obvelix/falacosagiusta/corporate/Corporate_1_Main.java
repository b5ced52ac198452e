/*
 * Home screen of the corporate section, built from four queries on the local "fiera" table.
 * populateHome runs in onCreate; for sectors "2", "1", "5" and "0" it fills up to two preview
 * slots each with title and image and stores each shown row's id in idsRic, idsStag, idsOff or
 * idsLib. The View-taking handlers startActivity, startDet and openInd pick their target from the
 * tapped view's id, and startDet reads those lists, so it depends on populateHome having run
 * first. The slide button and the back key both call showMenu, which passes a screenshot and
 * ACTIVITY_NO to CorporateMainActivity.slideMenu, and then finish.
 */
package org.obvelix.falacosagiusta.corporate;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.obvelix.falacosagiusta.CorporateMainActivity;
import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ImageDownloader;

public class Corporate_1_Main extends Activity {
	/**
	 * Passed to slideMenu.performClick so the menu knows that this screen made the request.
	 */
	public static int ACTIVITY_NO = 1;
	/**
	 * Each list holds the ids of the rows shown, in slot order, with at most two entries.
	 */
	private ArrayList<String> idsLib; 
	private ArrayList<String> idsOff;
	private ArrayList<String> idsRic;
	private ArrayList<String> idsStag;

	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final View app = LayoutInflater.from(this).inflate(R.layout.corporate_1_main, null);
		setContentView(app);
		  
		((TextView)findViewById(R.id.textTopBarTitle)).setText("FA' LA COSA GIUSTA!");
		// Opens the slide menu with a capture of the current screen, then closes this activity.
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu();
				finish();
			}
		});
		
		findViewById(R.id.buttonHome).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), StartActivity.class);
			// NEW_TASK together with CLEAR_TASK clears the back stack, so StartActivity becomes
			// the only screen; with no extras it skips its status handling.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			}
		});	
	    app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
		
		populateHome();
	}
	
	@Override
	public void onBackPressed(){
		showMenu();
		finish();
	}

	/**
	 * An overload of startActivity that takes a View and maps the tapped button id to one of three
	 * section list screens, then finishes this screen.
	 */
	public void startActivity(View v){
		Intent intent = null;
		switch(v.getId()) {
			case R.id.buttonStartStag:
			{
				intent = new Intent(getApplicationContext(), Corporate_4_StagMain.class);
				break;
			}
			case R.id.buttonStartRic:
			{
				intent = new Intent(getApplicationContext(), Corporate_5_RicMain.class);
				break;
			}
			case R.id.buttonStartOff:
			{
				intent = new Intent(getApplicationContext(), Corporate_8_OffMain.class);
				break;
			}
		}	   
		startActivity(intent);
		finish();
	}

    
    /**
     * The idsX list index matches the slot: 0 for the first view and 1 for the second. A slot with
     * no query row has no id, and a tap on it opens nothing.
     */
    public void startDet(View v){
    	Intent intent = null;
		Bundle bundle;
    	switch(v.getId()){
    	case R.id.imagelibri1:{
			intent = new Intent(getApplicationContext(), Corporate_3_LibriDet.class);
			bundle = new Bundle();
			// Each slot checks the list size before reading it; for example, with one library row
			// idsLib has size 1, so a tap on imagelibri2 returns.
			if(idsLib.size()<1) return;
			bundle.putString("id",idsLib.get(0));intent.putExtras(bundle);break;
	
		}
    	case R.id.imagelibri2:{
			intent = new Intent(getApplicationContext(), Corporate_3_LibriDet.class);
			bundle = new Bundle();
			if(idsLib.size()<2) return;
			bundle.putString("id",idsLib.get(1));intent.putExtras(bundle);break;
	
		}
    	case R.id.linearoff1:{intent = new Intent(getApplicationContext(), Corporate_8_OffDet.class);
			bundle = new Bundle();
			if(idsOff.size()<1) return;
			bundle.putString("id",idsOff.get(0));intent.putExtras(bundle);break;
		
		}
    	case R.id.linearoff2: {intent = new Intent(getApplicationContext(), Corporate_8_OffDet.class);
			bundle = new Bundle();
			if(idsOff.size()<2) return;
			bundle.putString("id",idsOff.get(1));intent.putExtras(bundle);break;
		}
    	case R.id.linearric1:{
    		intent = new Intent(getApplicationContext(), Corporate_5_RicDet.class);
			bundle = new Bundle();
			if(idsRic.size()<1) return;
			bundle.putString("id",idsRic.get(0));intent.putExtras(bundle);break;
    		
    	}
    	case R.id.linearric2: {
			intent = new Intent(getApplicationContext(), Corporate_5_RicDet.class);
			bundle = new Bundle();
			if(idsRic.size()<2) return;
			bundle.putString("id",idsRic.get(1));intent.putExtras(bundle);break;
    		
    	}
    	case R.id.linearstag1: {
    		intent = new Intent(getApplicationContext(), Corporate_4_StagDet.class);
			bundle = new Bundle();
			if(idsStag.size()<1) return;
			bundle.putString("id",idsStag.get(0));intent.putExtras(bundle);break;
    		
    	}
    	case R.id.linearstag2: { intent = new Intent(getApplicationContext(), Corporate_4_StagDet.class);
			bundle = new Bundle();
			if(idsStag.size()<2) return;
			bundle.putString("id",idsStag.get(1));intent.putExtras(bundle);break;
		}    	
    	}	 
    	// Unlike startActivity(View), this does not finish, so back returns to this home screen.
    	startActivity(intent);
    }
    
    /**
     * Passes the tapped view's id as "expobutton" so Corporate_7_IndList can tell which button
     * opened it.
     */
    public void openInd(View v){
		Intent intent = new Intent(getApplicationContext(), Corporate_7_IndList.class);
		Bundle b = new Bundle();  
		b.putInt("expobutton",v.getId());
		intent.putExtras(b);
		startActivity(intent);
    }

    
    /**
     * Each of the four blocks opens its own DatabaseAdapter, reads at most two rows, fills slots
     * in cursor order using counter i, and closes cursor and adapter before the next block starts.
     */
    private void populateHome() { 
 		DatabaseAdapter dbHelper = new DatabaseAdapter(this);
 		dbHelper.open();
		Cursor cursor;
		ImageDownloader idl;
		// Sector "2" rows whose title is not "0", with mese fixed at "3" in the SQL text rather
		// than bound. Example: a single matching row fills only slot 1, and slot 2 keeps its
		// layout defaults.
		cursor = dbHelper.query("SELECT titolo, path, id from fiera where fiera.sector= ? and fiera.titolo != ? and fiera.mese=\"3\" limit 2", new String[]{"2","0"});
		idsRic = new ArrayList<String>();
		int i=0;
		while(cursor.moveToNext()) {
			if(i==0){
				((TextView)findViewById(R.id.textMainRicTitolo1)).setText(cursor.getString(0).toUpperCase());
				idl = new ImageDownloader();
				// Every title-plus-image slot uses the same download mode; only the library covers
				// below use another.
				idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE2);
				idl.download(cursor.getString(1),((ImageView)findViewById(R.id.imageMainRic1)));
				idsRic.add(cursor.getString(2));
			} 
			if(i==1){
				((TextView)findViewById(R.id.textMainRicTitolo2)).setText(cursor.getString(0).toUpperCase());
				idl = new ImageDownloader();
				idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE2);
				idl.download(cursor.getString(1),((ImageView)findViewById(R.id.imageMainRic2)));
				idsRic.add(cursor.getString(2));
			}
			i++;
		}
		cursor.close();
		dbHelper.close();
		
		dbHelper = new DatabaseAdapter(this);
 		dbHelper.open();
		// The same query as above with sector "1"; its rows fill the Stag slots and idsStag.
		cursor = dbHelper.query("SELECT titolo, path, id from fiera where fiera.sector= ? and fiera.titolo != ? and fiera.mese=\"3\" limit 2", new String[]{"1","0"});
		idsStag = new ArrayList<String>();
		i=0;
		while(cursor.moveToNext()) {
			if(i==0){
				((TextView)findViewById(R.id.textMainStagTitolo1)).setText(cursor.getString(0).toUpperCase());
				idl = new ImageDownloader();
				idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE2);
				idl.download(cursor.getString(1),((ImageView)findViewById(R.id.imageMainStag1)));
				idsStag.add(cursor.getString(2));
			} 
			if(i==1){
				((TextView)findViewById(R.id.textMainStagTitolo2)).setText(cursor.getString(0).toUpperCase());
				idl = new ImageDownloader();
				idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE2);
				idl.download(cursor.getString(1),((ImageView)findViewById(R.id.imageMainStag2)));
				idsStag.add(cursor.getString(2));
			}
			i++;
		}
		cursor.close();
		dbHelper.close();	
		
		dbHelper = new DatabaseAdapter(this);
 		dbHelper.open();
		// Sector "5" rows come in descending id order, so the two highest ids are shown, with no
		// month filter.
		cursor = dbHelper.query("SELECT titolo, path, id from fiera where fiera.sector= ? and fiera.titolo != ?  order by id desc limit 2", new String[]{"5","0"});
		idsOff = new ArrayList<String>();
		i=0;
		while(cursor.moveToNext()) {
			if(i==0){
				((TextView)findViewById(R.id.textMainOffTitolo1)).setText(cursor.getString(0).toUpperCase());
				idl = new ImageDownloader();
				idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE2);
				idl.download(cursor.getString(1),((ImageView)findViewById(R.id.imageMainOff1)));
				idsOff.add(cursor.getString(2));
			} 
			if(i==1){
				((TextView)findViewById(R.id.textMainOffTitolo2)).setText(cursor.getString(0).toUpperCase());
				idl = new ImageDownloader();
				idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE2);
				idl.download(cursor.getString(1),((ImageView)findViewById(R.id.imageMainOff2)));
				idsOff.add(cursor.getString(2));
			}
			i++;
		}
		cursor.close();
		dbHelper.close();
		
		dbHelper = new DatabaseAdapter(this);
 		dbHelper.open();
		// Selects only path and id, so path is column 0 and id is column 1 here, and no title is
		// shown.
		cursor = dbHelper.query("SELECT path, id from fiera where fiera.sector= ? and fiera.titolo != ? order by id desc limit 2", new String[]{"0","0"});
		idsLib = new ArrayList<String>();
		i=0;
		while(cursor.moveToNext()) {
			if(i==0){
				idl = new ImageDownloader();
				// Library covers use their own download mode, NO_DOWNLOADED_DRAWABLE4.
				idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE4);
				idl.download(cursor.getString(0),((ImageView)findViewById(R.id.imagelibri1)));
				idsLib.add(cursor.getString(1));
			} 
			if(i==1){
				idl = new ImageDownloader();
				idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE4);
				idl.download(cursor.getString(0),((ImageView)findViewById(R.id.imagelibri2)));
				idsLib.add(cursor.getString(1));
			}
			i++;
		}
		cursor.close();
		dbHelper.close();
 	} 

	/**
	 * Captures the root view through its drawing cache; when the cache is null no screenshot is
	 * passed on, but the menu is still opened with ACTIVITY_NO.
	 */
	private void showMenu(){
		View rootView = findViewById(android.R.id.content).getRootView();
		rootView.setDrawingCacheEnabled(true);
		Bitmap viewCapture = rootView.getDrawingCache() == null ? null : Bitmap.createBitmap(rootView.getDrawingCache());
		rootView.setDrawingCacheEnabled(false);
		if(viewCapture!=null)CorporateMainActivity.slideMenu.setCache(viewCapture);
		CorporateMainActivity.slideMenu.performClick(ACTIVITY_NO);
	}
	
	@Override
	protected void onResume() {
		// A 0,0 pending transition turns off the animation when this screen resumes.
		super.onResume();overridePendingTransition(0, 0);
	}
}

/*
 * Top-level books screen with six category buttons. launchLibriDet takes the clicked View, maps
 * its id to a category name and starts Corporate_3_LibriList with it under the "libricat" key.
 * This screen stays open underneath. As on the other top-level screens, the slide button and the
 * back key capture the window into a bitmap, pass it with ACTIVITY_NO to
 * CorporateMainActivity.slideMenu, and finish. Home restarts StartActivity in a cleared task.
 */
package org.obvelix.falacosagiusta.corporate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.obvelix.falacosagiusta.CorporateMainActivity;
import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;

public class Corporate_3_LibriMain extends Activity{

	public static int ACTIVITY_NO = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View app = LayoutInflater.from(this).inflate(R.layout.corporate_3_main, null);
		setContentView(app);
		
		((TextView) findViewById(R.id.textTopBarTitle)).setText("I NOSTRI LIBRI");
		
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
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
			            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
		
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
	}
	
	public void launchLibriDet(View v){
		Bundle b = new Bundle();
		
		// Button numbers and categories do not line up in order: but1 is "Bambini" and but3 is
		// "Percorsi". An id not listed leaves the bundle empty, and the list is still started.
		switch(v.getId()){
		case R.id.libri_3_but3:
			b.putString("libricat", "Percorsi");
			break;
		case R.id.libri_3_but1:
			b.putString("libricat", "Bambini");
			break;
		case R.id.libri_3_but2:
			b.putString("libricat", "Sapori");
			break;
		case R.id.libri_3_but4:
			b.putString("libricat", "Narrativa");
			break;
		case R.id.libri_3_but5:
			b.putString("libricat", "Stili di vita");
			break;
		case R.id.libri_3_but6:
			b.putString("libricat", "Altre collane");
			break;
		}
		// These category strings must match the tipologia column exactly, because the list filters
		// with an equality test.
		Intent intent = new Intent(getApplicationContext(), Corporate_3_LibriList.class);
		intent.putExtras(b);
		startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
	    showMenu();
	    finish();
	}
	
	/**
	 * The bitmap is copied before caching is switched off, so the menu keeps a usable image of
	 * this page after finish().
	 */
	private void showMenu() {
		
		View rootView = findViewById(android.R.id.content).getRootView();
    	rootView.setDrawingCacheEnabled(true);
    	Bitmap viewCapture = rootView.getDrawingCache() == null ? null : Bitmap.createBitmap(rootView.getDrawingCache());
    	rootView.setDrawingCacheEnabled(false);
    	
    	if(viewCapture!=null) 
    		CorporateMainActivity.slideMenu.setCache(viewCapture);
    	
		// ACTIVITY_NO is 3 here, the same number used by Corporate_3_LibriList and
		// Corporate_3_LibriDet.
		CorporateMainActivity.slideMenu.performClick(ACTIVITY_NO);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    overridePendingTransition(0, 0);
	}
}

/*
 * Shows a static corporate info page with a title bar, a menu button and a home button. The menu
 * button and the back key both go through showMenu and then finish this activity. showMenu copies
 * the current window into a bitmap and passes it, with this screen's number, to the shared slide
 * menu in CorporateMainActivity. The home button starts StartActivity in a fresh task.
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

/**
 * Screen number 2 of the corporate section; the number is handed to
 * CorporateMainActivity.slideMenu so the menu knows which entry was open.
 */
public class Corporate_2_Whatisit extends Activity{

	public static int ACTIVITY_NO = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View app = LayoutInflater.from(this).inflate(R.layout.corporate_2_tutt, null);
		setContentView(app);
		
		((TextView) findViewById(R.id.textTopBarTitle)).setText("FA' LA COSA GIUSTA");
		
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
				// CLEAR_TASK only takes effect together with NEW_TASK, and the pair empties the
				// task before StartActivity starts, so back from home does not return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
			            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
		
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
		
	}
	
	@Override
	public void onBackPressed() {
	    showMenu();
	    finish();
	}
	
	/**
	 * Called before finish(), so the window still shows this page when it is captured.
	 */
	private void showMenu() {
		
		View rootView = findViewById(android.R.id.content).getRootView();
    	rootView.setDrawingCacheEnabled(true);
    	// createBitmap makes a separate bitmap, so the snapshot stays usable after caching is
    	// switched off just below; when the view gives no cache, there is no snapshot.
    	Bitmap viewCapture = rootView.getDrawingCache() == null ? null : Bitmap.createBitmap(rootView.getDrawingCache());
    	rootView.setDrawingCacheEnabled(false);
    	
    	// When no snapshot was taken, setCache is skipped, but the menu is still told which screen
    	// was open.
    	if(viewCapture!=null) 
    		CorporateMainActivity.slideMenu.setCache(viewCapture);
    	
		CorporateMainActivity.slideMenu.performClick(ACTIVITY_NO);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Passing 0, 0 turns off the enter and exit animation, so switching between these screens
	    // is instant.
	    overridePendingTransition(0, 0);
	}
}

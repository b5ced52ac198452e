/*
 * Shows the exhibitors screen. launchFiera5ExposDet opens Fiera_5_ExpoDet and passes it the id of
 * the view that was pressed. The slide button and the back key both capture the current screen
 * into the shared FieraMainActivity.slideMenu, ask that menu to act for ACTIVITY_NO, and then
 * finish. The home button clears the task and starts StartActivity.
 */
package org.obvelix.falacosagiusta.fiera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.obvelix.falacosagiusta.FieraMainActivity;
import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;

public class Fiera_5_ExpoMain extends Activity{
	/**
	 * showMenu reports this number to the slide menu through performClick. The field is public,
	 * static and not final, so any assignment elsewhere changes what is reported.
	 */
	public static int ACTIVITY_NO=5;
	public Context app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The field holds this activity as a Context. The local View named app on the next line
		// hides the field only inside onCreate.
		this.app  = this;
		 
		LayoutInflater inflater = LayoutInflater.from(this);
		View app = inflater.inflate(R.layout.fiera_5_expos, null);	
		setContentView(app);

		((TextView)findViewById(R.id.textTopBarTitle)).setText("ESPOSITORI");
		
		// setListeners never reads its type argument, so the 0 passed here has no effect.
		setListeners(0);
	}


	public void setListeners(int type) {
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The snapshot is taken before finish, while this screen is still drawn.
				showMenu();
				finish();
				}
		});
		
		findViewById(R.id.buttonHome).setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),StartActivity.class);
				// NEW_TASK together with CLEAR_TASK removes every activity in the current task,
				// which leaves StartActivity as the only one; finish then also ends this instance.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
		
		findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
	}
	
	
	public void launchFiera5ExposDet(View v){
    	Intent intent = new Intent(getApplicationContext(), Fiera_5_ExpoDet.class);
		Bundle b = new Bundle();
		// The detail screen receives only the resource id of the pressed view, so it must tell the
		// buttons apart by that id.
		b.putInt("expobutton", v.getId()); 
		intent.putExtras(b);
		startActivity(intent);
	}
	
	
	@Override
    public void onBackPressed() {  
        showMenu();
        finish();
    }


    // Captures the current screen for the sliding menu, then opens it
    private void showMenu() {
		View view = findViewById(android.R.id.content).getRootView();
		
		view.setDrawingCacheEnabled(true);
		Bitmap b = null;
		try {
			 // The Bitmap is built from the drawing cache before caching is switched off below,
			 // since that releases the cache.
			 b = Bitmap.createBitmap(view.getDrawingCache());
		} catch (Exception e) {
			// If the capture throws, finish is requested, but the method still goes on to open the
			// menu without a new picture.
			finish();
		}
		
		view.setDrawingCacheEnabled(false);
		if(b != null)
			FieraMainActivity.slideMenu.setCache(b);
		
		FieraMainActivity.slideMenu.performClick(ACTIVITY_NO);
	}

	@Override
    protected void onResume()
    {
        super.onResume();
        
        overridePendingTransition(0,0);
    }

}

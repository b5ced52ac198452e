/*
 * Entry screen of the addresses section: it sets the title and wires the top-bar buttons. openInd
 * takes the clicked View and starts Corporate_7_IndList with that view's id, which the list screen
 * turns into a category. The slide button and Back both call showMenu and then finish, so the
 * snapshot and ACTIVITY_NO reach CorporateMainActivity.slideMenu before this screen closes.
 */
package org.obvelix.falacosagiusta.corporate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.obvelix.falacosagiusta.CorporateMainActivity;
import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;

public class Corporate_7_IndMain extends Activity {
	/**
	 * Set to this activity in onCreate. Inside onCreate, the local View of the same name hides
	 * this field after that assignment.
	 */
	public Context app;
	
	public static int ACTIVITY_NO=7; //posizioner&#249; la navigazione per la visualizzazione della sezione.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        // This local View shadows the field for the rest of onCreate.
        View app = LayoutInflater.from(this).inflate(R.layout.corporate_7_main, null);
        setContentView(app);
        
		((TextView) findViewById(R.id.textTopBarTitle)).setText("INDIRIZZI UTILI");
		
		setListeners(0);
    }
    
    /**
     * Must be called after setContentView, because it looks up BtnSlide and buttonHome in the
     * current layout.
     */
    public void setListeners(int index) {
	    this.findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {			
	    	public void onClick(View v) {
	    		showMenu();
	    		finish();
	    	}
	    });
	    
	    this.findViewById(R.id.buttonHome).setOnClickListener(new View.OnClickListener() {			
	    	public void onClick(View v) {
	    		Intent intent = new Intent(getApplicationContext(),StartActivity.class);
	    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    		startActivity(intent);
	    		finish();
	    	}
	    });
	    
	    this.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
        this.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
    }
	
	/**
	 * The clicked view's id travels as "expobutton". Corporate_7_IndList recognises only
	 * corporate_7_but1 to corporate_7_but6 and shows the "nulla" category for any other id.
	 */
	public void openInd(View b){
		
			Intent intent = new Intent(getApplicationContext(),Corporate_7_IndList.class);	    		
			Bundle pack = new Bundle();
			pack.putInt("expobutton", b.getId());		
			intent.putExtras(pack);
			startActivity(intent);
			
	}
	
	@Override
	public void onBackPressed() {
		showMenu();
		finish();
	}
	
    private void showMenu() {
    	// Copies the window bitmap before the drawing cache is turned off, because turning it off
    	// discards the cached bitmap. When no cache exists, the menu opens without a new snapshot.
    	View v = this.findViewById(android.R.id.content).getRootView();
        v.setDrawingCacheEnabled(true);
        Bitmap b = v.getDrawingCache() == null ? null : Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        if(b!=null) {
        	CorporateMainActivity.slideMenu.setCache(b);
        }
        CorporateMainActivity.slideMenu.performClick(ACTIVITY_NO);
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	this.overridePendingTransition(0, 0);
    }
}

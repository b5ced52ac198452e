/*
 * Landing screen reached from the splash screen, which acts on the "id" status and "enable" flag
 * it receives. A "no" enable value or a "no" status shows an alert that closes the screen. An "ok"
 * status saves the current timestamp as "datadowndb", the value SplashScreen reads on the next
 * launch. Two buttons open the fair section or the corporate section, and each finishes this
 * screen.
 */
package org.obvelix.falacosagiusta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.obvelix.falacosagiusta.database.DatabaseAdapter;

public class StartActivity extends Activity {

	private DatabaseAdapter dbHelper;
	private Cursor cursor;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        String id ="";
        boolean rec = false;



        // If the extras are missing, or the "enable" extra is missing, a NullPointerException sets
        // rec and skips all status handling; the home button in Corporate_1_Main starts this
        // activity without extras.
        try {
            id = getIntent().getExtras().getString("id");
            String en = getIntent().getExtras().getString("enable");
            if(en.equals("no")){
            	Log.d("appcheck", "appcheck Enable: "+ en);
            	// Passing false makes the alert non-cancelable, and its button closes this
            	// activity.
            	showAlert("App disattivata!", "ok",false);
            }
        } catch (NullPointerException npe) {
        	rec=true;
        }
        
        if(!rec){
	        if(id.equals("ok")){
	        		// Uses the pattern year-month-day hour:minute:second; once this is saved,
	        		// SplashScreen no longer treats later launches as first runs.
	        		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        		String currentDateandTime = sdf.format(new Date());
	        	 	final SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	        	 	SharedPreferences.Editor edit = myPreferences.edit();
	        	 	edit.putString("datadowndb", currentDateandTime);
	        	 	edit.commit();
	        } else{
	        	// "no" means the first data load failed, so the alert closes the app screen; any
	        	// other non-"ok" status, such as "noconn", only warns and can be dismissed.
	        	if(id.equals("no")){ showAlert("Devi essere connesso ad internet per inizializzare l'app!", "ok",false);
	        
	        	}else{ showAlert("Devi essere connesso ad internet per aggiornare l'app!", "ok",true);
	        
	        	}	
	        }
        }
		final Button fieraButton = (Button)findViewById(R.id.buttonFiera);
		final Button corporateButton = (Button)findViewById(R.id.buttonCorporate);
		
		fieraButton.setOnClickListener(new View.OnClickListener() {            
             @Override
             public void onClick(View v) {
     			((Button)v).setTextColor(Color.RED);
            	 // Each button turns its text red, opens its section and finishes, so back does
            	 // not return here.
            	 Intent intent = new Intent(getApplicationContext(), FieraMainActivity.class);
        		startActivity(intent);
        		finish();
			
             }
         });
		corporateButton.setOnClickListener(new View.OnClickListener() {            
             @Override
             public void onClick(View v) {
     			((Button)v).setTextColor(Color.RED);
            	 Intent intent = new Intent(getApplicationContext(), CorporateMainActivity.class);
        		startActivity(intent);
        		finish();
			
             }
         });
    }
    /**
     * When sel is true the dialog can be cancelled and its button leaves the activity open; when
     * false it cannot be cancelled and its button calls finish.
     */
    public void showAlert(String text, String btnName, final boolean sel) {
    	  new AlertDialog.Builder(StartActivity.this).
    	  setTitle("Fa' la cosa giusta!").
    	  setMessage(text).
    	  setPositiveButton(btnName, new DialogInterface.OnClickListener() {
    	   @Override
    	   public void onClick(DialogInterface dialog, int which) {
    	         if(!sel){finish();}
    	   }
    	  }).
    	  setCancelable(sel).
    	  show();    	  
    	 }    

}

/*
 * Shows one fiera row, chosen by the "id" extra: its title, text and address, plus an image
 * downloaded from its path. Tapping the map link opens a geo query for the address. The address
 * starts at a fixed default and is replaced by the row's indirizzo, so the map uses the default
 * when no row matches. The slide button shows a back icon and only finishes; the home button
 * restarts StartActivity in a cleared task.
 */
package org.obvelix.falacosagiusta.corporate;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLEncoder;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ImageDownloader;
import org.obvelix.falacosagiusta.utils.ProgListArrayAdapter;

public class Corporate_7_IndDet extends Activity {
	
	public static int ACTIVITY_NO=7; //posizioner&#249; la navigazione per la visualizzazione della sezione.
	
    private ListView lv;
    private ProgListArrayAdapter arad;
    private int numRows;
    /**
     * This is the map query used when the id matches no row, or only a row titled "0".
     */
    private String address= "Foro boario lucca";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        View app = LayoutInflater.from(this).inflate(R.layout.corporate_7_ind_det, null);
        setContentView(app);
        
	    findViewById(R.id.BtnSlide).setBackgroundResource(R.drawable.back);
        
        ((TextView) findViewById(R.id.textTopBarTitle)).setText("INDIRIZZI UTILI");
	    
	    this.findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {			
	    	public void onClick(View v) {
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
	    
	    this.findViewById(R.id.linearmappalink).setOnClickListener(new View.OnClickListener() {			
	    	public void onClick(View v) {
	    			    		
    			// The address is read at click time, so the map uses whatever onCreate loaded.
    			Intent myIntent = viewOnMap(address);
    			startActivity(myIntent);
	    	}
	    });
	    
	    app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
        app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
        
        // Needs an extras bundle carrying "id", which Corporate_7_IndList puts on the intent.
        String program_id = getIntent().getExtras().getString("id");
		
		DatabaseAdapter dbHelper = new DatabaseAdapter(this);	        
		dbHelper.open();
		Cursor c = dbHelper.query("SELECT titolo,  testo,indirizzo, path from fiera where fiera.id= ?",new String[] {program_id});
        
        // If several rows match, each one overwrites the same views and the address, so the last
        // row wins.
        while (c.moveToNext()) {
            	
            	// A row titled "0" is ignored, and the views keep their layout defaults.
            	if(!c.getString(0).equals("0")){
            					        		
            		((TextView) findViewById(R.id.textEventTitle)).setText(c.getString(0));
                	((TextView) findViewById(R.id.textEventDescrizione)).setText(c.getString(1));
                	address=c.getString(2);
                	((TextView) findViewById(R.id.textIndInd)).setText(c.getString(2));
                	ImageDownloader idl=new ImageDownloader();
        			idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE1);
        			// The path column is handed to ImageDownloader together with the target view,
        			// in the NO_DOWNLOADED_DRAWABLE1 mode.
        			idl.download(c.getString(3), (ImageView)findViewById(R.id.imageViewWii));

            	
            		numRows++;
            	}
        }
        
        c.close();
        dbHelper.close();
        
    }
    
	/**
	 * URL-encodes the address into the q parameter of a geo URI. Example: "Foro boario lucca"
	 * becomes geo:0,0?q=Foro+boario+lucca, since URLEncoder turns spaces into "+".
	 */
	public static Intent viewOnMap(String address) {
		return new Intent(android.content.Intent.ACTION_VIEW, 
				Uri.parse(String.format("geo:0,0?q=%s", URLEncoder.encode(address))));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		this.overridePendingTransition(0, 0);
	}
    
}

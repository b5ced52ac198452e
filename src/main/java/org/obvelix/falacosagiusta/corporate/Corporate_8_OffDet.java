/*
 * Shows one fiera row, chosen by the "id" extra: its title, text and website, plus an image
 * downloaded from its path. openUrl takes a View, so it can act as a click handler, and it opens
 * the stored website with ACTION_VIEW. The url field links the two: onCreate sets it from the row,
 * and openUrl reads it later.
 */
package org.obvelix.falacosagiusta.corporate;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ImageDownloader;
import org.obvelix.falacosagiusta.utils.ProgListArrayAdapter;

public class Corporate_8_OffDet extends Activity {
	
	public static int ACTIVITY_NO=8; //posizioner&#249; la navigazione per la visualizzazione della sezione.
	
    private ListView lv;
    private ProgListArrayAdapter arad;
    private int numRows;
    /**
     * Remains null until a matching row whose title is not "0" is read.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        View app = LayoutInflater.from(this).inflate(R.layout.corporate_8_off_det, null);
        setContentView(app);
        
	    // The back icon replaces the slide icon, because this screen only finishes instead of
	    // opening the menu.
	    findViewById(R.id.BtnSlide).setBackgroundResource(R.drawable.back);
        
        ((TextView) findViewById(R.id.textTopBarTitle)).setText("OFFERTE");
	    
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

	    
	    app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
        app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
        
        // Needs an extras bundle carrying "id", which Corporate_8_OffMain puts on the intent.
        String program_id = getIntent().getExtras().getString("id");
		
		DatabaseAdapter dbHelper = new DatabaseAdapter(this);	        
		dbHelper.open();
		Cursor c = dbHelper.query("SELECT titolo, testo, path, url from fiera where fiera.id= ?",new String[] {program_id});
        
        // When several rows match, the views and url end up holding the last row's values.
        while (c.moveToNext()) {
            	
            	if(!c.getString(0).equals("0")){
            					        		
            		((TextView) findViewById(R.id.textEventTitle)).setText(c.getString(0));
                	((TextView) findViewById(R.id.textEventDescrizione)).setText(c.getString(1));
                	((TextView) findViewById(R.id.textoffSito)).setText(c.getString(3));
                	// openUrl reads this value; if no row matched, it stays null and openUrl opens
                	// nothing.
                	url=c.getString(3);
                	((TextView) findViewById(R.id.textoffSito)).setTextColor(Color.RED);

                	ImageDownloader idl=new ImageDownloader();
        			idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE1);
        			// The path column is passed unchanged, unlike the list screen, which asks for
        			// the thumbnail variant.
        			idl.download(c.getString(2), (ImageView)findViewById(R.id.imageViewWii));

            	
            		numRows++;
            	}
		
        }
        
        c.close();
        dbHelper.close();
        
    }
    
    public void openUrl(View v){
    	// Opens nothing when url is null or is the literal text "null".
    	if(url != null && !url.equals("null"))
    	{
    		Intent i = new Intent(Intent.ACTION_VIEW);
    				// The value is parsed without any check, and the system picks the app that
    				// handles the resulting URI.
    				i.setData(Uri.parse(url));
    		startActivity(i);
    	}
    }
       
	@Override
	protected void onResume() {
		super.onResume();
		this.overridePendingTransition(0, 0);
	}
    
}

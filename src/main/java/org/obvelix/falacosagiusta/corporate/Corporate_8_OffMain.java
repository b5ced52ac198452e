/*
 * Lists the rows of table fiera whose sector is "5" as offers, each with a title, a description
 * and a thumbnail, and opens Corporate_8_OffDet with the row's id when an item is tapped. onCreate
 * reads the cursor once into four lists kept in the same order; the adapter shows three of them,
 * and the click handler indexes ids by position. The slide button and Back both call showMenu and
 * then finish, handing a snapshot and ACTIVITY_NO to CorporateMainActivity.slideMenu. The home
 * button restarts StartActivity in a cleared task.
 */
package org.obvelix.falacosagiusta.corporate;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.obvelix.falacosagiusta.CorporateMainActivity;
import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ProgListArrayAdapter;

public class Corporate_8_OffMain extends Activity {
	
	public static int ACTIVITY_NO=8; //posizioner&#249; la navigazione per la visualizzazione della sezione.
	
    private ListView lv;
    private ProgListArrayAdapter arad;
    private int numRows;
    protected Activity act;
    /**
     * Row ids indexed by list position; they stay aligned with the titles because both are filled
     * in the same branch.
     */
    private ArrayList<String> ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        View app = LayoutInflater.from(this).inflate(R.layout.corporate_8_main, null);
        setContentView(app);
                
        act=this;
        
        ((TextView) findViewById(R.id.textTopBarTitle)).setText("OFFERTE");
	    
	    this.findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {			
	    	public void onClick(View v) {
	    		showMenu();
	    		finish();
	    	}
	    });
	    
	    this.findViewById(R.id.buttonHome).setOnClickListener(new View.OnClickListener() {			
	    	public void onClick(View v) {
	    		Intent intent = new Intent(getApplicationContext(),StartActivity.class);
	    		// NEW_TASK together with CLEAR_TASK drops every activity in the task before
	    		// StartActivity opens.
	    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	    		startActivity(intent);
	    		finish();
	    	}
	    });
	    
	    app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
        app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
        
		DatabaseAdapter dbHelper = new DatabaseAdapter(this);	        
		dbHelper.open();
		// The sector "5" is bound as an argument, so this query differs from the sector-"3" list
		// only in that value.
		Cursor c = dbHelper.query("SELECT titolo, testo, path, id from fiera where fiera.sector= ?",new String[] {"5"});
		
		ArrayList<String> values1  = new ArrayList<String>();
        ArrayList<String> values2  = new ArrayList<String>();
        ArrayList<String> icons = new ArrayList<String>();
        ids = new ArrayList<String>();
		
        numRows = 0;
        
        while (c.moveToNext()) {
            	
            	// A row titled "0" is left out of all four lists at once, so indexes never shift
            	// between them.
            	if(!c.getString(0).equals("0")){
            					        		
            		values1.add(c.getString(0));
            		values2.add(c.getString(1));
            		// The thumbnail path, not the full image path, is what the list shows.
            		icons.add(makeThumbUrl(c.getString(2)));
            		ids.add(c.getString(3));
            		
            		numRows++;
            	}
        }
        c.close();
        dbHelper.close();
        
        lv = (ListView) app.findViewById(R.id.listoff);
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView<?> parent, View v,
        			int position, long id) {

	        		Bundle pack = new Bundle();
	        		// Sends the id under the key "id", which Corporate_8_OffDet reads.
	        		pack.putString("id", ids.get(position)); 
	        		
	        		Intent intent = new Intent(act.getApplicationContext(),
	        				 Corporate_8_OffDet.class);
	    		    	intent.putExtras(pack);
	    		    	
        			startActivity(intent);

        		}
        		
        	});
        
  		// The descriptions are converted to an array of the same length as the titles list, since
  		// both come from the same loop.
  		arad = new ProgListArrayAdapter(this, 
            			  R.layout.fiera_s_listitem, 
            			  R.id.textOnsTitolo,
            			  R.id.textOnsDesc,
            			  R.id.imageOns,
            			  values1,  
            			  values2.toArray(new String[values2.size()]),
            			  icons);
            
        lv.setAdapter(arad); 
        
        act=this;
    }
    
    // funzione per fare l'url della thumbnail della foto
    public String makeThumbUrl(String url) {
    	
    	
    	String newUrl=new String();
    	
    	// Splits on literal dots and swaps the last piece for "_thumb." plus that piece. Example:
    	// "foto/offerta.png" gives ["foto/offerta","png"]; removing 3+1 characters leaves
    	// "foto/offerta", and the result is "foto/offerta_thumb.png".
    	String[] vett = url.split("\\.");
    	
    	if(vett.length>1){
    		
    		newUrl=url.substring(0,url.length()-(vett[vett.length-1].length()+1));
    		
    		newUrl+="_thumb."+vett[vett.length-1];
    	}
    	
    	else
    		newUrl=url;

    	return newUrl;
    }
	
	@Override
	public void onBackPressed() {
		showMenu();
		finish();
	}
	
    private void showMenu() {
    	// Takes a bitmap copy of the root view before the drawing cache is turned off, because
    	// turning it off discards the cached bitmap.
    	View v = this.findViewById(android.R.id.content).getRootView();
        v.setDrawingCacheEnabled(true);
        Bitmap b = v.getDrawingCache() == null ? null : Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        // If no cache was produced, the menu still opens, keeping whatever snapshot it already
        // had.
        if(b!=null) {
        	CorporateMainActivity.slideMenu.setCache(b);
        }
        CorporateMainActivity.slideMenu.performClick(ACTIVITY_NO);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Passing 0,0 turns off the transition animation whenever this screen resumes.
		this.overridePendingTransition(0, 0);
	}
    
}

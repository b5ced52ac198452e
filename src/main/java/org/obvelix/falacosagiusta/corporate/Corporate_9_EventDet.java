/*
 * Shows the details of one fiera row whose id arrives under the "id" extra of the launching
 * intent, which is what Corporate_9_EventMain sends when a list item is tapped. onCreate inflates
 * the layout and wires the back and home buttons. It then opens a DatabaseAdapter, reads the
 * title, text, date and image path for that id, fills the views, and closes the cursor and the
 * adapter.
 */
package org.obvelix.falacosagiusta.corporate;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ImageDownloader;
import org.obvelix.falacosagiusta.utils.ProgListArrayAdapter;

public class Corporate_9_EventDet extends Activity {
	
	public static int ACTIVITY_NO = 9;
    private ListView lv;
    private ProgListArrayAdapter arad;
    private int numRows;
    
	/** Called when the activity is first created. */
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    
        // creates the view
		LayoutInflater li = LayoutInflater.from(this);
		View topView = li.inflate(R.layout.corporate_9_event_det, null);
        // sets the layout content
        setContentView(topView);
        
        ImageView bs = (ImageView) this.findViewById(R.id.BtnSlide);
        bs.setBackgroundResource(R.drawable.back);
        
        TextView tt = (TextView) this.findViewById(R.id.textTopBarTitle);
        tt.setText("PROSSIMI EVENTI");
        
        this.findViewById(R.id.BtnSlide).setOnClickListener( 
                new View.OnClickListener() { 
                    public void onClick(View v) {
                        finish();
                    } 
                } 
            );
        
        this.findViewById(R.id.buttonHome).setOnClickListener(
                new View.OnClickListener() { 
                    public void onClick(View v) {
                        // go back to startActivity and then finish this
                        Intent i = new Intent(getApplicationContext(), StartActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the current task, so
                        // StartActivity becomes its only activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                   Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } 
		} );
        
        topView.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		topView.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
        
        Bundle extras = getIntent().getExtras(); 
        String tsid = extras.getString("id");
        Log.d("ts", "tsid: "+tsid);
        
        DatabaseAdapter dbHelper = new DatabaseAdapter(this);
        dbHelper.open();
        
        
        // The id is bound through the ? placeholder. Because id is the table's primary key, at
        // most one row comes back.
        Cursor cc=dbHelper.query("SELECT titolo, testo, data, path from fiera where fiera.id= ?", new String[]{tsid});
        
        while (cc.moveToNext())
        {	
        	// A row whose title is the string "0" is skipped, the same filter the list screen
        	// applies, so the views keep whatever the layout sets.
        	if(!cc.getString(0).equals("0")){
			   TextView tv = (TextView) findViewById(R.id.textEventTitle);
			   
			   tv.setText(cc.getString(0));
			   
			   tv= (TextView)findViewById(R.id.textEventDescrizione);
			   tv.setText(cc.getString(1));
			   
			   tv= (TextView)findViewById(R.id.textEventRelatore);
			   tv.setText(formatDate(cc.getString(2)));
			   
			   ImageDownloader idl = new ImageDownloader();
			   idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE1);
			   // The full path column is loaded here, while the list screen shows the thumbnail
			   // variant built by makeThumbUrl.
			   idl.download(cc.getString(3),(ImageView)findViewById(R.id.imageViewWii));
        	
        	this.numRows += 1;
        	}
        }
        
        // The cursor is closed before the adapter, so no cursor outlives the database connection.
        cc.close();
        dbHelper.close();

	}
    
    
    /**
     * Parses the leading yyyy-MM-dd part of the value and rebuilds it as day/month/year without
     * zero padding, so day 05 of month 03 gives 5/3/ followed by the year. Calendar.MONTH counts
     * from 0, hence the +1. On a parse failure the literal "errore" is returned.
     */
    public String formatDate(String data){
    	SimpleDateFormat fd = new SimpleDateFormat("yyyy'-'MM'-'dd");
    	Date dataF1;
    	String data2="errore";
    	try {
    		dataF1=fd.parse(data);
    		
    		Calendar cal = Calendar.getInstance();
    		cal.setTime(dataF1);
    		data2 = String.valueOf(cal.get(Calendar.DATE)) + "/" + (cal.get(Calendar.MONTH)+1) + "/" + cal.get(Calendar.YEAR);
    	} catch (ParseException e) {
    	}
    	 return data2;
    }
    
    protected void onResume()
	{
		super.onResume();
		// Passing 0 for both animations turns off the transition into this screen.
		this.overridePendingTransition(0, 0);
	}

}

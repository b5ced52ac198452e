/*
 * Lists the fiera rows of sector 6 and opens Corporate_9_EventDet for the tapped row. onCreate
 * reads the title, date, image path and id of each row, skips rows titled "0", and fills four
 * parallel lists that feed a ProgListArrayAdapter. The ids list stays in a field so the click
 * listener can map a list position back to a row id. Both the top-left button and the back key
 * call showMenu, which passes a snapshot of this screen to CorporateMainActivity.slideMenu before
 * the activity finishes.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.obvelix.falacosagiusta.CorporateMainActivity;
import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ProgListArrayAdapter;

public class Corporate_9_EventMain extends Activity {
	
	public static int ACTIVITY_NO = 9;
	protected Activity act;
    private ListView lv;
    private ProgListArrayAdapter arad;
    private int numRows;
    private ArrayList<String> ids;
	
	protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    
        // creates the view
		LayoutInflater li = LayoutInflater.from(this);
		View topView = li.inflate(R.layout.corporate_8_main, null);
        // sets the layout content
        setContentView(topView);
        
        // act gives the anonymous click listener below a reference to this activity.
        this.act = this;
        
        TextView tt = (TextView) this.findViewById(R.id.textTopBarTitle);
        tt.setText("PROSSIMI EVENTI");
        
        this.findViewById(R.id.BtnSlide).setOnClickListener( 
                new View.OnClickListener() { 
                    public void onClick(View v) {
                        showMenu();
                        finish();
                    } 
                } 
            );
        
        this.findViewById(R.id.buttonHome).setOnClickListener(
                new View.OnClickListener() { 
                    public void onClick(View v) {
                        // go back to startActivity and then finish this
                        Intent i = new Intent(getApplicationContext(), StartActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                   Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } 
		} );
        
        topView.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		topView.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
        
        DatabaseAdapter dbHelper = new DatabaseAdapter(this);
        dbHelper.open();
        
        
        // The sector is passed as a bound string. SQLite's integer affinity on the sector column
        // still lets it match the stored number 6.
        Cursor cc=dbHelper.query("SELECT titolo, data, path, id from fiera where fiera.sector= ?", new String[]{"6"});
        ArrayList<String> values1 = new ArrayList<String>();
        ArrayList<String> values2 = new ArrayList<String>();
        ArrayList<String> icons = new ArrayList<String>();
        // ids, values1, values2 and icons are filled in the same loop, so a list position
        // indexes all of them in step; skipping a row must skip it in all four.
        this.ids = new ArrayList<String>();
        // numRows counts the rows kept after the "0" filter, which equals the size of each list.
        this.numRows = 0;
        
        while (cc.moveToNext())
        {	
        	if(!cc.getString(0).equals("0")){
        	values1.add(cc.getString(0));
        	values2.add(formatDate(cc.getString(1)));
        	icons.add(makeThumbUrl(cc.getString(2)));
        	ids.add(cc.getString(3));
        	this.numRows += 1;
        	}
        }
        
        cc.close();
        dbHelper.close();
        this.lv = (ListView)topView.findViewById(R.id.listoff);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,     long id) {
              Bundle bundle = new Bundle();
              // position indexes the adapter rows, which were added in the same order as ids. The
              // id goes under the "id" extra that Corporate_9_EventDet reads.
              bundle.putString("id", ids.get(position));
              Intent intent = new Intent(act.getApplicationContext(), Corporate_9_EventDet.class);
              intent.putExtras(bundle);
              startActivity(intent);
            }
          }) ;
        // Titles, formatted dates and icon URLs are in matching order, so each list row's text and
        // image come from the same fiera row.
        this.arad = new ProgListArrayAdapter(this, R.layout.fiera_s_listitem, R.id.textOnsTitolo, R.id.textOnsDesc, R.id.imageOns, values1, values2.toArray(new String[values2.size()]), icons);
        lv.setAdapter(this.arad);
        
        this.act = this;
	}
	
	// inserts "_thumb" before the file extension, if there is one
		public String makeThumbUrl(String baseUrl)
		{
			String thumbUrl = new String();
			// Splitting on literal dots leaves the extension as the last piece: "img/photo.jpg"
			// becomes "img/photo_thumb.jpg" and "a.b.png" becomes "a.b_thumb.png". split drops
			// trailing empty pieces, so a name with no dot, or one ending in a dot, yields one
			// piece and is returned unchanged.
			String[] vett = baseUrl.split("\\.");
			if(vett.length>1)
			{
				// Cuts off the extension and its dot: the total length minus the extension length
				// minus 1.
				String base = baseUrl.substring(0, baseUrl.length() - vett[vett.length-1].length()-1);
				thumbUrl = base + "_thumb." + vett[vett.length-1] ;
			}
			else
				thumbUrl = baseUrl;
			return thumbUrl;
		}
		
		/**
		 * Works the same way as Corporate_9_EventDet.formatDate: yyyy-MM-dd becomes unpadded
		 * day/month/year, or "errore" when parsing fails.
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
		
		/**
		 * The back key behaves like the top-left button: it shows the slide menu and then finishes
		 * this screen.
		 */
		public void onBackPressed() {
			  showMenu();  
			  finish();
		}
		
		private void showMenu() {
			View top = findViewById(android.R.id.content).getRootView();
			top.setDrawingCacheEnabled(true);
			// createBitmap copies the cache, so the image survives turning caching off on the next
			// line. When no cache could be built, setCache is skipped and only performClick runs.
			Bitmap cb = top.getDrawingCache() == null ? null : Bitmap.createBitmap(top.getDrawingCache());
			top.setDrawingCacheEnabled(false);
			
			if(cb != null) CorporateMainActivity.slideMenu.setCache(cb);
			CorporateMainActivity.slideMenu.performClick(ACTIVITY_NO);   
		}
		
		protected void onResume()
		{
			super.onResume();
			this.overridePendingTransition(0, 0);
		}

}

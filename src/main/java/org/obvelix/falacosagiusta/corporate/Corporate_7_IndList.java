/*
 * Maps the view id received as "expobutton" to a category name and shows that name in capitals. It
 * then lists, sorted by title, the titles of fiera rows whose sector is "4" and whose tipologia
 * equals that name. Tapping an item opens Corporate_7_IndDet with the row's id, taken from ids,
 * which is filled alongside the titles. Back and the slide button only finish, which returns to
 * the previous screen.
 */
package org.obvelix.falacosagiusta.corporate;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;

public class Corporate_7_IndList extends Activity {
	
	public static int ACTIVITY_NO=7; //posizioner&#249; la navigazione per la visualizzazione della sezione.
	
    private ListView lv;
    private ArrayAdapter<String> arad;
    private int numRows;
    protected Activity act;
    /**
     * Row ids in the same order as the titles in values; each position indexes both lists.
     */
    private ArrayList<String> ids;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        View app = LayoutInflater.from(this).inflate(R.layout.corporate_7_ind_list, null);
        setContentView(app);
        
        act=this;
        
        findViewById(R.id.BtnSlide).setBackgroundResource(R.drawable.back);
	    
	    ((TextView) findViewById(R.id.textTopBarTitle)).setText("INDIRIZZI UTILI");

	    this.findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {			
	    	public void onClick(View v) {
	    		finish();
	    	}
	    });
	    
	    this.findViewById(R.id.buttonHome).setOnClickListener(new View.OnClickListener() {			
	    	public void onClick(View v) {
	    		// No task flags are set here, so StartActivity is pushed onto the current task.
	    		Intent intent = new Intent(getApplicationContext(),StartActivity.class);
	    		startActivity(intent);
	    		finish();
	    	}
	    });
	    
	    String tipologia="";
	    
	    // Bundle.getInt returns 0 when the key is absent, which matches no case and falls to the
	    // default. Example: a view id other than corporate_7_but1 to corporate_7_but6 gives
	    // "nulla".
	    int buttonid = getIntent().getExtras().getInt("expobutton");
	    
	    switch (buttonid){
	    
	    case R.id.corporate_7_but1:
	    	tipologia="Gas";
	    	break;
	    case R.id.corporate_7_but2:
	    	tipologia="Finanza etica";
	    	break;
	    case R.id.corporate_7_but3:
	    	tipologia="Ciclofficine";
	    	break;
		case R.id.corporate_7_but4:
			tipologia="Commercio equo";
			break;
		case R.id.corporate_7_but5:
			tipologia="Spesa cascina";
			break;
		case R.id.corporate_7_but6:
			tipologia="Negozi bio";
			break;
		default: 
			// The query then looks for the tipologia "nulla" literally, so the list shows only
			// rows stored with that value.
			tipologia="nulla";
			break;
	    }
	    
	    ((TextView) findViewById(R.id.textIndTipologia)).setText(tipologia.toUpperCase());

        app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
        app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
        
		DatabaseAdapter dbHelper = new DatabaseAdapter(act);	        
		dbHelper.open();
		// Both the sector and the category are bound arguments. "order by titolo" fixes the list
		// order, and ids follows that same order.
		Cursor c = dbHelper.query("SELECT titolo, id from fiera where fiera.sector= ? and fiera.tipologia = ? order by fiera.titolo",new String[] {"4",tipologia});
		
		ArrayList<String> values  = new ArrayList<String>();
        ids = new ArrayList<String>();
        
        numRows = 0;
        
        while (c.moveToNext()) {
            	
            	// Rows titled "0" are dropped from both lists together, which keeps positions
            	// aligned.
            	if(!c.getString(0).equals("0")){
            					        		
            		values.add(c.getString(0));
            		ids.add(c.getString(1));
            		numRows++;
            	}
		
        }
        c.close();
        dbHelper.close();
        
        lv = (ListView) findViewById(R.id.listviewind);
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView<?> parent, View v,
        			int position, long id) {

	        		Bundle pack = new Bundle();
	        		// Sends the id as a string under "id", which is the key Corporate_7_IndDet
	        		// reads.
	        		pack.putString("id", ids.get(position)); 
	        		
	        		Intent intent = new Intent(act.getApplicationContext(),
	        				 Corporate_7_IndDet.class);
	    		    	intent.putExtras(pack);
	    		    	
        			startActivity(intent);

        		}
        		
        	});
        
        // ArrayAdapter with only a layout id needs that layout's root to be a TextView; each item
        // shows the String in values.
        arad = new ArrayAdapter<String>(this, R.layout.corporate_4_stag_listitem, values);
        lv.setAdapter(arad); 
        
    } 
    
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		this.overridePendingTransition(0, 0);
	}
    
}

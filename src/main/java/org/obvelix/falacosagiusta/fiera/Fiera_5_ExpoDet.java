/*
 * Exhibitor list for one category. The int extra "expobutton" carries a button id, which is mapped
 * to a category name and a header drawable. The fiera table is then queried for rows with sector
 * "10" and that category, ordered by title, and rows whose title is the string "0" are skipped.
 * The accepted rows fill five parallel lists in step. The ids list is kept in a field so that a
 * tap on row n can send ids.get(n) as the "id" extra to Fiera_5_ExpoDet2.
 */
package org.obvelix.falacosagiusta.fiera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ProgListArrayAdapter;

public class Fiera_5_ExpoDet extends Activity {
	
	public static int ACTIVITY_NO = 5;
	/**
	 * Used by the item listener, where "this" would refer to the listener.
	 */
	private Activity act;
	private ListView lv;
	private ProgListArrayAdapter arad;
	//per aprire la giusta fiera
	private ArrayList<String> ids;
	private int numRows;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = LayoutInflater.from(this);
		View app = inflater.inflate(R.layout.fiera_5_expos_det, null);
		
		setContentView(app);
		findViewById(R.id.BtnSlide).setBackgroundResource(R.drawable.back);
		((TextView)findViewById(R.id.textTopBarTitle)).setText("ESPOSITORI");
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.buttonHome).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/* Torno alla home */
				Intent main = new Intent(getApplicationContext(), StartActivity.class);
				main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(main);
				finish();
			}
		});
		
		/*
		 * mettere img espositore
		 */
		
		Bundle bundle = getIntent().getExtras();
		// Bundle.getInt returns 0 when the key is absent. Generated resource ids are never 0, so
		// that case falls to default.
		int bt = bundle.getInt("expobutton");
		ImageView iv;
		int resid;
		String tipologia;
		// The cases compare against the same button ids that the calling screen sends. For
		// example, fiera_5_but9 gives the category "Eco wedding" and the vegan drawable.
		switch(bt){
		case R.id.fiera_5_but1:
			tipologia = "Abitare green";
			resid = R.drawable.abitaregreen;
			break;
		case R.id.fiera_5_but2:
			tipologia = "Commercio equo";
			resid = R.drawable.commercioequo;
			break;
		case R.id.fiera_5_but3:
			tipologia = "Cosmesi naturale";
			resid = R.drawable.cosmesinaturale;
			break;
		case R.id.fiera_5_but4:
			tipologia = "Critical fashion";
			resid = R.drawable.criticalfashion;
			break;
		case R.id.fiera_5_but5:
			tipologia = "Economia carceraria";
			resid = R.drawable.economiacarceraria;
			break;
		case R.id.fiera_5_but6:
			tipologia = "Editoria culturale";
			resid = R.drawable.editoriaculturali;
			break;
		case R.id.fiera_5_but7:
			tipologia = "Green makers";
			resid = R.drawable.greenmakers;
			break;
		case R.id.fiera_5_but8:
			tipologia = "Mangia come parli";
			resid = R.drawable.mangiacomeparli;
			break;
		case R.id.fiera_5_but9:
			tipologia = "Eco wedding";
			resid = R.drawable.vegan;
			break;
		case R.id.fiera_5_but10:
			tipologia = "Mobilità sostenibile";
			resid = R.drawable.mobilitasostenibile;
			break;
		case R.id.fiera_5_but11:
			tipologia = "Pace e partecipazione";
			resid = R.drawable.pacepartecipazione;
			break;
		case R.id.fiera_5_but12:
			tipologia = "Il pianeta dei piccoli";
			resid = R.drawable.pianetapiccoli;
			break;
		case R.id.fiera_5_but13:
			tipologia = "Servizi sostenibilità";
			resid = R.drawable.servizisostenibilitaa;
			break;
		case R.id.fiera_5_but14:
			tipologia = "Street food";
			resid = R.drawable.spazispeciali;
			break;
		case R.id.fiera_5_but15:
			tipologia = "Turismo consapevole";
			resid = R.drawable.turismoconsapevole;
			break;
		// Any other id queries the category "nulla" and shows the abitaregreen header.
		default:
			tipologia = "nulla";
			resid = R.drawable.abitaregreen;
			break;
		}
		
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
		
		iv = (ImageView)app.findViewById(R.id.imageViewExpoDet);
		// The header image is chosen by the switch above, not loaded from the database.
		iv.setImageResource(resid);
		
		DatabaseAdapter dbHelper = new DatabaseAdapter(this);
		// The database is opened before the query and closed only after the cursor has been read
		// and closed.
		dbHelper.open();
		
		// Both values are bound to the ? placeholders, so the sector is passed as the string "10".
		Cursor fInd = dbHelper.query("SELECT titolo, testo, indirizzo, id from fiera where fiera.sector= ? and fiera.tematica= ? order by fiera.titolo",new String[]{"10", tipologia});
		ArrayList<String> title = new ArrayList<String>();
		ArrayList<String> time = new ArrayList<String>();
		ArrayList<String> address = new ArrayList<String>();
		ArrayList<String> icon = new ArrayList<String>();
		ids = new ArrayList<String>();
		numRows = 0;
		while(fInd.moveToNext()){
			// Rows whose title is the string "0" are left out of every list.
			if(!fInd.getString(0).equals("0")){
				title.add(fInd.getString(0));
				time.add(fInd.getString(1));
				address.add(fInd.getString(2));
				// Each row adds a null icon entry so that the icon list stays the same length as
				// the others.
				icon.add(null);
				ids.add(fInd.getString(3));
				// Counts only the accepted rows.
				numRows++;
			}
		}
		// The cursor is closed first, while the database it reads from is still open.
		fInd.close();
		dbHelper.close();
        
        lv = (ListView)app.findViewById(R.id.listexpos);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				// The position indexes ids directly, which holds because ids was filled in step
				// with the displayed titles.
				bundle.putString("id",ids.get(position));
				Intent intent = new Intent(act.getApplicationContext(), Fiera_5_ExpoDet2.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
        // This adapter constructor takes the second text column as a String[], hence toArray, plus
        // the address list and the id of the view that shows it.
        arad = new ProgListArrayAdapter(this, R.layout.fiera_5_expos_det_listitem, R.id.textF5title, R.id.textF5data, R.id.button1, title, time.toArray(new String[time.size()]), icon, address, R.id.textF5address);
        lv.setAdapter(arad);
		// The listener reads act only on a tap, which can only happen after onCreate returns, so
		// act is set by then.
		act = this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		overridePendingTransition(0,0);
	}
}

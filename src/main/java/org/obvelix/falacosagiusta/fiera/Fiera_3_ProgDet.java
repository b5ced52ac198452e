/*
 * Shows one programme entry, chosen by the "id" extra, from the fiera table: title, place, day,
 * start/end time, type with its icon, description and a downloaded picture. The relatore column
 * holds a comma-separated list of entry ids; up to three of them are looked up in the same table
 * to label three speaker slots, and openRel opens the tapped one in Fiera_3_ProgRel. savePref
 * appends this id to the comma-separated "prefs" string in the default SharedPreferences, and
 * onCreate greys out and disables the save button when the id is already in that string. share
 * sends the entry title as plain text through a chooser.
 */
package org.obvelix.falacosagiusta.fiera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ImageDownloader;

@SuppressLint("ResourceAsColor")
public class Fiera_3_ProgDet extends Activity {
	
	/**
	 * Section number of the programme area, the same value the other programme screens declare.
	 */
	public static int ACTIVITY_NO = 3;
	private String id;
	private int numRows;
	/**
	 * Speaker ids parsed from relatore; openRel reads them by label position. It stays null when
	 * relatore is empty or "null".
	 */
	private String[] rels;
	/**
	 * Title of the shown row, used by share; null if no row was read.
	 */
	public String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View app = LayoutInflater.from(this).inflate(R.layout.fiera_3_prog_det, null);
		setContentView(app);
		
		//setto il testo superiore e freccia back
		TextView tit = (TextView) findViewById(R.id.textTopBarTitle);
		tit.setText("PROGRAMMA");
		
		findViewById(R.id.BtnSlide).setBackgroundResource(R.drawable.back);
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.buttonHome).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), StartActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
		
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
		
		
		id  = getIntent().getExtras().getString("id");
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// "No prefs" is the default for a missing key, meaning nothing has been saved yet.
		String prefsText = prefs.getString("prefs", "No prefs");
		
		if(!prefsText.equals("No prefs")){
			// The stored string ends with a comma, and split drops trailing empty strings, so
			// "5,12," gives ["5", "12"].
			String[] check = prefsText.split(",");
			for(String ch : check){
				Log.d("TS", "id for: " + ch + ", id mio: " + id);
				if(ch.equals(id)){
					findViewById(R.id.buttonPref).setBackgroundColor(Color.GRAY);
					findViewById(R.id.buttonPref).setEnabled(false);
				}
			}
		}
		
		DatabaseAdapter dbHelper = new DatabaseAdapter(this);
		dbHelper.open();

		// Column indexes: 0 titolo, 1 posizione, 2 giorno, 3 oraInizio, 4 relatore, 5 tipologia, 6
		// testo, 7 path, 8 oraFine.
		Cursor cursor = dbHelper.query("SELECT titolo, posizione, giorno, oraInizio, relatore, tipologia, testo, path, oraFine " +
				"from fiera where fiera.id= ?", new String[] {id});
		
		// Keeps "no" when no row is read.
		String relatore = "no";
		
		while (cursor.moveToNext()) {
			
			// Rows titled "0" are skipped. For the others the last three characters of each time
			// are dropped, so oraInizio "10:30:00" and oraFine "12:00:00" show as "10:30/12:00".
			if(!cursor.getString(0).equals("0")){
				
				((TextView) findViewById(R.id.textEventTitle)).setText(cursor.getString(0));
				title = cursor.getString(0);
				
				((TextView) findViewById(R.id.textEventPadiglione)).setText(cursor.getString(1));
				((TextView) findViewById(R.id.textEventData)).setText(getData(cursor.getString(2)));
				
				((TextView) findViewById(R.id.textEventOra)).setText(cursor.getString(3).substring(0, cursor.getString(3).length()-3) + 
						"/" + cursor.getString(8).substring(0, cursor.getString(8).length()-3));
				
				relatore = cursor.getString(4);
				
				((TextView) findViewById(R.id.textEventTipologia)).setText(cursor.getString(5));
				((TextView) findViewById(R.id.textEventDescrizione)).setText(cursor.getString(6));
				((ImageView) findViewById(R.id.imageEventCategory) ).setImageResource(getIcon(cursor.getString(5)));
				
				// The picture at the path column is loaded into the image view by ImageDownloader.
				ImageDownloader idl = new ImageDownloader();
				idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE1);
				idl.download(cursor.getString(7), (ImageView) findViewById(R.id.imageViewWii));
				
				
				numRows++;
			}
		}
		cursor.close();
		
		// An empty or literal "null" relatore means no speakers: the first label shows "nd" and
		// the other two collapse.
		if(!relatore.equals("") && !relatore.equals("null")){
			// Drops the final character, the trailing comma. For relatore "12,15," cl is "12,15";
			// the second substring ends at relatore.length()-1 = 5, which is cl's whole length, so
			// rels is ["12", "15"].
			String cl = relatore.substring(0, relatore.length()-1);
			rels = cl.substring(0, relatore.length()-1).split(",");
							
			// One to three ids get a query; with more, only the first three, one for each label.
			if(rels.length==1) cursor = dbHelper.query("SELECT titolo, id from fiera where fiera.id= ?", rels);
			if(rels.length==2) cursor = dbHelper.query("SELECT titolo, id from fiera where fiera.id= ? or fiera.id= ?", rels);
			// Only three placeholders exist in the query, so only the first three ids are bound.
			if(rels.length>=3) cursor = dbHelper.query("SELECT titolo, id from fiera where fiera.id= ? or fiera.id= ? or fiera.id= ?", Arrays.copyOf(rels, 3));
			
			// Result rows come back in database order, so each label moves to the row of its own
			// id in rels, the one openRel opens; an id with no row leaves the cursor past the end.
			if(cursor.getCount()>0){
				// Index 3 is stepped over without being read; only the first three ids fill the
				// three labels.
				for(int j=0;j<4;j++){
					// Scans from the first row for the row whose id equals rels[j]. Once j reaches
					// rels.length the scan stops at once, leaving the cursor on the first row.
					for(cursor.moveToFirst(); j<rels.length && !cursor.isAfterLast() && !cursor.getString(1).equals(rels[j]); cursor.moveToNext());
					if(j==0){
						// The first slot shows "nd" when its row is missing or its title is "_" or
						// empty; the second and third slots are collapsed to height 0 instead.
						if((rels.length>0) && !cursor.isAfterLast() && (!cursor.getString(0).equals("_") && !cursor.getString(0).equals(""))){
							((TextView) findViewById(R.id.textEventRelatore1)).setText(cursor.getString(0));
							((TextView) findViewById(R.id.textEventRelatore1)).setTextColor(Color.RED);
						}else ((TextView) findViewById(R.id.textEventRelatore1)).setText("nd");
					}
	
					if(j==1){
						if((rels.length>1) && !cursor.isAfterLast() && (!cursor.getString(0).equals("_") && !cursor.getString(0).equals(""))){
							((TextView) findViewById(R.id.textEventRelatore2)).setText(cursor.getString(0));
							((TextView) findViewById(R.id.textEventRelatore2)).setTextColor(Color.RED);
						}else((TextView) findViewById(R.id.textEventRelatore2)).setHeight(0);
					}
					
					if(j==2){
						if((rels.length>2) && !cursor.isAfterLast() && (!cursor.getString(0).equals("_") && cursor.getString(0).length()!=0)){
							((TextView) findViewById(R.id.textEventRelatore3)).setText(cursor.getString(0));
							((TextView) findViewById(R.id.textEventRelatore3)).setTextColor(Color.RED);
						}else((TextView) findViewById(R.id.textEventRelatore3)).setHeight(0);

						}
					}
				}
			// The database is closed in both branches, after every query on it is done.
			cursor.close();
			dbHelper.close();
			
		}else{
			((TextView) findViewById(R.id.textEventRelatore1)).setText("nd");
			((TextView) findViewById(R.id.textEventRelatore2)).setHeight(0);
			((TextView) findViewById(R.id.textEventRelatore3)).setHeight(0);
			dbHelper.close();
		}
	}
	
	/**
	 * Maps the giorno key 28, 29 or 30 to its display label; any other value gives "errore".
	 */
	private String getData(String data){
		if(data.equals("28")) return "Venerdì 13/03";
		else if(data.equals("29")) return "Sabato 14/03";
		else if(data.equals("30")) return "Domenica 15/03";
		else return "errore";
	}
	
	public void share(View v){
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// The shared text is a fixed link prefix, a space and the title.
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "http://fair-events.example/" + " " + title);
		startActivity(Intent.createChooser(shareIntent, "Condividi la fiera!"));
	}
	
	/**
	 * Maps a tipologia name to its category drawable, falling back to nulla for unknown names;
	 * ProgFrag uses the same mapping.
	 */
	private int getIcon(String type) {
		if(type.equals("Bambini")){
			return R.drawable.bambini;
		}else if(type.equals("Cinema")){
			  return R.drawable.cinema;
		}else if(type.equals("Degustazioni")){
			  return R.drawable.degustazione;
		}else if(type.equals("Incontri")){
			return R.drawable.incontri;
		}else if(type.equals("Laboratori")){
			return R.drawable.laboratori;
		}else if(type.equals("Spettacoli")){
			return R.drawable.spettacoli;
		}else if(type.equals("Terre")){
			return R.drawable.terreprog;
		}else return R.drawable.nulla;
	}
	
	/**
	 * Builds an array one slot longer than the stored list, copies the old ids and puts this id
	 * last, then stores it back with a trailing comma. For "5,12," and id "7" the result is
	 * "5,12,7,". Duplicates are not filtered here; the button is disabled after saving, and
	 * onCreate disables it for an id already stored.
	 */
	public void savePref(View v){
		SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    String prefsText = myPreferences.getString("prefs", "No prefs");
		String[] ids;

		if(prefsText.equals("No prefs")){
			ids = new String[1];
		}else{
			String[] array = prefsText.split(",");
			ids = new String[array.length+1];
			System.arraycopy(array, 0, ids, 0, array.length);
		}
		ids[ids.length-1] = id;
		
		SharedPreferences.Editor edit = myPreferences.edit();
		edit.putString("prefs", arrayToString(ids));
		// commit writes synchronously before the button is greyed.
		edit.commit();

		v.setBackgroundColor(Color.GRAY);
		v.setEnabled(false);
	}
	
	private String arrayToString(String[] array){
		StringBuilder sb = new StringBuilder();
		// Every element is followed by a comma, so the result always ends with one, which split
		// later drops.
		for(int i =0; i<array.length; i++) sb.append(array[i]).append(",");
		return sb.toString();
	}

	/**
	 * Opens the speaker for the tapped label: label 1, 2 or 3 reads rels[0], rels[1] or rels[2].
	 * Nothing opens unless the first id parses to a number above zero. Any exception, such as a
	 * null rels, a non-numeric first id or a label beyond the ids present, is caught and the tap
	 * does nothing.
	 */
	public void openRel(View v){
		try{
			if(Integer.parseInt(rels[0])>0){
				Bundle bundle = new Bundle();
				switch(v.getId()){
					case R.id.linearprogrel1:
						bundle.putString("id",rels[0]);
					break;
					case R.id.linearprogrel2:
						bundle.putString("id",rels[1]);
					break;
					case R.id.linearprogrel3:
						bundle.putString("id",rels[2]);
					break;
				}		
				
				Intent intent = new Intent(this.getApplicationContext(), Fiera_3_ProgRel.class);
				intent.putExtras(bundle);
				
				startActivity(intent);
			}
		}catch(Exception e){
			
		}
	}
	
	
	
	protected void onResume() {
		super.onResume();
		this.overridePendingTransition(0, 0);
	}
	
}

/*
 * Detail screen for one exhibitor, whose id arrives as the "id" string extra. It first looks for
 * that id in a comma-separated favourites string stored under "prefs" in the default
 * SharedPreferences, and disables the favourite button if the id is found. The matching fiera row
 * then fills the text views, and its title, address and url are kept in fields. Those fields are
 * read later by share, by the address row's map intent and by openUrl. savePref appends the id to
 * the favourites string and rewrites it.
 */
package org.obvelix.falacosagiusta.fiera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URLEncoder;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ImageDownloader;

public class Fiera_5_ExpoDet2 extends Activity {
	public static int ACTIVITY_NO = 5;
	
	private String id;
	private String title;
	
	/**
	 * Used by the address row's click if no row is loaded; a loaded row replaces it.
	 */
	private String address = "foro boario lucca";
	private String url;
	private int numRows;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View app = inflater.inflate(R.layout.fiera_5_expos_det2, null);
		
		setContentView(app);
		((TextView)findViewById(R.id.textTopBarTitle)).setText("ESPOSITORI");
		findViewById(R.id.BtnSlide).setBackgroundResource(R.drawable.back);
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
		
		findViewById(R.id.linearexpoindirizzo).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The address is read when the row is tapped, so it reflects the database value
				// once onCreate has run.
				Intent intent = viewOnMap(address);
				startActivity(intent);
				}
		});

		findViewById(R.id.linearexposito).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openUrl();
				}
		});
		
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);

		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("id");
		SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// "No prefs" is the default returned when the key is absent, and it is treated as an empty
		// favourites list.
		String savedArray = myPreferences.getString("prefs", "No prefs");
		if(!savedArray.equals("No prefs")){
			//qualcosa c'è
			
			String[] spl = savedArray.split(",");
			for(String savedId : spl){
				Log.d("TS", "id for: "+savedId+", id mio: "+id);
				if(savedId.equals(id)){
					Log.d("bao", "ci passa");
					// An id that is already saved greys out and disables the button, so this
					// screen cannot append it a second time.
					findViewById(R.id.buttonPref).setBackgroundColor(Color.GRAY);
					findViewById(R.id.buttonPref).setEnabled(false);
				}
			}
		}
		Log.d("ts","tsid: "+id);
		
		DatabaseAdapter dbHelper = new DatabaseAdapter(this);
		dbHelper.open();

		// Each matching row overwrites the views and fields, so with several rows the last one
		// wins; with none, the views keep their layout text and the fields keep their defaults.
		Cursor fInd = dbHelper.query("SELECT titolo, posizione, indirizzo, telefono, url, mail, testo, path from fiera where fiera.id= ?",new String[]{id});
		while(fInd.moveToNext()){
			// Rows whose title is the string "0" are skipped, as in the exhibitor list.
			if(!fInd.getString(0).equals("0")){
				((TextView)findViewById(R.id.textEventTitle)).setText(fInd.getString(0));
				title = fInd.getString(0);
				((TextView)findViewById(R.id.textExposPadiglione)).setText(fInd.getString(1));
				((TextView)findViewById(R.id.textExposInd)).setText(fInd.getString(2));
				((TextView)findViewById(R.id.textExposInd)).setTextColor(Color.RED);
				address = fInd.getString(2);
				((TextView)findViewById(R.id.textExposTel)).setText(fInd.getString(3));
				((TextView)findViewById(R.id.textExposSito)).setText(fInd.getString(4));
				((TextView)findViewById(R.id.textExposSito)).setTextColor(Color.RED);
				// Kept for openUrl, which checks it before opening a browser.
				url = fInd.getString(4);
				((TextView)findViewById(R.id.textExposMail)).setText(fInd.getString(5));
				((TextView)findViewById(R.id.textEventDescrizione)).setText(fInd.getString(6));
				ImageDownloader imgDow = new ImageDownloader();
				imgDow.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE1);
				// The path column is passed to the downloader as the image source for
				// imageViewWii.
				imgDow.download(fInd.getString(7), (ImageView)findViewById(R.id.imageViewWii));
				// Counts the rows that were displayed.
				numRows++;
			}
		}
		fInd.close();
		dbHelper.close();


	}
	public void share(View v){
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
	    shareIntent.putExtra(Intent.EXTRA_TEXT, "http://expo-site.example/ "+title);
		// createChooser lets the user pick which app receives the shared text.
		startActivity(Intent.createChooser(shareIntent, "Condividi la fiera!"));
	}
	/**
	 * Static helper that builds a geo: URI searching for the address. URLEncoder turns spaces into
	 * "+", so the default address becomes "foro+boario+lucca".
	 */
	public static Intent viewOnMap(String address) {
		return new Intent(android.content.Intent.ACTION_VIEW, 
				Uri.parse(String.format("geo:0,0?q=%s", URLEncoder.encode(address))));
	}
	public void openUrl(){
		// The database can hold the literal text "null" for a missing site; this check skips that
		// value, and a url that is still null (no row loaded).
		if(url != null && !url.equals("null")){
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(browserIntent);
		}
	}
	
	/* Aggiunge l'id corrente alla lista dei preferiti salvata come stringa separata da virgole */
	public void savePref(View v){
		SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		String savedArray = myPreferences.getString("prefs", "No prefs");
		
		String[] newArray;
		// On the first save, the new list holds only the current id.
		if(savedArray.equals("No prefs")){
		    newArray = new String[1];
		}else{
			// For example, "12,30," splits into two ids, so newArray has length 3, the two are
			// copied, and the current id goes into index 2.
			String[] spl = savedArray.split(",");
			int count = spl.length;
			newArray = new String[count+1];
			System.arraycopy( spl, 0, newArray, 0, count );
		}
		// The current id always takes the last slot.
		newArray[newArray.length-1] = id;
		SharedPreferences.Editor myEditor = myPreferences.edit();
		myEditor.putString("prefs", arrayToString(newArray));
		// commit writes the preferences synchronously before returning.
		myEditor.commit();
		// The button is greyed and disabled the same way onCreate does for an id that is already
		// saved.
		v.setBackgroundColor(Color.GRAY);
		v.setEnabled(false);
	}
	
	/**
	 * Appends a comma after every element, so "12", "30", "45" becomes "12,30,45,". The trailing
	 * comma is harmless because split drops the empty last element when the string is read back.
	 */
	private String arrayToString(String[] arr){
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < arr.length; i++)
			sb.append(arr[i]).append(",");
		return sb.toString();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Passing 0,0 turns off the transition animation when this screen returns to the
		// foreground.
		overridePendingTransition(0,0);
	}

}

/*
 * Shows one seasonal item, found by the "id" extra, and offers up to three related entries. The
 * first query fills the title, text and image from fiera and keeps the title in titolo. The second
 * query has to run after it, because it looks for sector "2" rows whose title or text contains
 * that title, three at random. Each hit is shown in red in one of three slots and its id is added
 * to ids. Every filled slot gets the same listener, which opens Corporate_5_RicDet with the id for
 * that slot.
 */
package org.obvelix.falacosagiusta.corporate;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ImageDownloader;

public class Corporate_4_StagDet extends Activity{

	public static int ACTIVITY_NO = 4;
	/**
	 * Set by the first query and read by the second as its LIKE pattern.
	 */
	private String titolo;
	private ArrayList<String> ids;
	private String mese;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View app = LayoutInflater.from(this).inflate(R.layout.corporate_4_stag_det, null);
		setContentView(app);
		
		((TextView) findViewById(R.id.textTopBarTitle)).setText("STAGIONALITA'");
		ImageView iv = (ImageView) findViewById(R.id.BtnSlide);
		iv.setBackgroundResource(R.drawable.back);
		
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
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
			            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
		
		// Slots map to fixed positions in ids: stagric1 to 0, stagric2 to 1, stagric3 to 2. A slot
		// gets this listener only once its row has been read, so a click never asks for a position
		// past the end of ids.
		View.OnClickListener ocl = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), Corporate_5_RicDet.class);
				Bundle bundle = new Bundle();
				switch(v.getId()){
				case R.id.stagric1:
					bundle.putString("id", ids.get(0));
					break;
				case R.id.stagric2:
					bundle.putString("id", ids.get(1));
					break;
				case R.id.stagric3:
					bundle.putString("id", ids.get(2));
					break;
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		};
		
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
		
		ids = new ArrayList<String>();
		
		Bundle b = getIntent().getExtras();
		String id =b.getString("id");
		
		DatabaseAdapter dbHelper = new DatabaseAdapter(this);
		dbHelper.open();
		Cursor cursor = dbHelper.query("SELECT titolo, path, testo, mese "
				+ "from fiera where fiera.id= ?" , new String[]{id});
		while(cursor.moveToNext()){
			// When the id repeats, the last row whose title is not "0" wins; titolo keeps the
			// title as stored, while the view shows it upper-cased.
			if(!cursor.getString(0).equals("0")){
				((TextView)findViewById(R.id.textStagTitle)).setText(cursor.getString(0).toUpperCase());
				titolo = cursor.getString(0);
				((TextView)findViewById(R.id.textStagDescrizione)).setText(cursor.getString(2));
				mese = cursor.getString(3);
				ImageDownloader idl = new ImageDownloader();
				idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE1);
				idl.download(cursor.getString(1), (ImageView)findViewById(R.id.imageViewStag));
		
			}
		}
		cursor.close();
		// The title is wrapped in % on both sides, so any title or text containing it matches;
		// e.g. titolo "Zucca" gives "%Zucca%". Rows titled "0" are excluded, random() shuffles the
		// order and limit 3 matches the three slots.
		cursor = dbHelper.query("SELECT titolo, id "
				+ "from fiera where fiera.sector= ? and (fiera.titolo like ? or fiera.testo like ?) "
				+ "and fiera.titolo!=?  order by random() limit 3" , new String[]{"2", "%"+titolo+"%", "%"+titolo+"%", "0"});
		// k counts the rows read; with limit 3 it stays between 0 and 2 inside the checks. If
		// fewer than three rows come back, the remaining slots keep their layout state and get no
		// listener.
		int k=0;
		while(cursor.moveToNext()){
			if(k==0){
				((TextView)findViewById(R.id.textStagRic1)).setText(cursor.getString(0));
				((TextView)findViewById(R.id.textStagRic1)).setTextColor(Color.RED);
				findViewById(R.id.stagric1).setOnClickListener(ocl);
			}
			if(k==1){
				((TextView)findViewById(R.id.textStagRic2)).setText(cursor.getString(0));
				((TextView)findViewById(R.id.textStagRic2)).setTextColor(Color.RED);
				findViewById(R.id.stagric2).setOnClickListener(ocl);
			}
			if(k==2){
				((TextView)findViewById(R.id.textStagRic3)).setText(cursor.getString(0));
				((TextView)findViewById(R.id.textStagRic3)).setTextColor(Color.RED);
				findViewById(R.id.stagric3).setOnClickListener(ocl);
			}
			k++;
			// ids is filled in the same order as k, so ids.get(k) is the id shown in slot k+1.
			ids.add(cursor.getString(1));
		}
		cursor.close();
		dbHelper.close();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    overridePendingTransition(0, 0);
	}
	
	public void openRicetta(View v){
	}
}

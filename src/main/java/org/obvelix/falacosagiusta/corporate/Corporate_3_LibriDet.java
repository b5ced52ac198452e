/*
 * Shows one book's details, found by the "id" extra in the starting intent. A single query reads
 * the title, author, price, image path, text and link from the fiera table and fills the matching
 * views. It also starts an image load through ImageDownloader. The link is kept in url, and
 * openPlay, which takes a View the way a click handler does, opens it with ACTION_VIEW. The slide
 * button is turned into a back arrow that only finishes, and home restarts StartActivity in a
 * cleared task.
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
import android.widget.TextView;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ImageDownloader;

public class Corporate_3_LibriDet extends Activity{

	public static int ACTIVITY_NO = 3;
	public String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View app = LayoutInflater.from(this).inflate(R.layout.corporate_3_libri_det, null);
		setContentView(app);
		
		ImageView iv = (ImageView) findViewById(R.id.BtnSlide);
		// The slide button is reused as a back arrow here; its listener only finishes, returning
		// to the screen that started this one.
		iv.setBackgroundResource(R.drawable.back);
		
		((TextView) findViewById(R.id.textTopBarTitle)).setText("I NOSTRI LIBRI");
		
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
		
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
		
		// Requires an "id" extra, which Corporate_3_LibriList puts; the id is bound as a query
		// parameter rather than joined into the SQL text.
		Bundle b = getIntent().getExtras();
		String id = b.getString("id");
		
		DatabaseAdapter dbHelper = new DatabaseAdapter(this);
		dbHelper.open();
		Cursor cursor = dbHelper.query("SELECT titolo, autore, prezzo, path, testo, url2 "
				+ " from fiera where fiera.id= ?" , new String[]{id});
		// If several rows share the id, each one overwrites the views, so the last row whose title
		// is not "0" wins; rows titled "0" are ignored.
		while(cursor.moveToNext()){
			if(!cursor.getString(0).equals("0")){
				((TextView)findViewById(R.id.textLibriTitle)).setText(cursor.getString(0));
				((TextView)findViewById(R.id.textLibriAuthor)).setText(cursor.getString(1));
				((TextView)findViewById(R.id.textLibriPrezzo)).setText("\u20AC "+cursor.getString(2));
				ImageDownloader idl = new ImageDownloader();
				idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE1);
				idl.download(cursor.getString(3), (ImageView)findViewById(R.id.imagelibri1));
				((TextView)findViewById(R.id.textEventDescrizione)).setText(cursor.getString(4));
				// url stays null when no usable row was found, and openPlay then opens nothing.
				url = cursor.getString(5);
			}
		}
		// Cursor and database are closed right after reading, because the views already hold the
		// strings they need.
		cursor.close();
		dbHelper.close();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    overridePendingTransition(0, 0);
	}
	
	public void openPlay(View v){
		// A stored text value of "null" is treated the same as a missing link, so no intent is
		// started in either case.
		if(url != null && !url.equals("null")){
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		}
	}
}

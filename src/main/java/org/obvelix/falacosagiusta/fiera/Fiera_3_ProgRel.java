/*
 * Shows the name and text of one speaker, taken from the titolo and testo columns of the fiera row
 * whose id comes in the "id" extra; Fiera_3_ProgDet starts it from a tapped speaker label. The
 * top-left button, set to a back arrow, just finishes, and the home button clears the task and
 * returns to StartActivity.
 */
package org.obvelix.falacosagiusta.fiera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.ProgListArrayAdapter;

public class Fiera_3_ProgRel extends Activity {
	
	/**
	 * Section number of the programme area, the same value the other programme screens declare.
	 */
	public static int ACTIVITY_NO = 3;
	private int numRows;
	private ListView lv;
	private ProgListArrayAdapter arad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View app = LayoutInflater.from(this).inflate(R.layout.fiera_3_prog_rel, null);
		setContentView(app);
		
		findViewById(R.id.BtnSlide).setBackgroundResource(R.drawable.back);

		//setto il testo superiore e freccia back
		TextView tit = (TextView) findViewById(R.id.textTopBarTitle);
		tit.setText("RELATORE");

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
				// CLEAR_TASK with NEW_TASK leaves StartActivity as the only activity in the task.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
		
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
		
		
		// The intent must carry extras; getExtras() is null otherwise.
		String id  = getIntent().getExtras().getString("id");
		
		DatabaseAdapter dbHelper = new DatabaseAdapter(this);
		dbHelper.open();

		Cursor cursor = dbHelper.query("SELECT titolo, testo from fiera where fiera.id= ?", new String[] {id});
		
		// Only the first matching row is read; an id with no row leaves the page empty.
		if(cursor.moveToNext()){
			((TextView) findViewById(R.id.textRelName)).setText(cursor.getString(0));
			((TextView)findViewById(R.id.textView2)).setText(cursor.getString(1));
		}
		cursor.close();
		dbHelper.close();
		
	}
	
	protected void onResume() {
		super.onResume();
		// Zero animation resources switch off the transition animation on return.
		this.overridePendingTransition(0, 0);
	}
	
}

/*
 * Builds a month-by-month pager screen from twelve Corporate_4_StagFrag pages, each given its
 * zero-based index under "i" and an Italian month name under "day", and opens it on the current
 * calendar month. The pager is also kept in the static pagerBck so other classes can reach it.
 * Leaving through the slide button or Back captures the window as a bitmap, hands it to
 * CorporateMainActivity.slideMenu, asks the menu to open for entry ACTIVITY_NO, and finishes this
 * activity.
 */
package org.obvelix.falacosagiusta.corporate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import org.obvelix.falacosagiusta.CorporateMainActivity;
import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;

public class Corporate_4_StagMain extends FragmentActivity {

	/**
	 * Passed to CorporateMainActivity.slideMenu.performClick so the menu knows which entry this
	 * screen belongs to.
	 */
	public static int ACTIVITY_NO = 4;
	/**
	 * Static copy of the pager, assigned only at the end of onCreate; it stays null until then and
	 * afterwards points at the pager of the most recently created instance.
	 */
	public static ViewPager pagerBck;
	private ViewPager pager;
	private FragmentPagerAdapter fpa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View app = LayoutInflater.from(this).inflate(R.layout.corporate_4_main, null);
		setContentView(app);
		
		//TOP BAR
		((TextView) findViewById(R.id.textTopBarTitle)).setText("STAGIONALITA'");
		// The slide button leaves this screen: showMenu runs first, while the views can still be
		// drawn into the snapshot, and only then is the activity finished.
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu();
				finish();
			}
		});
		
		findViewById(R.id.buttonHome).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), StartActivity.class);
				// NEW_TASK together with CLEAR_TASK empties the current task, so StartActivity
				// becomes its only activity and Back cannot return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				Corporate_4_StagMain.this.finish();
			}
		});
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);	

		/*
		 * Fragment init
		 */
		
		//Adding objects to pagerAdapter
		final ArrayList<Fragment> list = new ArrayList<Fragment>();

		//Creating fragments in a cycle
		for (int i = 0; i < 12; i++) {

			//Creating a fragment
			Fragment frag = new Corporate_4_StagFrag();

			//Putting bundle to fragment
			Bundle bundle = new Bundle();
			// The key "day" actually carries the month name; the switch covers exactly 0 to 11,
			// matching the loop bound, so every page gets a label.
			bundle.putInt("i", i);
			switch(i){
			case 0:
				bundle.putString("day", "GENNAIO");
				break;
			case 1:
				bundle.putString("day", "FEBBRAIO");
				break;
			case 2:
				bundle.putString("day", "MARZO");
				break;
			case 3:
				bundle.putString("day", "APRILE");
				break;
			case 4:
				bundle.putString("day", "MAGGIO");
				break;
			case 5:
				bundle.putString("day", "GIUGNO");
				break;
			case 6:
				bundle.putString("day", "LUGLIO");
				break;
			case 7:
				bundle.putString("day", "AGOSTO");
				break;
			case 8:
				bundle.putString("day", "SETTEMBRE");
				break;
			case 9:
				bundle.putString("day", "OTTOBRE");
				break;
			case 10:
				bundle.putString("day", "NOVEMBRE");
				break;
			case 11:
				bundle.putString("day", "DICEMBRE");
				break;
			}
			frag.setArguments(bundle);

			//Adding a fragment to list
			list.add(frag);
		}

		pager = (ViewPager) findViewById(R.id.viewpagerstag);

		// Add pages to pager
		fpa = new FragmentPagerAdapter(getSupportFragmentManager()) {

			//method to access fragments
			@Override
			public Fragment getItem(int i) {
				// Returns the instances built above instead of new ones; FragmentPagerAdapter asks
				// for an item only when the fragment manager does not already hold that page.
				return list.get(i);
			}

			//method to render how many pages to create. 
			@Override
			public int getCount() {
				return list.size();
			}

		};

		// Keeps two pages on each side of the current one alive, so nearby months are not rebuilt
		// while swiping.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(fpa);

		Calendar c = Calendar.getInstance(); 
		// Calendar.MONTH is zero-based like the page index; in March it is 2, so the pager opens
		// on "MARZO".
		int month = c.get(Calendar.MONTH);
		pager.setCurrentItem(month);
		pagerBck = pager;
	}
															
	/**
	 * Back behaves exactly like the slide button.
	 */
	public void onBackPressed(){
		showMenu();
		finish();
	}

	private void showMenu() {
		View rootView = findViewById(android.R.id.content).getRootView();
		rootView.setDrawingCacheEnabled(true);
		// The cache is copied because disabling the drawing cache on the next line discards it;
		// when no cache could be built the capture is null and the menu keeps whatever cache it
		// had.
		Bitmap viewCapture = rootView.getDrawingCache() == null ? null : Bitmap.createBitmap(rootView.getDrawingCache());
		rootView.setDrawingCacheEnabled(false);
		if(viewCapture!=null){
			CorporateMainActivity.slideMenu.setCache(viewCapture);
		}
		CorporateMainActivity.slideMenu.performClick(ACTIVITY_NO);

	}

	@Override
	protected void onResume(){
	    super.onResume(); 
	    // Passing 0 for both animations turns off the transition, so the screen appears without
	    // animation.
	    overridePendingTransition(0, 0);  
	}
}

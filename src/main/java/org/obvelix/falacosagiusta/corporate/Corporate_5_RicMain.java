/*
 * Recipe counterpart of the seasonality pager: it builds twelve Corporate_5_RicFrag pages, one per
 * month, with "i" and "day" arguments, and opens the pager on the current calendar month. The
 * pager is published in the static pagerBck, which the pages' arrow buttons use to change page.
 * Leaving through the slide button or Back snapshots the window for
 * CorporateMainActivity.slideMenu, opens the menu for entry 5 and finishes.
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

public class Corporate_5_RicMain extends FragmentActivity {

	/**
	 * Menu entry number handed to slideMenu.performClick when this screen is left.
	 */
	public static int ACTIVITY_NO = 5;
	/**
	 * Read by the arrow buttons of Corporate_5_RicFrag; it is set only after the adapter is
	 * attached, at the end of onCreate.
	 */
	public static ViewPager pagerBck;
	private ViewPager pager;
	private FragmentPagerAdapter fpa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout of the seasonality screen is reused; only the title and the fragment class
		// differ.
		View app = LayoutInflater.from(this).inflate(R.layout.corporate_4_main, null);
		setContentView(app);
		
		//TOP BAR
		((TextView) findViewById(R.id.textTopBarTitle)).setText("RICETTE");
		// showMenu must run before finish so the snapshot is taken while the views are still
		// shown.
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
				// Clears the whole task so that StartActivity is left as its only activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				Corporate_5_RicMain.this.finish();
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
					Fragment frag = new Corporate_5_RicFrag();

					//Putting bundle to fragment
					Bundle bundle = new Bundle();
					// The page index ties each page to its month: Corporate_5_RicFrag queries mese
					// index + 1 and uses it to decide whether its arrows work.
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
				// Hands back the pre-built fragments; FragmentPagerAdapter requests a page only
				// when its fragment is not already held by the manager.
				return list.get(i);
			}

			//method to render how many pages to create. 
			@Override
			public int getCount() {
				return list.size();
			}

		};

		// Two pages on each side stay alive, so moving one month with an arrow does not rebuild
		// the neighbouring page.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(fpa);

		Calendar c = Calendar.getInstance(); 
		int month = c.get(Calendar.MONTH);
		// Calendar.MONTH counts from 0, like the pages: in December it is 11, the last page.
		pager.setCurrentItem(month);
		pagerBck = pager;
	}
															
	/**
	 * Back does the same as the slide button: capture the screen, open the menu, finish.
	 */
	public void onBackPressed(){
		showMenu();
		finish();
	}

	private void showMenu() {
		View rootView = findViewById(android.R.id.content).getRootView();
		rootView.setDrawingCacheEnabled(true);
		// A copy of the drawing cache is needed because turning the cache off next discards it; if
		// the cache was null, setCache is skipped and the menu keeps its earlier image.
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
	    // Turns off the transition animation whenever this screen comes to the front.
	    overridePendingTransition(0, 0);  
	}
}

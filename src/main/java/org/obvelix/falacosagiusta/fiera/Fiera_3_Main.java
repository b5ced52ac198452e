/*
 * Shows the fair programme as three swipeable pages, one for each day key (28, 29 and 30), each a
 * Fiera_3_ProgFrag built up front with its page index and day key. When the launching intent
 * carries a "search" extra, the pages also get that search type and the "data" text, and the
 * activity acts as a sub-screen: the top-left button and the back key just finish it. Otherwise
 * those controls open the slide menu through FieraMainActivity.slideMenu, passing a screenshot of
 * this screen, and then finish. The pager is also published in the static pagerBck so the
 * fragments' arrow buttons can change page.
 */
package org.obvelix.falacosagiusta.fiera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.obvelix.falacosagiusta.FieraMainActivity;
import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;

public class Fiera_3_Main extends FragmentActivity {
	
	private boolean search;
	private String searchType;
	/**
	 * Section number handed to slideMenu.performClick in showMenu.
	 */
	public static int ACTIVITY_NO = 3;
	private int numRows;
	private ArrayList<String> ids;
	private ListView lv;
	private ViewPager pager;
	private FragmentPagerAdapter fpa;
	/**
	 * Set at the end of onCreate and read by the fragments' arrow buttons; it refers to the pager
	 * of the most recently created instance.
	 */
	public static ViewPager pagerBck;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View app = LayoutInflater.from(this).inflate(R.layout.fiera_3_prog, null);
		setContentView(app);
		
		//setting text top
		TextView title = (TextView) findViewById(R.id.textTopBarTitle);
		title.setText("PROGRAMMA");
		
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In search mode finishing returns to the screen that started the search;
				// otherwise the slide menu is opened first.
				if(search) finish(); else{
					showMenu();
					finish();
				}
			}
		});
		
		findViewById(R.id.buttonHome).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), StartActivity.class);
				// CLEAR_TASK together with NEW_TASK empties the task, so StartActivity is left as
				// its only activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		});
		
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
		
		search = false;
		// getExtras() is null when the intent has no extras; the catch then leaves search false.
		// Any non-null "search" value turns search mode on.
		try{
			searchType = getIntent().getExtras().getString("search");
			if(searchType!=null) search = true;
		}catch(NullPointerException e){
			search = false;
		}
		
		if(search){
			// Search mode needs a "data" extra; its upper-cased text heads the page.
			app.findViewById(R.id.BtnSlide).setBackgroundResource(R.drawable.back);	
			((TextView)findViewById(R.id.textprogsearchcat)).setText(getIntent().getExtras().getString("data").toUpperCase());
		}
		
		// The category button gets a listener only outside search mode, so in search mode tapping
		// it does nothing.
		if(!search){
			//setting prog cat button
			findViewById( R.id.buttonProgCat ).setOnClickListener( new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), Fiera_3_ProgSearch.class);
					startActivity(intent);
				}
				
			});
		}
		
		
		ArrayList<Fragment> list = new ArrayList<Fragment>();
		
		// Page i gets index i and day key 28 + i; the default branch is never reached.
		for(int i = 0; i<3; i++){
			Fragment frag = new Fiera_3_ProgFrag();
			Bundle bundle = new Bundle();
			bundle.putInt("i", i);
			switch(i){
				case 0:
					bundle.putInt("day", 28);
					break;
				case 1:
					bundle.putInt("day", 29);
					break;
				case 2:
					bundle.putInt("day", 30);
					break;
				default: break;
				
			}
			if(search) {
				bundle.putString("search", searchType);
				bundle.putString("data", getIntent().getExtras().getString("data"));
			}
			frag.setArguments(bundle);
			list.add(frag);
		}
		
		pager = (ViewPager) findViewById(R.id.viewpagerprog);
		
		// The adapter hands out the prebuilt fragments by position, so page order matches the list
		// order 0, 1, 2.
		fpa = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Fragment getItem(int position) {
				return list.get(position);
			}
		};
		
		// With three pages, a limit of 2 keeps every page alive once created, so each fragment's
		// list and arrow listeners are built once.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(fpa);
		pagerBck = pager;
		
	}
	
	/**
	 * Same choice as the top-left button: finish in search mode, otherwise open the menu first.
	 */
	public void onBackPressed(){
		if(search) finish(); else{
			showMenu();
			finish();
		}
	}
	
	/**
	 * Copies the drawing cache into a new bitmap before the cache is turned off, because disabling
	 * it releases the cached bitmap. The capture is given to the slide menu only when one was
	 * produced, and the menu is then opened on this section.
	 */
	private void showMenu(){
		View rootView = findViewById(android.R.id.content).getRootView();
			
		rootView.setDrawingCacheEnabled(true);
		Bitmap viewCapture = rootView.getDrawingCache() == null ? null : Bitmap.createBitmap(rootView.getDrawingCache());
		rootView.setDrawingCacheEnabled(false);
		
		if(viewCapture!=null) FieraMainActivity.slideMenu.setCache(viewCapture);
		
		FieraMainActivity.slideMenu.performClick(Fiera_3_Main.ACTIVITY_NO);

	}
	
	protected void onResume() {
		super.onResume();
		// Zero animation resources switch off the transition animation when this screen comes
		// back.
		this.overridePendingTransition(0, 0);
	}
	
}

package org.obvelix.falacosagiusta;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * The slide menu of a section host: the list of the section's screens, numbered by their
 * ACTIVITY_NO from 1, beside the screenshot of the screen that was left.
 */
public class SlideMenu {

	private final Activity host;
	private final Class<?>[] screens;
	private final ListView list;
	private final ImageView cache;
	/**
	 * Starts at 1, so a tap on the screenshot before any performClick reopens the home screen.
	 */
	private int activityNo = 1;

	/**
	 * Makes the menu the host's content. screens[n - 1] is the screen whose ACTIVITY_NO is n, and
	 * labels[n - 1] its entry. On a fresh start (no saved state) the home screen, number 1, opens
	 * over the menu.
	 */
	public SlideMenu(Activity host, Bundle savedInstanceState, String[] labels, Class<?>[] screens) {
		this.host = host;
		this.screens = screens;
		host.setContentView(R.layout.slide_menu);
		list = (ListView) host.findViewById(R.id.menuList);
		cache = (ImageView) host.findViewById(R.id.menuCache);
		list.setAdapter(new ArrayAdapter<String>(host, android.R.layout.simple_list_item_activated_1, labels));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions count from 0 and screens from 1, so row 0 opens screen 1.
				open(position + 1);
			}
		});
		// A tap on the screenshot goes back to the screen it shows.
		cache.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(activityNo);
			}
		});
		// With saved state the system restores the screen that was on top, so starting home again
		// would put a second screen over it.
		if (savedInstanceState == null) {
			open(1);
		}
	}

	/** Keeps the screenshot of the screen being left. */
	public void setCache(Bitmap bitmap) {
		cache.setImageBitmap(bitmap);
	}

	/** Shows the menu with the entry of screen activityNo marked. */
	public void performClick(int activityNo) {
		this.activityNo = activityNo;
		// The row is one less than the screen number: screen 2 marks row 1.
		list.setItemChecked(activityNo - 1, true);
	}

	/** Starts screen n over the menu. */
	public void open(int n) {
		// An n outside 1..screens.length throws ArrayIndexOutOfBoundsException.
		host.startActivity(new Intent(host, screens[n - 1]));
	}
}

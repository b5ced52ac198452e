/*
 * Binds list rows that each show two or three texts and an icon, reading the same position from
 * values1, values2 and the optional values3. The icon comes either from an array of resource ids
 * or from a list of image URLs fetched through ImageDownloader, depending on the constructor used.
 * The row count comes from values1, the list handed to the ArrayAdapter superclass, so the other
 * arrays must be at least that long.
 */
package org.obvelix.falacosagiusta.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ProgListArrayAdapter extends ArrayAdapter<String> {
	  private final Context context;
	  private final ArrayList<String> values1;
	  private final String[] values2;
	  private int layout;
	  private int iconid;
	  private int text1id;
	  private int text2id;
	  private int text3id = 0;
	  private int[] icons;
	  private ArrayList<String> values3 = null;
	  private ArrayList<String> iconUrls = null;

	  /**
	   * Two-text variant with resource icons; values3 stays null and text3id stays 0, so getView
	   * never fills a third text.
	   */
	  public ProgListArrayAdapter(Context context, int layout, int text1Id, int text2Id, int iconId, ArrayList<String> values1, String[] values2, int[] icons) {
	    super(context, layout, text1Id, values1);
	    this.context = context;
	    this.values1 = values1;
	    this.values2 = values2;
	    this.layout = layout;
	    this.iconid = iconId;
	    this.text1id = text1Id;
	    this.text2id = text2Id;
	    this.icons = icons;
	  }
	  
	  /**
	   * Two-text variant whose icons are loaded from URLs; the icons field stays null, and getView
	   * takes the download branch because iconUrls is set.
	   */
	  public ProgListArrayAdapter(Context context, int layout, int text1Id, int text2Id, int iconId, ArrayList<String> values1, String[] values2, ArrayList<String> icons) {
		    super(context, layout, text1Id, values1);
		    this.context = context;
		    this.values1 = values1;
		    this.values2 = values2;
		    this.layout = layout;
		    this.iconid = iconId;
		    this.text1id = text1Id;
		    this.text2id = text2Id;
		    this.iconUrls = icons;
		  }
	  
	  /**
	   * Three-text variant with URL icons; text3Id must be non-zero for the third text to be
	   * shown.
	   */
	  public ProgListArrayAdapter(Context context, int layout, int text1Id, int text2Id, int iconId, ArrayList<String> values1, String[] values2, ArrayList<String> icons, ArrayList<String> values3, int text3Id) {
		    super(context, layout, text1Id, values1);
		    this.context = context;
		    this.values1 = values1;
		    this.values2 = values2;
		    this.values3 = values3;
		    this.layout = layout;
		    this.iconid = iconId;
		    this.text1id = text1Id;
		    this.text2id = text2Id;
		    this.text3id = text3Id;
		    this.iconUrls = icons;
		  }
	  
	  /**
	   * Three-text variant with resource icons.
	   */
	  public ProgListArrayAdapter(Context context, int layout, int text1Id, int text2Id, int iconId, ArrayList<String> values1, String[] values2, int[] icons, ArrayList<String> values3, int text3Id) {
		    super(context, layout, text1Id, values1);
		    this.context = context;
		    this.values1 = values1;
		    this.values2 = values2;
		    this.values3 = values3;
		    this.layout = layout;
		    this.iconid = iconId;
		    this.text1id = text1Id;
		    this.text2id = text2Id;
		    this.text3id = text3Id;
		    this.icons = icons;
		  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Inflated anew on every call; convertView is ignored.
	    View rowView = inflater.inflate(layout, parent, false);
	    TextView textView1 = (TextView) rowView.findViewById(text1id);
	    TextView textView2 = (TextView) rowView.findViewById(text2id);
	    ImageView imageView = (ImageView) rowView.findViewById(iconid);
	    // Exactly one of icons or iconUrls is set by each constructor; a null iconUrls means
	    // resource ids are used.
	    if(iconUrls == null) {
	    	imageView.setBackgroundResource(icons[position]);
	    } else {
	    	ImageDownloader idl = new ImageDownloader();
			// Each row creates its own downloader in this mode. A null URL at this position skips
			// the download and leaves the image view as inflated.
			idl.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE2);
			if(iconUrls.get(position) != null) {
				idl.download(iconUrls.get(position), imageView);
			}
	    }
	    
	    textView1.setText(values1.get(position));
	    textView2.setText(values2[position]);
	    // Both checks matter: the two-text constructors leave values3 null and text3id 0, and only
	    // the three-text ones set both.
	    if(values3 != null && this.text3id != 0) {
	    	TextView textView3 = (TextView) rowView.findViewById(text3id);
	    	textView3.setText(values3.get(position));
	    }
    
	    return rowView;
	  }
	  
	  /**
	   * Returns the list held as values1, the one given to the constructor, so changes made
	   * through it affect what getView shows.
	   */
	  public ArrayList<String> getValues() {
		  return values1;
	  }
	}

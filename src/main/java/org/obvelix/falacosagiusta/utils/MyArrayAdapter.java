/*
 * Shows a string array in a list. Each row is inflated from the given layout and gets its text
 * plus an icon taken from the same index of the icons array. The selector value decides whether
 * the first row's text turns white (0) or both views are tagged with their position (2).
 */
package org.obvelix.falacosagiusta.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MyArrayAdapter extends ArrayAdapter<String> {
	  private final Context context;
	  private final String[] values;
	  private int layout;
	  private int selector;
	  private int iconid;
	  private int textid;
	  private int[] icons;

	  public MyArrayAdapter(Context context, int layout, int textId, int iconId, String[] values, int[] icons, int selector) {
	    super(context, layout, textId, values);
	    this.context = context;
	    this.values = values;
	    this.layout = layout;
	    this.iconid = iconId;
	    this.textid = textId;
	    this.icons = icons;
	    this.selector = selector;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // A fresh row is inflated on every call and convertView is not reused; icons needs an
	    // entry for every position in values.
	    View rowView = inflater.inflate(layout, parent, false);
	    TextView textView = (TextView) rowView.findViewById(textid);
	    ImageView imageView = (ImageView) rowView.findViewById(iconid);
	    textView.setText(values[position]);
	    
	    // Current position selected id 0
	    if(position == 0 && selector == 0) {
	    	textView.setTextColor(context.getResources().getColor(android.R.color.white));
	    }
	    
	    // Current position selected id 2
	    if(selector == 2) {
	    	imageView.setTag(position);
	    	textView.setTag(position);
	    }
	    
	    // set the row icon
	    imageView.setBackgroundResource(icons[position]);

	    return rowView;
	  }
	}

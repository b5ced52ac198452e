/*
 * Map screen that shows a single map image, fetched by ImageDownloader into the imagemap view.
 * Leaving through the top-bar button or Back first takes a bitmap of the current window. That
 * bitmap goes to the static FieraMainActivity.slideMenu, which is then asked to perform the click
 * for this section before the activity finishes. Because of this, slideMenu must already be set
 * when either exit path runs.
 */
package org.obvelix.falacosagiusta.fiera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.obvelix.falacosagiusta.FieraMainActivity;
import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;
import org.obvelix.falacosagiusta.utils.ImageDownloader;

public class Fiera_4_MapMain extends Activity {
	
	/**
	 * Passed to slideMenu.performClick to identify this section as number 4.
	 */
	public static int ACTIVITY_NO = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = LayoutInflater.from(this);
		View app = inflater.inflate(R.layout.activity4, null);
		
		setContentView(app);
		
		/*
		 * Impostazioni top bar
		 */
		((TextView)findViewById(R.id.textTopBarTitle)).setText("MAPPA");
		findViewById(R.id.BtnSlide).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// showMenu runs before finish so the window is still on screen when its bitmap is
				// captured.
				showMenu();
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
		app.findViewById(R.id.buttonHome).setBackgroundResource(R.drawable.home);
		app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);
		
		ImageDownloader imgDow = new ImageDownloader();
		imgDow.setMode(ImageDownloader.Mode.NO_DOWNLOADED_DRAWABLE3);
		// The image comes from a fixed address and is placed into the imagemap view.
		imgDow.download("http://expo-maps.example/public/uploads/mappa.jpg", (ImageView)findViewById(R.id.imagemap));
	}
	
	@Override
	public void onBackPressed() {
		showMenu();
		finish();
	}
	
	/* Salva uno screenshot della vista corrente e apre il menu */
	private void showMenu(){
		// The root view of the content covers the whole window, including the top bar.
		View v1 = findViewById(android.R.id.content).getRootView();
		v1.setDrawingCacheEnabled(true);
        // The cached bitmap is copied so that the copy stays usable after the drawing cache is
        // turned off on the next line.
        Bitmap bi = v1.getDrawingCache() == null ? null : Bitmap.createBitmap(v1.getDrawingCache());
        v1.setDrawingCacheEnabled(false);
        // If the cache was null, no bitmap is handed over, but the menu is still opened below.
        if (bi != null) {
            FieraMainActivity.slideMenu.setCache(bi);
        }
		FieraMainActivity.slideMenu.performClick(ACTIVITY_NO);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		overridePendingTransition(0,0);
	}

}

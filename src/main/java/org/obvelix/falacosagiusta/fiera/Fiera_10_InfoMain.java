/*
 * Shows a static information screen titled "INFO UTILI" with two ways out. The slide button and
 * the back key both hand a snapshot of the screen to the shared FieraMainActivity.slideMenu,
 * report this screen's number to it and finish, so that static field must already be set when
 * either is used. The home button starts StartActivity in a fresh task and finishes.
 */
package org.obvelix.falacosagiusta.fiera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.obvelix.falacosagiusta.FieraMainActivity;
import org.obvelix.falacosagiusta.R;
import org.obvelix.falacosagiusta.StartActivity;

public class Fiera_10_InfoMain extends Activity {

    /**
     * Number passed to slideMenu.performClick so the menu knows which screen called it.
     */
    public static int ACTIVITY_NO = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View app = LayoutInflater.from(this).inflate(
                R.layout.fiera_10_main, null);
        setContentView(app);

        ((TextView) findViewById(R.id.textTopBarTitle)).setText("INFO UTILI");
        findViewById(R.id.BtnSlide)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showMenu();
                        Fiera_10_InfoMain.this.finish();
                    }

                });

        findViewById(R.id.buttonHome)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent returnHome = new Intent(getApplicationContext(),
                                StartActivity.class);
                        // NEW_TASK together with CLEAR_TASK drops every activity already in the
                        // task, leaving the start screen alone on the back stack.
                        returnHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(returnHome);
                        Fiera_10_InfoMain.this.finish();
                    }

                });
        app.findViewById(R.id.buttonHome).setBackgroundResource(
                R.drawable.home);
        app.findViewById(R.id.buttonHome).setVisibility(View.VISIBLE);

    }

    @Override
    public void onBackPressed() {
        showMenu();
        Fiera_10_InfoMain.this.finish();
    }

    private void showMenu() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        // The cache is copied because disabling the cache on the next line releases it; when no
        // cache was produced, setCache is skipped.
        Bitmap viewCapture = rootView.getDrawingCache() == null ? null : Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        if (viewCapture != null)
            FieraMainActivity.slideMenu.setCache(viewCapture);
        FieraMainActivity.slideMenu.performClick(ACTIVITY_NO);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero for both resources turns off the enter and exit animations for this screen.
        overridePendingTransition(0, 0);
    }
}

package org.obvelix.falacosagiusta.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Helper constants and methods for push notification registration.
 */
public final class CommonUtilities {
	
	
    // give your server registration url here
    public static final String SERVER_URL = "http://fair-server.example/public/tokenAndroid";

    // Google project id
    public static final String SENDER_ID = "YOUR_SENDER_ID";
    
    /**
     * Tag used on log messages.
     */
    public static final String TAG = "Notifica per android";
    
    public static final String DISPLAY_MESSAGE_ACTION =
            "org.obvelix.failacosagiusta.SplashScreen";
     
    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     * 
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        // The action must match the one the receiving broadcast filter registers for; the extra is
        // read back under EXTRA_MESSAGE.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
    
    /**
     * Returns the string stored under content, or the literal "errore" when the bundle is null or
     * has no non-null string for that key, so callers never get null back.
     */
    public static String verifyBundle(Bundle bn, String content) {
    	String tx;
    	
    	if(bn == null) {
    		tx = "errore";
    	} else {
    		if(bn.getString(content)!=null) {
    			tx = bn.getString(content);
    		} else {
    			tx = "errore";
    		}
    	}
    	return tx;
    }
    
}

/*
 * Shows the splash layout and runs three jobs side by side: a background HTTP check whose reply
 * can switch the static enable flag to "no", GCM push registration, and a worker thread that loads
 * records into the local database. Registration runs only on devices that pass the GCM device
 * check; a missing registration id is fetched in the background, and the id is then sent to the
 * server through ServerUtilities. The worker thread builds a JsonParser from the saved
 * "datadowndb" preference and writes each record to the database. It then starts StartActivity
 * with an "id" status ("ok", "no" or "noconn") and the enable flag, and finishes this screen. The
 * static context, enable, regId and mRegisterTask fields are shared between the UI thread and
 * these background jobs.
 */
package org.obvelix.falacosagiusta;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteConstraintException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.obvelix.falacosagiusta.database.DatabaseAdapter;
import org.obvelix.falacosagiusta.utils.CommonUtilities;
import org.obvelix.falacosagiusta.utils.JsonParser;
import org.obvelix.falacosagiusta.utils.ServerUtilities;
import org.obvelix.falacosagiusta.utils.WakeLocker;

public class SplashScreen extends Activity
{
	/**
	 * Created on first use inside registra_background and reused after that.
	 */
	GoogleCloudMessaging gcm;
	/**
	 * An empty string means no GCM registration id; registra_background writes it on a worker
	 * thread, and its onPostExecute reads it.
	 */
	String regId="";

	/**
	 * Keeps the running server-registration task so onDestroy can cancel it; the task sets it back
	 * to null when it completes.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	private Thread t;
	private DatabaseAdapter dbHelper;
    ProgressDialog progressBar;
    /**
     * Set in onCreate so the anonymous tasks, registra_background and the worker thread can reach
     * an activity Context.
     */
    static Context context;
    private String textData;
    /**
     * Static so the static ChkApp task can change it; it stays "yes" unless the check reply
     * contains "appnonattivo".
     */
    private static String enable = "yes";
	 
  @Override
  public void onCreate(Bundle bundle) {
     super.onCreate(bundle);
     setContentView(R.layout.splash_activity); 
     context = this;
     
     // Runs at the same time as the rest of onCreate; only the worker thread's later read of
     // enable sees what it sets.
     new ChkApp().execute();
     
     // Check that the device supports GCM before registering.
     boolean supported = true;
     // checkDevice throws UnsupportedOperationException on devices without GCM support, and then
     // every registration step below is skipped.
     try {
    	 GCMRegistrar.checkDevice(this);
    	 } catch (UnsupportedOperationException e) {
    	 supported = false;
    	 }
     if (supported) {
    	 GCMRegistrar.checkManifest(this);
    	 // The receiver is registered only in this branch; onDestroy wraps the unregister call in
    	 // a try because unregistering a receiver that was never registered throws.
    	 registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
    	 
    	 regId = GCMRegistrar.getRegistrationId(this);
    	 // An empty id means nothing is stored, so a new id is requested in the background;
    	 // otherwise the stored id is sent to the server only if the server has not been told
    	 // about it.
    	 if (regId.equals("")) {
    	 new registra_background().execute();
    	 } else {
    	 // Device is already registered on GCM
    	 if (!GCMRegistrar.isRegisteredOnServer(this)) {
    		  
    		  // Sends the id that already exists to the server off the UI thread.
    		  mRegisterTask = new AsyncTask<Void, Void, Void>() {
    		  @Override
    		  protected Void doInBackground(Void... params) {
    	      ServerUtilities.register(context, regId);
    	      return null;
    		 }
    		 @Override
    		 protected void onPostExecute(Void result) {
    		 mRegisterTask = null;
    		 }
    		 };
    		 mRegisterTask.execute(null, null, null);
    		 }
    	 }
    	 }

     
     final SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	  	  textData =
	              myPreferences.getString("datadowndb","No Preferences!");

	  	  // The "No Preferences!" default marks a first run and becomes "new", which later selects
	  	  // the "no" status when no records come back.
	  	  if(textData.equals("No Preferences!")){ 
            textData="new";
         }
     final String daten = textData;
     
     // Parsing and database writes happen here, off the UI thread; the activity moves on only when
     // this thread finishes.
     t = new Thread(new Runnable() { 
    	    @Override 
    	    public void run() { 	    	
    	    	Intent intent = new Intent(getApplicationContext(), StartActivity.class);
  			  	Bundle bundle = new Bundle();
			  	
			  	JsonParser jsonParser = new JsonParser(daten);
			  	ArrayList<HashMap<String, String>> records = jsonParser.getHashMap();
			  	// With no records, the database is not opened at all.
			  	if(records.size()!=0){ // verifica la presenza di dati
			  	dbHelper = new DatabaseAdapter(context);
				dbHelper.open();
				for (HashMap<String, String> json : records) {
					try {
				// Each record supplies 24 fields; when an insert breaks a database constraint, the
				// catch writes the same 24 fields with updateContact instead.
				dbHelper.createContact(json.get("id"),json.get("sector"),json.get("created_at"),json.get("updated_at"),
						json.get("data"),json.get("titolo"),json.get("testo"),json.get("url"),json.get("url2"),
						json.get("path"),json.get("tematica"),json.get("tipologia"),json.get("giorno"),json.get("mese"),
						json.get("posizione"),json.get("relatore"),json.get("espositore"),json.get("oraInizio"),
						json.get("oraFine"),json.get("indirizzo"),json.get("telefono"),json.get("mail"),
						json.get("prezzo"),json.get("autore"));
					}
					catch (SQLiteConstraintException e) {
						  
						dbHelper.updateContact(json.get("id"),json.get("sector"),json.get("created_at"),json.get("updated_at"),
								json.get("data"),json.get("titolo"),json.get("testo"),json.get("url"),json.get("url2"),
								json.get("path"),json.get("tematica"),json.get("tipologia"),json.get("giorno"),json.get("mese"),
								json.get("posizione"),json.get("relatore"),json.get("espositore"),json.get("oraInizio"),
								json.get("oraFine"),json.get("indirizzo"),json.get("telefono"),json.get("mail"),
								json.get("prezzo"),json.get("autore"));
						
						  }  					
				}
				dbHelper.close();
				bundle.putString("id", "ok");
			  	} else { if(daten.equals("new")){
			  		bundle.putString("id", "no");
			  	}else{
			  		if(!isOnline()){
			  			bundle.putString("id", "noconn");
			  		}else{
	    				bundle.putString("id", "ok");
	    			}	  			
			  	}
			  	}			  	
			  	// Passes whatever value enable holds at this moment, which depends on whether
			  	// ChkApp has already finished.
			  	bundle.putString("enable", enable);
				intent.putExtras(bundle);
	    		startActivity(intent);
	    		// Finishing removes the splash screen from the back stack.
	    		finish();
    	    } 
    	   });
     t.start();
	  
  }
  
  /**
   * Returns true only when an active network exists and is connected or connecting; with no active
   * network, netInfo is null and the result is false.
   */
  public boolean isOnline() {
      ConnectivityManager cm =
          (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
      NetworkInfo netInfo = cm.getActiveNetworkInfo();
      if (netInfo != null && netInfo.isConnectedOrConnecting()) {
          return true;
      }
      return false;
  }
  
  @Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
    	// Stops a server registration that is still in progress so it does not outlive the
    	// activity.
    	if (mRegisterTask != null) {
    		 mRegisterTask.cancel(true);
    	 }
    	// Exceptions are swallowed here so teardown always reaches super.onDestroy.
    	try {
    		
    		 unregisterReceiver(mHandleMessageReceiver);
    		 GCMRegistrar.onDestroy(this);
    		 
    		} catch (Exception e) {
    		}

		super.onDestroy();
		
	}

	
	/**
	 * Static, so the task holds no reference to the activity; its only effect is on the static
	 * enable field.
	 */
	public static class ChkApp extends
			AsyncTask<String, String, String> {
		
		@Override
		protected String doInBackground(String... params) {
			// Stays empty on a network error, so the check in onPostExecute fails and enable keeps
			// "yes".
			String strResponse = "";
			String serverconnect = "http://appcheck.example/checkapp.php";
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpPost = new HttpGet(serverconnect);
			try {
				HttpResponse response = httpClient.execute(httpPost);
				strResponse=EntityUtils.toString(response.getEntity());
			} catch (ClientProtocolException e) {
				Log.d("appcheck", "appcheck Exception: "+e.getMessage());
			} catch (IOException e) {
				Log.d("appcheck", "appcheck Exception: "+e.getMessage());
			}

			return strResponse;
		}

		@Override
        protected void onPostExecute(String result) {
            // risultato della request avvenuta.
            if(result.contains("appnonattivo"))  {
            	// Logs the full reply when the server marks the app as inactive.
            	Log.d("appcheck", "appcheck "+ result);
            	try {
    				enable = "no";
            	} catch (Exception e) {} // In caso di errore intercetto l'eccezione
            }
	}
	
}
	
	/**
	 * On each broadcast it reads the message extra, then acquires the wake lock and releases it,
	 * in that order.
	 */
	private final BroadcastReceiver mHandleMessageReceiver =
			new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
			intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);

			WakeLocker.acquire(getApplicationContext());

			WakeLocker.release();
			}
			};
	
	/**
	 * Gets a registration id on a worker thread, then in onPostExecute, on the UI thread, starts a
	 * second task that sends the id to the server.
	 */
	private class registra_background extends AsyncTask<Void,Integer,Void>{

		 int progress_status;  

		   @Override
		   protected void onPreExecute() 
		   {
		      super.onPreExecute();
		   }
		    
		   @Override
	       protected Void doInBackground(Void... params) { 
				 // If registration throws, regId keeps its earlier value and the server task below
				 // still runs with it.
				 try {
					  if (gcm == null) {
					        gcm = GoogleCloudMessaging.getInstance(SplashScreen.context);
					    }
					    regId = gcm.register("YOUR_GCM_SENDER_ID");
 				}
			 catch (Exception e) {
				 System.out.println("Errore dati");
			 }
		      return null;

		   }

		   @Override
		   protected void onProgressUpdate(Integer... values) {
		   }

		   @Override
		   protected void onPostExecute(Void result) 
		   {
		       // Same pattern as in onCreate: the task is stored in mRegisterTask so onDestroy can
		       // cancel it, and it clears the field when done.
		       mRegisterTask = new AsyncTask<Void, Void, Void>() {
	    		  @Override
	    		  protected Void doInBackground(Void... params) {
	    	      ServerUtilities.register(context, regId);
	    	      return null;
	    		 }
	    		 @Override
	    		 protected void onPostExecute(Void result) {
	    		 mRegisterTask = null;
	    		 }
	    		 };
	    		 mRegisterTask.execute(null, null, null);

		   }
		   
	   } 

}

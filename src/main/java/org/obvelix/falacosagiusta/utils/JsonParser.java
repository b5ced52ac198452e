/*
 * Fetches a list of fair records from a fixed JSON endpoint and turns each record into a map from
 * field name to string value. The constructor appends the request text to the base URL. getHashMap
 * then runs the GetContacts background task and waits for it. That task downloads through
 * ServiceHandler, parses the array and fills the dataList field that getHashMap returns. The key
 * constants serve both as the JSON field names read from each record and as the keys of the
 * resulting maps.
 */
package org.obvelix.falacosagiusta.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	
	/**
	 * Base address without its query value; the constructor concatenates the request onto it, so
	 * each instance targets exactly one request.
	 */
	private String url = "http://fair-server.example/public/json?data=";
	/**
	 * Not a record field: it is the wrapper key used when the response array is embedded in an
	 * object for parsing, and the key it is read back from.
	 */
	public static final String DATABASE_TABLE = "fiera";

    // JSON Node names  (From Parsing)
    public static final String fiera_id = "id";
    public static final String fiera_titolo = "titolo";
    public static final String fiera_autore = "autore";
    public static final String fiera_data = "data";
    public static final String fiera_testo = "testo";
    public static final String fiera_orainizio = "oraInizio";
    public static final String fiera_orafine = "oraFine";
    public static final String fiera_url = "url";
    public static final String fiera_path = "path";
    public static final String fiera_upat = "updated_at";
    public static final String fiera_crat = "created_at";
    public static final String fiera_tipologia = "tipologia";
    public static final String fiera_tematica = "tematica";
    public static final String fiera_espositore = "espositore";
    public static final String fiera_giorno = "giorno";
    public static final String fiera_mese = "mese";
    public static final String fiera_posizione = "posizione";
    public static final String fiera_relatore = "relatore";
    public static final String fiera_url2 = "url2";
    public static final String fiera_indirizzo = "indirizzo";
    public static final String fiera_telefono = "telefono";
    public static final String fiera_mail = "mail";
    public static final String fiera_prezzo = "prezzo";
    public static final String fiera_sector = "sector";
    
    // data JSONArray
    private JSONArray datas = null;
    private String datadown;
    /**
     * Created once per instance and filled by the background task; nothing clears it, so each
     * further call to getHashMap appends the rows again.
     */
    private ArrayList<HashMap<String, String>> dataList;
    
	
	public JsonParser(String datarequest){
		super();
		
		// instantiate our ArrayList
		dataList = new ArrayList<HashMap<String, String>>();
		
		// Only spaces are escaped, e.g. "fiera 2" becomes "fiera%202"; every other character is
		// appended as given.
		url = url + datarequest.replace(" ", "%20");
		Log.d("URL", "URL: " + url);
		
	}
		
		
	/**
	 * Blocks the calling thread until the download and parsing finish, because get() waits on the
	 * task. If the wait is interrupted or the task throws, the stack trace is printed and the rows
	 * added so far are returned.
	 */
	public ArrayList<HashMap<String, String>> getHashMap() {	
		
        // calling async task to get json
		GetContacts gc = new GetContacts();
		try {
			gc.execute().get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		
        return dataList;
    }


	/**
	 * Does the network request and parsing off the calling thread; it writes into the enclosing
	 * parser's datas and dataList fields instead of returning a result.
	 */
	private class GetContacts extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
		
			// Making a request to url and getting response with our url and GET method specified
			String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
			
			// treat json string as necessary
			if (jsonStr != null) {
				try {
					// The response is expected to be a bare JSON array, which JSONObject cannot
					// parse, so it is wrapped under the fiera key: [{...},{...}] becomes
					// {"fiera":[{...},{...}]} and is read back with getJSONArray below.
					jsonStr = "{\"" + DATABASE_TABLE + "\":" + jsonStr + "}";
					JSONObject jsonObj = new JSONObject(jsonStr);
					
					// data node is JSON Array
		            datas = jsonObj.getJSONArray(DATABASE_TABLE);
		            
		            // looping through all data nodes
					for (int i = 0; i < datas.length(); i++) {
						// getString throws when any listed key is missing, so one incomplete
						// record ends the loop there; records before it stay in dataList and later
						// ones are not read.
						JSONObject c = datas.getJSONObject(i);
						
						// retrieve the json string at every node
						String id = c.getString(fiera_id);
						String sector = c.getString(fiera_sector);
						String created_at = c.getString(fiera_crat);
						String updated_at = c.getString(fiera_upat);
						String data = c.getString(fiera_data);
						String testo = c.getString(fiera_testo);
						// This local url shadows the request address field only inside the loop
						// body; the field itself is not changed.
						String url = c.getString(fiera_url);
						String path = c.getString(fiera_path);
						String tematica = c.getString(fiera_tematica);
						String tipologia = c.getString(fiera_tipologia);
						String titolo = c.getString(fiera_titolo);
						String giorno = c.getString(fiera_giorno);
						String mese = c.getString(fiera_mese);
						String posizione = c.getString(fiera_posizione);
						String relatore = c.getString(fiera_relatore);
						String url2 = c.getString(fiera_url2);
						String oraInizio = c.getString(fiera_orainizio);
						String oraFine = c.getString(fiera_orafine);
						String indirizzo = c.getString(fiera_indirizzo);
						String telefono = c.getString(fiera_telefono);
						String mail = c.getString(fiera_mail);
						String prezzo = c.getString(fiera_prezzo);
						String autore = c.getString(fiera_autore);
						String espositore = c.getString(fiera_espositore);
						
						// tmp hashmap for single data
						HashMap<String, String> dat = new HashMap<String, String>();
						
						// adding each child node to HashMap key => value
						dat.put(fiera_id, id);
						dat.put(fiera_sector, sector);
						dat.put(fiera_crat, created_at);
						dat.put(fiera_upat, updated_at);
						dat.put(fiera_data, data);
						dat.put(fiera_testo, testo);
						dat.put(fiera_url, url);
						dat.put(fiera_path, path);
						dat.put(fiera_tematica, tematica);
						dat.put(fiera_tipologia, tipologia);
						dat.put(fiera_espositore, espositore);
						dat.put(fiera_giorno, giorno);
						dat.put(fiera_mese, mese);
						dat.put(fiera_posizione, posizione);
						dat.put(fiera_relatore, relatore);
						dat.put(fiera_url2, url2);
						dat.put(fiera_orainizio, oraInizio);
						dat.put(fiera_orafine, oraFine);
						dat.put(fiera_indirizzo, indirizzo);
						dat.put(fiera_telefono, telefono);
						dat.put(fiera_mail, mail);
						dat.put(fiera_prezzo, prezzo);
						dat.put(fiera_autore, autore);
						dat.put(fiera_titolo, titolo);
						
						// adding hashlist to ArrayList
						dataList.add(dat);
					}//for
				} catch (JSONException e) {
					// A parse failure is only printed, so getHashMap returns whatever rows were
					// added before it, possibly none.
					e.printStackTrace();
				}
			} else {
				// A null response leaves dataList unchanged for this call.
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			
			return null;
		}//doinbackground
		
		@Override
		protected void onPostExecute(Void result) {
	        super.onPostExecute(result);
	    }//onPostExecute
			
	}//GetContacts
}//class

/*
 * Wraps the SQLite database built by DatabaseHelper and works on its single fiera table. open must
 * run before the other methods, because it creates the helper and the writable database they use.
 * createContact and updateContact map their 24 string arguments to columns through
 * createContentValues. query runs caller-written SQL and returns a cursor the caller must close.
 */
package org.obvelix.falacosagiusta.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseAdapter 
{
	  //get the LOG_TAG 
	  private static final String LOG_TAG = DatabaseAdapter.class.getSimpleName();
	  
	 
	  public static final String DATABASE_TABLE = "fiera";
	  
	  /**
	   * These are the column names of fiera as declared in DatabaseHelper's CREATE TABLE, used as
	   * keys by createContentValues.
	   */
	  public static final String fiera_id = "id"; 
	  public static final String fiera_sector = "sector"; 
	  public static final String fiera_crat = "created_at";
	  public static final String fiera_upat = "updated_at";
	  public static final String fiera_data = "data";
	  public static final String fiera_titolo = "titolo";
	  public static final String fiera_testo = "testo";
	  public static final String fiera_url = "url";
	  public static final String fiera_url2 = "url2";
	  public static final String fiera_path = "path";
	  public static final String fiera_tematica = "tematica";
	  public static final String fiera_tipologia = "tipologia";
	  public static final String fiera_giorno = "giorno";
	  public static final String fiera_mese = "mese";
	  public static final String fiera_posizione = "posizione";
	  public static final String fiera_relatore = "relatore";
	  public static final String fiera_espositore = "espositore";
	  public static final String fiera_orainizio = "oraInizio";
	  public static final String fiera_orafine = "oraFine";
	  public static final String fiera_indirizzo = "indirizzo";
	  public static final String fiera_telefono = "telefono";
	  public static final String fiera_mail = "mail";
	  public static final String fiera_prezzo = "prezzo";
	  public static final String fiera_autore = "autore";

	  //Variables for the database and cursor 
	  //* it is the access point to the database 
	  private SQLiteDatabase database; 
	  //Uses the DatabaseHelper class to and SQLite database 
	  private DatabaseHelper dbHelper; 
	  private Context context;
	 
	  
	  public DatabaseAdapter(Context context) {
		    this.context = context;
		   }
	  
	  public DatabaseAdapter open() throws SQLException 
	  { 
	    dbHelper = new DatabaseHelper(context); 

	    // On first use, getWritableDatabase creates the file and runs DatabaseHelper.onCreate, so
	    // the fiera table exists once this returns.
	    database = dbHelper.getWritableDatabase(); 
	    return this; 
	  }
	  
	  public void close() 
	  { 
	    // Closing the helper also closes the database it opened, so open must be called again
	    // before further use.
	    dbHelper.close(); 
	  } 
	  
	  
	   
	  private ContentValues createContentValues(String id, String sector, String crat, String upat, String data, String titolo, String testo, String url, String url2, String path, String tematica, String tipologia, String giorno, String mese, String posizione, String relatore, String espositore, String orainizio, String orafine, String indirizzo, String telefono, String mail, String prezzo, String autore) 
	  { 
	    ContentValues values = new ContentValues();
	  
	    // An id of "-1" leaves the id column out. On insert, SQLite then assigns the next key
	    // because id is declared integer primary key.
	    if(!id.equals("-1")) values.put(fiera_id, id); 
	    
	    // Every other column is always written, so a null argument stores NULL, including on
	    // update.
	    values.put(fiera_sector, sector); 
		values.put(fiera_crat, crat); 
		values.put(fiera_upat, upat);
	    values.put(fiera_data, data); 
	    values.put(fiera_titolo, titolo);
	    values.put(fiera_testo, testo);
	    values.put(fiera_url, url);
	    values.put(fiera_url2, url2);
	    values.put(fiera_path, path);
	    values.put(fiera_tematica, tematica);
	    values.put(fiera_tipologia, tipologia);
	    values.put(fiera_giorno, giorno);
	    values.put(fiera_mese, mese);
	    values.put(fiera_posizione, posizione);
	    values.put(fiera_relatore, relatore);
	    values.put(fiera_espositore, espositore);
	    values.put(fiera_orainizio, orainizio);
	    values.put(fiera_orafine, orafine);
	    values.put(fiera_indirizzo, indirizzo);
	    values.put(fiera_telefono, telefono);
	    values.put(fiera_mail, mail);
	    values.put(fiera_prezzo, prezzo);
	    values.put(fiera_autore, autore);
	    return values; 
	  }
	  
	  public long createContact(String id, String sector, String crat, String upat, String data, String titolo, String testo, String url, String url2, String path, String tematica, String tipologia, String giorno, String mese, String posizione, String relatore, String espositore, String orainizio, String orafine, String indirizzo, String telefono, String mail, String prezzo, String autore) 
	  { 
	    ContentValues initialValues = createContentValues(id, sector, crat, upat, data, titolo, testo, url, url2, path, tematica, tipologia, giorno, mese, posizione, relatore, espositore, orainizio, orafine, indirizzo, telefono, mail, prezzo, autore); 

	    // insertOrThrow raises SQLException instead of returning -1, for example when the given id
	    // already exists. On success it returns the new row id.
	    return database.insertOrThrow(DATABASE_TABLE, null, initialValues); 
	  }
	  
	  public boolean updateContact(String id, String sector, String crat, String upat, String data, String titolo, String testo, String url, String url2, String path, String tematica, String tipologia, String giorno, String mese, String posizione, String relatore, String espositore, String orainizio, String orafine, String indirizzo, String telefono, String mail, String prezzo, String autore) 
	  { 
	    // Passing "-1" keeps the id out of the values, so an update never changes the key; the id
	    // only selects the row.
	    ContentValues updateValues = createContentValues("-1", sector, crat, upat, data, titolo, testo, url, url2, path, tematica, tipologia, giorno, mese, posizione, relatore, espositore, orainizio, orafine, indirizzo, telefono, mail, prezzo, autore); 
	    // update returns the number of changed rows, so false means no row had that id.
	    return database.update(DATABASE_TABLE, updateValues, fiera_id + "=?", new String[]{String.valueOf(id)}) > 0; 
	  }
	  
	  public boolean deleteAll(long rowID) 
	  { 
	    // The where clause "1" is true for every row, so the whole table is emptied; the result is
	    // true only if at least one row was deleted.
	    return database.delete(DATABASE_TABLE, "1", null) > 0; 
	  }
	  
	  public Cursor query(String q, String[] args)
	  {
		   // Each ? in q is bound, in order, to the next element of args. The cursor is usable
		   // only while the database is open, which is why both activities close it before calling
		   // close().
		   return database.rawQuery(q, args);
	  }
}

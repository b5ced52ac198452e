package org.obvelix.falacosagiusta.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the falacosagiusta.db file and the fiera table the first time it is opened.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "falacosagiusta.db"; //declaring the name to the database that will be created 
	/**
	 * Raising this number makes onUpgrade run on existing installs.
	 */
	private static final int DATABASE_VERSION = 1; //declare the Database version 


	//String variable named DATABASE_CREATE that will hold SQL statement to create our table 
	private static final String DATABASE_CREATE =  "CREATE TABLE IF NOT EXISTS `fiera` (" +
			"id integer primary key, " +
			" sector integer DEFAULT NULL, " +
			" created_at timestamp NOT NULL DEFAULT '0000-00-00 00:00:00', " +
			" `updated_at` timestamp NOT NULL DEFAULT '0000-00-00 00:00:00', " +
			" `data` date DEFAULT NULL, " +
			" `titolo` varchar(100)  DEFAULT NULL, " +
			" `testo` varchar(1500)  DEFAULT NULL, " +
			" `url` varchar(255)  DEFAULT NULL, " +
			" `url2` varchar(255)  DEFAULT NULL, " +
			" `path` varchar(255) DEFAULT NULL, " +
			" `tematica` varchar(255) DEFAULT NULL, " +
			" `tipologia` varchar(255) DEFAULT NULL, " +
			" `giorno` int(11) DEFAULT NULL, " +
			" `mese` int(11) DEFAULT NULL, " +
			" `posizione` int(11) DEFAULT NULL, " +
			" `relatore` varchar(255) DEFAULT NULL, " +
			" `espositore` varchar(255) DEFAULT NULL, " +
			" `oraInizio` time DEFAULT NULL, " +
			" `oraFine` time DEFAULT NULL, " +
			" `indirizzo` varchar(255) DEFAULT NULL, " +
			" `telefono` varchar(255) DEFAULT NULL, " +
			" `mail` varchar(255) DEFAULT NULL, " +
			" `prezzo` float(8,2) DEFAULT NULL, " +
			" `autore` varchar(255) DEFAULT NULL);";

	public DatabaseHelper(Context context) {// constructor (calls the constructor of superclass) 
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void onCreate(SQLiteDatabase db) // onCreate() method
	{
		db.execSQL(DATABASE_CREATE);//execute the query string to the database.
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Drops a table named contact, not fiera; fiera then stays as it was, because the CREATE
		// below has IF NOT EXISTS.
		db.execSQL("DROP TABLE IF EXISTS contact");//drop older table if existed 

		onCreate(db);//create tables again 
	}
}

/*
 * Defines the SQLite schema for the game: three current-game tables sharing one column layout,
 * three score tables sharing another, and a name/value meta table. The column and table names are
 * public constants so that other code can build queries against them. SQLiteOpenHelper picks one
 * of the three callbacks from the version the caller passes to the constructor. onCreate builds
 * every table and seeds five meta rows, onUpgrade brings older databases up through fall-through
 * steps, and onDowngrade discards everything and rebuilds through onCreate.
 */
package net.syveria.chris.wxyams;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {
	//TABLE Current_Table
	public static final String CURRENT_ID = "Id";
	public static final String CURRENT_SCORE = "CellScore";
	public static final String CURRENT_JOUABLE = "CellJouable";
	public static final String CURRENT_JOUEE = "CellJouee";
	public static final String CURRENT_LANCER = "Lancer";
	public static final String CURRENT_NOCOUP = "NoCoup";
	public static final String CURRENT_NBLANCER = "NbLancer";
	public static final String CURRENT_ANNBLOCK = "AnnBlock";
	public static final String CURRENT_COLDES = "ColDes";
	public static final String CURRENT_COLMON = "ColMon";
	public static final String CURRENT_CELLANN = "CellAnn";
	public static final String CURRENT_TABLE_NAME = "Current_Table";

	public static final String CURRENT_CLASSIC_TABLE_NAME = "Current_Classic_Table";
	
	public static final String CURRENT_UPADOWN_TABLE_NAME = "Current_UpAndDown_Table";
	//TABLE Score_Table
	public static final String SCORE_ID = "Id";
	public static final String SCORE_TOTAL = "Score_Total";
	public static final String SCORE_DETAIL = "Score_Detail";
	public static final String SCORE_DATE = "DateScore";
	public static final String SCORE_NOM = "Nom";
	public static final String SCORE_APPAREIL = "Appareil";
	public static final String SCORE_LOCALISATION = "Localisation";
	public static final String SCORE_PLAY_GAMES = "Play_Games";
	public static final String SCORE_TABLE_NAME = "Score_Table";
	
	public static final String SCORE_CLASSIC_TABLE_NAME = "Score_Classic_Table";
	
	public static final String SCORE_UPADOWN_TABLE_NAME = "Score_UpAndDown_Table";
	//TABLE Meta_Table
	public static final String META_ID = "Id";
	public static final String META_NOM = "Meta_Nom";
	public static final String META_VALUE = "Meta_Valeur";
	public static final String META_TABLE_NAME = "Meta_Table";
	//SQL - CURRENT_TABLE
	public static final String CURRENT_TABLE_CREATE =
		"CREATE TABLE " + CURRENT_TABLE_NAME + " ("
		+ CURRENT_ID + " INTEGER PRIMARY KEY, "
		+ CURRENT_SCORE + " TEXT, "
		+ CURRENT_JOUABLE + " TEXT, "
		+ CURRENT_JOUEE + " TEXT, "
		+ CURRENT_LANCER + " TEXT, "
		+ CURRENT_NOCOUP + " INTEGER, "
		+ CURRENT_NBLANCER + " INTEGER, "
		+ CURRENT_ANNBLOCK + " BOOLEAN, "
		+ CURRENT_COLDES + " INTEGER, "
		+ CURRENT_COLMON + " INTEGER, "
		+ CURRENT_CELLANN + " INTEGER);";

	/**
	 * IF EXISTS lets onDowngrade run even when a table was never created.
	 */
	public static final String CURRENT_TABLE_DROP = "DROP TABLE IF EXISTS " + CURRENT_TABLE_NAME + ";";

	/**
	 * Same column list as Current_Table; a change to the current-game layout has to be repeated in
	 * all three CREATE strings, since each is run on its own.
	 */
	public static final String CURRENT_CLASSIC_TABLE_CREATE =
			"CREATE TABLE " + CURRENT_CLASSIC_TABLE_NAME + " ("
			+ CURRENT_ID + " INTEGER PRIMARY KEY, "
			+ CURRENT_SCORE + " TEXT, "
			+ CURRENT_JOUABLE + " TEXT, "
			+ CURRENT_JOUEE + " TEXT, "
			+ CURRENT_LANCER + " TEXT, "
			+ CURRENT_NOCOUP + " INTEGER, "
			+ CURRENT_NBLANCER + " INTEGER, "
			+ CURRENT_ANNBLOCK + " BOOLEAN, "
			+ CURRENT_COLDES + " INTEGER, "
			+ CURRENT_COLMON + " INTEGER, "
			+ CURRENT_CELLANN + " INTEGER);";
	
	public static final String CURRENT_UPADOWN_TABLE_CREATE =
			"CREATE TABLE " + CURRENT_UPADOWN_TABLE_NAME + " ("
			+ CURRENT_ID + " INTEGER PRIMARY KEY, "
			+ CURRENT_SCORE + " TEXT, "
			+ CURRENT_JOUABLE + " TEXT, "
			+ CURRENT_JOUEE + " TEXT, "
			+ CURRENT_LANCER + " TEXT, "
			+ CURRENT_NOCOUP + " INTEGER, "
			+ CURRENT_NBLANCER + " INTEGER, "
			+ CURRENT_ANNBLOCK + " BOOLEAN, "
			+ CURRENT_COLDES + " INTEGER, "
			+ CURRENT_COLMON + " INTEGER, "
			+ CURRENT_CELLANN + " INTEGER);";
	
	//SQL - SCORE_TABLE
	public static final String SCORE_TABLE_CREATE =
		"CREATE TABLE " + SCORE_TABLE_NAME + " ("
		+ SCORE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
		+ SCORE_TOTAL + " INTEGER, "
		+ SCORE_DETAIL + " TEXT, "
		+ SCORE_DATE + " DATETIME, "
		+ SCORE_NOM + " TEXT, "
		+ SCORE_APPAREIL + " TEXT, "
		+ SCORE_LOCALISATION + " TEXT, "
		+ SCORE_PLAY_GAMES + " BOOLEAN);";

	/**
	 * Same as the other drops, so a database missing this table still downgrades without error.
	 */
	public static final String SCORE_TABLE_DROP = "DROP TABLE IF EXISTS " + SCORE_TABLE_NAME + ";";
	
	/**
	 * Adds Play_Games to a version 1 score table; it is only run from onUpgrade case 1, because
	 * SCORE_TABLE_CREATE already has that column and adding it twice would fail.
	 */
	public static final String SCORE_TABLE_ALTER_2 = "ALTER TABLE " + SCORE_TABLE_NAME + " ADD " + SCORE_PLAY_GAMES + " BOOLEAN;";

	/**
	 * AUTOINCREMENT makes SQLite hand out ever-growing ids, so ids of deleted scores are not
	 * reused.
	 */
	public static final String SCORE_CLASSIC_TABLE_CREATE =
			"CREATE TABLE " + SCORE_CLASSIC_TABLE_NAME + " ("
			+ SCORE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ SCORE_TOTAL + " INTEGER, "
			+ SCORE_DETAIL + " TEXT, "
			+ SCORE_DATE + " DATETIME, "
			+ SCORE_NOM + " TEXT, "
			+ SCORE_APPAREIL + " TEXT, "
			+ SCORE_LOCALISATION + " TEXT, "
			+ SCORE_PLAY_GAMES + " BOOLEAN);";

	public static final String SCORE_UPADOWN_TABLE_CREATE =
			"CREATE TABLE " + SCORE_UPADOWN_TABLE_NAME + " ("
			+ SCORE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ SCORE_TOTAL + " INTEGER, "
			+ SCORE_DETAIL + " TEXT, "
			+ SCORE_DATE + " DATETIME, "
			+ SCORE_NOM + " TEXT, "
			+ SCORE_APPAREIL + " TEXT, "
			+ SCORE_LOCALISATION + " TEXT, "
			+ SCORE_PLAY_GAMES + " BOOLEAN);";
	//SQL - META_TABLE
	public static final String META_TABLE_CREATE =
		"CREATE TABLE " + META_TABLE_NAME + " ("
		+ META_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
		+ META_NOM + " TEXT, "
		+ META_VALUE + " TEXT);";

	/**
	 * Run only from onDowngrade.
	 */
	public static final String META_TABLE_DROP = "DROP TABLE IF EXISTS " + META_TABLE_NAME + ";";

	/**
	 * Runs once, on a database file that has no tables yet. The five meta rows get fixed ids 1 to
	 * 5 and the value '0', matching the rows an upgraded database ends with, so fresh and upgraded
	 * databases hold the same settings.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CURRENT_TABLE_CREATE);
		db.execSQL(SCORE_TABLE_CREATE);
		db.execSQL(CURRENT_CLASSIC_TABLE_CREATE);
		db.execSQL(SCORE_CLASSIC_TABLE_CREATE);
		db.execSQL(CURRENT_UPADOWN_TABLE_CREATE);
		db.execSQL(SCORE_UPADOWN_TABLE_CREATE);
		db.execSQL(META_TABLE_CREATE);
		db.execSQL("INSERT INTO " + META_TABLE_NAME + " (" + META_ID + ", " + META_NOM + ", " + META_VALUE +") VALUES (1, 'PlayGamesFirstConnect', '0')");
		db.execSQL("INSERT INTO " + META_TABLE_NAME + " (" + META_ID + ", " + META_NOM + ", " + META_VALUE +") VALUES (2, 'PlayGamesAutoLogin', '0')");
		db.execSQL("INSERT INTO " + META_TABLE_NAME + " (" + META_ID + ", " + META_NOM + ", " + META_VALUE +") VALUES (3, 'wxYamsDicePoints', '0')");
		db.execSQL("INSERT INTO " + META_TABLE_NAME + " (" + META_ID + ", " + META_NOM + ", " + META_VALUE +") VALUES (4, 'ClassicDicePoints', '0')");
		db.execSQL("INSERT INTO " + META_TABLE_NAME + " (" + META_ID + ", " + META_NOM + ", " + META_VALUE +") VALUES (5, 'UpAndDownDicePoints', '0')");
	}
	
	/**
	 * The switch has no break, so execution starts at the case for oldVersion and runs every later
	 * case. Example: oldVersion 1 adds Play_Games, creates the meta table with rows 1 to 3, then
	 * falls into case 2 and creates the four variant tables plus rows 4 and 5. oldVersion 2 runs
	 * only that second block. Any other oldVersion matches no case and changes nothing, and
	 * newVersion is not read.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		switch (oldVersion)
		{
		  case 1:
			  db.execSQL(SCORE_TABLE_ALTER_2);
			  db.execSQL(META_TABLE_CREATE);
			  db.execSQL("INSERT INTO " + META_TABLE_NAME + " (" + META_ID + ", " + META_NOM + ", " + META_VALUE +") VALUES (1, 'PlayGamesFirstConnect', '0')");
			  db.execSQL("INSERT INTO " + META_TABLE_NAME + " (" + META_ID + ", " + META_NOM + ", " + META_VALUE +") VALUES (2, 'PlayGamesAutoLogin', '0')");
			  db.execSQL("INSERT INTO " + META_TABLE_NAME + " (" + META_ID + ", " + META_NOM + ", " + META_VALUE +") VALUES (3, 'wxYamsDicePoints', '0')");
		  // Reached both directly and by falling through from case 1; a break before it would
		  // leave version 1 databases without the four variant tables and meta rows 4 and 5.
		  case 2:
			  db.execSQL(CURRENT_CLASSIC_TABLE_CREATE);
			  db.execSQL(SCORE_CLASSIC_TABLE_CREATE);
			  db.execSQL(CURRENT_UPADOWN_TABLE_CREATE);
			  db.execSQL(SCORE_UPADOWN_TABLE_CREATE);
			  // The meta table already exists here, either from version 2 or from case 1 just
			  // above, so rows 4 and 5 complete the five rows onCreate writes.
			  db.execSQL("INSERT INTO " + META_TABLE_NAME + " (" + META_ID + ", " + META_NOM + ", " + META_VALUE +") VALUES (4, 'ClassicDicePoints', '0')");
			  db.execSQL("INSERT INTO " + META_TABLE_NAME + " (" + META_ID + ", " + META_NOM + ", " + META_VALUE +") VALUES (5, 'UpAndDownDicePoints', '0')");
		}
	}
	
	/**
	 * Drops every table, whatever the two versions, and rebuilds through onCreate. As a result all
	 * saved games and scores are lost and every meta value goes back to '0'.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(CURRENT_TABLE_DROP);
		db.execSQL(SCORE_TABLE_DROP);
		db.execSQL("DROP TABLE IF EXISTS " + CURRENT_CLASSIC_TABLE_NAME + ";");
		db.execSQL("DROP TABLE IF EXISTS " + SCORE_CLASSIC_TABLE_NAME + ";");
		db.execSQL("DROP TABLE IF EXISTS " + CURRENT_UPADOWN_TABLE_NAME + ";");
		db.execSQL("DROP TABLE IF EXISTS " + SCORE_UPADOWN_TABLE_NAME + ";");
		db.execSQL(META_TABLE_DROP);
		onCreate(db);
	}
	
	/**
	 * The version passed here decides whether SQLiteOpenHelper calls onCreate, onUpgrade or
	 * onDowngrade when the database is opened.
	 */
	public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
}

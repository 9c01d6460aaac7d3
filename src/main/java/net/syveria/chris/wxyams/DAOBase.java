package net.syveria.chris.wxyams;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Data access layer for the game's SQLite database: three saved-game tables (one per game
 * variant), three matching score tables and a meta table. Call open() before any other method,
 * since every query goes through mDb, which stays null until then. Every method that returns a
 * Cursor hands it to the caller, who must close it.
 */
class DAOBase
{
	// Nom et version de la base
	protected final static String	NOM		= "wxYams.db";
	/**
	 * Bumping this number makes the handler see an existing database as older than expected on
	 * next open.
	 */
	protected final static int		VERSION	= 3;

	// Table Current
	public final static String	CURRENT_TABLE_NAME			= "Current_Table";
	public final static String	CURRENT_UPADOWN_TABLE_NAME	= "Current_UpAndDown_Table";
	public final static String	CURRENT_CLASSIC_TABLE_NAME	= "Current_Classic_Table";

	public final static String	CURRENT_ID				= "Id";
	public final static String	CURRENT_SCORE			= "CellScore";
	public final static String	CURRENT_JOUABLE			= "CellJouable";
	public final static String	CURRENT_JOUEE			= "CellJouee";
	public final static String	CURRENT_LANCER			= "Lancer";
	public final static String	CURRENT_NOCOUP			= "NoCoup";
	public final static String	CURRENT_NBLANCER		= "NbLancer";
	public final static String	CURRENT_ANNBLOCK		= "AnnBlock";
	public final static String	CURRENT_COLDES			= "ColDes";
	public final static String	CURRENT_COLMON			= "ColMon";
	public final static String	CURRENT_CELLANN			= "CellAnn";
	
	// Table High Score
	public final static String							SCORE_TABLE_NAME			= "Score_Table";
	public final static String							SCORE_UPADOWN_TABLE_NAME	= "Score_UpAndDown_Table";
	public final static String							SCORE_CLASSIC_TABLE_NAME	= "Score_Classic_Table";
	public final static String							SCORE_ID				= "Id";
	public final static String							SCORE_DETAIL			= "Score_Detail";
	public final static String							SCORE_TOTAL				= "Score_Total";
	public final static String							SCORE_DATE				= "DateScore";
	public final static String							SCORE_NOM				= "Nom";
	public final static String							SCORE_APPAREIL			= "Appareil";
	public final static String							SCORE_LOCALISATION		= "Localisation";
	public final static String							SCORE_PLAY_GAMES		= "Play_Games";

	// Table Meta
	public final static String	META_TABLE_NAME	= "Meta_Table";
	public final static String	META_ID			= "Id";
	public final static String	META_NOM		= "Meta_Nom";
	public final static String	META_VALUE		= "Meta_Valeur";

	protected SQLiteDatabase	mDb		= null;
	protected DatabaseHandler	mHandler	= null;

	public DAOBase(Context pContext)
	{
		this.mHandler = new DatabaseHandler(pContext, NOM, null, VERSION);
	}

	/**
	 * Opens the database and keeps the handle for all later calls. Calling this again replaces mDb
	 * with whatever getWritableDatabase returns.
	 */
	public SQLiteDatabase open()
	{
		// Pas besoin de fermer la dernière base puisque getWritableDatabase s'en charge
		mDb = mHandler.getWritableDatabase();
		return mDb;
	}

	/**
	 * Requires a prior open(). Without one, mDb is still null and this call throws.
	 */
	public void close()
	{
		// Celle ci contient une base ouverte
		mDb.close();
	}

	public SQLiteDatabase getDb()
	{
		return mDb;
	}

	// Retourne la partie en cours Digital Yams
	public Cursor getCurrent()
	{
		// The saved game always lives in the row with Id 1. An empty cursor means there is no game
		// to resume.
		String dbQuery = "SELECT * FROM " + CURRENT_TABLE_NAME + " WHERE Id=1";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}
	
	// Retourne la partie en cours digital yams classique
	public Cursor getClassicCurrent()
	{
		String dbQuery = "SELECT * FROM " + CURRENT_CLASSIC_TABLE_NAME + " WHERE Id=1";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne la partie en cours up and down
	public Cursor getUpAndDownCurrent()
	{
		String dbQuery = "SELECT * FROM " + CURRENT_UPADOWN_TABLE_NAME + " WHERE Id=1";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Sauve l'état d'un jeu Digital Yams
	public long insertCurrent(GameContext gc)
	{
		ContentValues values = new ContentValues();
		values.put(CURRENT_ID, 1);
		values.put(CURRENT_SCORE, gc.getstrCellScore());
		values.put(CURRENT_JOUABLE, gc.getstrCellJouable());
		values.put(CURRENT_JOUEE, gc.getstrCellJouee());
		values.put(CURRENT_LANCER, gc.getstrLancer());
		values.put(CURRENT_NOCOUP, gc.getNoCoup());
		values.put(CURRENT_NBLANCER, gc.getNbLancer());
		values.put(CURRENT_ANNBLOCK, gc.getAnnBlock());
		values.put(CURRENT_COLDES, gc.getColDes());
		values.put(CURRENT_COLMON, gc.getColMon());
		values.put(CURRENT_CELLANN, gc.getCellAnn());

		return mDb.insert(CURRENT_TABLE_NAME, null, values);
	}
	
	// Sauve l'état d'un jeu digital yams classique
	public long insertClassicCurrent(GameContext gc)
	{
		ContentValues values = new ContentValues();
		values.put(CURRENT_ID, 1);
		values.put(CURRENT_SCORE, gc.getstrCellScore());
		values.put(CURRENT_JOUABLE, gc.getstrCellJouable());
		values.put(CURRENT_JOUEE, gc.getstrCellJouee());
		values.put(CURRENT_LANCER, gc.getstrLancer());
		values.put(CURRENT_NOCOUP, gc.getNoCoup());
		values.put(CURRENT_NBLANCER, gc.getNbLancer());

		return mDb.insert(CURRENT_CLASSIC_TABLE_NAME, null, values);
	}

	// Sauve l'état d'un jeu UpAndDown
	public long insertUpAndDownCurrent(GameContext gc)
	{
		ContentValues values = new ContentValues();
		values.put(CURRENT_ID, 1);
		values.put(CURRENT_SCORE, gc.getstrCellScore());
		values.put(CURRENT_JOUABLE, gc.getstrCellJouable());
		values.put(CURRENT_JOUEE, gc.getstrCellJouee());
		values.put(CURRENT_LANCER, gc.getstrLancer());
		values.put(CURRENT_NOCOUP, gc.getNoCoup());
		values.put(CURRENT_NBLANCER, gc.getNbLancer());
		values.put(CURRENT_ANNBLOCK, gc.getAnnBlock());
		values.put(CURRENT_COLDES, gc.getColDes());
		values.put(CURRENT_COLMON, gc.getColMon());
		values.put(CURRENT_CELLANN, gc.getCellAnn());

		return mDb.insert(CURRENT_UPADOWN_TABLE_NAME, null, values);
	}

	// Met à jour l'état d'un jeu Digital Yams
	public int updateCurrent(GameContext gc)
	{
		ContentValues values = new ContentValues();
		values.put(CURRENT_SCORE, gc.getstrCellScore());
		values.put(CURRENT_JOUABLE, gc.getstrCellJouable());
		values.put(CURRENT_JOUEE, gc.getstrCellJouee());
		values.put(CURRENT_LANCER, gc.getstrLancer());
		values.put(CURRENT_NOCOUP, gc.getNoCoup());
		values.put(CURRENT_NBLANCER, gc.getNbLancer());
		values.put(CURRENT_ANNBLOCK, gc.getAnnBlock());
		values.put(CURRENT_COLDES, gc.getColDes());
		values.put(CURRENT_COLMON, gc.getColMon());
		values.put(CURRENT_CELLANN, gc.getCellAnn());

		return mDb.update(CURRENT_TABLE_NAME, values, CURRENT_ID + " = 1", null);
	}
	
	// Met à jour l'état d'un jeu Digital Yams classique
	public int updateClassicCurrent(GameContext gc)
	{
		ContentValues values = new ContentValues();
		values.put(CURRENT_SCORE, gc.getstrCellScore());
		values.put(CURRENT_JOUABLE, gc.getstrCellJouable());
		values.put(CURRENT_JOUEE, gc.getstrCellJouee());
		values.put(CURRENT_LANCER, gc.getstrLancer());
		values.put(CURRENT_NOCOUP, gc.getNoCoup());
		values.put(CURRENT_NBLANCER, gc.getNbLancer());

		return mDb.update(CURRENT_CLASSIC_TABLE_NAME, values, CURRENT_ID + " = 1", null);
	}

	// Met à jour l'état d'un jeu UpAndDown
	public int updateUpAndDownCurrent(GameContext gc)
	{
		ContentValues values = new ContentValues();
		values.put(CURRENT_SCORE, gc.getstrCellScore());
		values.put(CURRENT_JOUABLE, gc.getstrCellJouable());
		values.put(CURRENT_JOUEE, gc.getstrCellJouee());
		values.put(CURRENT_LANCER, gc.getstrLancer());
		values.put(CURRENT_NOCOUP, gc.getNoCoup());
		values.put(CURRENT_NBLANCER, gc.getNbLancer());
		values.put(CURRENT_ANNBLOCK, gc.getAnnBlock());
		values.put(CURRENT_COLDES, gc.getColDes());
		values.put(CURRENT_COLMON, gc.getColMon());
		values.put(CURRENT_CELLANN, gc.getCellAnn());

		return mDb.update(CURRENT_UPADOWN_TABLE_NAME, values, CURRENT_ID + " = 1", null);
	}

	// Enleve l'état d'un jeu de Digital Yams
	public int removeCurrent()
	{
		return mDb.delete(CURRENT_TABLE_NAME, CURRENT_ID + " = 1", null);
	}
	
	// Enleve l'état d'un jeu de digital yams classique
	public int removeClassicCurrent()
	{
		return mDb.delete(CURRENT_CLASSIC_TABLE_NAME, CURRENT_ID + " = 1", null);
	}

	// Enleve l'état d'un jeu UpAndDown
	public int removeUpAndDownCurrent()
	{
		return mDb.delete(CURRENT_UPADOWN_TABLE_NAME, CURRENT_ID + " = 1", null);
	}

	// Sauve le score Digital Yams
	public long insertScore(Score score)
	{
		ContentValues values = new ContentValues();
		values.put(SCORE_TOTAL, score.getTotal());
		values.put(SCORE_DETAIL, score.getstrCellScore());
		// This pattern writes zero-padded, largest-unit-first text, so sorting the column as a
		// string also sorts it by time. getLastScore relies on this. For example, "2019-03-04
		// 09:05:00" sorts before "2019-11-01 00:00:00". The date comes from the device clock in
		// the default time zone. Two scores saved in the same second get equal DateScore values,
		// so which one is "last" is then not defined.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		values.put(SCORE_DATE, dateFormat.format(date));
		values.put(SCORE_NOM, score.getNom());
		values.put(SCORE_APPAREIL, score.getAppareil());
		values.put(SCORE_LOCALISATION, score.getLocalisation());

		return mDb.insert(SCORE_TABLE_NAME, null, values);
	}
	
	// Sauve le score Digital Yams classique
	public long insertClassicScore(Score score)
	{
		ContentValues values = new ContentValues();
		values.put(SCORE_TOTAL, score.getTotal());
		values.put(SCORE_DETAIL, score.getstrCellScore());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		values.put(SCORE_DATE, dateFormat.format(date));
		values.put(SCORE_NOM, score.getNom());
		values.put(SCORE_APPAREIL, score.getAppareil());
		values.put(SCORE_LOCALISATION, score.getLocalisation());

		return mDb.insert(SCORE_CLASSIC_TABLE_NAME, null, values);
	}

	// Sauve le score Digital Yams Up And Down
	public long insertUpAndDownScore(Score score)
	{
		ContentValues values = new ContentValues();
		values.put(SCORE_TOTAL, score.getTotal());
		values.put(SCORE_DETAIL, score.getstrCellScore());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		values.put(SCORE_DATE, dateFormat.format(date));
		values.put(SCORE_NOM, score.getNom());
		values.put(SCORE_APPAREIL, score.getAppareil());
		values.put(SCORE_LOCALISATION, score.getLocalisation());

		return mDb.insert(SCORE_UPADOWN_TABLE_NAME, null, values);
	}

	// Retourne les scores Digital Yams
	public Cursor getHighScore()
	{
		// LIMIT 0,100 means skip none and return at most 100 rows, highest total first. An empty
		// table yields a cursor with no rows.
		String dbQuery = "SELECT Id,Score_Total,DateScore,Localisation FROM Score_Table ORDER BY Score_Total DESC LIMIT 0,100";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne les scores Digital Yams Classic
	public Cursor getClassicHighScore()
	{
		String dbQuery = "SELECT Id,Score_Total,DateScore,Localisation FROM Score_Classic_Table ORDER BY Score_Total DESC LIMIT 0,100";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne les scores Digital Yams Up And Down
	public Cursor getUpAndDownHighScore()
	{
		String dbQuery = "SELECT Id,Score_Total,DateScore,Localisation FROM Score_UpAndDown_Table ORDER BY Score_Total DESC LIMIT 0,100";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne les 5 meilleurs scores Digital Yams
	public Cursor getPlayGamesScore()
	{
		// Same ordering as the high-score list, but cut to the best 5.
		String dbQuery = "SELECT Id,Score_Total FROM Score_Table ORDER BY Score_Total DESC LIMIT 0,5";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}
	
	// Retourne les 5 meilleurs scores Digital Yams Classic
	public Cursor getPlayGamesClassicScore()
	{
		String dbQuery = "SELECT Id,Score_Total FROM Score_Classic_Table ORDER BY Score_Total DESC LIMIT 0,5";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne les 5 meilleurs scores Digital Yams Up And Down
	public Cursor getPlayGamesUpAndDownScore()
	{
		String dbQuery = "SELECT Id,Score_Total FROM Score_UpAndDown_Table ORDER BY Score_Total DESC LIMIT 0,5";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Met à jour un Score Digital Yams pour dire qu'il a été envoyé à playgames
	public void updateScorePlayGames(long id)
	{
		// Built from a long, so the filter is always a plain number comparison.
		String strFilter = "Id=" + id;
		ContentValues cv = new ContentValues();
		cv.put(SCORE_PLAY_GAMES, 1);
		mDb.update(SCORE_TABLE_NAME, cv, strFilter, null);
	}

	// Retourne le dernier scores Digital Yams
	public Cursor getLastScore()
	{
		// The newest score is found by ordering on the DateScore text, not on Id. This only works
		// while every row uses the format written by the insert*Score methods.
		String dbQuery = "SELECT Id,Score_Total,DateScore,Localisation FROM Score_Table ORDER BY DateScore DESC LIMIT 0,1";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le dernier scores Digital Yams Classic
	public Cursor getLastClassicScore()
	{
		String dbQuery = "SELECT Id,Score_Total,DateScore,Localisation FROM Score_Classic_Table ORDER BY DateScore DESC LIMIT 0,1";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le dernier scores Digital Yams Up And Down
	public Cursor getLastUpAndDownScore()
	{
		String dbQuery = "SELECT Id,Score_Total,DateScore,Localisation FROM Score_UpAndDown_Table ORDER BY DateScore DESC LIMIT 0,1";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	/*************************************
	* STATISTIQUES DIGITAL YAMS
	**************************************/

	// Retourne le nombre de parties effectuées
	public Cursor getNbParties()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_Table";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}
	
	// Retourne le nombre de parties effectuées
	public Cursor getClassicNbParties()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_Classic_Table";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties effectuées
	public Cursor getUpAndDownNbParties()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_UpAndDown_Table";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne la moyenne des scores
	public Cursor getMoyenne()
	{
		String dbQuery = "SELECT AVG(Score_Total) FROM Score_Table";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}
	
	// Retourne la moyenne des scores
	public Cursor getClassicMoyenne()
	{
		String dbQuery = "SELECT AVG(Score_Total) FROM Score_Classic_Table";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne la moyenne des scores
	public Cursor getUpAndDownMoyenne()
	{
		String dbQuery = "SELECT AVG(Score_Total) FROM Score_UpAndDown_Table";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties < 1600
	public Cursor getNbBlanc()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_Table WHERE Score_Total<1600";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties entre 1600 et 1700
	public Cursor getNbJaune()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_Table WHERE Score_Total>=1600 AND Score_Total<1700";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties entre 1700 et 1800
	public Cursor getNbVert()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_Table WHERE Score_Total>=1700 AND Score_Total<1800";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties entre 1800 et 1900
	public Cursor getNbBleu()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_Table WHERE Score_Total>=1800 AND Score_Total<1900";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties entre 1900 et 2000
	public Cursor getNbRouge()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_Table WHERE Score_Total>=1900 AND Score_Total<2000";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties >=2000
	public Cursor getNbNoir()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_Table WHERE Score_Total>=2000";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}
	
	/*************************************
	* STATISTIQUES DIGITAL YAMS CLASSIC
	**************************************/

	// Retourne le nombre de parties < 360
	public Cursor getClassicNbBlanc()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_Classic_Table WHERE Score_Total<360";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties entre 360 et 400
	public Cursor getClassicNbJaune()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_Classic_Table WHERE Score_Total>=360 AND Score_Total<400";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties entre 400 et 440
	public Cursor getClassicNbVert()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_Classic_Table WHERE Score_Total>=400 AND Score_Total<440";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties entre 440 et 480
	public Cursor getClassicNbBleu()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_Classic_Table WHERE Score_Total>=440 AND Score_Total<480";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties entre 480 et 520
	public Cursor getClassicNbRouge()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_Classic_Table WHERE Score_Total>=480 AND Score_Total<520";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties >=520
	public Cursor getClassicNbNoir()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_Classic_Table WHERE Score_Total>=520";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}
	
	/*************************************
	* STATISTIQUES UP AND DOWN
	**************************************/

	// Retourne le nombre de parties < 500
	public Cursor getUpAndDownNbBlanc()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_UpAndDown_Table WHERE Score_Total<500";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties entre 500 et 550
	public Cursor getUpAndDownNbJaune()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_UpAndDown_Table WHERE Score_Total>=500 AND Score_Total<550";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties entre 550 et 600
	public Cursor getUpAndDownNbVert()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_UpAndDown_Table WHERE Score_Total>=550 AND Score_Total<600";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties entre 600 et 650
	public Cursor getUpAndDownNbBleu()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_UpAndDown_Table WHERE Score_Total>=600 AND Score_Total<650";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties entre 650 et 700
	public Cursor getUpAndDownNbRouge()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_UpAndDown_Table WHERE Score_Total>=650 AND Score_Total<700";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Retourne le nombre de parties >=700
	public Cursor getUpAndDownNbNoir()
	{
		String dbQuery = "SELECT COUNT(Score_Total) FROM Score_UpAndDown_Table WHERE Score_Total>=700";
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}

	// Insere un méta
	public Cursor insertMeta(String nom, String valeur)
	{
		String dbQuery = "INSERT INTO Meta_Table (Meta_Nom, Meta_Valeur) VALUES (?, ?)";
		Cursor cur = mDb.rawQuery(dbQuery, new String[] { nom, valeur });
		cur.moveToFirst();
		return cur;
	}

	// Modifie un méta
	public void updateMeta(long id, String nom, String valeur)
	{
		String strFilter = "Id=" + id;
		ContentValues cv = new ContentValues();
		cv.put(META_NOM, nom);
		cv.put(META_VALUE, valeur);
		mDb.update(META_TABLE_NAME, cv, strFilter, null);
	}

	// Retourne le méta demandé
	public Cursor getMeta(long id, String nom)
	{
		String dbQuery = "SELECT Meta_Valeur FROM " + META_TABLE_NAME + " WHERE Id=" + id;
		Cursor cur = mDb.rawQuery(dbQuery, null);
		return cur;
	}
}

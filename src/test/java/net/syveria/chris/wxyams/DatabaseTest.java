/*
 * Checks the schema that DAOBase.open() leaves through DatabaseHandler in four cases: a new
 * database, one at version 1 or 2, and one whose stored version is above DAOBase.VERSION. schema()
 * flattens a database into its tables with their columns, then the Meta_Table rows. This lets
 * whole databases be compared as lists of strings. oldDatabase() writes an older layout at the
 * path DAOBase opens, so the next open() upgrades it. The last test reads, changes and adds
 * Meta_Table settings.
 */
package net.syveria.chris.wxyams;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The schema DatabaseHandler builds, upgrades and rebuilds, and the settings in Meta_Table. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Joins each row's values with spaces; a NULL value is appended as the text "null".
     */
    private static List<String> rows(SQLiteDatabase db, String sql) {
        List<String> rows = new ArrayList<>();
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) row.append(c.getString(i)).append(' ');
            rows.add(row.toString().trim());
        }
        c.close();
        return rows;
    }

    /** The tables with their column names, then the meta rows. */
    private static List<String> schema(SQLiteDatabase db) {
        List<String> schema = new ArrayList<>();
        for (String table : rows(db, "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite%' AND name <> 'android_metadata' ORDER BY name")) {
            schema.add(table + ": " + rows(db, "SELECT name FROM pragma_table_info('" + table + "')"));
        }
        // Meta rows come last, ordered by Id, as "Id Meta_Nom Meta_Valeur".
        schema.addAll(rows(db, "SELECT * FROM Meta_Table ORDER BY Id"));
        return schema;
    }

    private List<String> openedSchema() {
        DAOBase dao = new DAOBase(context);
        // open() is what runs the create or upgrade path, so the schema is read only after it.
        List<String> schema = schema(dao.open());
        dao.close();
        return schema;
    }

    private SQLiteDatabase oldDatabase(int version, String... statements) {
        // Uses the same file name DAOBase opens. mkdirs covers a databases directory that does not
        // exist yet.
        File file = context.getDatabasePath(DAOBase.NOM);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String sql : statements) db.execSQL(sql);
        // Setting the stored version makes the next open() upgrade from that version.
        db.setVersion(version);
        return db;
    }

    @Test
    public void freshDatabaseHasSevenTablesAndFiveSettings() {
        List<String> schema = openedSchema();
        // Seven tables plus five meta rows: indexes 0 to 6 are tables and 7 to 11 are settings.
        assertEquals(12, schema.size());
        assertEquals("Current_Classic_Table: [Id, CellScore, CellJouable, CellJouee, Lancer, NoCoup, NbLancer, AnnBlock, ColDes, ColMon, CellAnn]", schema.get(0));
        List<String> tables = new ArrayList<>();
        for (String table : schema.subList(0, 7)) tables.add(table.substring(0, table.indexOf(':')));
        assertEquals("[Current_Classic_Table, Current_Table, Current_UpAndDown_Table, Meta_Table, Score_Classic_Table, Score_Table, Score_UpAndDown_Table]", tables.toString());
        // Index 5 in name order; Play_Games is the last column.
        assertEquals("Score_Table: [Id, Score_Total, Score_Detail, DateScore, Nom, Appareil, Localisation, Play_Games]", schema.get(5));
        assertEquals("1 PlayGamesFirstConnect 0", schema.get(7));
        assertEquals("5 UpAndDownDicePoints 0", schema.get(11));
        assertEquals("Meta_Table: [Id, Meta_Nom, Meta_Valeur]", schema.get(3));
    }

    @Test
    public void olderDatabasesAreUpgradedToTheSameSchema() {
        List<String> fresh = openedSchema();
        // Removes the new database so the version 1 file starts empty.
        context.deleteDatabase(DAOBase.NOM);
        // Version 1 has no Meta_Table, and its Score_Table has no Play_Games. The saved 1750 row
        // must survive the upgrade.
        oldDatabase(1, DatabaseHandler.CURRENT_TABLE_CREATE,
                "CREATE TABLE Score_Table (Id INTEGER PRIMARY KEY AUTOINCREMENT, Score_Total INTEGER, Score_Detail TEXT, DateScore DATETIME, Nom TEXT, Appareil TEXT, Localisation TEXT);",
                "INSERT INTO Score_Table (Score_Total) VALUES (1750)").close();
        assertEquals(fresh, openedSchema());
        DAOBase dao = new DAOBase(context);
        assertEquals(DAOBase.VERSION, dao.open().getVersion());
        assertEquals("[1750]", rows(dao.getDb(), "SELECT Score_Total FROM Score_Table").toString());
        // The upgrade adds Play_Games with the declared type BOOLEAN.
        assertEquals("[BOOLEAN]", rows(dao.getDb(), "SELECT type FROM pragma_table_info('Score_Table') WHERE name = 'Play_Games'").toString());
        dao.close();

        context.deleteDatabase(DAOBase.NOM);
        SQLiteDatabase v2 = oldDatabase(2, DatabaseHandler.CURRENT_TABLE_CREATE, DatabaseHandler.SCORE_TABLE_CREATE, DatabaseHandler.META_TABLE_CREATE);
        // Version 2 already holds settings 1 to 3. The upgrade must add the rest so the meta rows
        // match a new database.
        v2.execSQL("INSERT INTO Meta_Table (Id, Meta_Nom, Meta_Valeur) VALUES (1, 'PlayGamesFirstConnect', '0'), (2, 'PlayGamesAutoLogin', '0'), (3, 'wxYamsDicePoints', '0')");
        v2.close();
        assertEquals(fresh, openedSchema());
    }

    @Test
    public void newerDatabaseIsRebuilt() {
        List<String> fresh = openedSchema();
        DAOBase dao = new DAOBase(context);
        dao.open();
        dao.insertScore(DAOBaseTest.score(1800));
        dao.updateMeta(3, "wxYamsDicePoints", "40");
        // A stored version above DAOBase.VERSION makes the next open() rebuild everything. The
        // saved game and the changed setting 3 are lost, and the meta rows compare equal to a new
        // database.
        dao.getDb().setVersion(DAOBase.VERSION + 1);
        dao.close();

        assertEquals(fresh, openedSchema());
        // The same DAOBase can be opened again after close().
        dao.open();
        assertEquals("[0]", rows(dao.getDb(), "SELECT COUNT(*) FROM Score_Table").toString());
        dao.close();
    }

    @Test
    public void settingsAreReadAndChanged() {
        DAOBase dao = new DAOBase(context);
        dao.open();
        dao.updateMeta(2, "PlayGamesAutoLogin", "1");
        // The cursor holds the setting's value in column 0.
        Cursor c = dao.getMeta(2, "PlayGamesAutoLogin");
        c.moveToFirst();
        assertEquals("1", c.getString(0));
        c.close();
        assertEquals("[2 PlayGamesAutoLogin 1]", rows(dao.getDb(), "SELECT * FROM Meta_Table WHERE Meta_Valeur = '1'").toString());
        // A new setting takes Id 6, after the five default rows.
        dao.insertMeta("Theme", "dark").close();
        assertEquals("[6 Theme dark]", rows(dao.getDb(), "SELECT * FROM Meta_Table WHERE Id > 5").toString());
        dao.close();
    }
}

/*
 * Exercises DAOBase on the Robolectric application's SQLite database. Every test opens a new
 * DAOBase in open() and closes it in close(). Finished games are saved per mode and read back with
 * raw queries, then through the last-game, top-five and count queries. The game in progress of
 * each mode goes through checkMode, which needs insert, get, update, get, remove and get in that
 * order. The helpers score(), column() and one() build rows and drain cursors.
 */
package net.syveria.chris.wxyams;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Finished games, the game in progress and the database itself, through DAOBase. */
@RunWith(RobolectricTestRunner.class)
public class DAOBaseTest {
    /**
     * Same order as the three insert methods in the first test, so index i pairs each table with
     * expected[i] and counts[i].
     */
    private static final String[] SCORE_TABLES = {"Score_Table", "Score_Classic_Table", "Score_UpAndDown_Table"};
    private final Context context = RuntimeEnvironment.getApplication();
    private DAOBase dao;

    @Before
    public void open() {
        // DAOBase must be opened before any query; getDb() is used directly for the raw SQL
        // checks.
        dao = new DAOBase(context);
        dao.open();
    }

    @After
    public void close() {
        // Closing after each test releases the database before the next test opens its own
        // DAOBase.
        dao.close();
    }

    /**
     * Package-visible and static because DatabaseTest and ScoreScreensTest reuse it. Cell 0
     * carries the total and the other 119 cells stay 0, so the stored detail for 1700 begins
     * "1700;0;".
     */
    static Score score(int total) {
        int[] cells = new int[120];
        cells[0] = total;
        return new Score(total, cells, "Chris", "Pixel", "France");
    }

    /**
     * Reads the chosen column of every remaining row, then closes the cursor, so callers can pass
     * a query result inline without keeping a handle to it.
     */
    private List<String> column(Cursor c, int index) {
        List<String> values = new ArrayList<>();
        while (c.moveToNext()) values.add(c.getString(index));
        c.close();
        return values;
    }

    private String one(String sql, String... args) {
        Cursor c = dao.getDb().rawQuery(sql, args);
        // Returns the first column of the first row; a query that finds no row makes get(0) throw
        // IndexOutOfBoundsException.
        return column(c, 0).get(0);
    }

    @Test
    public void eachModeSavesFinishedGamesInItsOwnTable() throws Exception {
        dao.insertScore(score(1700));
        dao.insertClassicScore(score(420));
        // The classic mode gets two games, so its table must count 2 while the other tables still
        // count 1.
        dao.insertClassicScore(score(380));
        dao.insertUpAndDownScore(score(610));
        // Rows are read highest total first, so the classic table yields 420 rather than 380.
        String[] expected = {"1700", "420", "610"};
        int[] counts = {1, 2, 1};
        for (int i = 0; i < 3; i++) {
            String table = SCORE_TABLES[i];
            assertEquals(String.valueOf(counts[i]), one("SELECT COUNT(*) FROM " + table));
            Cursor c = dao.getDb().rawQuery("SELECT Score_Total, Score_Detail, DateScore, Nom, Appareil, Localisation FROM "
                    + table + " ORDER BY Score_Total DESC", null);
            assertTrue(c.moveToFirst());
            assertEquals(expected[i], c.getString(0));
            assertTrue(c.getString(1).startsWith(expected[i] + ";0;"));
            // The detail is the 120 cell scores joined by ";", so splitting gives 120 fields.
            assertEquals(120, c.getString(1).split(";").length);
            String date = c.getString(2);
            // Formatting the parsed date must give back the same text, which holds only when
            // DateScore is stored exactly as yyyy-MM-dd HH:mm:ss.
            assertEquals(date, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date)));
            assertEquals(Arrays.asList("Chris", "Pixel", "France"),
                    Arrays.asList(c.getString(3), c.getString(4), c.getString(5)));
            c.close();
        }
    }

    @Test
    public void lastTopFiveAndPlayGamesQueries() {
        for (int total : new int[] {1500, 2100, 1650, 1900, 1750, 1820}) dao.insertScore(score(total));
        // Every game except 1650 is moved to one day and 1650 to the next day, so 1650 is the only
        // latest game whatever the insert times were.
        dao.getDb().execSQL("UPDATE Score_Table SET DateScore = ? WHERE Score_Total <> ?", new Object[] {"2020-01-01 10:00:00", 1650});
        dao.getDb().execSQL("UPDATE Score_Table SET DateScore = ? WHERE Score_Total = ?", new Object[] {"2020-01-02 09:00:00", 1650});
        assertEquals(Arrays.asList("1650"), column(dao.getLastScore(), 1));
        // Only the five highest of the six totals come back, in descending order; 1500 is left
        // out.
        assertEquals(Arrays.asList("2100", "1900", "1820", "1750", "1650"), column(dao.getPlayGamesScore(), 1));
        assertEquals(Arrays.asList("6"), column(dao.getNbParties(), 0));

        long id = Long.parseLong(one("SELECT Id FROM Score_Table WHERE Score_Total = ?", "1900"));
        // Only the row with this id may get Play_Games = 1; the query below must find 1900 alone.
        dao.updateScorePlayGames(id);
        assertEquals(Arrays.asList("1900"), column(dao.getDb().rawQuery("SELECT Score_Total FROM Score_Table WHERE Play_Games = 1", null), 0));
    }

    /**
     * Lets the insert and update methods of each mode be passed as method references; checkMode
     * expects 1 from both calls.
     */
    private interface Saver {
        long save(GameContext gc);
    }

    /**
     * Builds a game from the seed so seeds 1 and 2 differ in every field. With seed 2, cell 3
     * scores 6, is jouable ((3+2)%2 = 1) and cell 1 is jouee ((1+2)%3 = 0). The remaining six
     * values also change between the two seeds.
     */
    private static GameContext game(int seed) {
        int[] score = new int[120], jouable = new int[120], jouee = new int[120];
        for (int i = 0; i < 120; i++) {
            score[i] = seed * i;
            jouable[i] = (i + seed) % 2;
            jouee[i] = (i + seed) % 3 == 0 ? 1 : 0;
        }
        return new GameContext(score, jouable, jouee, new int[] {seed, 2, 3, 4, 5, 6}, 10 + seed, seed % 4, seed == 1, seed + 1, seed + 2, 40 + seed);
    }

    private void assertCurrent(Cursor c, GameContext expected, boolean full) {
        assertTrue(c.moveToFirst());
        // A throwaway GameContext used only for its parsers from ";"-separated text back to
        // arrays.
        GameContext back = new GameContext(null, null, null, new int[6], 0, 0, false, 0, 0, 0);
        assertArrayEquals(expected.getarrayCellScore(), back.strCellScoretoArrray(c.getString(c.getColumnIndex("CellScore"))));
        assertArrayEquals(expected.getarrayCellJouable(), back.strCellJouabletoArrray(c.getString(c.getColumnIndex("CellJouable"))));
        // CellJouee is compared as stored text, with no parser.
        assertEquals(expected.getstrCellJouee(), c.getString(c.getColumnIndex("CellJouee")));
        assertArrayEquals(expected.getLancer(), back.strLancertoArrray(c.getString(c.getColumnIndex("Lancer"))));
        assertEquals(expected.getNoCoup(), c.getInt(c.getColumnIndex("NoCoup")));
        assertEquals(expected.getNbLancer(), c.getInt(c.getColumnIndex("NbLancer")));
        if (full) {
            assertEquals(expected.getAnnBlock() ? 1 : 0, c.getInt(c.getColumnIndex("AnnBlock")));
            assertEquals(expected.getColDes(), c.getInt(c.getColumnIndex("ColDes")));
            assertEquals(expected.getColMon(), c.getInt(c.getColumnIndex("ColMon")));
            assertEquals(expected.getCellAnn(), c.getInt(c.getColumnIndex("CellAnn")));
        } else {
            for (String column : new String[] {"AnnBlock", "ColDes", "ColMon", "CellAnn"}) {
                assertTrue(column, c.isNull(c.getColumnIndex(column)));
            }
        }
        c.close();
    }

    private void checkMode(Saver insert, Saver update, Supplier<Cursor> get, IntSupplier remove, boolean full) {
        GameContext first = game(1);
        assertEquals(1, insert.save(first));
        assertCurrent(get.get(), first, full);
        GameContext second = game(2);
        // The update needs the row created by the insert above; both calls must report 1.
        assertEquals(1, update.save(second));
        assertCurrent(get.get(), second, full);
        // After removal the same query must return no row at all.
        assertEquals(1, remove.getAsInt());
        Cursor c = get.get();
        assertFalse(c.moveToFirst());
        c.close();
    }

    @Test
    public void gameInProgressComesBackWholeAndIsRemoved() {
        checkMode(dao::insertCurrent, dao::updateCurrent, dao::getCurrent, dao::removeCurrent, true);
        // The classic mode passes false because its saves leave AnnBlock, ColDes, ColMon and
        // CellAnn unset.
        checkMode(dao::insertClassicCurrent, dao::updateClassicCurrent, dao::getClassicCurrent, dao::removeClassicCurrent, false);
        checkMode(dao::insertUpAndDownCurrent, dao::updateUpAndDownCurrent, dao::getUpAndDownCurrent, dao::removeUpAndDownCurrent, true);
    }
}

/*
 * Fills each mode's finished-game table through DAOBase, starts the matching best-score screen
 * with Robolectric and checks what it shows. The checks cover the ranked table with its colour
 * bands, the six band counters and the dice points, which are also saved in Meta_Table. They also
 * cover the header, the date format per locale and the Play Games sign-in flow. That flow is
 * driven by the static GoogleApiClient.setSignedIn flag, so signOut() clears it after every test.
 */
package net.syveria.chris.wxyams;

import static net.syveria.chris.wxyams.ViewsTest.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.function.BiConsumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The three best-score screens, started as the launcher does on the app's real database. */
@RunWith(RobolectricTestRunner.class)
public class ScoreScreensTest {
    /**
     * Ranks 1 to 5 use white text and later ranks use DARK.
     */
    private static final int WHITE = Color.WHITE, DARK = Color.parseColor("#333333");
    /**
     * Expected rank background by position: black first, red for ranks 2 and 3, then blue, green,
     * yellow and white. The seven entries cover the seven totals each mode test saves.
     */
    private static final int[] BANDS_BLACK_FIRST = {R.drawable.btn_noir, R.drawable.btn_rouge, R.drawable.btn_rouge,
            R.drawable.btn_bleu, R.drawable.btn_vert, R.drawable.btn_jaune, R.drawable.btn_blanc};
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        GoogleApiClient.setSignedIn(false);
    }

    private DAOBase dao() {
        DAOBase dao = new DAOBase(context);
        dao.open();
        return dao;
    }

    /** Saves the totals, the one at lastIndex played last, and starts the screen. */
    private Activity start(Class<? extends Activity> screen, String table, BiConsumer<DAOBase, Score> insert, int[] totals, int lastIndex) {
        DAOBase dao = dao();
        for (int total : totals) insert.accept(dao, DAOBaseTest.score(total));
        if (lastIndex >= 0) {
            dao.getDb().execSQL("UPDATE " + table + " SET DateScore = ? WHERE Score_Total <> ?", new Object[] {"2020-01-01 10:00:00", totals[lastIndex]});
        }
        dao.close();
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Checks the table (highest first), the row of the last game, the six counters and the dice points. */
    private void assertScreen(Activity activity, int[] totals, int lastRank, String counters, String points, int meta) {
        TableLayout table = activity.findViewById(R.id.TableHScore);
        assertEquals(totals.length, table.getChildCount());
        for (int i = 0; i < totals.length; i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            TextView rank = (TextView) row.getChildAt(0);
            assertEquals(String.valueOf(i + 1), rank.getText().toString());
            assertEquals(String.valueOf(totals[totals.length - 1 - i]), ((TextView) row.getChildAt(1)).getText().toString());
            assertEquals("rank " + (i + 1), BANDS_BLACK_FIRST[i], background(rank));
            assertEquals(i < 5 ? WHITE : DARK, rank.getCurrentTextColor());
            // Only the last game's row gets btn_last as its background; the other rows have none.
            assertEquals(i + 1 == lastRank ? R.drawable.btn_last : 0, row.getBackground() == null ? 0 : background(row));
        }
        assertEquals(String.valueOf(totals.length), text(activity, R.id.NbParties));
        assertEquals(counters, text(activity, R.id.Blanc) + text(activity, R.id.Jaune) + text(activity, R.id.Vert)
                + text(activity, R.id.Bleu) + text(activity, R.id.Rouge) + text(activity, R.id.Noir));
        assertEquals(points, text(activity, R.id.Moyenne));
        DAOBase dao = dao();
        Cursor c = dao.getMeta(meta, "");
        c.moveToFirst();
        assertEquals(points, c.getString(0));
        c.close();
        dao.close();
    }

    private void assertHeader(Activity activity, int colour, int logo, int title) {
        assertEquals(colour, ((ColorDrawable) activity.findViewById(R.id.LinearTitre).getBackground()).getColor());
        assertEquals(logo, background(activity.findViewById(R.id.logobest)));
        assertEquals(context.getString(title), text(activity, R.id.BestScores));
    }

    @Test
    public void digitalYamsBestScores() {
        int[] totals = {1599, 1600, 1700, 1800, 1900, 1999, 2000};
        // lastIndex 3 marks 1800, which is fourth in 2000, 1999, 1900, 1800, so lastRank is 4.
        Activity activity = start(ScoreActivity.class, "Score_Table", DAOBase::insertScore, totals, 3);
        // One game per band and two in red give counters "111121". The points add 5, 10, 20, 40,
        // 80 twice and 160, which is 395.
        assertScreen(activity, totals, 4, "111121", String.valueOf(5 + 10 + 20 + 40 + 2 * 80 + 160), 3);
        assertEquals(context.getString(R.string.bestscores), text(activity, R.id.BestScores));

        DAOBase dao = dao();
        // A stored value larger than what the same games earn is shown unchanged on the next
        // start.
        dao.updateMeta(3, "wxYamsDicePoints", "1000");
        dao.close();
        assertEquals("1000", text(Robolectric.buildActivity(ScoreActivity.class).setup().get(), R.id.Moyenne));
    }

    @Test
    public void digitalYamsShowsAtMostHundredScores() {
        DAOBase dao = dao();
        // Saves 105 games with totals 1000 to 1104.
        for (int i = 0; i < 105; i++) dao.insertScore(DAOBaseTest.score(1000 + i));
        dao.close();
        Activity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        TableLayout table = activity.findViewById(R.id.TableHScore);
        // The table stops at 100 rows, headed by 1104, while the game count still shows all 105.
        assertEquals(100, table.getChildCount());
        assertEquals("1104", ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("105", text(activity, R.id.NbParties));
    }

    @Test
    public void classicBestScores() {
        int[] totals = {359, 360, 400, 440, 480, 519, 520};
        // lastIndex 0 marks 359, the lowest total, so its row is rank 7.
        Activity activity = start(ClassicScoreActivity.class, "Score_Classic_Table", DAOBase::insertClassicScore, totals, 0);
        // The classic points add 1, 2, 4, 8, 16 twice and 32, which is 79.
        assertScreen(activity, totals, 7, "111121", String.valueOf(1 + 2 + 4 + 8 + 2 * 16 + 32), 4);
        assertHeader(activity, Color.parseColor("#C0EAB1"), R.drawable.logo_activity_classic, R.string.bestscores_classic);
    }

    @Test
    public void upAndDownBestScores() {
        int[] totals = {499, 500, 550, 600, 650, 699, 700};
        // lastIndex 6 marks 700, the highest total, so its row is rank 1.
        Activity activity = start(AllerRetourScoreActivity.class, "Score_UpAndDown_Table", DAOBase::insertUpAndDownScore, totals, 6);
        // The up-and-down points add 2, 4, 8, 16, 32 twice and 64, which is 158.
        assertScreen(activity, totals, 1, "111121", String.valueOf(2 + 4 + 8 + 16 + 2 * 32 + 64), 5);
        assertHeader(activity, Color.parseColor("#F6C67A"), R.drawable.logo_activity_aller_retour, R.string.bestscores_upndown);
    }

    private String shownDate() {
        DAOBase dao = dao();
        dao.insertScore(DAOBaseTest.score(1650));
        // The single game gets a fixed date so the shown text is predictable; the date column
        // drops the seconds.
        dao.getDb().execSQL("UPDATE Score_Table SET DateScore = ?", new Object[] {"2024-03-05 09:07:00"});
        dao.close();
        TableLayout table = Robolectric.buildActivity(ScoreActivity.class).setup().get().findViewById(R.id.TableHScore);
        return ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(2)).getText().toString();
    }

    @Test
    public void datesAreYearFirstOutsideFrance() {
        assertEquals("2024-03-05 09:07", shownDate());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void datesAreDayFirstInFrance() {
        assertEquals("05/03/2024 09:07", shownDate());
    }

    private Activity startWithAutoLogin(String autoLogin) {
        DAOBase dao = dao();
        // Meta row 2 decides whether the screen connects to Play Games when it starts.
        dao.updateMeta(2, "PlayGamesAutoLogin", autoLogin);
        dao.close();
        return Robolectric.buildActivity(ScoreActivity.class).setup().get();
    }

    @Test
    public void playGamesSignInThenLeaderboardsAndAchievements() {
        Activity activity = startWithAutoLogin("1");
        ShadowActivity shadow = shadowOf(activity);
        // Nobody is signed in, so the connection fails and its resolution starts the sign-in
        // screen with request code 9001.
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        assertEquals(GoogleApiClient.ACTION_SIGN_IN, signIn.intent.getAction());

        View scores = activity.findViewById(R.id.play_games_score_button);
        View achievements = activity.findViewById(R.id.play_games_acht_button);
        assertEquals(View.GONE, scores.getVisibility());
        assertEquals(View.GONE, achievements.getVisibility());
        scores.performClick();
        achievements.performClick();
        // While not connected, both buttons stay GONE and clicking them starts nothing.
        assertNull(shadow.getNextStartedActivityForResult());

        GoogleApiClient.setSignedIn(true);
        // With the flag set, delivering RESULT_OK for the sign-in request leads to a connection
        // that succeeds, which shows both buttons.
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, scores.getVisibility());
        assertEquals(View.VISIBLE, achievements.getVisibility());
        scores.performClick();
        ShadowActivity.IntentForResult opened = shadow.getNextStartedActivityForResult();
        // Leaderboards use request code 1 and achievements use 2.
        assertEquals(1, opened.requestCode);
        assertEquals(Games.ACTION_LEADERBOARDS, opened.intent.getAction());
        achievements.performClick();
        opened = shadow.getNextStartedActivityForResult();
        assertEquals(2, opened.requestCode);
        assertEquals(Games.ACTION_ACHIEVEMENTS, opened.intent.getAction());
    }

    @Test
    public void playGamesStaysSilentWithoutAutoLogin() {
        Activity activity = startWithAutoLogin("0");
        // With auto-login off there is no sign-in request, no dialog and no Play Games button.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.GONE, activity.findViewById(R.id.play_games_score_button).getVisibility());
    }

    @Test
    public void cancelledSignInShowsTheFailure() {
        Activity activity = startWithAutoLogin("1");
        ShadowActivity shadow = shadowOf(activity);
        // A cancelled sign-in brings up an alert with the signin_failure text, and the buttons
        // stay hidden.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(context.getString(R.string.signin_failure),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.play_games_acht_button).getVisibility());
    }
}

/*
 * Shows the up-and-down mode statistics screen. In onCreate it builds a Games-enabled
 * GoogleApiClient and hides the Play Games buttons. It then reads from DAOBase the latest game id,
 * the high-score list, the game count and the per-tier counts, fills a table and text views with
 * them, and closes the database. The client connects in onStart and disconnects in onStop, and the
 * leaderboard and achievement buttons reappear only when onConnected fires. Sign-in failures go to
 * BaseGameUtils for resolution only when a sign-in was requested, and three flags stop repeated
 * attempts. A weighted tier total is kept in meta storage as a running maximum and displayed.
 */
package net.syveria.chris.wxyams;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AllerRetourScoreActivity extends AppCompatActivity
        implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code passed to BaseGameUtils when it resolves a connection failure; onActivityResult
     * uses it to recognise the sign-in result.
     */
    private static int RC_SIGN_IN = 9001;
    /**
     * onCreate opens this helper, runs every query through it and closes it at the end, so it is
     * only open during onCreate.
     */
    DAOBase dblink = new DAOBase(this);
    /**
     * One cursor is reused for each query in turn, and each result is closed before the next query
     * is assigned to it.
     */
    Cursor c;
    /**
     * The 1-based position in the high-score list, which is both the rank shown and the index into
     * the row arrays.
     */
    int indice;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set while a resolution is in progress, so later failure callbacks are ignored until
     * onActivityResult clears it.
     */
    private boolean mResolvingConnectionFailure = false;
    private boolean mAutoStartSignInflow = false;
    private boolean mSignInClicked = false;
    /**
     * Id of the latest up-and-down game, used to highlight its row; it stays 0 if that query
     * returns no row.
     */
    long last;
    String texte;

    /**
     * Runs after onCreate has built mGoogleApiClient, so the client exists here; the outcome
     * arrives through onConnected or onConnectionFailed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }


    /**
     * Shows the two buttons that onCreate hides, so they become visible only after a connection;
     * their click handlers also check isConnected.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        findViewById(R.id.play_games_score_button).setVisibility(View.VISIBLE);
        findViewById(R.id.play_games_acht_button).setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        if (mResolvingConnectionFailure) {
            // Déjà envoyé
            return;
        }
        // Resolution is attempted only for a requested sign-in; any other failure leaves the
        // buttons hidden. The flags are cleared first, so one request gives at most one resolution
        // attempt.
        if (mSignInClicked || mAutoStartSignInflow) {
            mAutoStartSignInflow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;
            // A false result means no resolution was started, so the guard is lowered again to
            // allow a later attempt.
            if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, connectionResult, RC_SIGN_IN, getResources().getString(R.string.signin_failure))) {
                mResolvingConnectionFailure = false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results with request codes 1 and 2, from the leaderboard and achievement screens, are
        // not handled here.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (resultCode == RESULT_OK) {
                mGoogleApiClient.connect();
            } else {
                BaseGameUtils.showActivityResultError(this, requestCode, resultCode, R.string.signin_failure);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Si connexion perdue, essai reconnexion
        mGoogleApiClient.connect();
    }

    /**
     * Marks the connection as user-requested before connecting, so that onConnectionFailed will
     * try to resolve a failure.
     */
    private void signInClicked() {
        mSignInClicked = true;
        mGoogleApiClient.connect();

    }

    /**
     * Clearing the flag stops a later connection failure from starting the sign-in resolution
     * again.
     */
    private void signOutclicked() {
        mSignInClicked = false;
        Games.signOut(mGoogleApiClient);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);

        // Index 0 is left empty so that each array index equals the rank shown on that row.
        TableRow Ligne[] = new TableRow[101];
        TextView TRang[] = new TextView[101];
        TextView TScore[] = new TextView[101];
        TextView TDate[] = new TextView[101];

        // Create the Google Api Client with access to Games
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();

        LinearLayout Header = (LinearLayout) findViewById(R.id.LinearTitre);
        Header.setBackgroundColor(Color.parseColor("#F6C67A"));

        ImageView logo = (ImageView) findViewById(R.id.logobest);
        logo.setBackgroundResource(R.drawable.logo_activity_aller_retour);

        TextView titre = (TextView) findViewById(R.id.BestScores);
        titre.setText(getResources().getString(R.string.bestscores_upndown));

        // Hidden until onConnected makes them visible again.
        findViewById(R.id.play_games_score_button).setVisibility(View.GONE);
        findViewById(R.id.play_games_acht_button).setVisibility(View.GONE);

        TableLayout Scroll = (TableLayout) findViewById(R.id.TableHScore);

        Button btnScoreG = (Button) findViewById(R.id.play_games_score_button);
        btnScoreG.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if((mGoogleApiClient != null) && (mGoogleApiClient.isConnected())) {
                    startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), 1);
                }
            }
        });
        Button btnAcht = (Button) findViewById(R.id.play_games_acht_button);
        btnAcht.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if((mGoogleApiClient != null) && (mGoogleApiClient.isConnected())) {
                    startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), 2);
                }
            }
        });
        // The database must be open before any of the queries below run, and it stays open until
        // the end of onCreate.
        dblink.open();
        // Only column 0 of the first row is read; it is the id that each high-score row is
        // compared with.
        c = dblink.getLastUpAndDownScore();
        if (c.moveToFirst()) {
            last = c.getInt(0);
        }
        c.close();
        c = dblink.getUpAndDownHighScore();
        indice = 1;
        // Each cursor row, in query order, becomes one table row of rank, score and date, read
        // from columns 0 (id), 1 (score) and 2 (date text).
        while (c.moveToNext()) {
            Ligne[indice] = new TableRow(this);
            TRang[indice] = new TextView(this);
            TScore[indice] = new TextView(this);
            TDate[indice] = new TextView(this);
            Ligne[indice].addView(TRang[indice]);
            Ligne[indice].addView(TScore[indice]);
            Ligne[indice].addView(TDate[indice]);
            Scroll.addView(Ligne[indice]);
            long id = c.getLong(0);
            // The row of the most recent game gets the btn_last background.
            if (id == last) {
                Ligne[indice].setBackgroundResource(R.drawable.btn_last);
            }
            Ligne[indice].setGravity(Gravity.CENTER_HORIZONTAL);
            TRang[indice].setGravity(Gravity.CENTER_HORIZONTAL);
            TScore[indice].setGravity(Gravity.CENTER_HORIZONTAL);
            TDate[indice].setGravity(Gravity.CENTER_HORIZONTAL);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            float Resolution = dm.ydpi;
            int PixelsX = dm.widthPixels;

            // Column widths follow screen width: on a 1080 px screen the rank column is
            // round(166.15) = 166 px and the score column 1080 / 5 = 216 px.
            int LargCol0 = (int) Math.round(PixelsX / 6.5);
            int LargCol1 = Math.round(PixelsX / 5f);
            // Vertical padding scales with vertical density: at ydpi 420 it is round(12.0) = 12 px
            // above and below each cell.
            int PaddingCell = Math.round(Resolution / 35);
            TRang[indice].setPadding(0, PaddingCell, 0, PaddingCell);
            TScore[indice].setPadding(0, PaddingCell, 0, PaddingCell);
            TDate[indice].setPadding(0, PaddingCell, 0, PaddingCell);

            TRang[indice].setWidth(LargCol0);
            TScore[indice].setWidth(LargCol1);
            TRang[indice].setTypeface(null, Typeface.BOLD);
            TScore[indice].setTypeface(null, Typeface.BOLD);
            TRang[indice].setTextSize(20);
            TScore[indice].setTextSize(24);
            TRang[indice].setTextSize(20);
            String RangTmp = String.valueOf(indice);
            TRang[indice].setText(RangTmp);
            int score = c.getInt(1);
            String ScoreTmp = String.valueOf(score);
            TScore[indice].setText(ScoreTmp);
            // The rank cell's colour shows the score tier: 700 and above is black, 650–699 red,
            // 600–649 blue, 550–599 green, 500–549 yellow and anything lower white. For example,
            // 620 gives blue with white text. The two lowest tiers use dark text.
            if (score >= 700) {
                TRang[indice].setBackgroundResource(R.drawable.btn_noir);
                TRang[indice].setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                if ((score < 700) && (score >= 650)) {
                    TRang[indice].setBackgroundResource(R.drawable.btn_rouge);
                    TRang[indice].setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    if ((score < 650) && (score >= 600)) {
                        TRang[indice].setBackgroundResource(R.drawable.btn_bleu);
                        TRang[indice].setTextColor(Color.parseColor("#FFFFFF"));
                    } else {
                        if ((score < 600) && (score >= 550)) {
                            TRang[indice].setBackgroundResource(R.drawable.btn_vert);
                            TRang[indice].setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            if ((score < 550) && (score >= 500)) {
                                TRang[indice].setBackgroundResource(R.drawable.btn_jaune);
                                TRang[indice].setTextColor(Color.parseColor("#333333"));
                            } else {
                                TRang[indice].setBackgroundResource(R.drawable.btn_blanc);
                                TRang[indice].setTextColor(Color.parseColor("#333333"));
                            }
                        }
                    }
                }
            }
            String DateTmp = c.getString(2);
            String Localisation = getResources().getConfiguration().locale.getDisplayCountry();
            // Stored dates are parsed with this pattern and shown again without seconds.
            SimpleDateFormat sqldf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            texte = "";
            try {
                date = sqldf.parse(DateTmp);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The country display name of the configured locale is compared with the literal
            // "France". Only that case gets the day-first format; every other locale gets
            // year-first order.
            if (Localisation.equals("France")) {
                SimpleDateFormat txtfr = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                texte = txtfr.format(date);
            } else {
                SimpleDateFormat txten = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                texte = txten.format(date);
            }
            TDate[indice].setText(texte);
            indice++;
        }
        c.close();

        c = dblink.getUpAndDownNbParties();
        if (c.moveToFirst()) {
            int ndp = c.getInt(0);
            TextView NDP = (TextView) findViewById(R.id.NbParties);
            texte = String.valueOf(ndp);
            NDP.setText(texte);
        }
        c.close();
        // Weighted total of the tier counts, with each tier worth twice the one below it. For
        // example, 3 white and 1 yellow give 3*2 + 1*4 = 10. A tier with no row adds nothing.
        int wxYamsDicePoints = 0;
        c = dblink.getUpAndDownNbBlanc();
        if (c.moveToFirst()) {
            int blanc = c.getInt(0);
            wxYamsDicePoints += (blanc * 2);
            TextView Blanc = (TextView) findViewById(R.id.Blanc);
            texte = String.valueOf(blanc);
            Blanc.setText(texte);

        }
        c.close();
        c = dblink.getUpAndDownNbJaune();
        if (c.moveToFirst()) {
            int jaune = c.getInt(0);
            wxYamsDicePoints += (jaune * 4);
            TextView Jaune = (TextView) findViewById(R.id.Jaune);
            texte = String.valueOf(jaune);
            Jaune.setText(texte);
        }
        c.close();
        c = dblink.getUpAndDownNbVert();
        if (c.moveToFirst()) {
            int vert = c.getInt(0);
            wxYamsDicePoints += (vert * 8);
            TextView Vert = (TextView) findViewById(R.id.Vert);
            texte = String.valueOf(vert);
            Vert.setText(texte);
        }
        c.close();
        c = dblink.getUpAndDownNbBleu();
        if (c.moveToFirst()) {
            int bleu = c.getInt(0);
            wxYamsDicePoints += (bleu *16);
            TextView Bleu = (TextView) findViewById(R.id.Bleu);
            texte = String.valueOf(bleu);
            Bleu.setText(texte);
        }
        c.close();
        c = dblink.getUpAndDownNbRouge();
        if (c.moveToFirst()) {
            int rouge = c.getInt(0);
            wxYamsDicePoints += (rouge * 32);
            TextView Rouge = (TextView) findViewById(R.id.Rouge);
            texte = String.valueOf(rouge);
            Rouge.setText(texte);
        }
        c.close();
        c = dblink.getUpAndDownNbNoir();
        if (c.moveToFirst()) {
            int noir = c.getInt(0);
            wxYamsDicePoints += (noir *64);
            TextView Noir = (TextView) findViewById(R.id.Noir);
            texte = String.valueOf(noir);
            Noir.setText(texte);
        }
        c.close();
        int wxDice;


        // Reads meta slot 5 under this key. The stored text must be an integer string for
        // Integer.valueOf to parse it, and a missing row counts as 0.
        c = dblink.getMeta(5, "UpAndDownDicePoints");
        if (c.moveToFirst()) {
            wxDice = Integer.valueOf(c.getString(0));
        } else {
            wxDice = 0;
        }
        c.close();
        // The stored value is only ever raised, so it keeps the highest total seen so far.
        if (wxDice < wxYamsDicePoints) {
            dblink.updateMeta(5, "UpAndDownDicePoints", String.valueOf(wxYamsDicePoints));
        }


        // Read again so that the stored maximum is shown rather than this visit's total, and "0"
        // is shown when no value is stored.
        c = dblink.getMeta(5, "UpAndDownDicePoints");
        String wxYamsXP;
        if (c.moveToFirst()) {
            wxYamsXP = c.getString(0);
        } else {
            wxYamsXP = "0";
        }
        TextView MOY = (TextView) findViewById(R.id.Moyenne);
        MOY.setText(wxYamsXP);
        c.close();

        // Closed here, so no method outside onCreate may query dblink without reopening it.
        dblink.close();
    }
}

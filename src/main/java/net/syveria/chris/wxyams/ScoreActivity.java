/*
 * Shows the player's local statistics: a ranked table of best scores, the number of games played,
 * a count of dice per colour and a weighted dice total, all read from the database once in
 * onCreate. It also offers two buttons that open the Play Games leaderboards and achievements
 * screens. onCreate builds the GoogleApiClient, onStart connects it and onStop disconnects it, so
 * the client is only connected while the activity is visible. Both Play Games buttons start hidden
 * and are shown only from onConnected. The three sign-in booleans let onConnectionFailed start at
 * most one resolution per pending sign-in, and onActivityResult clears them and reconnects once
 * that resolution succeeds.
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

/**
 * Classe d'affichage des scores, de l'avancement dons les succès, des dés
 */

public class ScoreActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code handed to the resolution helper and checked in onActivityResult, so the two
     * values must stay equal.
     */
    private static int RC_SIGN_IN=9001;

    /**
     * Reused for every text written to the screen in onCreate.
     */
    String texte;
    /**
     * Rank of the next high-score row. It starts at 1, so slot 0 of the row arrays is never
     * filled.
     */
    int indice;
    /**
     * Id of the most recent score row, used to highlight it in the table. It stays 0 when
     * getLastScore returns no row.
     */
    long last;
    /**
     * Shared cursor, reassigned for each query. Each result is closed before the next query
     * replaces it.
     */
    Cursor c;
    // objet GoogleApiClient
    private GoogleApiClient mGoogleApiClient;
    // objet lien DB
    DAOBase dblink = new DAOBase(this);

    // booleans connexion
    private boolean mResolvingConnectionFailure = false;
    /**
     * Set in onCreate from the auto-login setting. It makes the first connection failure start a
     * resolution without a click.
     */
    private boolean mAutoStartSignInflow = false;
    private boolean mSignInClicked = false;

    /**
     * Override Start
     */

    @Override
    protected void onStart() {
        super.onStart();
        // The client already exists because onCreate runs before onStart.
        mGoogleApiClient.connect();
    }

    /**
     * Override Stop
     */

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the connect in onStart.
        mGoogleApiClient.disconnect();
    }

    /**
     * On connecte le client google
     * on affiche les boutons scores et achievements
     * @param connectionHint Bundle
     */

    @Override
    public void onConnected(Bundle connectionHint) {

        findViewById(R.id.play_games_score_button).setVisibility(View.VISIBLE);
        findViewById(R.id.play_games_acht_button).setVisibility(View.VISIBLE);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolution is already in progress, and its outcome arrives in onActivityResult.
        if (mResolvingConnectionFailure) {
            return;
        }

        // Both triggers are cleared before resolving, so one sign-in request leads to at most one
        // resolution attempt.
        if (mSignInClicked || mAutoStartSignInflow) {
            mAutoStartSignInflow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            // try to resolve the connection failure using the BaseGameUtils
            // helper class
            if (!BaseGameUtils.resolveConnectionFailure(
                    this,
                    mGoogleApiClient, connectionResult,
                    RC_SIGN_IN, getResources().getString(R.string.signin_failure))) {
                // The helper could not start a resolution, so the flag is cleared to keep the
                // early return above from blocking later failures.
                mResolvingConnectionFailure = false;
            }
        }
    }

    /**
     * activité de résultat avec Google
     * @param requestCode int
     * @param resultCode int
     * @param intent Intent
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the sign-in resolution is handled here. Request codes 1 and 2 from the Play Games
        // buttons are ignored.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (resultCode == RESULT_OK) {
                mGoogleApiClient.connect();
            } else {

                // Sign-in was cancelled or failed, so the error is shown and no reconnect is made.
                BaseGameUtils.showActivityResultError(this,requestCode,resultCode,R.string.signin_failure);
            }
        }
    }

    /**
     * connexion suspendue, on se reconnecte
     * @param index int
     */

    @Override
    public void onConnectionSuspended(int index) {
        // Reconnects straight away, without changing the sign-in flags.
        mGoogleApiClient.connect();
    }

    /** on clique sur le bouton de signin */

    private void signInClicked() {
        // start the sign-in flow
        mSignInClicked = true;
        // If this connect fails, mSignInClicked lets onConnectionFailed start a resolution.
        mGoogleApiClient.connect();
    }

    /** on clique sur le signout */

    private void signOutclicked() {
        mSignInClicked = false;
        // Only the flag and the Games sign-out are handled here. The buttons stay visible until
        // the layout changes.
        Games.signOut(mGoogleApiClient);
    }

    /** override creaion
     * @param savedInstanceState Bundle
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);

        // Arrays indexed by rank from 1, so ranks 1 to 100 fit in 101 slots.
        TableRow[] Ligne = new TableRow[101];
        TextView[] TRang=new TextView[101];
        TextView[] TScore=new TextView[101];
        TextView[] TDate=new TextView[101];

        mGoogleApiClient = new GoogleApiClient.Builder(this)
              .addConnectionCallbacks(this)
              .addOnConnectionFailedListener(this)
              .addApi(Games.API)
              .addScope(Games.SCOPE_GAMES)
              .build();

        /** on regarde si l'utilisateur s'est déjà connecté pour se connecter automatiquement */
        dblink.open();
        // The setting is stored as text. Only the value 1 turns on automatic sign-in.
        c = dblink.getMeta(2, "PlayGamesAutoLogin");
        int GPGAutoLogin = 0;
        // Integer.valueOf throws NumberFormatException if the stored text is not an integer.
        if (c.moveToFirst()) GPGAutoLogin = Integer.valueOf(c.getString(0));
        c.close();
        if (GPGAutoLogin == 1) mAutoStartSignInflow = true;
        dblink.close();
        //  le cas connexion
        findViewById(R.id.play_games_score_button).setVisibility(View.GONE);
        // Hidden until onConnected runs, so neither button can be pressed before the client is
        // connected.
        findViewById(R.id.play_games_acht_button).setVisibility(View.GONE);
        TableLayout Scroll = (TableLayout)findViewById(R.id.TableHScore);

        Button btnScoreG = (Button) findViewById(R.id.play_games_score_button);
        btnScoreG.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    // Also checks the connection itself, because the button could be pressed after
                    // a disconnect.
                    startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), 1);
                }
            }
        });

        Button btnAcht = (Button) findViewById(R.id.play_games_acht_button);
        btnAcht.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), 2);
                }
            }
        });

        /** tableau des meilleurs scores */

        dblink.open();
        c = dblink.getLastScore();
        // Column 0 is read as the row id of the most recent score, matched against each high-score
        // id below.
        if(c.moveToFirst()) last = c.getInt(0);
        c.close();
        c = dblink.getHighScore();
        indice = 1;

        // Each row supplies column 0 as the id, column 1 as the score and column 2 as the date
        // text. The displayed rank is the cursor order.
        while(c.moveToNext())
        {
            TRang[indice] = new TextView(this);
            TScore[indice] = new TextView(this);
            TDate[indice] = new TextView(this);

            Ligne[indice] = new TableRow(this);
            Ligne[indice].addView(TRang[indice]);
            Ligne[indice].addView(TScore[indice]);
            Ligne[indice].addView(TDate[indice]);
            // Each row is added to the table before it is styled. Setting properties afterwards
            // still updates the view.
            Scroll.addView(Ligne[indice]);

            long id = c.getLong(0);
            // Marks the row of the most recent game.
            if(id == last) Ligne[indice].setBackgroundResource(R.drawable.btn_last);
            Ligne[indice].setGravity(Gravity.CENTER_HORIZONTAL);
            TRang[indice].setGravity(Gravity.CENTER_HORIZONTAL);
            TScore[indice].setGravity(Gravity.CENTER_HORIZONTAL);
            TDate[indice].setGravity(Gravity.CENTER_HORIZONTAL);

            /** on scale suivant la taille de l'écran **/

            DisplayMetrics dm = getResources().getDisplayMetrics();
            float Resolution = dm.ydpi;
            int PixelsX = dm.widthPixels;
            // Column widths scale with screen width and padding with vertical density. For
            // example, 1080 px gives 166 px and 216 px, and 420 ydpi gives 12 px of padding.
            int LargCol0 = (int) Math.round(PixelsX / 6.5);
            int LargCol1 = Math.round(PixelsX / 5f);
            int PaddingCell = Math.round(Resolution / 35);

            TRang[indice].setPadding(0,PaddingCell,0,PaddingCell);
            TScore[indice].setPadding(0,PaddingCell,0,PaddingCell);
            TDate[indice].setPadding(0,PaddingCell,0,PaddingCell);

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

            /** couleurs **/

            if (score >= 2000) {
                TRang[indice].setBackgroundResource(R.drawable.btn_noir);
                TRang[indice].setTextColor(Color.parseColor("#FFFFFF"));
            } else
                if (score < 2000 && score >= 1900) {
                    TRang[indice].setBackgroundResource(R.drawable.btn_rouge);
                    TRang[indice].setTextColor(Color.parseColor("#FFFFFF"));
                } else
                    if (score < 1900 && score >= 1800) {
                        TRang[indice].setBackgroundResource(R.drawable.btn_bleu);
                        TRang[indice].setTextColor(Color.parseColor("#FFFFFF"));
                    } else
                        if (score < 1800 && score >= 1700) {
                            TRang[indice].setBackgroundResource(R.drawable.btn_vert);
                            TRang[indice].setTextColor(Color.parseColor("#FFFFFF"));
                        } else
                            if (score < 1700 && score >= 1600) {
                                TRang[indice].setBackgroundResource(R.drawable.btn_jaune);
                                TRang[indice].setTextColor(Color.parseColor("#333333"));
                            } else {
                                TRang[indice].setBackgroundResource(R.drawable.btn_blanc);
                                TRang[indice].setTextColor(Color.parseColor("#333333"));
                            }

            String DateTmp = c.getString(2);
            // getDisplayCountry returns the country name in the default language, and that string
            // is compared with "France".
            String Localisation = getResources().getConfiguration().locale.getDisplayCountry();
            // The pattern matches SQL datetime text such as 2015-03-07 21:05:00.
            SimpleDateFormat sqldf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            texte = "" ;

            try {
                date = sqldf.parse(DateTmp);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // France gets day-first dates. Every other country gets year-first dates, without
            // seconds in either case.
            if(Localisation.equals("France"))
            {
                SimpleDateFormat txtfr = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                texte= txtfr.format(date);
            }

            else {
                SimpleDateFormat txten = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                texte = txten.format(date);
            }
            TDate[indice].setText(texte);
            indice++;
        }

        c.close();
        // Column 0 is read as the number of games played. If the query returns no row, the view
        // keeps its layout text.
        c = dblink.getNbParties();
        if(c.moveToFirst())
        {
            int ndp = c.getInt(0);
            TextView NDP = (TextView) findViewById(R.id.NbParties);
            texte = String.valueOf(ndp);
            NDP.setText(texte);
        }

        c.close();
        // Weighted total of dice per colour, with the weight doubling at each colour: 5, 10, 20,
        // 40, 80, 160. A colour whose query returns no row adds nothing.
        int YamsDicePoints = 0;
        c = dblink.getNbBlanc();

        if(c.moveToFirst())
        {
            int blanc = c.getInt(0);
            // For example, 3 white dice add 15 points.
            YamsDicePoints = YamsDicePoints + ( 5 * blanc );
            TextView Blanc = (TextView) findViewById(R.id.Blanc);
            texte = String.valueOf(blanc);
            Blanc.setText(texte);
        }

        c.close();
        c = dblink.getNbJaune();

        if(c.moveToFirst())
        {
            int jaune = c.getInt(0);
            YamsDicePoints = YamsDicePoints + ( 10 * jaune );
            TextView Jaune = (TextView) findViewById(R.id.Jaune);
            texte = String.valueOf(jaune);
            Jaune.setText(texte);
        }

        c.close();
        c = dblink.getNbVert();

        if(c.moveToFirst())
        {
            int vert = c.getInt(0);
            YamsDicePoints = YamsDicePoints + ( 20 * vert );
            TextView Vert = (TextView) findViewById(R.id.Vert);
            texte = String.valueOf(vert);
            Vert.setText(texte);
        }

        c.close();
        c = dblink.getNbBleu();

        if(c.moveToFirst()) {
            int bleu = c.getInt(0);
            YamsDicePoints = YamsDicePoints + ( 40 * bleu );
            TextView Bleu = (TextView) findViewById(R.id.Bleu);
            texte = String.valueOf(bleu);
            Bleu.setText(texte);
        }
        c.close();
        c = dblink.getNbRouge();

        if(c.moveToFirst()) {
            int rouge = c.getInt(0);
            YamsDicePoints = YamsDicePoints + ( 80 * rouge );
            TextView Rouge = (TextView) findViewById(R.id.Rouge);
            texte = String.valueOf(rouge);
            Rouge.setText(texte);
        }

        c.close();
        c = dblink.getNbNoir();
        if(c.moveToFirst()) {
            int noir = c.getInt(0);
            // For example, 2 white, 1 green and 1 black give 10 + 20 + 160 = 190.
            YamsDicePoints = YamsDicePoints + ( 160 * noir );
            TextView Noir = (TextView) findViewById(R.id.Noir);
            texte = String.valueOf(noir);
            Noir.setText(texte);
        }

        c.close();
        int YamsDice = 0;
        c = dblink.getMeta(3, "wxYamsDicePoints");

        if(c.moveToFirst())
        {
            YamsDice = Integer.valueOf(c.getString(0));
        }

        c.close();

        // The stored total is only replaced when the new sum is higher, so this code never lowers
        // it.
        if( YamsDice < YamsDicePoints ) dblink.updateMeta(3, "wxYamsDicePoints", String.valueOf(YamsDicePoints));

        // The value is read back so the screen shows the stored figure. For example, if 500 is
        // stored and 190 was computed, 500 is shown.
        c = dblink.getMeta(3, "wxYamsDicePoints");
        String YamsDiceFinal;

        // If the setting row is missing, 0 is shown.
        if(c.moveToFirst()) YamsDiceFinal = c.getString(0);
        else YamsDiceFinal = "0";



        TextView MOY = (TextView) findViewById(R.id.Moyenne);
        MOY.setText(YamsDiceFinal);

        c.close();
        // Closes the connection opened before the high-score query. All cursors opened since then
        // are already closed.
        dblink.close();
    }
}

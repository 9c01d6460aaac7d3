/*
 * Builds the classic-mode best-scores screen from the local database and links it to Google Play
 * Games sign-in. onCreate builds the Games client and hides the two Play Games buttons. It then
 * reads the following through DAOBase: the last game's id, the ranked high-score rows (the last
 * game's row is highlighted), the number of games, per-colour dice counts, and a stored dice-point
 * value that it raises when the freshly computed total is higher. The client is connected in
 * onStart and disconnected in onStop, and onConnected reveals the buttons. onConnectionFailed
 * starts a resolution only after a sign-in request, and onActivityResult reconnects when that
 * resolution succeeds.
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

public class ClassicScoreActivity extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Opened in onCreate before the first query and closed at its end, so every cursor read below
     * happens while the link is open.
     */
    DAOBase dblink = new DAOBase(this);
    /**
     * One cursor field is reused for each query in turn, and each cursor is closed before the
     * field is reassigned.
     */
    Cursor c;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code handed to resolveConnectionFailure and matched again in onActivityResult to
     * recognise the sign-in result.
     */
    private static int RC_SIGN_IN = 9001;
    /**
     * Set while a sign-in resolution is underway and cleared when the result comes back or when no
     * resolution could be started.
     */
    private boolean mResolvingConnectionFailure = false;
    private boolean mAutoStartSignInflow = false;
    private boolean mSignInClicked = false;
    /**
     * Id of the most recent classic game, compared with each high-score row id to highlight that
     * row; it stays 0 when the query returns no row.
     */
    long last;
    /**
     * One-based rank of the row being built, also used as the index into the row arrays, so slot 0
     * of each array stays empty.
     */
    int indice;
    String texte;

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate has already built the client, so it is non-null here.
        mGoogleApiClient.connect();


    }
    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();

    }

    @Override
    public void onConnected(Bundle connectionHint) {
        findViewById(R.id.play_games_score_button).setVisibility(View.VISIBLE);
        findViewById(R.id.play_games_acht_button).setVisibility(View.VISIBLE);


    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        // Returns early while a resolution is running, so repeated failure callbacks cannot open
        // several sign-in flows at once.
        if (mResolvingConnectionFailure) {
            return;
        }

        // A resolution is only attempted after a sign-in request; otherwise the failure is ignored
        // and the Play Games buttons stay hidden. Both request flags are cleared first, so a later
        // failure needs a new request.
        if (mSignInClicked || mAutoStartSignInflow) {
            mAutoStartSignInflow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;

            // resolveConnectionFailure returns false when it could not start a resolution, and
            // resetting the flag then lets a later failure try again.
            if (!BaseGameUtils.resolveConnectionFailure(this,
                    mGoogleApiClient, connectionResult, RC_SIGN_IN,
                    getResources().getString(R.string.signin_failure))) {
                mResolvingConnectionFailure = false;

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Only the sign-in request code is handled; the leaderboard (1) and achievements (2)
        // screens also return here and are ignored.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;

            // A successful sign-in reconnects, and onConnected then shows the buttons.
            if (resultCode == RESULT_OK) {
                mGoogleApiClient.connect();
            }
            else {
                BaseGameUtils.showActivityResultError(this,
                        requestCode, resultCode, R.string.signin_failure);
            }
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
    }

    private void signInClicked() {
        // The flag is set before connecting so that a failed connection takes the resolution path
        // in onConnectionFailed.
        mSignInClicked = true;
        mGoogleApiClient.connect();
    }

    private void signOutclicked() {
        mSignInClicked = false;
        Games.signOut(mGoogleApiClient);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);


        // Because ranks start at 1, these arrays hold at most 100 rows, so the high-score query
        // must return no more than 100.
        TableRow Ligne[] = new TableRow[101];
        TextView TRang[] = new TextView[101];
        TextView TScore[] = new TextView[101];
        TextView TDate[] = new TextView[101];

        // Only builds the client; the connection itself starts in onStart, which runs after
        // onCreate.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();

        LinearLayout Header = (LinearLayout) findViewById(R.id.LinearTitre);
        Header.setBackgroundColor(Color.parseColor("#C0EAB1"));

        ImageView logo = (ImageView) findViewById(R.id.logobest);
        logo.setBackgroundResource(R.drawable.logo_activity_classic);
        TextView titre = (TextView) findViewById(R.id.BestScores);
        titre.setText(getResources().getString(R.string.bestscores_classic));

        // Play Games buttons stay hidden until connected
        findViewById(R.id.play_games_score_button).setVisibility(View.GONE);
        findViewById(R.id.play_games_acht_button).setVisibility(View.GONE);



        TableLayout Scroll = (TableLayout) findViewById(R.id.TableHScore);
        Button btnScoreG = (Button) findViewById(R.id.play_games_score_button);
        btnScoreG.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The buttons are visible only after onConnected, but the client can disconnect
                // later, so the connection is checked again on each tap.
                if (mGoogleApiClient != null &&  mGoogleApiClient.isConnected()) {
                    startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), 1);

                }
            }
        });

        Button btnAcht = (Button) findViewById(R.id.play_games_acht_button);
        btnAcht.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mGoogleApiClient != null &&  mGoogleApiClient.isConnected()) {
                    startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), 2);

                }
            }
        });



        dblink.open();
        // Column 0 of this query's first row is read as the id of the last classic game.
        c = dblink.getLastClassicScore();
        if (c.moveToFirst())
            last = c.getInt(0);
        c.close();

        c = dblink.getClassicHighScore();
        indice = 1;

        // A fresh cursor sits before its first row, so moveToNext visits every row, and each row's
        // rank is its position in the query order.
        while (c.moveToNext()) {

            Ligne[indice] = new TableRow(this);
            TRang[indice] = new TextView(this);
            TScore[indice] = new TextView(this);
            TDate[indice] = new TextView(this);

            Ligne[indice].addView(TRang[indice]);
            Ligne[indice].addView(TScore[indice]);
            Ligne[indice].addView(TDate[indice]);

            Scroll.addView(Ligne[indice]);

            // Row columns are read as id (0), score (1) and stored date text (2).
            long id = c.getLong(0);

            if (id == last) {
                Ligne[indice].setBackgroundResource(R.drawable.btn_last);
            }
            Ligne[indice].setGravity(Gravity.CENTER_HORIZONTAL);
            TRang[indice].setGravity(Gravity.CENTER_HORIZONTAL);
            TScore[indice].setGravity(Gravity.CENTER_HORIZONTAL);
            TDate[indice].setGravity(Gravity.CENTER_HORIZONTAL);


            //GetDeviceProperties
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Sizes scale with the screen. For example, a width of 1080 px gives a rank column of
            // round(1080/6.5) = 166 px and a score column of 216 px, and a ydpi of 420 gives 12 px
            // of vertical padding.
            float Resolution = dm.ydpi;
            int PixelsX = dm.widthPixels;
            int LargCol0 = (int) Math.round(PixelsX/6.5);
            int LargCol1 = Math.round(PixelsX/5f);
            int PaddingCell = Math.round(Resolution/35);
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

            // Case couleur du classement
            if (score >= 520) {
                TRang[indice].setBackgroundResource(R.drawable.btn_noir);
                TRang[indice].setTextColor(Color.parseColor("#FFFFFF"));

            } else if ((score < 520) && (score >= 480)) {

                TRang[indice].setBackgroundResource(R.drawable.btn_rouge);
                TRang[indice].setTextColor(Color.parseColor("#FFFFFF"));
            } else if ((score < 480) && (score >= 440)) {
                TRang[indice].setBackgroundResource(R.drawable.btn_bleu);
                TRang[indice].setTextColor(Color.parseColor("#FFFFFF"));


            } else if ((score < 440) && (score >= 400)) {
                TRang[indice].setBackgroundResource(R.drawable.btn_vert);
                TRang[indice].setTextColor(Color.parseColor("#FFFFFF"));

            } else if ((score < 400) && (score >= 360)) {
                TRang[indice].setBackgroundResource(R.drawable.btn_jaune);
                TRang[indice].setTextColor(Color.parseColor("#333333"));
            } else {
                TRang[indice].setBackgroundResource(R.drawable.btn_blanc);
                TRang[indice].setTextColor(Color.parseColor("#333333"));
            }



                // The date is stored as text in the database format below, and seconds are dropped
                // when it is shown.
                String DateTmp = c.getString(2);
                String Localisation = getResources().getConfiguration().locale.getDisplayCountry();

                SimpleDateFormat sqldf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // format table SQL
                Date date = null;
                texte = "";
                try {
                    date = sqldf.parse(DateTmp);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The choice rests on getDisplayCountry, which names the country in the device's
                // display language. Only the name "France" selects day/month/year order; any other
                // name keeps year-month-day order.
                if (Localisation.equals("France")) {
                    SimpleDateFormat txtfr = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                    texte = txtfr.format(date);
                } else {
                    SimpleDateFormat txten = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    texte = txten.format(date);
                }
                TDate[indice].setText(texte);

               // Advanced only after a row is complete, so the next row gets the next rank and
               // array slot.
               indice++;


        }
        c.close();

        // The first column of the single result row is the number of classic games shown on
        // screen.
        c = dblink.getClassicNbParties();
        if (c.moveToFirst()) {
            int ndp = c.getInt(0);
            TextView NDP = (TextView) findViewById(R.id.NbParties);
            texte = String.valueOf(ndp);
            NDP.setText(texte);

        }
        c.close();

        // Each dice color is worth twice the previous one
        int wxYamsDicePoints = 0;
        int wxDice;

        c = dblink.getClassicNbBlanc();
        if (c.moveToFirst()) {
            int blanc = c.getInt(0);
            wxYamsDicePoints = wxYamsDicePoints + (blanc * 1);
            TextView Blanc = (TextView) findViewById(R.id.Blanc);
            texte = String.valueOf(blanc);
            Blanc.setText(texte);


        }
        c.close();


        c = dblink.getClassicNbJaune();
        if (c.moveToFirst()) {
            int jaune = c.getInt(0);
            wxYamsDicePoints = wxYamsDicePoints + (jaune * 2);
            TextView Jaune = (TextView) findViewById(R.id.Jaune);
            texte = String.valueOf(jaune);
            Jaune.setText(texte);


        }
        c.close();

        c = dblink.getClassicNbVert();
        if (c.moveToFirst()) {
            int vert = c.getInt(0);
            wxYamsDicePoints = wxYamsDicePoints + (vert * 4);
            TextView Vert = (TextView) findViewById(R.id.Vert);
            texte = String.valueOf(vert);
            Vert.setText(texte);


        }
        c.close();

        c = dblink.getClassicNbBleu();
        if (c.moveToFirst()) {
            int bleu = c.getInt(0);
            wxYamsDicePoints = wxYamsDicePoints + (bleu * 8);
            TextView Bleu = (TextView) findViewById(R.id.Bleu);
            texte = String.valueOf(bleu);
            Bleu.setText(texte);


        }
        c.close();

        c = dblink.getClassicNbRouge();
        if (c.moveToFirst()) {
            int rouge = c.getInt(0);
            wxYamsDicePoints = wxYamsDicePoints + (rouge * 16);
            TextView Rouge = (TextView) findViewById(R.id.Rouge);
            texte = String.valueOf(rouge);
            Rouge.setText(texte);


        }
        c.close();

        c = dblink.getClassicNbNoir();
        if (c.moveToFirst()) {
            int noir = c.getInt(0);
            wxYamsDicePoints = wxYamsDicePoints + (noir * 32);
            TextView Noir = (TextView) findViewById(R.id.Noir);
            texte = String.valueOf(noir);
            Noir.setText(texte);

        }
        c.close();

        // The value is stored as a string under meta group 4 and is parsed to an int; when no row
        // exists it counts as 0.
        c = dblink.getMeta(4, "ClassicDicePoints");

        if (c.moveToFirst()) {
            wxDice = Integer.valueOf(c.getString(0));

        } else  wxDice = 0;
            c.close();

            // Keep the stored dice points only if they are higher
            if (wxDice < (wxYamsDicePoints))
            {
                // For example, a stored 50 against a computed 39 keeps 50, while a computed 60
                // replaces it.
                dblink.updateMeta(4, "ClassicDicePoints", String.valueOf(wxYamsDicePoints));
            }

        // The value is read back after the possible update so the screen shows the larger of the
        // stored and computed totals, or "0" when no row exists.
        c = dblink.getMeta(4, "ClassicDicePoints");
        String wxYamsXP;
        if (c.moveToFirst())
            wxYamsXP = c.getString(0);

        else wxYamsXP = "0";

         // The dice-point value is written into the view with id Moyenne.
         TextView MOY = (TextView) findViewById(R.id.Moyenne);
         MOY.setText(wxYamsXP);
        c.close();



        // Closed only after every cursor above has been closed.
        dblink.close();


    }
}

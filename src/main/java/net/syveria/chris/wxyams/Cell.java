/*
 * A text-view cell of the score grid. It holds its grid position, playable flag, points and
 * imposed flag. The constructor styles it once, and the getters and setters only change the stored
 * fields, not how the cell looks.
 */
package net.syveria.chris.wxyams;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TableRow;
import android.widget.TextView;

class Cell extends TextView {
    private int indice, ilig, jcol, jouee, score, jouable;
    private int points = 0;
    private int impose = 0;
    private Cell cell;

    /**
     * Each check below replaces the background set before it, so the last matching rule wins:
     * playable, then non-playable, then played with the score shown, then header column 0, then
     * sum rows. For example, a cell at ilig 16 and jcol 0 ends up styled as a sum cell showing
     * "0".
     */
    Cell(Context context, int indice, int ilig, int jcol, int jouable, int jouee, int score) {
        super(context);

        this.indice = indice;
        this.ilig = ilig;
        this.jcol = jcol;
        this.jouable = jouable;
        this.jouee = jouable;
        this.score = jouable;
        setGravity(Gravity.CENTER_HORIZONTAL);
        setGravity(Gravity.CENTER);
        setText("");
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        setBackgroundResource(R.drawable.cell_jouable);
        int Marge = 2;
        TableRow.LayoutParams bordure = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        bordure.setMargins(Marge, Marge, Marge, Marge);
        setLayoutParams(bordure);
        if (jouable != 1) {
            setBackgroundResource(R.drawable.cell_nonjouable);
        }
        if (jouee == 1) {
            setBackgroundResource(R.drawable.cell_jouee);
            setText(String.valueOf(score));
        }
        if (jcol == 0) {
            setBackgroundResource(R.drawable.btn_head);
            setTextColor(Color.parseColor("#FFFFFF"));
            setTypeface(null, Typeface.BOLD);
        }
        // Sum rows
        if (ilig == 6 | ilig == 7 | ilig >= 16) {
            setTypeface(null, Typeface.BOLD);
            setBackgroundResource(R.drawable.cell_somme);
            setText("0");
            setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    protected int Points() {
        return points;
    }

    /**
     * Only the field is stored; the displayed text does not change.
     */
    protected void setPoints(int points) {
        this.points = points;
    }

    protected void setJouable(int jouable) {
        this.jouable = jouable;
    }

    protected int Jouable() {
        return jouable;
    }

    /**
     * Only the flag is stored and read back by Impose(); it has no effect on how the cell looks.
     */
    protected void setImpose(int impose) {
        this.impose = impose;
    }

    protected int Impose() {
        return impose;
    }
}

/*
 * A text-view tile that stores a throw count and a turn number, sizes itself as a square from the
 * screen width, and picks its background from the throw count in update(), which the constructor
 * and lancer() both call.
 */
package net.syveria.chris.wxyams;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.TextView;

class Bouton extends TextView  {
    private int nblancer;
    private int nocoup;

    protected int NbLancer() {
        return nblancer;
    }
    
    protected void setNbLancer(int nb) {
        this.nblancer = nb;
    }

    protected int NoCoup() {
        return nocoup;
    }

    protected void setNoCoup(int NoCoup) {
        this.nocoup = NoCoup;
    }

    /**
     * Adds one throw and redraws at once, so the background always matches the count.
     */
    protected void lancer() {
        nblancer++;
        update();
    }

    /**
     * On a 1080 px screen the side is round((1080 - 196 - 27) / 5f) = 171 px, because round(1080 /
     * 5.5) = 196. When nocoup is 70, lancer0 is always used. Counts 1 and 2 map to lancer2 and
     * lancer1 in that order, and any count above 3 leaves the background unchanged.
     */
    protected void update() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int PixelsX = dm.widthPixels;
        int LargCol0 = (int) Math.round(PixelsX / 5.5);
        int LargCol = Math.round((PixelsX - LargCol0 - 27) / 5f);
        setMaxWidth(LargCol);
        setHeight(LargCol);
        if (nocoup == 70) {
            setBackgroundResource(R.drawable.lancer0);
        } else {
            switch (nblancer) {
                case 0:
                    setBackgroundResource(R.drawable.lancer0);
                    break;
                case 1:
                    setBackgroundResource(R.drawable.lancer2);
                    break;
                case 2:
                    setBackgroundResource(R.drawable.lancer1);
                    break;
                case 3:
                    setBackgroundResource(R.drawable.lancer3);
                    break;
            }
        }
    }

    public Bouton(Context context, int nblancer, int nocoup) {
        super(context);
        this.nblancer = nblancer;
        this.nocoup = nocoup;
        update();
    }
}

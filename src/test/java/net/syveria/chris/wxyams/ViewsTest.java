/*
 * Checks the die, score-cell and throw-button views by the drawable resource their background was
 * created from. That id is read through background(), which ScoreScreensTest also uses. Dice is
 * checked for its faces and for when a roll may change its value, Cell for its background and text
 * by row and state, and Bouton for its image at each throw count.
 */
package net.syveria.chris.wxyams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The die, score-grid cell and throw views. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static int background(View view) {
        // Gives the resource id the background was inflated from, so tests compare ids instead of
        // drawables. A view without a background makes this throw NullPointerException.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void diceRollsOnceUntilSetToBePlayedAgain() {
        // A die with value 0 that is to be played shows the blank de0 face.
        Dice dice = new Dice(context, 0, true);
        dice.update();
        assertEquals(R.drawable.de0, background(dice));

        // A roll gives a value from 1 to 6 and clears ajouer, so the 20 rolls that follow must
        // keep that value.
        dice.roll();
        int value = dice.Valeur();
        assertTrue(value >= 1 && value <= 6);
        assertFalse(dice.isAjouer());
        for (int i = 0; i < 20; i++) {
            dice.roll();
            assertEquals(value, dice.Valeur());
        }
        dice.update();
        int[] faces = {R.drawable.de1, R.drawable.de2, R.drawable.de3, R.drawable.de4, R.drawable.de5, R.drawable.de6};
        assertEquals(faces[value - 1], background(dice));

        // Indexed by face value; re-enabling the die before each of the 300 rolls must produce
        // every face from 1 to 6 at least once.
        boolean[] seen = new boolean[7];
        for (int i = 0; i < 300; i++) {
            dice.setAjouer(true);
            dice.update();
            assertEquals(R.drawable.de0, background(dice));
            dice.roll();
            seen[dice.Valeur()] = true;
        }
        for (int face = 1; face <= 6; face++) assertTrue("face " + face, seen[face]);

        // A die built with value 4 and not to be played shows de4 at once.
        Dice kept = new Dice(context, 4, false);
        kept.update();
        assertEquals(R.drawable.de4, background(kept));
    }

    @Test
    public void cellBackgroundFollowsJouablePlayedHeaderAndSumRows() {
        // The fifth argument set to 1 with nothing played gives the jouable background and empty
        // text. Setting it to 2 gives the non-jouable background.
        Cell open = new Cell(context, 0, 1, 1, 1, 0, 12);
        assertEquals(R.drawable.cell_jouable, background(open));
        assertEquals("", open.getText().toString());

        Cell closed = new Cell(context, 0, 1, 1, 2, 0, 12);
        assertEquals(R.drawable.cell_nonjouable, background(closed));

        // A played cell shows its score, here "12", on the played background.
        Cell played = new Cell(context, 0, 1, 1, 0, 1, 12);
        assertEquals(R.drawable.cell_jouee, background(played));
        assertEquals("12", played.getText().toString());

        // A zero fourth argument on row 1 makes a bold white header that shows the value.
        Cell header = new Cell(context, 0, 1, 0, 1, 1, 12);
        assertEquals(R.drawable.btn_head, background(header));
        assertEquals("12", header.getText().toString());
        assertEquals(Color.WHITE, header.getCurrentTextColor());
        assertEquals(Typeface.BOLD, header.getTypeface().getStyle());

        // On rows 6, 7, 16 and 19 the same arguments give a sum cell that shows "0" in white,
        // whatever the value passed.
        for (int ligne : new int[] {6, 7, 16, 19}) {
            Cell sum = new Cell(context, 0, ligne, 0, 1, 1, 12);
            assertEquals(R.drawable.cell_somme, background(sum));
            assertEquals("0", sum.getText().toString());
            assertEquals(Color.WHITE, sum.getCurrentTextColor());
        }
        // Row 15 is not a sum row, so a played cell there keeps the played background.
        assertEquals(R.drawable.cell_jouee, background(new Cell(context, 0, 15, 1, 1, 1, 3)));
    }

    @Test
    public void boutonShowsTheThrowCount() {
        // The expected image for each count, indexed by count: 0 uses lancer0, 1 uses lancer2, 2
        // uses lancer1 and 3 uses lancer3.
        int[] images = {R.drawable.lancer0, R.drawable.lancer2, R.drawable.lancer1, R.drawable.lancer3};
        Bouton bouton = new Bouton(context, 0, 3);
        assertEquals(images[0], background(bouton));
        for (int count = 1; count <= 3; count++) {
            bouton.lancer();
            assertEquals(count, bouton.NbLancer());
            assertEquals(images[count], background(bouton));
        }
        // A fourth throw still counts, to 4, but the image stays lancer3.
        bouton.lancer();
        assertEquals(4, bouton.NbLancer());
        assertEquals(R.drawable.lancer3, background(bouton));

        // A new Bouton built with other arguments also starts at lancer0.
        assertEquals(R.drawable.lancer0, background(new Bouton(context, 2, 70)));
    }
}

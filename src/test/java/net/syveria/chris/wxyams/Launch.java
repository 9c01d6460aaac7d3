/*
 * Seeds the app's database and starts one best-score screen in Robolectric, then prints what it
 * shows as text. It is run only on request rather than as a check. The activity property names an
 * Activity class in this package, and the scores property's totals go to the finished-game table
 * of that screen's mode. print() walks the content view depth first.
 */
package net.syveria.chris.wxyams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: surefire runs it only when named, e.g.
 * mvn -q test -Dtest=Launch -Dactivity=ClassicScoreActivity -Dscores=410,530,350
 * Saves each total of -Dscores as a finished game of the screen's mode, starts the screen as the
 * launcher would and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "ScoreActivity");
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> screen =
                Class.forName(getClass().getPackage().getName() + "." + name).asSubclass(Activity.class);

        DAOBase dao = new DAOBase(context);
        dao.open();
        // An unset property splits into one empty string, which the next line skips. Spaces around
        // totals are trimmed, and non-numbers throw NumberFormatException.
        for (String total : System.getProperty("scores", "").split(",")) {
            if (total.trim().isEmpty()) continue;
            Score score = new Score(Integer.parseInt(total.trim()), new int[120], "", "", "");
            // Classic and up-and-down screens get their own tables. Any other screen, including
            // ScoreActivity, gets Score_Table.
            if (screen == ClassicScoreActivity.class) dao.insertClassicScore(score);
            else if (screen == AllerRetourScoreActivity.class) dao.insertUpAndDownScore(score);
            else dao.insertScore(score);
        }
        dao.close();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, screen);
        // setup() takes the activity through its lifecycle until visible, so the views are filled
        // from the seeded database.
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        System.out.println("== " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    /**
     * A TableRow prints as one line of its cells joined by " | ", and every cell must be a
     * TextView. The TableRow check comes first because a TableRow is also a ViewGroup. Other
     * TextViews print with their id's entry name, and views that are neither print nothing. A view
     * that is not VISIBLE is marked [hidden].
     */
    private static void print(View view) {
        String hidden = view.getVisibility() == View.VISIBLE ? "" : "[hidden] ";
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
        if (view instanceof TableRow) {
            StringBuilder row = new StringBuilder(hidden);
            TableRow cells = (TableRow) view;
            for (int i = 0; i < cells.getChildCount(); i++) {
                row.append(i == 0 ? "" : " | ").append(((TextView) cells.getChildAt(i)).getText());
            }
            System.out.println(row);
        } else if (view instanceof TextView) {
            System.out.println(hidden + id + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}

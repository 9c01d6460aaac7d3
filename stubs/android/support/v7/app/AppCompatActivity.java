// Stand-in for the old support library's AppCompatActivity, which no registry here serves:
// a plain Activity, since the screens use only Activity's own members.
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike the real class, adds no action bar or compat theming.
 */
public class AppCompatActivity extends Activity {
}

// Stand-in for Play services' ConnectionResult: a failed connection and the screen that may resolve it.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

public class ConnectionResult {
    private final Intent resolution;

    public ConnectionResult(Intent resolution) {
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    /**
     * The real method sends a PendingIntent and may throw SendIntentException. This one starts the
     * intent directly.
     */
    public void startResolutionForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(resolution, requestCode);
    }
}

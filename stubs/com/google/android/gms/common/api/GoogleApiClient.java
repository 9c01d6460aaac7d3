// Stand-in for Play services' GoogleApiClient, a sign-in service that is not rebuilt here.
// connect() reports to the callbacks at once: onConnected when the player is signed in, else
// onConnectionFailed with a result whose resolution opens the sign-in screen. Nobody is signed in
// unless a test calls setSignedIn(true).
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";

    private static boolean signedIn = false;

    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected = false;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static void setSignedIn(boolean signedIn) {
        GoogleApiClient.signedIn = signedIn;
    }

    private GoogleApiClient(Builder builder) {
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
    }

    /**
     * Calls back at once inside connect(). The real client connects asynchronously and reports
     * later.
     */
    public void connect() {
        connected = signedIn;
        if (connected) {
            callbacks.onConnected(null);
        } else {
            // The result carries no error code, only the sign-in intent.
            failedListener.onConnectionFailed(new ConnectionResult(new Intent(ACTION_SIGN_IN)));
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        /**
         * The context is ignored.
         */
        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        /**
         * The argument is ignored. The real addApi takes an Api object, not a string, and addScope
         * a Scope.
         */
        public Builder addApi(String api) {
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}

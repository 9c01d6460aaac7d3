// Stand-in for Play Games' Games entry point: sign-out and the plain intents of the leaderboard
// and achievement screens.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Builds screen intents from fixed action strings, ignoring the client; signOut clears
 * GoogleApiClient's shared signed-in flag, then disconnects.
 */
public final class Games {
    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "games";
    public static final String ACTION_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    public static void signOut(GoogleApiClient client) {
        GoogleApiClient.setSignedIn(false);
        client.disconnect();
    }

    public static final class Leaderboards {
        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent(ACTION_LEADERBOARDS);
        }
    }

    public static final class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent(ACTION_ACHIEVEMENTS);
        }
    }
}

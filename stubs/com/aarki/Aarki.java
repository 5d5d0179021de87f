// Stand-in for the Aarki ad SDK (an ad service that can't be had here): no network, no ads, no rewards.
package com.aarki;

import android.app.Activity;

public class Aarki {

    public enum Status { OK, AppNotRegistered }

    public interface AarkiListener {
        void onFinished(Status status);
    }

    /** Answers as a device that can't reach Aarki: the app is not registered there. */
    public static void showAds(Activity activity, String placementId, AarkiListener listener) {
        listener.onFinished(Status.AppNotRegistered);
    }
}

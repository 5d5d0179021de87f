// Stand-in for the Adxmi ad SDK's offer wall (an ad service that can't be had here): no network, so there is no wall to show.
package net.adxmi.android.os;

import android.content.Context;

public class OffersManager {
    private static final OffersManager INSTANCE = new OffersManager();

    public static OffersManager getInstance(Context context) {
        return INSTANCE;
    }

    public static void setUsingServerCallBack(boolean using) {
    }

    public void setCustomUserId(String userId) {
    }

    public void onAppLaunch() {
    }

    public void showOffersWall() {
    }

    public void onAppExit() {
    }
}

// Stand-in for the Adxmi ad SDK (an ad service that can't be had here): no network, nothing to set up.
package net.adxmi.android;

import android.content.Context;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(String appId, String appSecret) {
    }
}

// Stand-in for the Woobi ad SDK (an ad service that can't be had here): no network, so the board can't open.
package com.woobi;

import android.app.Activity;

public class Woobi {

    public static void showWoobiBoard(Activity activity, String appId, String clientId,
                                      WoobiGetPointsListener listener, String secret) {
        listener.onError(WoobiError.NO_NETWORK);
    }
}

// Stand-in for the Supersonic ad SDK (an ad service that can't be had here): no network, so the offer wall can't load.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

import com.supersonic.mediationsdk.logger.SupersonicError;

public class Supersonic {
    private OfferwallListener listener;

    public void setOfferwallListener(OfferwallListener listener) {
        this.listener = listener;
    }

    public void initOfferwall(Activity activity, String appKey, String userId) {
        listener.onOfferwallInitFail(new SupersonicError());
    }

    public void showOfferwall() {
        listener.onOfferwallShowFail(new SupersonicError());
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }
}

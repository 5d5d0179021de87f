// Stand-in for the NativeX ad SDK (an ad service that can't be had here): no network, so no session and no ad is ever ready.
package com.nativex.monetization;

import android.app.Activity;
import android.content.Context;

import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.enums.NativeXAdPlacement;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.RewardListener;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;

public class MonetizationManager {

    public static void createSession(Context context, String appId, String userId, SessionListener listener) {
        listener.createSessionCompleted(false, false, null);
    }

    public static void setRewardListener(RewardListener listener) {
    }

    public static void fetchAd(Activity activity, NativeXAdPlacement placement, OnAdEventV2 listener) {
        listener.onEvent(AdEvent.ERROR, new AdInfo(placement), "No network");
    }

    public static boolean isAdReady(NativeXAdPlacement placement) {
        return false;
    }

    public static void showReadyAd(Activity activity, NativeXAdPlacement placement, OnAdEventV2 listener) {
    }
}

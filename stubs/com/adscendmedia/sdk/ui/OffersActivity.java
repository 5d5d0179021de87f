// Stand-in for Adscend Media's offer wall activity (an ad service that can't be had here): a plain, empty activity.
package com.adscendmedia.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OffersActivity extends Activity {

    public static Intent getIntentForOfferWall(Context context, String publisherId, String adwallId, String subId) {
        return new Intent(context, OffersActivity.class)
                .putExtra("publisher_id", publisherId).putExtra("adwall_id", adwallId).putExtra("sub_id", subId);
    }
}

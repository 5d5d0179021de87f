// Stand-in for the Adxmi ad SDK's earned points listener.
package net.adxmi.android.os;

import android.content.Context;

public interface PointsEarnNotify {
    void onPointEarn(Context context, EarnPointsOrderList pointsOrderList);
}

// Stand-in for the Adxmi ad SDK's points manager: it grants no points, so it never calls a listener.
package net.adxmi.android.os;

import android.content.Context;

public class PointsManager {
    private static final PointsManager INSTANCE = new PointsManager();

    public static PointsManager getInstance(Context context) {
        return INSTANCE;
    }

    public void registerNotify(PointsChangeNotify notify) {
    }

    public void registerPointsEarnNotify(PointsEarnNotify notify) {
    }

    public void unRegisterNotify(PointsChangeNotify notify) {
    }

    public void unRegisterPointsEarnNotify(PointsEarnNotify notify) {
    }
}

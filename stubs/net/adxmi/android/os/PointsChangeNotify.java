// Stand-in for the Adxmi ad SDK's points balance listener.
package net.adxmi.android.os;

public interface PointsChangeNotify {
    void onPointBalanceChange(int points);
}

// Stand-in for the Woobi ad SDK's points listener.
package com.woobi;

public interface WoobiGetPointsListener {
    void onPointsRetrieved(double pointsBalance);

    void onError(WoobiError error);
}

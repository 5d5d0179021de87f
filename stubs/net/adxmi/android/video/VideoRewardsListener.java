// Stand-in for the Adxmi ad SDK's video rewards listener.
package net.adxmi.android.video;

public interface VideoRewardsListener {
    void onVideoRewards(int points);
}

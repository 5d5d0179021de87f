// Stand-in for the Adxmi ad SDK's list of earned points: the stand-in grants none.
package net.adxmi.android.os;

public class EarnPointsOrderList {
}

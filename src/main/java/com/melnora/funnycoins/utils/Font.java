/*
 * Each method loads one typeface from the fonts folder of the app's assets by a fixed file name.
 * The context serves only to reach its AssetManager.
 */
package com.melnora.funnycoins.utils;

import android.content.Context;
import android.graphics.Typeface;

public class Font {

    public static Typeface typeCarterOne(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/CarterOne.ttf");
    }

    public static Typeface typeHelveticaNeue(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue.ttf");
    }
}

package com.melnora.funnycoins;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.melnora.funnycoins.R;
import com.melnora.funnycoins.activity.MainActivity;

import java.util.Locale;

public class App extends Application {

    private static final String LOG_TAG = Application.class.getSimpleName();
    private static Context appContext = null;
    private static Context currentActivityContext = null;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Starts an activity from the current activity, or from the application
     * context when no activity is set.
     *
     * @param pClass the class of the activity to start.
     */
    public static void startActivity(Class pClass) {
        if (currentActivityContext != null) {
            Intent intent = new Intent(currentActivityContext, pClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            currentActivityContext.startActivity(intent);
        } else {
            Intent intent = new Intent(appContext, pClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    private static void initService() {
    }

    private static void setAppContext(Context mAppContext) {
        App.appContext = mAppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        App.setAppContext(getApplicationContext());
        App.run();
    }

    public static void run() {
        initService();
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device
     * density.
     *
     * @param context  Context to get resources and device specific display
     *                 metrics
     * @param dpValue  A value in dp (density independent pixels) unit. Which we
     *                 need to convert into pixels
     * @return An int value to represent px equivalent to dp depending on
     * device density
     */
    public static int convertDp2Px(final Context context, final int dpValue) {
        float conversionscale = context.getResources().getDisplayMetrics().density;
        return (int) ((dpValue * conversionscale) + 0.5f);
    }

    /**
     * This method converts device specific pixels to density independent
     * pixels.
     *
     * @param context  Context to get resources and device specific display
     *                 metrics
     * @param pixelValue A value in px (pixels) unit. Which we need to convert
     *                   into dp
     * @return An int value to represent dp equivalent to px value
     */
    public static int convertPx2Dp(final Context context, final int pixelValue) {
        float conversionscale = context.getResources().getDisplayMetrics().density;
        return (int) ((pixelValue / conversionscale) + 0.5f);
    }

    public static void setCurrentActivity(final Context activityContext,
                                          final String activityName) {
        currentActivityContext = activityContext;
        Log.d(LOG_TAG, "VIEW: getfigt.com.getgift.setting app context to: " + activityName);

    }

    public static FragmentManager getCurrentFragmentManager() {
        return currentActivityContext != null ? ((AppCompatActivity) currentActivityContext)
                .getSupportFragmentManager() : null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getColorById(int pId) {
        return App.appContext.getResources().getColor(pId);
    }

    public static int getDimensionPixelSize(int pId) {

        return App.appContext.getResources().getDimensionPixelSize(pId);
    }

    public static void startFragment(final android.app.Fragment newFragment) {
        if (App.currentActivityContext != null
                && App.currentActivityContext instanceof MainActivity) {
            final String tag = newFragment.getClass().getSimpleName();
            final android.app.FragmentManager fm = ((Activity) App.currentActivityContext)
                    .getFragmentManager();
            android.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();

            fragmentTransaction
                    .replace(R.id.main_layout_main, newFragment, tag);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            fm.executePendingTransactions();
        }
    }

    public static void startFragmentNoStack(final android.app.Fragment newFragment) {
        if (App.currentActivityContext != null
                && App.currentActivityContext instanceof MainActivity) {
            final String tag = newFragment.getClass().getSimpleName();
            final android.app.FragmentManager fm = ((Activity) App.currentActivityContext)
                    .getFragmentManager();
            android.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fm.popBackStack(null, android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fm.executePendingTransactions();
            fragmentTransaction.replace(R.id.main_layout_main, newFragment, tag);
            fragmentTransaction.commit();
        }
    }

    public static Context getCurrentActivity() {
        return App.currentActivityContext;
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static int getUid() {
        return Binder.getCallingUid();
    }

}

/*
 * Walks the app screen by screen. It launches an activity, lets the main looper run, and prints
 * the visible texts and any toast. It then launches whatever activity the app started, and stops
 * when none was started. The login is used once: the register screen gets back pressed, and the
 * login screen gets its fields filled and its button pressed. After that the login is cleared, so
 * later screens are only printed.
 */
package com.melnora.funnycoins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melnora.funnycoins.activity.LoginActivity;
import com.melnora.funnycoins.activity.RegisterActivity;
import com.melnora.funnycoins.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: the README's start command. It starts the REST server stand-in on 127.0.0.1 with the data file
 * -Dfunnycoins.data, runs the launcher activity in Robolectric against it, and prints every screen that the app
 * opens. With -Dfunnycoins.login=email:password it logs in on the login screen, as a user would.
 */
public class AppLauncher extends AppTestCase {

    @Test
    public void start() throws Exception {
        // The server must be up before the first activity can send requests.
        startServer();
        System.out.println("REST server stand-in on " + System.getProperty("funnycoins.rest.url"));
        String login = System.getProperty("funnycoins.login");
        Activity screen = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        while (screen != null) {
            // Settling before printing lets the screen show what the server's replies put on it.
            Intent next = settle();
            print(screen);
            // Acts only when the screen started nothing by itself. Pressing back lets the app open
            // its next screen, which the following settle picks up.
            if (next == null && login != null && screen instanceof RegisterActivity) {
                screen.findViewById(R.id.register_btn_back).performClick();
                next = settle();
            } else if (next == null && login != null && screen instanceof LoginActivity) {
                ((EditText) screen.findViewById(R.id.login_edt_username)).setText(login.split(":", 2)[0]);
                ((EditText) screen.findViewById(R.id.login_edt_password)).setText(login.split(":", 2)[1]);
                screen.findViewById(R.id.login_btn_login).performClick();
                // Cleared so the login runs at most once, even if a login or register screen comes
                // up again.
                login = null;
                next = settle();
            }
            // Launches the started activity by the class name in its intent, and passes that
            // intent so its extras reach the activity.
            screen = next == null ? null : launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }

    /** Lets the app work for two seconds, and gives the activity that it started meanwhile, if any. */
    private static Intent settle() throws InterruptedException {
        Intent next = null;
        // 100 rounds of 20 ms give about two seconds. Idling the main looper each round runs the
        // server replies posted to it.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Keeps the last activity started; any earlier one in the same window is dropped.
            next = started != null ? started : next;
            Thread.sleep(20);
        }
        return next;
    }

    private static void print(Activity screen) {
        System.out.println("=== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        // The toast is reset after printing, so the next screen does not repeat it.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private static void print(View view) {
        // Only text views that are shown are printed. Buttons and edit fields are TextViews, so
        // they are printed and not descended into.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // An empty field shows its hint in brackets. A view with neither text nor hint yields
            // [null] and is skipped.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!"[null]".equals(shown)) {
                System.out.println("  " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

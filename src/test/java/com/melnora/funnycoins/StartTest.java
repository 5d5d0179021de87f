/*
 * Checks where SplashActivity sends the user, for each state of the local user store and each
 * server answer. It goes to registration when no usable saved user exists, and to MainActivity
 * when a saved available user logs in. It shows a toast and starts nothing when maintenance is
 * reported or the saved login is refused. Tests seed the store through store() before launching
 * the splash and read it back afterwards to see what the splash changed.
 */
package com.melnora.funnycoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melnora.funnycoins.activity.MainActivity;
import com.melnora.funnycoins.activity.RegisterActivity;
import com.melnora.funnycoins.activity.SplashActivity;
import com.melnora.funnycoins.appdb.DBEntity;
import com.melnora.funnycoins.appdb.DatabaseHandler;
import com.melnora.funnycoins.user.entity.ConfigResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {

    /**
     * Opens a new handler on the application context on each call; rows added through one handler
     * are read back through another, as the banned-user test relies on.
     */
    private DatabaseHandler store() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startWithEmptyStoreKeepsConfigAndOpensRegister() throws Exception {
        startServer();
        launch(SplashActivity.class, new Intent());
        follow(RegisterActivity.class);
        // The network list from the config reply stays in the ConfigResponse singleton even though
        // the splash goes on to registration.
        assertEquals("NativeX, Woobi, Supersonic, Adxmi, Aarki", ConfigResponse.getInstance().getRecord().getNetList());
    }

    @Test
    public void maintenanceOtherThanOneShowsCheckMaintenanceAndStays() throws Exception {
        // Starts the server with the maintenance field pair 1 and 0; the splash then shows
        // check_maintenance and starts no activity.
        startServer("\"maintenance\": \"1\"", "\"maintenance\": \"0\"");
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        assertEquals(splash.getString(R.string.check_maintenance), awaitToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void savedAvailableUserIsLoggedInToMain() throws Exception {
        startServer();
        store().addUser(new DBEntity(1, "ann@example.com", "ann-pass", true, true));
        launch(SplashActivity.class, new Intent());
        assertEquals("26000", text(follow(MainActivity.class), R.id.main_point));
    }

    @Test
    public void savedUserBannedSinceIsMarkedUnavailableAndSentToRegister() throws Exception {
        startServer();
        store().addUser(new DBEntity(2, "ben@example.com", "ben-pass", true, true));
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        follow(RegisterActivity.class);
        // The splash uses acc_ban here, a different string resource from the ban_acc the login
        // screen shows.
        assertEquals(splash.getString(R.string.acc_ban), awaitToast());
        assertFalse(store().getUser("2").isAvailable());
    }

    @Test
    public void savedUserNotAvailableIsSentToRegister() throws Exception {
        startServer();
        store().addUser(new DBEntity(1, "ann@example.com", "ann-pass", true, false));
        launch(SplashActivity.class, new Intent());
        follow(RegisterActivity.class);
    }

    @Test
    public void savedUserNotAvailableIsPassedOverForTheNextAvailableOne() throws Exception {
        startServer();
        // Row 1 is saved unavailable and row 2 available, so the splash skips row 1 and logs in
        // with row 2. That account has 26000 coins, and nothing is started after MainActivity.
        store().addUser(new DBEntity(1, "ben@example.com", "ben-pass", true, false));
        store().addUser(new DBEntity(2, "ann@example.com", "ann-pass", true, true));
        launch(SplashActivity.class, new Intent());
        assertEquals("26000", text(follow(MainActivity.class), R.id.main_point));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void savedLoginRefusedByServerShowsItsMessage() throws Exception {
        startServer();
        // The saved password is not the one the login tests use for this account, so the server
        // refuses it and its message is shown as sent.
        store().addUser(new DBEntity(1, "ann@example.com", "old-pass", true, true));
        launch(SplashActivity.class, new Intent());
        assertEquals("Wrong email or password", awaitToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

/*
 * Drives LoginActivity under Robolectric against the test server and checks where each outcome
 * leads. A right password opens MainActivity with the server's coin count, and a refused one shows
 * the server's message and starts nothing. Empty fields set an EditText error, and inactive or
 * banned accounts show their own strings. The last test calls the server directly to check that an
 * OauthUtils Authorization header is accepted only for the method and path it was signed for.
 */
package com.melnora.funnycoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.melnora.funnycoins.activity.LoginActivity;
import com.melnora.funnycoins.activity.MainActivity;
import com.melnora.funnycoins.activity.RegisterActivity;
import com.melnora.funnycoins.appdb.DBEntity;
import com.melnora.funnycoins.appdb.DatabaseHandler;
import com.melnora.funnycoins.configuration.Settings;
import com.melnora.funnycoins.utils.OauthUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

public class LoginTest extends AppTestCase {

    /**
     * Holds the activity from the latest submit, so the error assertions read from the screen that
     * submit used.
     */
    private LoginActivity login;

    private void submit(String email, String password) {
        login = submitLogin(email, password);
    }

    @Test
    public void rightPasswordOpensMainWithServerCoinsAndMarksSavedUserAvailable() throws Exception {
        startServer();
        DatabaseHandler store = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // The saved row's last constructor argument is false; after a successful login,
        // isAvailable on that same row must read true.
        store.addUser(new DBEntity(1, "ann@example.com", "ann-pass", true, false));
        MainActivity main = login("ann@example.com", "ann-pass");
        assertEquals("26000", text(main, R.id.main_point));
        assertTrue(store.getUser("1").isAvailable());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        startServer();
        submit("ann@example.com", "nope");
        assertEquals("Wrong email or password", awaitToast());
        // A null next started activity means the failed login left the user on LoginActivity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsSetTheirErrors() throws Exception {
        startServer();
        submit("", "pass");
        assertEquals(login.getString(R.string.check_username),
                ((EditText) login.findViewById(R.id.login_edt_username)).getError());
        submit("ann@example.com", "");
        assertEquals(login.getString(R.string.check_password),
                ((EditText) login.findViewById(R.id.login_edt_password)).getError());
    }

    @Test
    public void inactiveAndBannedAccountsShowTheirMessages() throws Exception {
        startServer();
        submit("cat@example.com", "cat-pass");
        assertEquals(login.getString(R.string.active_acc), awaitToast());
        submit("ben@example.com", "ben-pass");
        // Polls until the latest toast is the ban text, so the toast left by the first submit
        // can't be taken for this one.
        waitUntil(() -> login.getString(R.string.ban_acc).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerTextOpensRegister() throws Exception {
        startServer();
        login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.login_tv_regiser).performClick();
        follow(RegisterActivity.class);
    }

    @Test
    public void serverRefusesAHeaderSignedForAnotherRequest() throws Exception {
        startServer();
        // Signed for POST /config, the request gets 200; signing for another path or for GET gives
        // 401, so the signature binds both method and path.
        assertEquals(200, post("/config", OauthUtils.getAuthorizationHeader(OauthUtils.METHOD.POST, "/config")));
        assertEquals(401, post("/config", OauthUtils.getAuthorizationHeader(OauthUtils.METHOD.POST, "/login")));
        assertEquals(401, post("/config", OauthUtils.getAuthorizationHeader(OauthUtils.METHOD.GET, "/config")));
    }

    /**
     * Posts a form body whose data field holds an empty JSON object, percent-encoded, and returns
     * the status code. getResponseCode returns 401 as a value instead of throwing, which lets the
     * refusals be asserted.
     */
    private static int post(String endpoint, String authorization) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Settings.REST_BASE_URL + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", authorization);
        connection.setDoOutput(true);
        connection.getOutputStream().write("data=%7B%7D".getBytes("UTF-8"));
        return connection.getResponseCode();
    }
}

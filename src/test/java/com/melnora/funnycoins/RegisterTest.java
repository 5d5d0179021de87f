/*
 * Drives RegisterActivity under Robolectric against the test server: a successful registration,
 * each field check, an email the server already holds, and the back button. The first test starts
 * from SplashActivity and checks that the new account is saved as available. It also checks that
 * the next start goes straight to MainActivity. The register field holds the activity under test,
 * and field and submit both act on it, so launch or follow must set it first.
 */
package com.melnora.funnycoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.content.Intent;
import android.widget.EditText;

import com.melnora.funnycoins.activity.LoginActivity;
import com.melnora.funnycoins.activity.MainActivity;
import com.melnora.funnycoins.activity.RegisterActivity;
import com.melnora.funnycoins.activity.SplashActivity;
import com.melnora.funnycoins.appdb.DBEntity;
import com.melnora.funnycoins.appdb.DatabaseHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestCase {

    private RegisterActivity register;

    private EditText field(int id) {
        return (EditText) register.findViewById(id);
    }

    private void submit(String email, String password, String confirm) {
        submitRegister(register, email, password, confirm);
    }

    @Test
    public void newUserOpensMainIsSavedAndLoggedInAtNextStart() throws Exception {
        startServer();
        launch(SplashActivity.class, new Intent());
        register = follow(RegisterActivity.class);
        submit("dan@example.com", "dan-pass", "dan-pass");
        MainActivity main = follow(MainActivity.class);
        assertEquals("0", text(main, R.id.main_point));

        // Takes the first saved row, which relies on the store holding nothing but the account
        // just registered.
        DBEntity saved = new DatabaseHandler(main).getAllUsers().get(0);
        assertEquals("dan@example.com", saved.getUsername());
        assertTrue(saved.isAvailable());

        // With that saved row present, a second splash launch opens MainActivity directly instead
        // of RegisterActivity.
        launch(SplashActivity.class, new Intent());
        follow(MainActivity.class);
    }

    @Test
    public void eachFieldCheckSetsItsErrorAndPostsNothing() throws Exception {
        startServer();
        register = launch(RegisterActivity.class, new Intent());
        // ann@example.com is taken: had anything been posted, the server's refusal would show
        submit("ann@example.com", "pass", "");
        assertEquals(register.getString(R.string.check_confirm_password), field(R.id.register_edt_confirm_password).getError());
        submit("ann@example.com", "", "pass");
        assertEquals(register.getString(R.string.check_password), field(R.id.register_edt_password).getError());
        submit("", "pass", "pass");
        assertEquals(register.getString(R.string.check_username), field(R.id.register_edt_user).getError());
        // All fields are filled but the confirmation differs, which sets check_confirm_password_1
        // rather than the empty-field check_confirm_password.
        submit("ann@example.com", "pass", "other");
        assertEquals(register.getString(R.string.check_confirm_password_1), field(R.id.register_edt_confirm_password).getError());
        // Gives any request that had been sent time to be answered and to post its toast on the
        // main looper, so a null latest toast shows that nothing was posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void emailTheServerHoldsShowsItsMessage() throws Exception {
        startServer();
        register = launch(RegisterActivity.class, new Intent());
        submit("ann@example.com", "pass", "pass");
        assertEquals("This email is already registered", awaitToast());
    }

    @Test
    public void backOpensLogin() throws Exception {
        startServer();
        register = launch(RegisterActivity.class, new Intent());
        register.findViewById(R.id.register_btn_back).performClick();
        follow(LoginActivity.class);
    }
}

package com.melnora.funnycoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.melnora.funnycoins.activity.LoginActivity;
import com.melnora.funnycoins.activity.MainActivity;
import com.melnora.funnycoins.activity.RegisterActivity;
import com.melnora.funnycoins.user.entity.LoginResponse;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import restserver.RestServer;

/**
 * Runs the app in Robolectric against the REST server stand-in, started for each test from the shipped data file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    // One port for the whole run, since Settings reads the server's URL once
    private static final int PORT = port();

    /**
     * Null until startServer runs. Tests may stop it to make requests fail.
     */
    protected RestServer server;
    /**
     * Holds every controller launched during the test, so tearDown can end each one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Reuses a URL given as a system property. Otherwise it binds port 0 to get a free port from
     * the OS, closes that socket, and stores the URL in the property for the app to read.
     */
    private static int port() {
        String url = System.getProperty("funnycoins.rest.url");
        if (url == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                url = "http://127.0.0.1:" + socket.getLocalPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("funnycoins.rest.url", url);
        }
        return Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
    }

    /** Starts the server with the data file (-Dfunnycoins.data, else the shipped one), each pair of strings replaced in it first. */
    protected void startServer(String... replacements) throws IOException {
        String path = System.getProperty("funnycoins.data", "stubs/restserver/data.json");
        String data = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        // Replacements come in pairs of search text and new text, applied in order. An odd count
        // throws an index error at the last one.
        for (int i = 0; i < replacements.length; i += 2) {
            data = data.replace(replacements[i], replacements[i + 1]);
        }
        // The edited copy goes to a temp file so the data file itself stays unchanged; the copy is
        // deleted when the JVM exits.
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        server = new RestServer(PORT, file);
    }

    @After
    public void tearDown() {
        // Each activity is paused, stopped and destroyed, so its lifecycle ends before the next
        // test.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
        // The logged-in user lives in a static singleton, so it is cleared here or the next test
        // would see the previous test's user.
        LoginResponse.reset();
    }

    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // setup drives the activity through create, start, post-create, resume and visible before
        // returning.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Waits for the app to start an activity, checks which one, and runs it. */
    protected <T extends Activity> T follow(Class<T> activityClass) {
        Intent intent = awaitStarted();
        // Fails the test if the app opened a different activity from the one expected.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return launch(activityClass, intent);
    }

    protected Intent awaitStarted() {
        // A one-element array lets the lambda store the intent it found.
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds. */
    protected void waitUntil(BooleanSupplier condition) {
        // At most 1000 rounds of 10 ms, about ten seconds, before failing with "timed out". Idle
        // runs before each check, so work already posted is done first.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    protected String awaitToast() {
        // Once any toast exists, returns the text of the latest one.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through LoginActivity as a user would, and runs the MainActivity that it opens. */
    protected MainActivity login(String email, String password) {
        submitLogin(email, password);
        return follow(MainActivity.class);
    }

    /** Opens LoginActivity, fills its fields and presses its button. */
    protected LoginActivity submitLogin(String email, String password) {
        // Each call launches a new LoginActivity with an empty intent.
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.login_edt_username)).setText(email);
        ((EditText) login.findViewById(R.id.login_edt_password)).setText(password);
        login.findViewById(R.id.login_btn_login).performClick();
        return login;
    }

    /** Fills RegisterActivity's fields and presses its button. */
    protected static void submitRegister(RegisterActivity register, String email, String password, String confirm) {
        ((EditText) register.findViewById(R.id.register_edt_user)).setText(email);
        ((EditText) register.findViewById(R.id.register_edt_password)).setText(password);
        ((EditText) register.findViewById(R.id.register_edt_confirm_password)).setText(confirm);
        register.findViewById(R.id.register_btn_register).performClick();
    }

    protected static String text(Activity activity, int id) {
        // Casts, so the id must belong to a TextView or one of its subclasses.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void assertShown(String expected, TextView view) {
        // Visibility is checked first, so a hidden view with the right text still fails.
        assertTrue(view.isShown());
        assertEquals(expected, view.getText().toString());
    }
}

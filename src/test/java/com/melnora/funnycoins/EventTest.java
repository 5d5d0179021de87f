/*
 * Checks the Event screen's offer-wall rows against the network list in the config. Each test
 * starts at the splash screen, which leads to registration, then logs in and opens the Event tab.
 * A listed network opens its wall or reaches its SDK. An unlisted one gets a not-available toast.
 */
package com.melnora.funnycoins;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.adscendmedia.sdk.ui.OffersActivity;
import com.melnora.funnycoins.activity.MainActivity;
import com.melnora.funnycoins.activity.RegisterActivity;
import com.melnora.funnycoins.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class EventTest extends AppTestCase {

    private MainActivity main;

    /** Starts the app for the config, logs in, and opens the Event screen. */
    private void openEvent(String... replacements) throws Exception {
        startServer(replacements);
        // In this data, the splash screen opens RegisterActivity, which follow checks before login
        // launches its own LoginActivity.
        launch(SplashActivity.class, new Intent());
        follow(RegisterActivity.class);
        main = login("ann@example.com", "ann-pass");
        main.findViewById(R.id.main_layout_event).performClick();
    }

    private String click(int row) {
        main.findViewById(row).performClick();
        // Waits for the toast that the row produces and returns its text.
        return awaitToast();
    }

    @Test
    public void listedNetworksOpenTheirOfferWallsAndUnlistedOnesAreNotAvailable() throws Exception {
        openEvent();
        main.findViewById(R.id.event_layout_adxmi).performClick();
        Intent wall = awaitStarted();
        assertEquals(OffersActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals("1", wall.getStringExtra("sub_id"));
        // TrialPay is missing from the shipped network list, so it is refused.
        assertEquals("TrialPay not available", click(R.id.event_layout_trialpay));
        // Woobi is listed, so the click reaches its SDK, and the SDK's error comes back as this
        // toast.
        assertEquals("showOffers onError NO_NETWORK", click(R.id.event_layout_woobi));
        main.findViewById(R.id.event_layout_archy).performClick();
        // The Aarki row reports only through the log, so the test reads the first message under
        // that tag.
        assertEquals("This app was not registered in Aarki. Call registerApp to register in Aarki.",
                ShadowLog.getLogsForTag("aaaaaaaaa").get(0).msg);
    }

    @Test
    public void netListCheckTrimsAndIgnoresCase() throws Exception {
        // Replaces the shipped list with " WOOBI ,adxmi". Woobi still matches despite the spaces
        // and the case, while Supersonic, now absent, is refused.
        openEvent("NativeX, Woobi, Supersonic, Adxmi, Aarki", " WOOBI ,adxmi");
        assertEquals("showOffers onError NO_NETWORK", click(R.id.event_layout_woobi));
        assertEquals("Supersonic not available", click(R.id.event_layout_sonic));
    }
}

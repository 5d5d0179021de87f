package com.melnora.funnycoins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melnora.funnycoins.activity.RegisterActivity;
import com.melnora.funnycoins.activity.SplashActivity;
import com.melnora.funnycoins.user.entity.ConfigResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTestCase {

    @Test
    public void startWithEmptyStoreKeepsConfigAndOpensRegister() throws Exception {
        startServer();
        launch(SplashActivity.class, new Intent());
        follow(RegisterActivity.class);
        assertEquals("NativeX, Woobi, Supersonic, Adxmi, Aarki", ConfigResponse.getInstance().getRecord().getNetList());
    }

    @Test
    public void maintenanceOtherThanOneShowsCheckMaintenanceAndStays() throws Exception {
        startServer("\"maintenance\": \"1\"", "\"maintenance\": \"0\"");
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        assertEquals(splash.getString(R.string.check_maintenance), awaitToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

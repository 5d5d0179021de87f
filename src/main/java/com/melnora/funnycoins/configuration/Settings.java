/*
 * Holds app-wide constants: SDK, splash and side-menu timing values, OAuth consumer settings and
 * REST client limits.
 */
package com.melnora.funnycoins.configuration;

public class Settings {

    /**
     * Public SDK variables configuration
     */
    // Min support SDK
    public static final int MIN_SDK_SUPPORT = 11;

    // Splash Close Time
    public static int SPLASH_TIME_OUT = 4000;

    public static final String OAUTH_VERSION = "1.0";
    public static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
    public static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";

    public static final int SIDE_MENU_CLOSE_TIME = 250;

    /**
     * Read once from the funnycoins.rest.url system property when the class loads, falling back to
     * the built-in address when the property is unset.
     */
    public static final String REST_BASE_URL = System.getProperty("funnycoins.rest.url", "http://api-server.example");
    /**
     * Both timeouts evaluate to 30 * 1000 = 30000.
     */
    public static final int REST_API_CONNECTION_TIMEOUT = 30*1000;
    public static final int REST_API_READ_TIMEOUT = 30*1000;
    public static final int REST_API_MAX_RESEND_COUNT = 3;
    public static final int REST_API_RESEND_TIME_INTERVAL = 10;

    public static final int MAX_TASK_WANT_GET = 10;


    // Google Cloud Message (GCM)
    public static final String GCM_DEVICE_TOKEN = "";
}

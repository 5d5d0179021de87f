/*
 * Puts the OAuth parameters into a map sorted by name. It builds the signature base string from
 * the method, the full URL and the joined parameters, then signs that string. It adds the
 * signature and joins all the parameters, quoted, into the header value. The encode helper applies
 * RFC 3986 percent-encoding, and both the base string and the header use it.
 */
package com.melnora.funnycoins.utils;

import android.util.Base64;

import com.melnora.funnycoins.configuration.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the OAuth 1.0 Authorization header (HMAC-SHA1, consumer key and secret, no token) for a
 * request to an endpoint of the REST server.
 */
public class OauthUtils {

    public enum METHOD {
        GET, POST, PUT, DELETE
    }

    /**
     * Shared source of nonces. A fresh 64-bit random value for each header keeps two requests sent
     * in the same second distinct.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Defaults to GET. Because the method is part of the signed string, a POST request must use
     * the two-argument form.
     */
    public static String getAuthorizationHeader(String endpoint) {
        return getAuthorizationHeader(METHOD.GET, endpoint);
    }

    public static String getAuthorizationHeader(METHOD method, String endpoint) {
        // A TreeMap keeps keys in name order, which the base string requires; join walks them in
        // that order.
        Map<String, String> params = new TreeMap<>();
        params.put("oauth_consumer_key", Settings.CONSUMER_KEY);
        params.put("oauth_nonce", Long.toHexString(RANDOM.nextLong()));
        params.put("oauth_signature_method", "HMAC-SHA1");
        // Seconds since the epoch, not milliseconds.
        params.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("oauth_version", Settings.OAUTH_VERSION);

        // For POST to /login this gives POST, the encoded base URL plus /login, and the encoded
        // parameter string, joined by &. The parameter string ends up encoded twice: once per
        // pair, once as a whole.
        String baseString = method.name() + "&" + encode(Settings.REST_BASE_URL + endpoint)
                + "&" + encode(join(params, "&", ""));
        // The signature is added only after signing, so it is not part of its own base string. In
        // the header it sorts between oauth_nonce and oauth_signature_method.
        params.put("oauth_signature", sign(baseString));
        return "OAuth " + join(params, ", ", "\"");
    }

    /**
     * Encodes both key and value. With "&" and no quote it builds a=1&b=2 for the base string;
     * with ", " and a double quote it builds a="1", b="2" for the header.
     */
    private static String join(Map<String, String> params, String separator, String quote) {
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            joined.append(joined.length() == 0 ? "" : separator).append(encode(param.getKey()))
                    .append('=').append(quote).append(encode(param.getValue())).append(quote);
        }
        return joined.toString();
    }

    private static String sign(String baseString) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // No token secret is used, so the key is the encoded consumer secret followed by a
            // lone &.
            String key = encode(Settings.CONSUMER_SECRET) + "&";
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            // NO_WRAP keeps the Base64 output on one line, as a header value needs.
            return Base64.encodeToString(mac.doFinal(baseString.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            // URLEncoder does form encoding, so three replacements bring it to RFC 3986: a space
            // becomes %20 instead of +, * becomes %2A, and ~ stays literal. For example, "a b*~"
            // turns into a+b*%7E and then a%20b%2A~.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Retrofit client for three POST endpoints: login, register and config. Each public method packs
 * its arguments into a JSON object and sends it as one form field named "data". It also sets the
 * Authorization header from the base class's getHeader for that method and path. Replies arrive
 * asynchronously through the given callback, parsed into LoginResponse or ConfigResponse. The
 * Retrofit proxy is built once, in the constructor, from the base class's server URL.
 */
package com.melnora.funnycoins.user.restapi;

import android.util.Log;

import com.melnora.funnycoins.restapi.BaseCallback;
import com.melnora.funnycoins.restapi.BaseRestApi;
import com.melnora.funnycoins.user.entity.ConfigResponse;
import com.melnora.funnycoins.user.entity.LoginResponse;
import com.melnora.funnycoins.utils.OauthUtils;
import com.google.gson.JsonObject;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

import retrofit.RestAdapter;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

public class LoginRestapi extends BaseRestApi {

    private static final String LOG_TAG = LoginRestapi.class.getSimpleName();

    /**
     * Stays null if the adapter or the proxy could not be built. Each request method then throws a
     * NullPointerException, which LoginService turns into a callback failure.
     */
    private LoginRestServiceApi restApi = null;

    /**
     * The paths are constants because the annotations need compile-time values, and the same
     * strings are passed to getHeader.
     */
    private static final String urlLogin = "/login";
    private static final String urlRegister = "/register";
    private static final String urlConfig = "/config";

    /**
     * Void methods with a callback as the last argument make Retrofit run the call asynchronously
     * and deliver the result or the error to that callback.
     */
    private interface LoginRestServiceApi {
        @FormUrlEncoded
        @POST(urlLogin)
        void login(@Header("Authorization") String auth, @Field("data") String data, BaseCallback<LoginResponse> callback);

        @FormUrlEncoded
        @POST(urlRegister)
        void register(@Header("Authorization") String auth, @Field("data") String data, BaseCallback<LoginResponse> callback);

        @FormUrlEncoded
        @POST(urlConfig)
        void getConfig(@Header("Authorization") String auth, @Field("data") String data, BaseCallback<ConfigResponse> callback);
    }

    public LoginRestapi() {
        RestAdapter restAdapter = initRestAdapter(getRestServerApiUrl());
        if (restAdapter != null) {
            restApi = restAdapter.create(LoginRestServiceApi.class);
            if (restApi == null) {
                Log.e(LOG_TAG, "Error creating DirectoryServiceApi");
            } else {
                Log.e(LOG_TAG, "INIT:Directory is going buit with URL= " + getRestServerApiUrl());
            }
        } else {
            Log.e(LOG_TAG, "Error creating RestAdapter");
        }
    }

    public void login(String username, String password, BaseCallback<LoginResponse> callback) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {
        JsonObject json = new JsonObject();
        json.addProperty("username", username);
        json.addProperty("password", password);
        restApi.login(getHeader(OauthUtils.METHOD.POST, urlLogin), json.toString(), callback);
    }

    public void register(String password, String email, double imei, String androidId, String adid, String date,
                         String uniqueCode, int status, BaseCallback<LoginResponse> callback) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {
        JsonObject json = new JsonObject();
        json.addProperty("password", password);
        json.addProperty("email", email);
        // Added as a JSON number. A double of 10^7 or more prints in exponent form, for example
        // 1.23456789012345E14.
        json.addProperty("imei", imei);
        json.addProperty("android_id", androidId);
        json.addProperty("adid", adid);
        json.addProperty("date", date);
        json.addProperty("unique_code", uniqueCode);
        // The status goes out as a JSON number, not as a string.
        json.addProperty("status", status);
        restApi.register(getHeader(OauthUtils.METHOD.POST, urlRegister), json.toString(), callback);
    }

    public void getConfig(BaseCallback<ConfigResponse> callback) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {
        // Config carries no arguments, so the body is an empty object: data={} before form
        // encoding.
        restApi.getConfig(getHeader(OauthUtils.METHOD.POST, urlConfig), new JsonObject().toString(), callback);
    }
}

/*
 * Thin layer over LoginRestapi. It forwards each call's arguments unchanged. It catches any
 * exception thrown while the request is built or handed to Retrofit and passes it to the
 * callback's failure method. Callers therefore get errors only through the callback.
 */
package com.melnora.funnycoins.user.service;

import com.melnora.funnycoins.restapi.BaseCallback;
import com.melnora.funnycoins.user.entity.ConfigResponse;
import com.melnora.funnycoins.user.entity.LoginResponse;
import com.melnora.funnycoins.user.restapi.LoginRestapi;

import retrofit.RetrofitError;

public class LoginService {

    protected static String LOG_TAG = LoginService.class.getSimpleName();
    private LoginRestapi loginRestapi = null;

    public LoginService() {
        // Builds the Retrofit client once for each service instance.
        loginRestapi = new LoginRestapi();
    }

    public void login(String username, String password, BaseCallback<LoginResponse> callback) {
        try {
            loginRestapi.login(username, password, callback);
        } catch (Exception e) {
            // Wraps the exception as an unexpected RetrofitError with no URL. Here failure runs at
            // once on the calling thread, unlike replies, which arrive later.
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }

    public void register(String password, String email, double imei, String androidId, String adid, String date,
                         String uniqueCode, int status, BaseCallback<LoginResponse> callback) {
        try {
            loginRestapi.register(password, email, imei, androidId, adid, date, uniqueCode, status, callback);
        } catch (Exception e) {
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }

    public void getConfig(BaseCallback<ConfigResponse> callback) {
        try {
            loginRestapi.getConfig(callback);
        } catch (Exception e) {
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }
}

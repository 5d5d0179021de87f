/*
 * Sends the app's two history requests to the REST server as form posts that carry an
 * Authorization header. The constructor builds a Retrofit adapter for the server URL and creates
 * the private service interface from it. Each public method wraps the user id in a JSON object and
 * builds the header from the POST method and path. It then hands the callback to Retrofit, which
 * reports the response there.
 */
package com.melnora.funnycoins.history.resapi;

import android.util.Log;

import com.melnora.funnycoins.history.entity.ConversationResponse;
import com.melnora.funnycoins.history.entity.HistoryResponse;
import com.melnora.funnycoins.restapi.BaseCallback;
import com.melnora.funnycoins.restapi.BaseRestApi;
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

public class HistoryRestapi extends BaseRestApi {
    private static final String LOG_TAG = HistoryRestapi.class.getSimpleName();
    /**
     * Stays null when the adapter or the service cannot be created; the constructor only logs that
     * case.
     */
    private HistoryRestServiceApi restApi = null;

    private String urlGetHistory = "/gethistory";
    private String urlConversation = "/getconversation";

    public HistoryRestapi() {
        RestAdapter restAdapter = this.initRestAdapter(this.getRestServerApiUrl());
        if (restAdapter != null) {
            restApi = restAdapter.create(HistoryRestServiceApi.class);
            if (restApi == null) {
                Log.e(LOG_TAG, "Error creating DirectoryServiceApi");
            } else {
                Log.e(LOG_TAG, "INIT:Directory is going buit with URL= " + this.getRestServerApiUrl());
            }
        } else {
            Log.e(LOG_TAG, "Error creating RestAdapter");
        }
    }

    /**
     * Retrofit 1 service: each method returns void and takes a trailing callback, so the call
     * returns at once and the result arrives through the callback. Both methods post one form
     * field named data that carries the JSON text.
     */
    private interface HistoryRestServiceApi {
        @FormUrlEncoded
        @POST("/gethistory")
        void getHistory(@Header("Authorization") String auth,
                        @Field("data") String data,
                        BaseCallback<HistoryResponse> callback);

        @FormUrlEncoded
        @POST("/getconversation")
        void getConversation(@Header("Authorization") String auth,
                        @Field("data") String data,
                        BaseCallback<ConversationResponse> callback);

    }

    /**
     * Sends {"user_id": userId} as the data field; the declared key and signature exceptions come
     * from building the header, before any request goes out.
     */
    public void getHistory(String userId, BaseCallback<HistoryResponse> callback) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);

        Log.d("LOGIN", jsonObject.toString());
        restApi.getHistory(this.getHeader(OauthUtils.METHOD.POST, urlGetHistory), jsonObject.toString(), callback);
    }

    /**
     * Same steps as getHistory, but for the conversation path and its own response type.
     */
    public void getConversation(String userId, BaseCallback<ConversationResponse> callback) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_id", userId);

        Log.d("LOGIN", jsonObject.toString());
        restApi.getConversation(this.getHeader(OauthUtils.METHOD.POST, urlConversation), jsonObject.toString(), callback);
    }

}

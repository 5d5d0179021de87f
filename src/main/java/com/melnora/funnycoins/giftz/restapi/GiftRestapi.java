/*
 * Sends a gift or points update to the server as one form-encoded POST. The constructor builds a
 * Retrofit RestAdapter from the inherited server URL and creates a proxy for the private service
 * interface. updatePoint packs its five values into a JSON object, sends its text in the "data"
 * form field, and adds an Authorization header built for POST on the same path. The result reaches
 * the given callback asynchronously. The proxy must have been created before updatePoint is
 * called.
 */
package com.melnora.funnycoins.giftz.restapi;

import android.util.Log;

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

public class GiftRestapi extends BaseRestApi {

    private static final String LOG_TAG = GiftRestapi.class.getSimpleName();

    private GiftRestServiceApi restApi = null;

    private static final String urlUpdatePoint = "/updatepoint_home";

    /**
     * Retrofit interface: the void return with a trailing callback makes the call asynchronous.
     */
    private interface GiftRestServiceApi {

        @FormUrlEncoded
        @POST(urlUpdatePoint)
        void updatePoint( @Header("Authorization") String header,
                          @Field("data") String dataPost,
                          BaseCallback<BaseResponse> baseResponseBaseCallback);
    }

    public GiftRestapi(){
        RestAdapter restAdapter = initRestAdapter( getRestServerApiUrl());
        if( restAdapter !=  null){
            restApi = restAdapter.create(GiftRestServiceApi.class);
            if( restApi == null){
                Log.e(LOG_TAG, "Error creating DirectoryServiceApi");
            }
            else{
                Log.e(LOG_TAG, "INIT:Directory is going buit with URL= " + getRestServerApiUrl());
            }
        }
        else{
            Log.e(LOG_TAG, "Error creating RestAdapter");
        }
    }

    public void updatePoint(String userId, String point, String requestPoint, String date, String gift, BaseCallback<BaseResponse> baseResponseBaseCallback)
            throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {
        // Every value is added as a JSON string, so a point of "100" is sent as "coins":"100", not
        // as a number.
        JsonObject object = new JsonObject();
        object.addProperty("user_id", userId);
        object.addProperty("coins", point);
        object.addProperty("coins_request", requestPoint);
        object.addProperty("date_request", date);
        object.addProperty("gift", gift);

        Log.d("LOGIN", object.toString());

        // Of the steps in this method, only getHeader can throw the declared signing exceptions.
        restApi.updatePoint(getHeader(OauthUtils.METHOD.POST, urlUpdatePoint), object.toString(), baseResponseBaseCallback);
    }
}

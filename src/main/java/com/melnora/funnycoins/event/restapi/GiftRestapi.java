/*
 * Sends a signed form POST that reports a user's coin redemption to the server's update-point
 * endpoint. The constructor builds a Retrofit adapter from the base class's server URL and creates
 * the interface proxy from it. updatePoint packs its five string arguments into one JSON object
 * and sends it as the single "data" form field. It adds an Authorization header that getHeader
 * builds for POST on the same path, and the reply arrives asynchronously through the supplied
 * callback.
 */
package com.melnora.funnycoins.event.restapi;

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

	/**
	 * The route annotation and the header signing both use this path, so the signed path always
	 * matches the requested one.
	 */
	private static final String urlUpdatePoint = "/updatepoint";

	private interface GiftRestServiceApi {

		@FormUrlEncoded
		@POST(urlUpdatePoint)
		public void updatePoint(@Header("Authorization") String key, @Field("data") String data, BaseCallback<BaseResponse> callback);


	}

	public GiftRestapi() {
		RestAdapter restAdapter = initRestAdapter(getRestServerApiUrl());
		// If either the adapter or the proxy cannot be created, restApi stays null and the failure
		// is only logged.
		if (restAdapter != null) {
			restApi = restAdapter
					.create(GiftRestServiceApi.class);
			if (restApi == null) {
				Log.e(LOG_TAG, "Error creating DirectoryServiceApi");
			} else {
				Log.e(LOG_TAG, "INIT:Directory is going buit with URL= "
						+ getRestServerApiUrl());
			}
		} else {
			Log.e(LOG_TAG, "Error creating RestAdapter");
		}
	}



	/**
	 * Every value, including the coin counts, goes out as a JSON string. getHeader can throw the
	 * three checked key and signature exceptions, which reach the caller.
	 */
	public void updatePoint(String userID, String point, String pointRequest, String dateRequest,String gift, BaseCallback<BaseResponse> callback) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {

		JsonObject json = new JsonObject();
		json.addProperty("user_id", userID);
		json.addProperty("coins", point);
		json.addProperty("coins_request", pointRequest);
		json.addProperty("date_request", dateRequest);
		json.addProperty("gift", gift);
		Log.d("LOGIN", json.toString());
		restApi.updatePoint(getHeader(OauthUtils.METHOD.POST, urlUpdatePoint),  json.toString(),callback);
	}

}

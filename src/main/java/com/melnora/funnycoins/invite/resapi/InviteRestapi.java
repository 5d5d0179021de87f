/*
 * Builds a Retrofit client for the two invite endpoints on the configured base URL. Each call
 * packs its arguments into a JSON object and sends it as one form-encoded field named "data". Each
 * call also carries an Authorization header made by OauthUtils from the POST method and that
 * endpoint's path.
 */
package com.melnora.funnycoins.invite.resapi;

import android.util.Log;

import com.melnora.funnycoins.invite.entity.InviteCodeResponse;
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

public class InviteRestapi extends BaseRestApi {
	
	private static final  String LOG_TAG = InviteRestapi.class.getSimpleName();
	
	private InviteRestServiceApi restApi = null;
	
	/**
	 * If the RestAdapter or the interface proxy cannot be created, restApi stays null and only an
	 * error is logged.
	 */
	public InviteRestapi() {		
		RestAdapter restAdapter = initRestAdapter(getRestServerApiUrl());
		if(restAdapter != null) {
			restApi = restAdapter.create(InviteRestServiceApi.class);
			
			if(restApi == null) {
				Log.e(LOG_TAG, "Error creating DirectoryServiceApi");
			}else{
				Log.e(LOG_TAG, "INIT:Directory is going buit with URL= " + getRestServerApiUrl());
			}
			
		}else {
			Log.e(LOG_TAG, "Error creating RestAdapter");
		}
	}

	private final static String urlUpdateInviteCode = "/updateinvitecode_home";
	private final static String urlCheckInviteCode = "/checkinvitecode_home";
	/**
	 * Retrofit turns this interface into HTTP calls; the callback parameter makes each call
	 * asynchronous, with the result delivered to cb.
	 */
	private interface InviteRestServiceApi {
		@FormUrlEncoded
		@POST(urlUpdateInviteCode)
		void updateInviteCode(@Header("Authorization") String authorization, @Field("data") String data, BaseCallback<BaseResponse> cb);

		@FormUrlEncoded
		@POST(urlCheckInviteCode)
		void checkInviteCode(@Header("Authorization") String authorization, @Field("data") String data, BaseCallback<InviteCodeResponse> cb);



	}
	/**
	 * The signing exceptions in the throws clause can come from building the Authorization header
	 * before the request is queued.
	 */
	public void updateInviteCode(String inviteCode, String userId,String coins, BaseCallback<BaseResponse> cb) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("invite_code", inviteCode);
		jsonObject.addProperty("user_id", userId);
		jsonObject.addProperty("coins", coins);
		// The whole payload, including the user id, is written to the debug log under the tag
		// "LOGIN".
		Log.d("LOGIN",jsonObject.toString());
		restApi.updateInviteCode(getHeader(OauthUtils.METHOD.POST,urlUpdateInviteCode),jsonObject.toString(), cb);
	}
	/**
	 * The request carries only the user id; the reply holds the invite code, with "0" meaning none
	 * is set.
	 */
	public void checkInviteCode(String userId, BaseCallback<InviteCodeResponse> cb) throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("user_id", userId);
		Log.d("LOGIN",jsonObject.toString());
		restApi.checkInviteCode(getHeader(OauthUtils.METHOD.POST,urlCheckInviteCode),jsonObject.toString(), cb);
	}

}

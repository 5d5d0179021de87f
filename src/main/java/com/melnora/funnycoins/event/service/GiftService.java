/*
 * Wraps GiftRestapi so that callers get every outcome through the callback. Any exception thrown
 * synchronously while building or signing the request becomes a Retrofit unexpected error, with no
 * URL, and is passed to callback.failure.
 */
package com.melnora.funnycoins.event.service;

import com.melnora.funnycoins.giftz.restapi.GiftRestapi;
import com.melnora.funnycoins.restapi.BaseCallback;
import com.melnora.funnycoins.restapi.BaseRestApi;

import retrofit.RetrofitError;

public class GiftService {

	protected static String LOG_TAG = GiftService.class.getSimpleName();

	private GiftRestapi giftRestapi = null;

	public GiftService() {
		giftRestapi = new GiftRestapi();
	}

	public void updatePoint(String userID, String point, String pointRequest, String dateRequest,String gift, BaseCallback<BaseRestApi.BaseResponse> callback) {
		try {
			giftRestapi.updatePoint(userID,point,pointRequest,dateRequest,gift,callback);
		} catch (Exception e) {
			callback.failure(RetrofitError.unexpectedError(null, e));
		}

	}
}

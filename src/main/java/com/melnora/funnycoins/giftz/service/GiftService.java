/*
 * Wraps GiftRestapi so that callers see errors only through the callback, never as a thrown
 * exception.
 */
package com.melnora.funnycoins.giftz.service;

import com.melnora.funnycoins.giftz.restapi.GiftRestapi;
import com.melnora.funnycoins.restapi.BaseCallback;
import com.melnora.funnycoins.restapi.BaseRestApi;

import retrofit.RetrofitError;

public class GiftService {

    protected static String LOG_TAG = GiftService.class.getSimpleName();
    private GiftRestapi giftRestapi = null;

    /**
     * Each service instance creates its own GiftRestapi and with it its own RestAdapter.
     */
    public GiftService() {
        giftRestapi = new GiftRestapi();
    }

    public void updatePoint(String userId, String point, String requestPoint, String date, String gift, BaseCallback<BaseRestApi.BaseResponse> baseResponseBaseCallback) {
        try {
            giftRestapi.updatePoint(userId, point, requestPoint, date, gift,baseResponseBaseCallback);
        } catch (Exception ex) {
            // Any exception thrown while the request is being started, including the signing
            // exceptions, is reported as an unexpected Retrofit error.
            baseResponseBaseCallback.failure(RetrofitError.unexpectedError(null, ex));
        }
    }
}

/*
 * Gives callers history calls that never throw. Each method forwards to a HistoryRestapi created
 * with this service. Any exception raised while starting the request becomes a failure on the same
 * callback, so callers only need to handle the callback.
 */
package com.melnora.funnycoins.history.service;

import com.melnora.funnycoins.history.entity.ConversationResponse;
import com.melnora.funnycoins.history.entity.HistoryResponse;
import com.melnora.funnycoins.history.resapi.HistoryRestapi;
import com.melnora.funnycoins.restapi.BaseCallback;

import retrofit.RetrofitError;

public class HistoryService {
    protected static String LOG_TAG = HistoryService.class.getSimpleName();
    private HistoryRestapi historyRestapi = null;

    public HistoryService(){
        historyRestapi = new HistoryRestapi();
    }

    public void getHistory(String userId, BaseCallback<HistoryResponse> callback){
        // Key and signature exceptions from building the header end here, and reach the callback as a failure.
        try{
            historyRestapi.getHistory(userId, callback);
        }catch (Exception e){
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }
    /**
     * Turns exceptions into callback failures the same way as getHistory, for the conversation
     * request.
     */
    public void getConversation(String userId, BaseCallback<ConversationResponse> callback){
        try{
            historyRestapi.getConversation(userId, callback);
        }catch (Exception e){
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }
}

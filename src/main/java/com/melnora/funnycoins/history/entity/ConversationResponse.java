/*
 * Gson model of a conversation-history response: the "record" JSON array becomes a list of
 * Conversation entries. Each entry has string fields that @SerializedName maps to the server's
 * keys, so values such as coins and time stay exactly as received. Shared response fields come
 * from BaseRestApi.BaseResponse.
 */
package com.melnora.funnycoins.history.entity;

import com.melnora.funnycoins.restapi.BaseRestApi;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConversationResponse extends BaseRestApi.BaseResponse{

    /**
     * Gson leaves this null when the response has no "record" key, and callers call size() on it
     * directly.
     */
    @SerializedName("record")
    private ArrayList<Conversation> record;

    public ArrayList<Conversation> getRecord() {
        return record;
    }

    public void setRecord(ArrayList<Conversation> record) {
        this.record = record;
    }

    /**
     * Static, so Gson can build entries without an enclosing ConversationResponse instance.
     */
    public static class Conversation{
        @SerializedName("id")
        private String id;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("time")
        private String time;
        /**
         * Kept as text, so a value like "50" is shown unchanged and never parsed.
         */
        @SerializedName("coins")
        private String coins;
        /**
         * HistoryConversationFragment passes this as the last DisplayEntity argument.
         */
        @SerializedName("network")
        private String network;
        @SerializedName("offer_name")
        private String offerName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCoins() {
            return coins;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }

        public String getNetwork() {
            return network;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public String getOfferName() {
            return offerName;
        }

        public void setOfferName(String offerName) {
            this.offerName = offerName;
        }
    }
}

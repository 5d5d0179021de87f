/*
 * Gson target for a history reply. The JSON array under "record" becomes a list of History
 * entries, each keeping gift, time, coins and status as strings. It is parsed alongside whatever
 * the shared base response declares.
 */
package com.melnora.funnycoins.history.entity;

import com.melnora.funnycoins.restapi.BaseRestApi;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HistoryResponse extends BaseRestApi.BaseResponse {

    @SerializedName("record")
    private ArrayList<History> record;

    /**
     * Null when the reply has no "record" key, since Gson leaves absent fields unset.
     */
    public ArrayList<History> getRecord() {
        return record;
    }

    public static class History {
        @SerializedName("gift")
        private String gift;
        @SerializedName("time")
        private String time;
        @SerializedName("coins")
        private String coins;
        @SerializedName("status")
        private String status;

        public String getGift() {
            return gift;
        }

        public String getTime() {
            return time;
        }

        public String getCoins() {
            return coins;
        }

        public String getStatus() {
            return status;
        }
    }
}

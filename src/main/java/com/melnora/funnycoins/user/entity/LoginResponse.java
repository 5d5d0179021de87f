/*
 * Gson target for login and registration replies. Its "record" carries the user id, status, coins
 * and unique code, all as strings.
 */
package com.melnora.funnycoins.user.entity;

import com.melnora.funnycoins.restapi.BaseRestApi;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a login or a registration; its single instance holds the logged-in user.
 */
public class LoginResponse extends BaseRestApi.BaseResponse {

    private static LoginResponse instance;

    @SerializedName("record")
    private Record record;

    /**
     * Lazily created and empty until a caller stores a parsed record with setRecord; the objects
     * Gson parses are separate instances.
     */
    public static LoginResponse getInstance() {
        if (instance == null) {
            instance = new LoginResponse();
        }
        return instance;
    }

    /**
     * Drops the instance so the next getInstance starts empty. The test base calls this after each
     * test so that no user carries over to the next one.
     */
    public static void reset() {
        instance = null;
    }

    public Record getRecord() {
        return record;
    }

    /**
     * Replaces the whole record; single fields are never merged.
     */
    public void setRecord(Record record) {
        this.record = record;
    }

    public static class Record {
        @SerializedName("user_id")
        private String userId;
        @SerializedName("status")
        private String status;
        @SerializedName("coins")
        private String coins;
        /**
         * In the test data, this is the code that other users enter as an invite code.
         */
        @SerializedName("unique_code")
        private String uniqueCode;

        public String getUserId() {
            return userId;
        }

        public String getStatus() {
            return status;
        }

        public String getCoins() {
            return coins;
        }

        public String getUniqueCode() {
            return uniqueCode;
        }
    }
}

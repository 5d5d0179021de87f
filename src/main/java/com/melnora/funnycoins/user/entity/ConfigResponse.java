/*
 * Gson target for the server's config reply, whose "record" holds a maintenance value and a
 * network list, both kept as strings.
 */
package com.melnora.funnycoins.user.entity;

import com.melnora.funnycoins.restapi.BaseRestApi;
import com.google.gson.annotations.SerializedName;

/**
 * The server's configuration; its single instance keeps the one read at start.
 */
public class ConfigResponse extends BaseRestApi.BaseResponse {

    private static ConfigResponse instance;

    @SerializedName("record")
    private Record record;

    /**
     * Lazily creates an empty instance on the first call. Gson builds its own instances when
     * parsing, so a parsed reply reaches this one only through setRecord.
     */
    public static ConfigResponse getInstance() {
        if (instance == null) {
            instance = new ConfigResponse();
        }
        return instance;
    }

    public Record getRecord() {
        return record;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public static class Record {
        @SerializedName("maintenance")
        private String maintenance;
        /**
         * Kept as one string. The Event tests treat it as a comma-separated list of network names,
         * matched after trimming and ignoring case.
         */
        @SerializedName("net_list")
        private String netList;

        public String getMaintenance() {
            return maintenance;
        }

        public String getNetList() {
            return netList;
        }
    }
}

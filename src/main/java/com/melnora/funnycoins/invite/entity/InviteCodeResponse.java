/*
 * Gson target for the invite-code reply, whose "record" object carries the one invite code the
 * user entered.
 */
package com.melnora.funnycoins.invite.entity;

import com.melnora.funnycoins.restapi.BaseRestApi;
import com.google.gson.annotations.SerializedName;

public class InviteCodeResponse extends BaseRestApi.BaseResponse {

    @SerializedName("record")
    private Record record;

    /**
     * Null if the reply lacks a "record" object, because Gson leaves absent fields unset.
     */
    public Record getRecord() {
        return record;
    }

    public static class Record {
        // "0" while the user has entered no invite code
        @SerializedName("invite_code")
        private String inviteCode;

        public String getInviteCode() {
            return inviteCode;
        }
    }
}

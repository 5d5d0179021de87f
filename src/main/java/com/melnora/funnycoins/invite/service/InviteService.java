/*
 * Wraps InviteRestapi so that callers get exceptions as callback failures rather than as thrown
 * checked exceptions. Any exception raised while the request is being built is wrapped as an
 * unexpected RetrofitError and passed to cb.failure, which may schedule a resend if the callback
 * allows it.
 */
package com.melnora.funnycoins.invite.service;

import com.melnora.funnycoins.invite.entity.InviteCodeResponse;
import com.melnora.funnycoins.invite.resapi.InviteRestapi;
import com.melnora.funnycoins.restapi.BaseCallback;
import com.melnora.funnycoins.restapi.BaseRestApi;

import retrofit.RetrofitError;

public class InviteService {
	protected static String LOG_TAG = InviteService.class.getSimpleName();
	private InviteRestapi inviteRestapi=null;

	public InviteService() {		
		inviteRestapi = new InviteRestapi();
	}

	public void checkInviteCode(String userId, BaseCallback<InviteCodeResponse> cb) {
		try {
			inviteRestapi.checkInviteCode(userId, cb);
		} catch (Exception e) {
			// The URL is passed as null because the request never reached the network.
			cb.failure(RetrofitError.unexpectedError(null, e));
		}

	}
	  public void updateInviteCode(String inviteCode, String userId,String coins, BaseCallback<BaseRestApi.BaseResponse> cb) {
			try {
				inviteRestapi.updateInviteCode(inviteCode, userId,coins, cb);
			} catch (Exception e) {
				cb.failure(RetrofitError.unexpectedError(null, e));
			}
		}


}

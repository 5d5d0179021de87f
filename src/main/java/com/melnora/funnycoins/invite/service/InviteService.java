package com.melnora.funnycoins.invite.service;

import com.melnora.funnycoins.invite.entity.InviteCodeResponse;
import com.melnora.funnycoins.invite.resapi.InviteRestapi;
import com.melnora.funnycoins.restapi.BaseCallback;
import com.melnora.funnycoins.restapi.BaseRestApi;

import retrofit.RetrofitError;

public class InviteService {
	protected static String lOG_TAG = InviteService.class.getSimpleName();
	private InviteRestapi historyRestapi=null;

	public InviteService() {		
		historyRestapi = new InviteRestapi();
	}

	public void checkInviteCode(String userId, BaseCallback<InviteCodeResponse> cb) {
		try {
			historyRestapi.checkInviteCode(userId, cb);
		} catch (Exception e) {
			cb.failure(RetrofitError.unexpectedError(null, e));
		}

	}
	  public void updateInviteCode(String inviteCode, String userId,String coins, BaseCallback<BaseRestApi.BaseResponse> cb) {
			try {
				historyRestapi.updateInviteCode(inviteCode, userId,coins, cb);
			} catch (Exception e) {
				cb.failure(RetrofitError.unexpectedError(null, e));
			}
		}


}

/*
 * Base class for Retrofit callbacks that adds optional delayed resending and error logging. On
 * failure, if resending is enabled and the limit is not reached, a listener is called after a
 * delay on a background thread; otherwise the callback marks itself finished and logs the error.
 * On success, the subclass's onFinishWithSuccess runs, followed by the finish hooks.
 */
package com.melnora.funnycoins.restapi;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.melnora.funnycoins.configuration.Settings;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class BaseCallback<T> implements Callback<T>{
	
	protected final static String LOG_TAG = BaseCallback.class.getSimpleName();
	
	/**
	 * Counts resend attempts; canResend increments it, so it counts checks that got past the first
	 * two conditions, not resends actually made.
	 */
	protected Integer resendCount = 0;	
	protected Integer resendTimeInterval = Settings.REST_API_RESEND_TIME_INTERVAL;
	protected Integer maxResendCount = Settings.REST_API_MAX_RESEND_COUNT;
	protected Boolean isResultSuccessful = false;
	protected Boolean hasFinished = false;
	protected Boolean enableResend = false;
	protected onResendListener onResend = null;

	/**
	 * Called with the parsed body when Retrofit reports success; subclasses put their result
	 * handling here.
	 */
	protected abstract void onFinishWithSuccess(T retrofitJson); 
	
	public void enableResend(){
		this.enableResend = true;		
	}
	
	public void disableResend(){
		this.enableResend = false;		
	}

	
	@Override
	public void failure(RetrofitError error) {
		
		if(canResend()){			
			delayExecuteOfResendData(resendTimeInterval);			
		}else{									
			onFinish();
			onResponseError(error);	
		}	
	}

	@Override
	public void success(T t, Response response) {
		// Any exception thrown by subclass handling is caught and printed, so it never reaches
		// Retrofit.
		try {
			isResultSuccessful = true;
			onFinishWithSuccess(t);
			onFinish();
			onFinishWithError(t);

			// isResultSuccessful was set to true above, so canResend returns false here and the
			// else branch runs.
			if(canResend()){			
				delayExecuteOfResendData(resendTimeInterval);			
			}else{									
				onFinish();	
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	
	/**
	 * Registering a listener also turns resending on.
	 */
	public void setOnResendListener(onResendListener onResend){
		this.enableResend();
		this.onResend = onResend;		
	}
	
	/**
	 * The delay is given in seconds and converted to milliseconds. Each call starts a new
	 * HandlerThread, which quits after the resend runs, so the listener runs on that thread, not
	 * on the main thread.
	 */
	protected void delayExecuteOfResendData(long seconds) {
		 final HandlerThread hThread = new HandlerThread("DelayExacuteOfCallback");
		 hThread.start();
		 final Handler handler = new Handler(hThread.getLooper());		 
		 final BaseCallback<T> callback = this;
		 handler.postDelayed(new Runnable() {
		            @Override
		            public void run() {
		            	callback.onResend();		            	
		            	hThread.quit();
		            }
		 }, seconds * 1000);   
	 }

	protected void onResponseError(RetrofitError error) {
		Log.e(LOG_TAG, "onResponseError");			
		// With no HTTP response, the error is either a network failure or an error raised locally;
		// with a response, its status, reason, URL, body and headers are logged.
		if(error.getResponse() == null){
			if(error.isNetworkError()){
				Log.e(LOG_TAG, " RESPONSE NETWORK ERROR");
			}else{
				Log.e(LOG_TAG, " RESPONSE ERROR NOT HANDLED BY RETROFIT");
			}
		}else if(error.getResponse() != null){
			Log.e(LOG_TAG, " RESPONSE ERROR: " + error.getMessage());
			Log.e(LOG_TAG, " RESPONSE ERROR status: " + error.getResponse().getStatus());
			Log.e(LOG_TAG, " RESPONSE ERROR reason: " + error.getResponse().getReason());
			Log.e(LOG_TAG, " RESPONSE ERROR url: " + error.getResponse().getUrl());
			Log.e(LOG_TAG, " RESPONSE ERROR body: " + error.getResponse().getBody());
			Log.e(LOG_TAG, " RESPONSE ERROR headers: " + error.getResponse().getHeaders());									
		}
	}
	
	
	
	protected boolean canResend() {
		// The && short-circuits, so resendCount only increases when resending is enabled and no
		// success was seen. With a maximum of 3, the first three checks return true and the fourth
		// returns false.
		return enableResend && !isResultSuccessful && ++resendCount <= maxResendCount;
	}

	protected void onFinishWithError(T t) {
		Log.d(LOG_TAG, "onFinishWithError");				
	} 

	protected void onFinish(){				
		hasFinished = true;	
		
	}
	
	/**
	 * Does nothing if resending was turned off during the delay or no listener is set.
	 */
	private void onResend(){
		Log.d(LOG_TAG, "onResend::times::" + resendCount);
		if(enableResend && onResend != null)
			this.onResend.resend();		
	}
	
	public interface onResendListener {
	    public void resend();
	}

}

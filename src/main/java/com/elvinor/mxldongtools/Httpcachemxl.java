/*
 * Sends a GET with parameters as a BaseRequest on DefaultThreadPool and passes the result to one
 * listener. BaseRequest gets this instance's handler, and Myhaderl turns its messages into
 * onGetSuccess or onGetFailed. getInstance offers a shared instance, but the constructor is
 * public, so each instance keeps its own handler and listener.
 */
package com.elvinor.mxldongtools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvinor.mxldongtools.entity.FailedException;
import com.elvinor.mxldongtools.entity.FailedReason;
import com.elvinor.mxldongtools.network.BaseRequest;
import com.elvinor.mxldongtools.network.DefaultThreadPool;
import com.elvinor.mxldongtools.network.MessageObject;
import com.elvinor.mxldongtools.util.RequestParameter;

import java.util.List;

public class Httpcachemxl {
	private OnHttpResponseCallbackListener oncallbackListener;
	public static final String TAG = "HTTPRESPON";
	/**
	 * Created lazily by getInstance with no locking, so the first calls should come from one
	 * thread.
	 */
	private static Httpcachemxl instance = null;

	public static Httpcachemxl getInstance() {
		if (instance == null) {
			instance = new Httpcachemxl();
		}
		return instance;
	}

	public Httpcachemxl() {
		// Prepares a Looper on a thread that has none, so the no-argument Handler can bind to it;
		// messages are dispatched only while that thread runs Looper.loop().
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		handler = new Myhaderl();
	}

	public void setcontext(Context context) {
	}
	
	
	/**
	 * onPreGet fires on the calling thread before the request is queued.
	 */
	public void strathttpget(String url ,List<RequestParameter> parameterList ,List<BaseRequest> requestList){
		if (oncallbackListener!=null) {
			oncallbackListener.onPreGet();
		}
		// The request reports back through this instance's handler.
		BaseRequest request = new BaseRequest(url, parameterList, handler);
		// A non-null requestList also receives the request, so the caller can keep a reference to
		// it.
		if (requestList != null) {
			requestList.add(request);
		}
		DefaultThreadPool.getInstance().execute(request);
	}
	 

	public static interface OnHttpResponseCallbackListener {

		void onPreGet();

		void onGetSuccess(String httpresponse, boolean isInCache);

		void onGetFailed(String key, FailedReason failedReason);
	}

	@SuppressLint("HandlerLeak")
	class Myhaderl extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 0: a non-null obj is passed on as its getDrawable text, always with isInCache
			// false. what 1: the request failed.
			switch (msg.what) {
			case 0:
				if (msg.obj!=null) {
					MessageObject strrespon = (MessageObject) msg.obj;
					if (oncallbackListener != null) {
						oncallbackListener.onGetSuccess(strrespon.getDrawable(),false);
					}
				}
				
				break;
			case 1:
				if (oncallbackListener != null) {
					oncallbackListener.onGetFailed(((MessageObject) msg.obj).getUrl(), new FailedReason(
							FailedReason.FailedType.ERROR_NETWORK, new FailedException("get response from network error")));
				}
				break;

			default:
				break;
			}
		}

	}
	/**
	 * Set in the constructor and shared by every request this instance starts.
	 */
	private Handler handler;
	
	public OnHttpResponseCallbackListener getOncallbackListener() {
		return oncallbackListener;
	}

	public void setOncallbackListener(OnHttpResponseCallbackListener oncallbackListener) {
		this.oncallbackListener = oncallbackListener;
	}

	
	
}

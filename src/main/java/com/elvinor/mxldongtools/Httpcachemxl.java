package com.elvinor.mxldongtools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvinor.mxldongtools.entity.FailedReason;
import com.elvinor.mxldongtools.network.BaseRequest;
import com.elvinor.mxldongtools.network.MessageObject;
import com.elvinor.mxldongtools.util.RequestParameter;

import java.util.List;

public class Httpcachemxl {
	private OnHttpResponseCallbackListener oncallbackListener;
	public static final String TAG = "HTTPRESPON";
	private static Httpcachemxl instance = null;

	/**
	 * Creates the shared instance on the first call and returns it afterwards. There is no locking
	 * around the check.
	 */
	public static Httpcachemxl getInstance() {
		if (instance == null) {
			instance = new Httpcachemxl();
		}
		return instance;
	}

	/**
	 * Gives the calling thread a Looper if it has none. Looper.prepare throws when called twice on
	 * one thread, hence the check.
	 */
	public Httpcachemxl() {
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
	}

	public void setcontext(Context context) {
	}
	
	
	public void strathttpget(String url ,List<RequestParameter> parameterList ,List<BaseRequest> requestList){
		if (oncallbackListener!=null) {
			oncallbackListener.onPreGet();
		}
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
			// Only what 0 is handled. A non-null obj is passed on as its getDrawable text, always
			// with isInCache false.
			switch (msg.what) {
			case 0:
				if (msg.obj!=null) {
					MessageObject strrespon = (MessageObject) msg.obj;
					if (oncallbackListener != null) {
						oncallbackListener.onGetSuccess(strrespon.getDrawable(),false);
					}
				}
				
				break;

			default:
				break;
			}
		}

	}
	private Handler handler = new Myhaderl();
	
	public OnHttpResponseCallbackListener getOncallbackListener() {
		return oncallbackListener;
	}

	public void setOncallbackListener(OnHttpResponseCallbackListener oncallbackListener) {
		this.oncallbackListener = oncallbackListener;
	}

	
	
}

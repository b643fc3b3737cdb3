/*
 * Requests one page of items from a fixed endpoint through the inherited httpchche client and
 * hands the raw response body to a caller-supplied callbacknetLinser. getMore stores the listener
 * in callbacklist, registers this object as the response listener and starts the request. The
 * client then calls onGetFailed or onGetSuccess, which forward to callbacklist. getMore must
 * therefore run before any response arrives, since both handlers dereference callbacklist.
 */
package com.rendara.tongfuzhineng.net;

import android.app.Activity;
import android.content.Context;

import com.elvinor.mxldongtools.entity.FailedReason;
import com.elvinor.mxldongtools.entity.HttpResponse;
import com.elvinor.mxldongtools.service.HttpCache;
import com.elvinor.mxldongtools.util.StringUtils;

import java.util.HashMap;

public class AdTextNet extends Basenet {
	Context context;

	public AdTextNet(Activity context) {
		super(context);
	}

	@Override
	protected void tishihuidiao(String str) {

	}

	public interface callbacknetLinser {
		void onPreGet();

		void onPostGet(String result);
	}

	callbacknetLinser callbacklist = null;

	public void getMore(Context context, callbacknetLinser callbacklist2,
			int dongzuo) {
		// Each call replaces the stored listener, so a response to an earlier request is delivered
		// to the newest listener.
		callbacklist = callbacklist2;
		httpCache = new HttpCache(context);
		String newUrl = _MakeURL(
				"http://backend.example/kehuduan/Guidongguangao.ashx",
				new HashMap<String, Object>() {
					private static final long serialVersionUID = 1L;

					{
						put("pageSize", "10");
						put("bsf", "01");
						put("catalog", "1");
						put("pageIndex", "0");

					}
				});
		httpchche.setcontext(context.getApplicationContext());
		httpchche.setOnhttpresponsecallbacklistener(this);
		httpchche.startGethttpresponyibu(newUrl, dongzuo);
	}

	@Override
	public void onPreGet(String url) {

	}

	@Override
	public void onGetFailed(String url, HttpResponse response,
			FailedReason reason) {
		// Failure is reported through onPreGet; the caller receives neither a body nor the reason.
		callbacklist.onPreGet();
	}

	@Override
	public void onGetSuccess(String url, HttpResponse httpResponse,
			boolean isInCache) {
		// An empty body ends here with no callback at all.
		if (!StringUtils.isEmpty(httpResponse.getResponseBody())) {
			callbacklist.onPostGet(httpResponse.getResponseBody());
		}
	}
}

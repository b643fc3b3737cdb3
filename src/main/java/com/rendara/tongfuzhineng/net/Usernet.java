/*
 * Requests a paged list filtered by gzbh, sftjbsf and sfxg through the inherited httpchche client
 * and returns it as a Userjson to a callbacknetLinser. getMore stores the listener, registers this
 * object for responses and starts the request. The response handlers then call exactly one of the
 * listener's methods. onPreGet doubles as the failure signal: it is called for a failed request,
 * an empty body, or a body fastjson cannot parse.
 */
package com.rendara.tongfuzhineng.net;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.rendara.tongfuzhineng.been.Userjson;
import com.elvinor.mxldongtools.entity.FailedReason;
import com.elvinor.mxldongtools.entity.HttpResponse;
import com.elvinor.mxldongtools.network.BaseRequest;
import com.elvinor.mxldongtools.service.HttpCache;
import com.elvinor.mxldongtools.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class Usernet extends Basenet {

	Context context;

	public Usernet(Activity context) {
		super(context);
	}

	@Override
	protected void tishihuidiao(String str) {

	}

	public interface callbacknetLinser {
		void onPreGet();

		void onPostGet(Userjson result);
	}

	callbacknetLinser callbacklist = null;

	public void getMore(Context context, final int catalog,
			final int pageIndex, final int pageSize, final String gzbh,
			final String sftjbsf, final String sfxg,
			callbacknetLinser callbacklist2, int dongzuo,
			List<BaseRequest> requestList) {
		// Replaces any earlier listener; getMore must run before a response arrives, or the
		// handlers dereference a null callbacklist.
		callbacklist = callbacklist2;
		httpCache = new HttpCache(context);
		String newUrl = _MakeURL(
				"http://backend.example/kehuduan/Getuserlist.ashx",
				new HashMap<String, Object>() {
					private static final long serialVersionUID = 1L;

					{
						put("catalog", catalog);
						put("pageIndex", pageIndex);
						put("pageSize", pageSize);
						put("gzbh", gzbh);
						put("sftjbsf", sftjbsf);
						put("sfxg", sfxg);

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
		callbacklist.onPreGet();
	}

	@Override
	public void onGetSuccess(String url, HttpResponse httpResponse,
			boolean isInCache) {
		// There is no status-code check, so any non-empty body is parsed. For example, an error
		// page that is not valid JSON ends in the catch block and calls onPreGet.
		if (!StringUtils.isEmpty(httpResponse.getResponseBody())) {
			Userjson returnjson = new Userjson();
			try {
				returnjson = JSON.parseObject(httpResponse.getResponseBody(),
						Userjson.class);
			} catch (JSONException e) {
				callbacklist.onPreGet();
				return;
			}
			callbacklist.onPostGet(returnjson);
			return;
		}
		callbacklist.onPreGet();
	}

}

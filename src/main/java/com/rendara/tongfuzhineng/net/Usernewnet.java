/*
 * Sends the given username and pwd under the keys uid and pas, with keep_login fixed at 1, through
 * the inherited httpchche client. The reply is returned as a Usersnew to a callbacknetLinser.
 * getMore stores the listener and starts the request; onGetSuccess and onGetFailed then call
 * exactly one listener method per response. A parsed Usersnew reaches onPostGet, and every other
 * outcome is reported as onPreGet.
 */
package com.rendara.tongfuzhineng.net;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.rendara.tongfuzhineng.been.Usersnew;
import com.elvinor.mxldongtools.entity.FailedReason;
import com.elvinor.mxldongtools.entity.HttpResponse;
import com.elvinor.mxldongtools.network.BaseRequest;
import com.elvinor.mxldongtools.service.HttpCache;
import com.elvinor.mxldongtools.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class Usernewnet extends Basenet {

	Context context;

	public Usernewnet(Activity context) {
		super(context);
	}

	@Override
	protected void tishihuidiao(String str) {

	}

	public interface callbacknetLinser {
		void onPreGet();

		void onPostGet(Usersnew result);
	}

	callbacknetLinser callbacklist = null;

	public void getMore(Context context, final String username,
			final String pwd, callbacknetLinser callbacklist2, int dongzuo,
			List<BaseRequest> requestList) {

		// Overwrites any earlier listener, which the response handlers read, so getMore must run
		// before any response arrives.
		callbacklist = callbacklist2;
		httpCache = new HttpCache(context);

		String newUrl = _MakeURL(
				"http://backend.example/kehuduan/LonginUsers.ashx",
				new HashMap<String, Object>() {
					private static final long serialVersionUID = 1L;

					{
						put("uid", username);
						put("pas", pwd);
						put("keep_login", 1);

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
		// Both checks must pass to reach parsing; for example, a 500 reply or an empty 200 body
		// skips them and falls through to the final onPreGet.
		if (httpResponse.getResponseCode() == 200) {
			if (!StringUtils.isEmpty(httpResponse.getResponseBody())) {
				Usersnew returnjson = new Usersnew();
				try {
					returnjson = JSON.parseObject(httpResponse.getResponseBody(),
							Usersnew.class);
				} catch (JSONException e) {
					callbacklist.onPreGet();
					return;
				}

				callbacklist.onPostGet(returnjson);
				return;
			}
		}
		callbacklist.onPreGet();
	}
}

/*
 * Loads a list for the given qiyebsf value with AQuery and publishes the result on the default
 * EventBus instead of calling a listener. getguanggaolsit builds the request URL and lets AQuery
 * cache the response for diskAge. A 200 response is parsed with fastjson into GuanggaoList and
 * posted as a GuanggaoEvent; any other status becomes an ErrormessageEvent. The inherited HTTP
 * callback methods are empty because this path never uses them.
 */
package com.rendara.tongfuzhineng.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.rendara.guanlaoyef.Event.ErrormessageEvent;
import com.rendara.guanlaoyef.Event.GuanggaoEvent;
import com.rendara.tongfuzhineng.been.GuanggaoList;
import com.elvinor.mxldongtools.entity.FailedReason;
import com.elvinor.mxldongtools.entity.HttpResponse;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONObject;

public class GuanggaoganliNet extends Basenet {
	@Override
	protected void tishihuidiao(String str) {

	}

	public void getguanggaolsit(final String qiyebsf, Context context,
			long diskAge) {

		String newUrl = _MakeURL(
				"http://backend.example/kehuduan/guanggaoguanli.ashx",
				new HashMap<String, Object>() {
					private static final long serialVersionUID = 1L;

					{
						put("wz", qiyebsf);

					}
				});

		AQuery aq = new AQuery(context);
		// diskAge is passed as AQuery's cache expiry, so a cached copy that is young enough can
		// answer without a new request.
		aq.ajax(newUrl, JSONObject.class, diskAge,
				new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject json,
							AjaxStatus status) {

						super.callback(url, json, status);
						if (status.getCode() == 200) {

							String strjson = json.toString();
							GuanggaoList returnjson = new GuanggaoList();
							returnjson = JSON.parseObject(strjson,
									GuanggaoList.class);
							EventBus.getDefault().post(
									new GuanggaoEvent(returnjson));

						} else {

							// Only the status code travels with the event; for example, a 500
							// reply posts ErrormessageEvent(500).
							EventBus.getDefault().post(
									new ErrormessageEvent(status.getCode()));
						}
					}
				});
	}

	@Override
	public void onPreGet(String imageUrl) {

	}

	@Override
	public void onGetSuccess(String imageUrl, HttpResponse imageDrawable,
			boolean isInCache) {

	}

	@Override
	public void onGetFailed(String imageUrl, HttpResponse imageDrawable,
			FailedReason failedReason) {

	}

}

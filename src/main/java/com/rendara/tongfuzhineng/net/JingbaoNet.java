/*
 * Fetches one page of records for a user with AQuery and publishes the outcome on the default
 * EventBus, so subscribers to these events receive the result, not the caller. Getlistjingbao puts
 * catalog, pageIndex, pageSize and the user id (sent as suuid) into the request URL and logs it.
 * On a 200 status it parses the JSON with fastjson into JingbaoList and posts a JingbaoEvent;
 * other statuses post an ErrormessageEvent carrying the code.
 */
package com.rendara.tongfuzhineng.net;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.rendara.guanlaoyef.Event.ErrormessageEvent;
import com.rendara.guanlaoyef.Event.JingbaoEvent;
import com.rendara.tongfuzhineng.been.JingbaoList;
import com.elvinor.mxldongtools.entity.FailedReason;
import com.elvinor.mxldongtools.entity.HttpResponse;
import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONObject;

public class JingbaoNet extends Basenet {
	@Override
	protected void tishihuidiao(String str) {

	}

	public void Getlistjingbao(Context context, final String i_uid,
			final int catalog, final int pageIndex, final int pageSize,
			int diskAge) {
		String newUrl = _MakeURL(
				"http://backend.example/kehuduan/GetJingbaolog.ashx",
				new HashMap<String, Object>() {
					private static final long serialVersionUID = 1L;

					{
						put("catalog", catalog);
						put("pageIndex", pageIndex);
						put("pageSize", pageSize);
						put("suuid", i_uid);

					}
				});
		AQuery aq = new AQuery(context);
		// The URL and the raw JSON are written to the verbose log on every call, including the
		// suuid value.
		Log.v("URL", newUrl);
		aq.ajax(newUrl, JSONObject.class, diskAge,
				new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject json,
							AjaxStatus status) {

						super.callback(url, json, status);
						if (status.getCode() == 200) {

							// The reply is turned back into a string and reparsed because AQuery
							// delivers an org.json object, while fastjson maps text onto
							// JingbaoList.
							String strjson = json.toString();
							Log.v("json", strjson);
							JingbaoList returnjson = new JingbaoList();
							returnjson = JSON.parseObject(strjson,
									JingbaoList.class);
							EventBus.getDefault().post(
									new JingbaoEvent(returnjson));

						} else {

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

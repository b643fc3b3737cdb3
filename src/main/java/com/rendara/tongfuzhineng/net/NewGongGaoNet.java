/*
 * Fetches a paged list into NewGongGaoJson by two separate routes that share only the endpoint.
 * GetlistModel uses AQuery with a cache age, reads shopid and xiaoquid from the TfAppContext
 * singleton, and posts either the parsed result or an error code on the default EventBus. getMore
 * instead goes through the inherited httpchche client and sends the caller's userid as shopid. It
 * reports back to the stored callbacknetLinser via onGetSuccess and onGetFailed.
 */
package com.rendara.tongfuzhineng.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.rendara.guanlaoyef.Event.ErrormessageEvent;
import com.rendara.guanlaoyef.Event.NewGonggaoEvent;
import com.rendara.tongfuzhineng.JSON.NewGongGaoJson;
import com.rendara.tongfuzhineng.TfAppContext;
import com.elvinor.mxldongtools.entity.FailedReason;
import com.elvinor.mxldongtools.entity.HttpResponse;
import de.greenrobot.event.EventBus;
import com.elvinor.mxldongtools.network.BaseRequest;
import com.elvinor.mxldongtools.service.HttpCache;
import com.elvinor.mxldongtools.util.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NewGongGaoNet extends Basenet {
	@Override
	protected void tishihuidiao(String str) {

	}

	/**
	 * 获取新闻列表
	 * 
	 * @param context
	 *            调用Activity
	 * @param catalog
	 *            新闻类别
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页记录数
	 * @param diskAge
	 *            数据缓存期限
	 */
	public void GetlistModel(Context context, final int catalog,

	final int pageIndex, final int pageSize, String userid, int diskAge) {
		String newUrl = _MakeURL("http://backend.example/kehuduan/newgonggao.ashx",
				new HashMap<String, Object>() {
					private static final long serialVersionUID = 1L;

					{
						put("catalog", catalog);
						put("pageIndex", pageIndex);
						put("pageSize", pageSize);
						// shopid and xqbh come from the TfAppContext singleton at call time, not
						// from the method's arguments.
						put("shopid", TfAppContext.getInstance().shopid);
						put("xqbh", TfAppContext.getInstance().xiaoquid);

					}
				});

		AQuery aq = new AQuery(context);
		Log.v("Url", newUrl);
		aq.ajax(newUrl, JSONObject.class, diskAge,
				new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject json,
							AjaxStatus status) {

						super.callback(url, json, status);
						if (status.getCode() == 200) {

							// A 200 reply is serialised back to text so that fastjson can map it
							// onto NewGongGaoJson.
							String strjson = json.toString();
							NewGongGaoJson returnjson = new NewGongGaoJson();
							returnjson = JSON.parseObject(strjson,
									NewGongGaoJson.class);
							EventBus.getDefault().post(
									new NewGonggaoEvent(returnjson));
						} else {

							// Any non-200 status reaches subscribers only as its code, for example
							// ErrormessageEvent(500).
							EventBus.getDefault().post(
									new ErrormessageEvent(status.getCode()));
						}
					}
				});
	}

	public interface callbacknetLinser {
		void onPreGet();

		void onPostGet(NewGongGaoJson result);
	}

	/**
	 * Set by getMore and read by both response handlers; it stays null until getMore has run.
	 */
	callbacknetLinser callbacklist = null;
	Context context;

	public NewGongGaoNet(Activity context) {
		super(context);
	}

	/**
	 * 获取新闻列表
	 * 
	 * @param context
	 *            调用Activity
	 * @param catalog
	 *            新闻类别
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页记录数
	 */
	public void getMore(Context context, final int catalog,
			final int pageIndex, final int pageSize, final String userid,
			callbacknetLinser callbacklist2, int dongzuo,
			List<BaseRequest> requestList) {
		// Overwrites any earlier listener, so only the most recent caller of getMore receives
		// responses.
		callbacklist = callbacklist2;
		httpCache = new HttpCache(context);

		String newUrl = _MakeURL("http://backend.example/kehuduan/newgonggao.ashx",
				new HashMap<String, Object>() {
					private static final long serialVersionUID = 1L;

					{
						put("catalog", catalog);
						put("pageIndex", pageIndex);
						put("pageSize", pageSize);
						// Unlike GetlistModel, this route sends the userid argument as shopid and
						// sends no xqbh.
						put("shopid", userid);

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
		// Failures surface as onPreGet with no reason attached.
		callbacklist.onPreGet();
	}

	@Override
	public void onGetSuccess(String url, HttpResponse httpResponse,
			boolean isInCache) {
		// Both a 200 code and a non-empty body are required. Anything else returns without calling
		// the listener; for example, a 500 reply or an empty 200 reply.
		if (httpResponse.getResponseCode() == 200) {
			if (!StringUtils.isEmpty(httpResponse.getResponseBody())) {
				NewGongGaoJson returnjson = new NewGongGaoJson();
				// No JSONException handling here: a malformed body throws out of onGetSuccess, and
				// the listener is not called.
				returnjson = JSON.parseObject(httpResponse.getResponseBody(),
						NewGongGaoJson.class);
				callbacklist.onPostGet(returnjson);
			}
		}
	}
}

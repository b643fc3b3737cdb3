/*
 * Fills in the newest server timestamp on a caller-supplied directory object and marks on that
 * object whether this worked. doActionDBCacheInternetDataGetTimeRange stores the directory and
 * calls the inherited execute(). action() then runs getOldestNewestTime. getOldestTime returns
 * true without any request, so success depends only on the single-row request in getNewestTime.
 */
package com.espressif.iot.model.action.dbcache.data.internet;

import com.espressif.iot.model.action.EspInternetDBCacheActionAbs;
import com.espressif.iot.model.device.EspDeviceData;
import com.espressif.iot.model.status.cache.EspStatusDBCacheGenericDataDirectory;
import com.espressif.iot.util.Logger;
import com.espressif.iot.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EspActionDBCacheInternetDataGetTimeRange extends
		EspInternetDBCacheActionAbs<EspStatusDBCacheGenericDataDirectory>
		implements EspActionDBCacheInternetDataGetTimeRangeInt {
	private static final String TAG = "EspActionDBCacheInternetDataGetTimeRange";
	private EspDeviceData mDeviceData;
	/**
	 * Stays null until doActionDBCacheInternetDataGetTimeRange sets it. action() dereferences it,
	 * so it must be set first.
	 */
	private EspStatusDBCacheGenericDataDirectory mGenericDataDirectory;

	public EspActionDBCacheInternetDataGetTimeRange(EspDeviceData deviceData) {
		super(deviceData);
		mDeviceData = deviceData;
		mGenericDataDirectory = null;
	}

	/**
	 * In both branches, the outcome comes down to getNewestTime, since getOldestTime returns true.
	 * The same directory object is updated and returned.
	 */
	private EspStatusDBCacheGenericDataDirectory getOldestNewestTime() {
		if (mGenericDataDirectory.isOldestTimeStampSet()) {
			if (getNewestTime()) {
				mGenericDataDirectory.setIsExecutedSuc(true);
				return mGenericDataDirectory;
			} else {
				mGenericDataDirectory.setIsExecutedSuc(false);
				return mGenericDataDirectory;
			}
		} else {
			if (!getOldestTime()) {
				mGenericDataDirectory.setIsExecutedSuc(false);
				return mGenericDataDirectory;
			}
			if (getNewestTime()) {
				mGenericDataDirectory.setIsExecutedSuc(true);
				return mGenericDataDirectory;
			} else {
				mGenericDataDirectory.setIsExecutedSuc(false);
				return mGenericDataDirectory;
			}
		}
	}

	/**
	 * Asks for one row at offset 0 over the full span from TimeUtil.getOriginTime to getLastTime,
	 * and keeps whatever row the server returns first.
	 */
	private boolean getNewestTime() {

		String headerKey = "Authorization";
		String headerValue = "token " + mDeviceData.getDeviceKey();

		List<String> headerKeyList = new ArrayList<String>();
		List<String> headerValueList = new ArrayList<String>();
		headerKeyList.add(headerKey);
		headerValueList.add(headerValue);

		headerKeyList.add("Time-Zone");
		headerValueList.add("Epoch");

		String rowCount = "1";

		String url = mIOTDevice.getUrlGet() + "?offset="
				+ 0 + "&row_count=" + rowCount
				+ "&start=" + TimeUtil.getOriginTime() + "&end=" + TimeUtil.getLastTime();

		JSONObject jsonObjectResult = administrator.restGetJSONSyn(url,
				headerKeyList, headerValueList);
		if (jsonObjectResult != null) {
			try {
				if (Integer.parseInt(jsonObjectResult
						.getString("status")) == 200) {
					JSONArray jsonArray = jsonObjectResult
							.getJSONArray("datapoints");

					// If there are no datapoints, the newest timestamp is left unset and the call
					// counts as a failure.
					if (jsonArray.length() == 0) {
						return false;
					}

					// The "at" value is multiplied by 1000. For example, an "at" of 12 is stored
					// as 12000.
					long timeLong = 1000L * jsonArray.getJSONObject(0).getLong(
							"at");
					mGenericDataDirectory.setNewestTimeStamp(timeLong);
					Logger.d(TAG, "internet newest timelong = " + timeLong);
					return true;
				} else {
					Logger.e(TAG, "getOldestTime() fail");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	// the oldest timestamp is not fetched from the server
	private boolean getOldestTime() {
		// Returning true lets getOldestNewestTime go on to the newest-time request when no oldest
		// timestamp is set.
		return true;
	}

	@Override
	public void actionFailed() {
		Logger.w(TAG,
				"EspActionDBCacheInternetDataGetTimeRange actionFailed()");
	}

	@Override
	public EspStatusDBCacheGenericDataDirectory action() {
		return getOldestNewestTime();
	}

	/**
	 * The directory must be stored before execute(), because action() works on it.
	 */
	@Override
	public EspStatusDBCacheGenericDataDirectory doActionDBCacheInternetDataGetTimeRange(
			EspStatusDBCacheGenericDataDirectory genericDataDirectory) {
		mGenericDataDirectory = genericDataDirectory;
		return execute();
	}
}

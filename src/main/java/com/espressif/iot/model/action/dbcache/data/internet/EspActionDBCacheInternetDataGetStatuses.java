/*
 * Downloads a device's status datapoints from the server for a time window, page by page, turns
 * them into summary records and writes them to the local database.
 * doActionDBCacheInternetDataGetStatuses stores the window in fields and then calls the inherited
 * execute(). action() reads those fields and fetches every page through getStatusesDataList, which
 * calls getStatusDataListOnePage, which calls getStatusDataList. All three share the mIsFailed
 * flag: a failed request sets it, which ends the paging and makes the returned result report
 * failure.
 */
package com.espressif.iot.model.action.dbcache.data.internet;

import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.model.action.EspInternetDBCacheActionAbs;
import com.espressif.iot.model.data.EspDataAbs;
import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.model.status.EspStatusOriginDataAbs;
import com.espressif.iot.model.status.EspStatusSummaryDataAbs;
import com.espressif.iot.model.status.cache.EspStatusDBCacheGenericDataResult;
import com.espressif.iot.util.Logger;
import com.espressif.iot.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EspActionDBCacheInternetDataGetStatuses extends
		EspInternetDBCacheActionAbs<EspStatusDBCacheGenericDataResult>
		implements EspActionDBCacheInternetDataGetStatusesInt {
	private static final String TAG = "EspActionDBCacheInternetDataGetStatuses";
	/**
	 * Window bounds are formatted by TimeUtil.getDateStr for each request. Both hold
	 * Long.MIN_VALUE until doActionDBCacheInternetDataGetStatuses sets them.
	 */
	private long mStartTimestampFromLocal;
	private long mEndTimestampFromLocal;

	/**
	 * Number of status records requested per page.
	 */
	private static final int PAGE_NUMBER = 1000;

	public EspActionDBCacheInternetDataGetStatuses(EspDeviceAbs iotDevice) {
		super(iotDevice);
		mStartTimestampFromLocal = Long.MIN_VALUE;
		mEndTimestampFromLocal = Long.MIN_VALUE;
	}

	/**
	 * Set by any failed page request. Once set, it stops the paging loop, and action() reports it
	 * through isExecutedSuc.
	 */
	private boolean mIsFailed = false;

	private void setFailed() {
		mIsFailed = true;
	}

	private boolean isFailed() {
		return mIsFailed;
	}

	/**
	 * @param start
	 *            in yyyy-MM-dd'T'HH:mm:ss format
	 * @param end
	 *            in yyyy-MM-dd'T'HH:mm:ss format
	 * 
	 * @return the origin data list
	 */
	private List<EspStatusOriginDataAbs> getStatusDataList(String deviceKey,
			int offset, int count, String start, String end) {
		// The key and value lists are parallel, so entry i of one pairs with entry i of the other.
		// Each add must stay paired.
		String headerKey = "Authorization";
		String headerValue = "token " + deviceKey;
		List<String> headerKeyList = new ArrayList<String>();
		List<String> headerValueList = new ArrayList<String>();
		headerKeyList.add(headerKey);
		headerValueList.add(headerValue);
		headerKeyList.add("Time-Zone");
		headerValueList.add("Epoch");

		String url = mIOTDevice.getUrlGet() + "?offset=" + offset
				+ "&row_count=" + count + "&start=" + start
				+ "&end=" + end;

		List<EspStatusOriginDataAbs> resultList = new ArrayList<EspStatusOriginDataAbs>();
		JSONObject jsonObjectResult = administrator.restGetJSONSyn(url,
				headerKeyList, headerValueList);

		// There are three failure paths: no response, a status other than 200, or an exception
		// such as a missing key. If an exception is thrown partway through the loop, the rows
		// already added are returned along with the set flag.
		if (jsonObjectResult != null) {
			try {
				if (Integer.parseInt(jsonObjectResult
						.getString("status")) == 200) {
					JSONArray jsonArray = jsonObjectResult
							.getJSONArray("datapoints");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// Each datapoint is parsed according to the device's type enum.
						EspStatusOriginDataAbs originDataAbs = EspDataAbs
								.createOriginData(jsonObject, mIOTDevice
										.getTypeDevice().getTypeEnum());
						resultList.add(originDataAbs);
					}
					return resultList;
				} else {
					setFailed();
					Logger.e(TAG, "getStatusDataList() fail");
				}
			} catch (Exception e) {
				setFailed();
				e.printStackTrace();
			}
		} else {
			setFailed();
		}
		return resultList;
	}

	private List<EspStatusOriginDataAbs> getStatusDataListOnePage(long deviceId,
			long startTime, long endTime, String deviceKey, int offset) {
		String format = "yyyy-MM-dd'T'HH:mm:ss";

		String startDateStr = TimeUtil.getDateStr(startTime, format);
		String endDateStr = TimeUtil.getDateStr(endTime, format);
		Logger.d(TAG, "startDateStr = " + startDateStr);

		List<EspStatusOriginDataAbs> result = getStatusDataList(deviceKey,
				offset, PAGE_NUMBER, startDateStr, endDateStr);

		return result;
	}

	/**
	 * Pages are requested until one comes back shorter than PAGE_NUMBER. For example, 2500 records
	 * take requests at offsets 0, 1000 and 2000, returning 1000, 1000 and 500 rows. Exactly 2000
	 * records need a third request, which returns 0 rows and ends the loop.
	 */
	private List<EspStatusOriginDataAbs> getStatusesDataList() {
		String deviceKey = mIOTDevice.getDeviceKey();
		List<EspStatusOriginDataAbs> statusOriginDataAbsList = new ArrayList<EspStatusOriginDataAbs>();
		int offset = 0;
		List<EspStatusOriginDataAbs> statusDataAbsOnePage;
		long deviceId = mIOTDevice.getDeviceId();
		do {
			statusDataAbsOnePage = getStatusDataListOnePage(deviceId,
					mStartTimestampFromLocal, mEndTimestampFromLocal,
					deviceKey, offset);
			statusOriginDataAbsList.addAll(statusDataAbsOnePage);
			offset += PAGE_NUMBER;
		} while (!isFailed() && statusDataAbsOnePage.size() == PAGE_NUMBER);

		return statusOriginDataAbsList;
	}

	@Override
	public EspStatusDBCacheGenericDataResult action() {
	    Logger.d(TAG, "mStartTimestampFromLocal = " + TimeUtil.getDateStr(mStartTimestampFromLocal, null));
        Logger.d(TAG, "mEndTimestampFromLocal = " + TimeUtil.getDateStr(mEndTimestampFromLocal, null));
		// Whatever was fetched is converted and saved even if a page failed. The flag below is the
		// only sign that the data may be partial.
		List<EspStatusOriginDataAbs> originDataList = getStatusesDataList();
		List<EspStatusSummaryDataAbs> summaryDataList = EspDataAbs
				.transformOriginDataListToSummaryDataList(originDataList,
						mIOTDevice.getTypeDevice().getTypeEnum());
		IOTDBManager iotDBManager = IOTDBManager.getInstance();
		long deviceId = mIOTDevice.getDeviceId();
		iotDBManager.addOrUpdateStatusDataList(deviceId, summaryDataList);
		boolean executedSuc = !isFailed();
		EspStatusDBCacheGenericDataResult result = new EspStatusDBCacheGenericDataResult();
		result.setIsExecutedSuc(executedSuc);
		return result;
	}

	@Override
	public void actionFailed() {
		Logger.d(TAG, "EspActionDBCacheInternetDataGetStatuses actionFailed()");
	}

	/**
	 * The fields must be set before execute(), because action() reads them.
	 */
	@Override
	public EspStatusDBCacheGenericDataResult doActionDBCacheInternetDataGetStatuses(
			long startTimestampFromLocal, long endTimestampFromLocal) {
		mStartTimestampFromLocal = startTimestampFromLocal;
		mEndTimestampFromLocal = endTimestampFromLocal;
		return execute();
	}

}

/*
 * Asks ConnectivityManager for the active network; a missing service or no active network counts
 * as offline.
 */
package com.elvinor.mxldongtools.networkwifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkHelper {

	/** 是否有已连接的网络 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that exists but is still connecting returns false.
		return info != null && info.isConnected();
	}
}

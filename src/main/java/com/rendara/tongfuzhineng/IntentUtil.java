/*
 * Starts one activity from another, optionally adding a single Serializable extra under a key, or
 * string extras taken from name-value pairs.
 */
package com.rendara.tongfuzhineng;

import android.app.Activity;
import android.content.Intent;

import org.apache.http.message.BasicNameValuePair;

import java.io.Serializable;

/**
 * 启动界面的工具类
 */
public class IntentUtil {

	/**
	 * 启动界面
	 */
	public static void start_activity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	/**
	 * 启动界面，并把对象以key传过去
	 */
	public static void start_activity(Activity activity, Class<?> cls, Serializable value, String key) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra(key, value);
		activity.startActivity(intent);
	}

	/**
	 * 启动界面，并把每个名值对作为字符串传过去
	 */
	public static void start_activity(Activity activity, Class<?> cls, BasicNameValuePair... pairs) {
		Intent intent = new Intent(activity, cls);
		// Each pair becomes a string extra named by its name. A repeated name overwrites the
		// earlier value, and with no pairs the activity starts with no extras.
		for (BasicNameValuePair pair : pairs) {
			intent.putExtra(pair.getName(), pair.getValue());
		}
		activity.startActivity(intent);
	}
}

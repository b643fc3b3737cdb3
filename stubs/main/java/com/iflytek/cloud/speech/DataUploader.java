/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves. An upload
 * of keywords keeps them on the device and hands back a grammar id made from the subject, the
 * data type and the keywords' hash, as the speech cloud hands back the id of the grammar it built.
 */
package com.iflytek.cloud.speech;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DataUploader {
	private final Map<String, String> params = new HashMap<String, String>();

	public DataUploader(Context context) {
	}

	public void setParameter(String key, String value) {
		params.put(key, value);
	}

	public void uploadData(SpeechListener listener, String name, byte[] data) {
		String id = params.get("subject") + "_" + params.get("data_type") + "_" + name + "_"
				+ Integer.toHexString(Arrays.hashCode(data));
		// Both callbacks run before uploadData returns; the SDK answers only after the network
		// upload.
		listener.onData(id.getBytes());
		listener.onCompleted(null);
	}
}

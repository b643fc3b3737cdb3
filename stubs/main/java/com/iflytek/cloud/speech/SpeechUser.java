/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves. There is
 * no speech cloud to log in to: login reports completion without an error.
 */
package com.iflytek.cloud.speech;

import android.content.Context;

public class SpeechUser {
	private static final SpeechUser USER = new SpeechUser();

	public static SpeechUser getUser() {
		return USER;
	}

	public boolean login(Context context, String user, String pwd, String params, SpeechListener listener) {
		// Credentials are ignored, and the callback runs before login returns.
		listener.onCompleted(null);
		return true;
	}
}

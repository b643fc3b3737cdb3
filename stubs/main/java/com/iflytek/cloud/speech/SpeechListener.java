/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves: the
 * listener of a login or an upload.
 */
package com.iflytek.cloud.speech;

import android.os.Bundle;

public interface SpeechListener {
	void onEvent(int type, Bundle params);

	void onData(byte[] data);

	void onCompleted(SpeechError error);
}

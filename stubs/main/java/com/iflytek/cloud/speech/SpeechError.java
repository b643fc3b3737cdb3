/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves: an error
 * of a speech call, with its text.
 */
package com.iflytek.cloud.speech;

public class SpeechError extends Exception {
	public SpeechError(String message) {
		super(message);
	}
}

/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves. It keeps only the
 * members the app calls; initialize() starts no push channel and receives nothing.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
	}
}

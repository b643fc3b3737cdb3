/*
 * Logs each incoming message under one tag and writes the same object back through the session;
 * any error closes the session.
 */
package com.rendara.tongfuzhineng.socket;

import android.util.Log;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * Handler of Trpclickminal's text-line link: logs each line and answers it by sending it back,
 * so the sender sees it arrived; a failing link is closed.
 */
public class ClientHandlerminal extends IoHandlerAdapter {
	private static final String TAG = "Trpclickminal";

	@Override
	public void messageReceived(IoSession session, Object message) {
		Log.i(TAG, message.toString());
		session.write(message);
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		Log.e(TAG, "link failed", cause);
		// closeNow closes the session at once, dropping any writes still queued.
		session.closeNow();
	}
}

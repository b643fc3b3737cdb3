/*
 * Callbacks of TransparentTransmission: the connect result, then each received block with its
 * length.
 */
package com.tongfu.wulianwu.model;

public interface TransparentTransmissionListener {

	public void onReceive(byte[] recv_data, int data_size);

	public void onOpen(boolean ret);
}

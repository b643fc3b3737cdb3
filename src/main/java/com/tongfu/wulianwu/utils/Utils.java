/*
 * Masking with 0xFF keeps negative bytes positive, so (byte) -1 gives "FF".
 */
package com.tongfu.wulianwu.utils;

public class Utils {

	/**
	 * The byte at index as two upper-case hex digits, e.g. 0x8c gives "8C".
	 */
	public static String bytewei(byte[] data, int index) {
		return String.format("%02X", data[index] & 0xFF);
	}
}

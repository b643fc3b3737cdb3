/*
 * Null-tolerant emptiness test; whitespace-only text counts as non-empty.
 */
package com.elvinor.mxldongtools.util;

public class StringUtils {

	/** null或长度为0 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}
}

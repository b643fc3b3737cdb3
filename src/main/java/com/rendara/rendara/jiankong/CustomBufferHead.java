/*
 * Two-int header, startcode and length, held as plain public fields with no validation.
 */
package com.rendara.rendara.jiankong;

/***
 * 定义协议头
 * **/
public class CustomBufferHead {
	public int startcode;
	public int length;
}

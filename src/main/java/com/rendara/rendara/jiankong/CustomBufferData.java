/*
 * Pairs a CustomBufferHead with its raw byte payload, as plain public fields.
 */
package com.rendara.rendara.jiankong;

/***
 * 处理收到的二进制数据
 * */
public class CustomBufferData {
	public CustomBufferHead head;
	public byte[] data;
}

/*
 * Stores three hex strings from one frame exactly as given, without parsing. uuid has only a
 * setter, so nothing here reads it back.
 */
package com.rendara.tongfuzhineng.tianran.socrect;

/**
 * One received frame as hex text: biaoshifu = type (byte 1), minglinhao = command or device
 * number (byte 2), uuid = byte 3.
 */
public class Minling {
	private String biaoshifu;
	private String minglinhao;
	private String uuid;

	public String getBiaoshifu() {
		return biaoshifu;
	}

	public void setBiaoshifu(String biaoshifu) {
		this.biaoshifu = biaoshifu;
	}

	public String getMinglinhao() {
		return minglinhao;
	}

	public void setMinglinhao(String minglinhao) {
		this.minglinhao = minglinhao;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}

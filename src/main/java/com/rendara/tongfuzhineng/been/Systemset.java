/*
 * Data holder for the Systemset values: the ints shechhwhao, hongwaimajishu and struid plus the
 * string uidhao.
 */
package com.rendara.tongfuzhineng.been;

/**
 * Tongbushuju writes one instance as a single JSON object under nsystem rather than as a list, and
 * restores it with one insert.
 */
public class Systemset {
	private int shechhwhao;
	private int hongwaimajishu;
	private int struid;
	private String uidhao;

	public String getUidhao() {
		return uidhao;
	}

	public void setUidhao(String uidhao) {
		this.uidhao = uidhao;
	}

	public int getStruid() {
		return struid;
	}

	public void setStruid(int struid) {
		this.struid = struid;
	}

	public int getShechhwhao() {
		return shechhwhao;
	}

	public void setShechhwhao(int shechhwhao) {
		this.shechhwhao = shechhwhao;
	}

	public int getHongwaimajishu() {
		return hongwaimajishu;
	}

	public void setHongwaimajishu(int hongwaimajishu) {
		this.hongwaimajishu = hongwaimajishu;
	}
}

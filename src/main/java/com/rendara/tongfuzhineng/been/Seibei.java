/*
 * Serializable data holder for a Seibei record: the strings sebeitye, zuaitai, biaoshifu, leixing
 * and weizhi and the ints seibeihao and zbbh, each with a getter and setter. Tongbushuju turns
 * lists of it into JSON with fastjson and reinserts parsed lists through SeibeiService.
 */
package com.rendara.tongfuzhineng.been;

import java.io.Serializable;

public class Seibei implements Serializable {
	private String sebeitye;
	/**
	 * seibeihao is an int here, while Jingbao holds its seibeihao as a String, so values moved
	 * between the two need conversion.
	 */
	private int seibeihao;
	private int zbbh;
	private String zuaitai;
	private String biaoshifu;
	private String leixing;
	private String weizhi;

	public String getWeizhi() {
		return weizhi;
	}

	public void setWeizhi(String weizhi) {
		this.weizhi = weizhi;
	}

	public String getBiaoshifu() {
		return biaoshifu;
	}

	public void setBiaoshifu(String biaoshifu) {
		this.biaoshifu = biaoshifu;
	}

	public String getLeixing() {
		return leixing;
	}

	public void setLeixing(String leixing) {
		this.leixing = leixing;
	}

	public int getZbbh() {
		return zbbh;
	}

	public void setZbbh(int zbbh) {
		this.zbbh = zbbh;
	}

	public String getZuaitai() {
		return zuaitai;
	}

	public void setZuaitai(String zuaitai) {
		this.zuaitai = zuaitai;
	}

	private static final long serialVersionUID = 1L;

	public String getSebeitye() {
		return sebeitye;
	}

	public void setSebeitye(String sebeitye) {
		this.sebeitye = sebeitye;
	}

	public int getSeibeihao() {
		return seibeihao;
	}

	public void setSeibeihao(int seibeihao) {
		this.seibeihao = seibeihao;
	}
}

/*
 * Serializable data holder for a Guanlian record: three int fields, shebeihao, guanlianhao and
 * udid, and two strings, zhuaitai and seibeiname, each with a plain getter and setter. Tongbushuju
 * serializes these with fastjson and reinserts parsed ones through GuanlianServicew.
 */
package com.rendara.tongfuzhineng.been;

import java.io.Serializable;

public class Guanlian implements Serializable {
	private static final long serialVersionUID = 1L;
	private int shebeihao;
	private int guanlianhao;
	/**
	 * udid is an int here, while Qingjingmoshibeen keeps its udid as a String.
	 */
	private int udid;
	private String zhuaitai;
	private String seibeiname;

	public int getUdid() {
		return udid;
	}

	public void setUdid(int udid) {
		this.udid = udid;
	}

	
	public int getShebeihao() {
		return shebeihao;
	}

	public void setShebeihao(int shebeihao) {
		this.shebeihao = shebeihao;
	}

	public int getGuanlianhao() {
		return guanlianhao;
	}

	public void setGuanlianhao(int guanlianhao) {
		this.guanlianhao = guanlianhao;
	}

	public String getZhuaitai() {
		return zhuaitai;
	}

	public void setZhuaitai(String zhuaitai) {
		this.zhuaitai = zhuaitai;
	}

	public String getSeibeiname() {
		return seibeiname;
	}

	public void setSeibeiname(String seibeiname) {
		this.seibeiname = seibeiname;
	}
}

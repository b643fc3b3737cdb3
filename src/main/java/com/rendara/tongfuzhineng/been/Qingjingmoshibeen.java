/*
 * Serializable holder for a Qingjingmoshibeen row with an int _ID and the strings udid and did,
 * each behind a plain getter and setter.
 */
package com.rendara.tongfuzhineng.been;

import java.io.Serializable;

/**
 * 情景模式表
 */
public class Qingjingmoshibeen implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * _ID is an int, so an unset id reads as 0.
	 */
	private int _ID;
	private String udid;
	private String did;

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public int get_ID() {
		return _ID;
	}

	public void set_ID(int _ID) {
		this._ID = _ID;
	}

	public String getUdid() {
		return udid;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

}

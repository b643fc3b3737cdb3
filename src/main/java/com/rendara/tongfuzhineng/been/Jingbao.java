/*
 * Data holder for a Jingbao record with the strings userid, seibeihao and baojingtime and an int
 * zdbh.
 */
package com.rendara.tongfuzhineng.been;

public class Jingbao {
	private String userid;
	private String seibeihao;
	private String baojingtime;
	private int zdbh;
	
	public int getZdbh() {
		return zdbh;
	}

	public void setZdbh(int zdbh) {
		this.zdbh = zdbh;
	}

	/**
	 * userid and seibeihao start as "0" rather than null, while baojingtime stays null and zdbh
	 * stays 0 until they are set.
	 */
	public Jingbao() {
		userid = "0";
		seibeihao = "0";
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getSeibeihao() {
		return seibeihao;
	}

	public void setSeibeihao(String seibeihao) {
		this.seibeihao = seibeihao;
	}

	public String getBaojingtime() {
		return baojingtime;
	}

	public void setBaojingtime(String baojingtime) {
		this.baojingtime = baojingtime;
	}

}

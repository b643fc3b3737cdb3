/*
 * Data holder for a NewGongGao entry: the strings GonggaoTitle, Gonggaoeirong, imgur, timesj and
 * shopid, plus an int zdbh. NewGongGaoJson holds lists of these.
 */
package com.rendara.tongfuzhineng.been;

public class NewGongGao {
	private String GonggaoTitle;
	private String Gonggaoeirong;
	private String imgur;
	private String timesj;
	private String shopid;
	private int zdbh;


	/**
	 * GonggaoTitle and shopid default to "0" and timesj to an empty string, but Gonggaoeirong and
	 * imgur stay null, so callers that read those two must handle null.
	 */
	public NewGongGao() {
		GonggaoTitle = "0";
		timesj = "";
		shopid = "0";
	}

	public int getZdbh() {
		return zdbh;
	}

	public void setZdbh(int zdbh) {
		this.zdbh = zdbh;
	}

	public String getGonggaoTitle() {
		return GonggaoTitle;
	}

	public void setGonggaoTitle(String gonggaoTitle) {
		GonggaoTitle = gonggaoTitle;
	}

	public String getGonggaoeirong() {
		return Gonggaoeirong;
	}

	public void setGonggaoeirong(String gonggaoeirong) {
		Gonggaoeirong = gonggaoeirong;
	}

	public String getImgur() {
		return imgur;
	}

	public void setImgur(String imgur) {
		this.imgur = imgur;
	}

	public String getTimesj() {
		return timesj;
	}

	public void setTimesj(String timesj) {
		this.timesj = timesj;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

}

/*
 * Plain holder of five strings and one int, with get/set pairs that store values unchanged. url is
 * a String with no format check.
 */
package com.rendara.tongfuzhineng.been;

public class guanggaoganli {
	private String zt;
	private String titletext;
	private String shiji;
	private String weizhui;
	private String url;
	/**
	 * zdbh is the only int field and starts at 0, unlike the strings, which start null.
	 */
	private int zdbh;

	public int getZdbh() {
		return zdbh;
	}

	public void setZdbh(int zdbh) {
		this.zdbh = zdbh;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWeizhui() {
		return weizhui;
	}

	public void setWeizhui(String weizhui) {
		this.weizhui = weizhui;
	}

	public String getShiji() {
		return shiji;
	}

	public void setShiji(String shiji) {
		this.shiji = shiji;
	}

	public String getTitletext() {
		return titletext;
	}

	public void setTitletext(String titletext) {
		this.titletext = titletext;
	}

	public String getZt() {
		return zt;
	}

	public void setZt(String zt) {
		this.zt = zt;
	}

}

/*
 * Data holder for one Hongwaimaku entry: two int fields, hw_mazhi and hw_sbxlh, and the string
 * hw_jianzhi. Tongbushuju serializes lists of it with fastjson and restores them from parsed JSON.
 */
package com.rendara.tongfuzhineng.been;

public class Hongwaimaku {
	private int hw_mazhi;
	private String hw_jianzhi;
	private int hw_sbxlh;
	public int getHw_sbxlh() {
		return hw_sbxlh;
	}
	public void setHw_sbxlh(int hw_sbxlh) {
		this.hw_sbxlh = hw_sbxlh;
	}
	public int getHw_mazhi() {
		return hw_mazhi;
	}
	public void setHw_mazhi(int hw_mazhi) {
		this.hw_mazhi = hw_mazhi;
	}
	public String getHw_jianzhi() {
		return hw_jianzhi;
	}
	public void setHw_jianzhi(String hw_jianzhi) {
		this.hw_jianzhi = hw_jianzhi;
	}
	
}

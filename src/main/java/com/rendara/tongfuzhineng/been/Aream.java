/*
 * Plain data holder with a getter and setter for each field of one Aream record. Tongbushuju
 * serializes these with fastjson and inserts parsed ones through AreamService.
 */
package com.rendara.tongfuzhineng.been;

import java.io.Serializable;

public class Aream implements Serializable {
	/**
	 * Fixed at 1 so that Java serialization accepts instances across builds while the set of
	 * fields stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String sxtuuid;
	private String jingbaowei;
	private String jingbaoma;
	private String jingbaoshijian;
	/**
	 * baojingcishu and zdbh are ints, so they default to 0 when a parsed record omits them.
	 */
	private int baojingcishu;
	private int zdbh;

	public String getJingbaowei() {
		return jingbaowei;
	}

	public void setJingbaowei(String jingbaowei) {
		this.jingbaowei = jingbaowei;
	}

	public String getJingbaoma() {
		return jingbaoma;
	}

	public void setJingbaoma(String jingbaoma) {
		this.jingbaoma = jingbaoma;
	}

	public String getJingbaoshijian() {
		return jingbaoshijian;
	}

	public void setJingbaoshijian(String jingbaoshijian) {
		this.jingbaoshijian = jingbaoshijian;
	}

	public int getBaojingcishu() {
		return baojingcishu;
	}

	public void setBaojingcishu(int baojingcishu) {
		this.baojingcishu = baojingcishu;
	}

	public int getZdbh() {
		return zdbh;
	}

	public void setZdbh(int zdbh) {
		this.zdbh = zdbh;
	}

	public String getSxtuuid() {
		return sxtuuid;
	}

	public void setSxtuuid(String sxtuuid) {
		this.sxtuuid = sxtuuid;
	}

}

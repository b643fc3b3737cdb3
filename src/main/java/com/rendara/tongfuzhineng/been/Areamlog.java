/*
 * Data holder for an Areamlog record: the sxtuuid, jingbaoma and jingbaoshijian strings also found
 * in Aream, plus zhuangtai and an int count. Unlike Aream, it does not implement Serializable.
 */
package com.rendara.tongfuzhineng.been;

public class Areamlog {
	private String sxtuuid;
	private String jingbaoma;
	private String jingbaoshijian;
	private String zhuangtai;
	/**
	 * Unlike Aream's baojingcishu, this count is named jingbaocishu, so a key or mapping carried
	 * over from Aream would not fill it.
	 */
	private int jingbaocishu;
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
	public String getZhuangtai() {
		return zhuangtai;
	}
	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}
	public int getJingbaocishu() {
		return jingbaocishu;
	}
	public void setJingbaocishu(int jingbaocishu) {
		this.jingbaocishu = jingbaocishu;
	}
	public String getSxtuuid() {
		return sxtuuid;
	}
	public void setSxtuuid(String sxtuuid) {
		this.sxtuuid = sxtuuid;
	}
	
	
}

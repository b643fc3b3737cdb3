/*
 * Plain holder for an int and three strings, with get/set pairs and no checks. The int starts at 0
 * and each string at null until set.
 */
package com.rendara.tongfuzhineng.been;

public class Yuyinminglin {
	/**
	 * The i_ and s_ prefixes line up with the field types int and String.
	 */
	private int i_fasonghao;
	private String s_minlinyufa;
	private String s_zhuangtai;
	private String s_type;

	public int getI_fasonghao() {
		return i_fasonghao;
	}

	public void setI_fasonghao(int i_fasonghao) {
		this.i_fasonghao = i_fasonghao;
	}

	public String getS_minlinyufa() {
		return s_minlinyufa;
	}

	public void setS_minlinyufa(String s_minlinyufa) {
		this.s_minlinyufa = s_minlinyufa;
	}

	public String getS_zhuangtai() {
		return s_zhuangtai;
	}

	public void setS_zhuangtai(String s_zhuangtai) {
		this.s_zhuangtai = s_zhuangtai;
	}

	public String getS_type() {
		return s_type;
	}

	public void setS_type(String s_type) {
		this.s_type = s_type;
	}

}

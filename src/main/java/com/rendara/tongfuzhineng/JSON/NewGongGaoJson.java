/*
 * Holds a list of NewGongGao entries under the GongGaoListh property, in addition to whatever
 * BaseListconter provides.
 */
package com.rendara.tongfuzhineng.JSON;

import com.rendara.tongfuzhineng.been.NewGongGao;

import java.util.ArrayList;
import java.util.List;

public class NewGongGaoJson extends BaseListconter{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts as an empty list, so the getter returns a non-null list until the setter replaces it.
	 */
	private List<NewGongGao> GongGaoListh=new ArrayList<NewGongGao>();

	public List<NewGongGao> getGongGaoListh() {
		return GongGaoListh;
	}

	public void setGongGaoListh(List<NewGongGao> gongGaoListh) {
		GongGaoListh = gongGaoListh;
	}

	
}

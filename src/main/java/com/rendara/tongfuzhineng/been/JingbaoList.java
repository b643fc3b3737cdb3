/*
 * Wraps a list of Jingbao records in a BaseListconter subclass, exposed through the Jingbaolsit
 * property.
 */
package com.rendara.tongfuzhineng.been;

import java.util.ArrayList;
import java.util.List;

public class JingbaoList extends BaseListconter {
	private static final long serialVersionUID = 1L;

	public JingbaoList() {
		super();
	}

	/**
	 * Initialized empty, so the getter returns a non-null list until the setter replaces it.
	 */
	private List<Jingbao> Jingbaolsit = new ArrayList<Jingbao>();

	public List<Jingbao> getJingbaolsit() {
		return Jingbaolsit;
	}

	public void setJingbaolsit(List<Jingbao> jingbaolsit) {
		Jingbaolsit = jingbaolsit;
	}

}

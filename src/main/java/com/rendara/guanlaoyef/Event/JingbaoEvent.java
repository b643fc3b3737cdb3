/*
 * Carries one JingbaoList payload; the constructor stores it through the same setter that callers
 * can use later.
 */
package com.rendara.guanlaoyef.Event;

import com.rendara.tongfuzhineng.been.JingbaoList;

public class JingbaoEvent {
private JingbaoList jinbaolis;
	public JingbaoEvent(JingbaoList jb) {
		setJinbaolis(jb);
	}
	public JingbaoList getJinbaolis() {
		return jinbaolis;
	}
	public void setJinbaolis(JingbaoList jinbaolis) {
		this.jinbaolis = jinbaolis;
	}

}

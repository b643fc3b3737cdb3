/*
 * Holds one GuanggaoList, given at construction and replaceable through the setter, so it travels
 * as a single event object.
 */
package com.rendara.guanlaoyef.Event;

import com.rendara.tongfuzhineng.been.GuanggaoList;

public class GuanggaoEvent {
	public GuanggaoEvent(GuanggaoList guangg) {
		this.guanggao=guangg;
	}
	private GuanggaoList guanggao;

	public GuanggaoList getGuanggao() {
		return guanggao;
	}

	public void setGuanggao(GuanggaoList guanggao) {
		this.guanggao = guanggao;
	}
}

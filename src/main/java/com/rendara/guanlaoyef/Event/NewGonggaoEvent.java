/*
 * Carries one NewGongGaoJson payload, stored by the constructor via the setter and returned
 * unchanged by the getter.
 */
package com.rendara.guanlaoyef.Event;

import com.rendara.tongfuzhineng.JSON.NewGongGaoJson;

public class NewGonggaoEvent {
	private NewGongGaoJson newsJson;
	public NewGonggaoEvent(NewGongGaoJson gg) {
		setNewsJson(gg);
	}
	public NewGongGaoJson getNewsJson() {
		return newsJson;
	}
	public void setNewsJson(NewGongGaoJson newsJson) {
		this.newsJson = newsJson;
	}

}

/*
 * Carries one Usersnew payload, stored through the setter at construction and returned by the
 * getter.
 */
package com.rendara.guanlaoyef.Event;

import com.rendara.tongfuzhineng.been.Usersnew;

public class SetTextAEvent {
	private Usersnew newsJson;
	public SetTextAEvent(Usersnew gg) {
		setNewsJson(gg);
	}
	public Usersnew getNewsJson() {
		return newsJson;
	}
	public void setNewsJson(Usersnew newsJson) {
		this.newsJson = newsJson;
	}

}

/*
 * Wraps one received byte frame as a Minling, filling biaoshifu, minglinhao and uuid from
 * Utils.bytewei at indexes 1, 2 and 3; Sockectclick posts it sticky on EventBus.
 */
package com.rendara.tongfuzhineng.tianran.socrect;

import com.tongfu.wulianwu.utils.Utils;

public class ReceiveEvent {
	private Minling minling;

	public ReceiveEvent(byte[] data) {
		setMinling(new Minling());
		minling.setBiaoshifu(Utils.bytewei(data, 1));
		minling.setMinglinhao(Utils.bytewei(data, 2));
		minling.setUuid(Utils.bytewei(data, 3));
	}

	public Minling getMinling() {
		return minling;
	}

	public void setMinling(Minling minling) {
		this.minling = minling;
	}
}

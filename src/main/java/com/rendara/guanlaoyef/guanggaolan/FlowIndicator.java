/*
 * Indicator contract bound to a ViewFlow: it takes the flow and scroll offsets, plus the inherited
 * switch-listener callbacks.
 */
package com.rendara.guanlaoyef.guanggaolan;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	/**
     * Set the current ViewFlow.
     */
	public void setViewFlow(ViewFlow view);
	public void onScrolled(int h, int v, int oldh, int oldv);
}

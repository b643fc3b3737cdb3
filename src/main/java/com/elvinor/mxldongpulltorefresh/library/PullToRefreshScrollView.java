/*
 * Supplies a plain ScrollView as the refreshable view and allows a pull to start only when it is
 * scrolled to the very top.
 */
package com.elvinor.mxldongpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that refreshes when pulled down from its top. The layout's child goes into the
 * ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context) {
		return new ScrollView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		// Any scroll offset lets the ScrollView scroll back up normally instead of pulling.
		return getRefreshableView().getScrollY() == 0;
	}
}

/*
 * A FrameLayout that adds nothing beyond its constructor; it gives the ad bar a view type and a
 * switch callback.
 */
package com.rendara.guanlaoyef.guanggaolan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The view of the ad bar that a FlowIndicator follows. ViewSwitchListener is told the view and
 * position that a switch brings in.
 */
public class ViewFlow extends FrameLayout {

	/**
	 * Receives the view just shown and its position.
	 */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Drives XListView with synthetic touch events and footer clicks and records which listener
 * callbacks fire. A pull-down must refresh once, and load-more must fire only once until
 * stopLoadMore allows it again.
 */
package com.rendara.rendara.listview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	@Test
	public void pullDownRefreshesAndFooterLoadsMoreOneAtATime() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(screen, null);
		list.setAdapter(new ArrayAdapter<String>(screen, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		final List<String> calls = new ArrayList<String>();
		list.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				calls.add("refresh");
			}

			public void onLoadMore() {
				calls.add("more");
			}
		});
		list.setPullLoadEnable(true);
		list.setPullRefreshEnable(true);
		screen.setContentView(list);
		// A down at y 0, moves to 100 and 300, then an up: a 300-pixel downward drag that must end
		// in onRefresh.
		float[] ys = { 0, 100, 300, 300 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 0, ys[i], 0));
		}
		list.stopRefresh();
		// The last position of the list's adapter is taken as the footer whose click starts
		// load-more.
		android.view.View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		footer.performClick();
		// The second click before stopLoadMore adds nothing. Only after stopLoadMore does a click
		// call onLoadMore again, giving two "more" entries in all.
		footer.performClick();
		list.stopLoadMore();
		footer.performClick();
		assertEquals("[refresh, more, more]", calls.toString());
	}
}

/*
 * onTouchEvent tracks the finger. At the top of the list, drags change the header content's
 * height; at the end, upward drags grow the footer's bottom padding. On release, a header taller
 * than mPullHeight starts a refresh and stays at that height until stopRefresh. A footer pull past
 * the same threshold calls startLoadMore, which is also the footer's click action.
 */
package com.rendara.rendara.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a header and a footer. Pulling the list down from its top past the header's
 * height refreshes; pulling it up at its end, or tapping the footer, loads more. The
 * IXListViewListener is told, and stopRefresh / stopLoadMore end each. The header is row 0, so
 * item positions start at 1.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/**
	 * Drags are divided by this, so the header and footer move slower than the finger: a 90-pixel
	 * drag moves them round(90/1.8) = 50 pixels.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private final LinearLayout mHeaderView;
	private final LinearLayout mHeaderContent;
	private final TextView mHeaderHint;
	private final TextView mHeaderTime;
	private final LinearLayout mFooterView;
	private final TextView mFooterHint;
	/**
	 * 60 dp in pixels, used both as the trigger threshold and as the header's height while
	 * refreshing; at density 2 it is 120 pixels.
	 */
	private final int mPullHeight;
	private IXListViewListener mListViewListener;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	/**
	 * -1 means no reference point; the point is set on ACTION_DOWN or on the first event after a
	 * release.
	 */
	private float mLastY = -1;
	/**
	 * The current upward pull at the end of the list, in pixels, applied as the footer's bottom
	 * padding.
	 */
	private int mFooterPull;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPullHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mHeaderView = new LinearLayout(context);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderTime = new TextView(context);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		// The content starts at height 0 and is hidden until pulled; that height is the pull state
		// that onTouchEvent reads back.
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView);

		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterHint = new TextView(context);
		mFooterHint.setPadding(0, 20, 0, 20);
		mFooterHint.setText("查看更多");
		mFooterView.addView(mFooterHint);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView);
		// Load-more starts off: the hint is gone and the footer ignores clicks until
		// setPullLoadEnable(true).
		setPullLoadEnable(false);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE keeps the header's space. A pull still opens the header while disabled, but a
		// release then collapses it without refreshing.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
		mFooterView.setClickable(enable);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// Collapses only while a refresh runs, so a call at another time leaves a header the
			// user is pulling alone.
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("最后更新:" + time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1 || ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getRawY();
		}
		int headerHeight = mHeaderContent.getLayoutParams().height;
		// getCount includes the header and footer rows, so this is true once the footer row is the
		// last one visible.
		boolean atEnd = getLastVisiblePosition() == getCount() - 1;
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Applies while the list is at the top and either the header is already open or the
			// finger moves down; during a refresh the header is left alone. For example, at
			// density 2 a 240-pixel drag gives 133 pixels, above 120, so the hint switches to the
			// release text.
			if (getFirstVisiblePosition() == 0 && (headerHeight > 0 || deltaY > 0) && !mPullRefreshing) {
				headerHeight = Math.max(0, headerHeight + Math.round(deltaY / OFFSET_RADIO));
				setHeaderHeight(headerHeight);
				mHeaderHint.setText(mEnablePullRefresh && headerHeight > mPullHeight ? "松开刷新数据" : "下拉刷新");
			} else if (atEnd && mEnablePullLoad && !mPullLoading && (mFooterPull > 0 || deltaY < 0)) {
				// deltaY is negative when moving up, so subtracting it grows the pull: an upward
				// drag of 90 pixels adds 50. Moving back down shrinks it, never below 0.
				mFooterPull = Math.max(0, mFooterPull - Math.round(deltaY / OFFSET_RADIO));
				mFooterView.setPadding(0, 0, 0, mFooterPull);
				mFooterHint.setText(mFooterPull > mPullHeight ? "松开载入更多" : "查看更多");
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			mLastY = -1;
			// While a refresh runs, a release leaves the header at mPullHeight.
			if (!mPullRefreshing) {
				if (mEnablePullRefresh && headerHeight > mPullHeight) {
					mPullRefreshing = true;
					mHeaderHint.setText("正在加载...");
					setHeaderHeight(mPullHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			// Uses the pull left by the last move; startLoadMore ignores it if loading is disabled
			// or already running.
			if (mFooterPull > mPullHeight) {
				startLoadMore();
			}
			// The pull is reset on every release, whether or not a load started.
			mFooterPull = 0;
			mFooterView.setPadding(0, 0, 0, 0);
		}
		// ListView still handles every event, so normal scrolling continues alongside the pull
		// tracking.
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = height;
		mHeaderContent.setLayoutParams(lp);
	}

	private void startLoadMore() {
		// Guards both entry points, the footer click and the release, against starting a second
		// load.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}
}

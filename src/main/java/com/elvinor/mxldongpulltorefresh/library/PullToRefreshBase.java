/*
 * Stacks a header strip above the view from createRefreshableView, and turns a downward drag that
 * starts while isReadyForPull holds into a pull-to-refresh. onInterceptTouchEvent takes the
 * gesture once the finger has moved down more than the touch slop. From then on onTouchEvent grows
 * the header by half the finger's travel and switches its label. On release the header either
 * collapses, or locks at full height in the refreshing state and calls the OnRefreshListener.
 * While mRefreshing is set, touches go to children until onRefreshComplete clears it.
 */
package com.elvinor.mxldongpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvinor.mxldongpulltorefresh.R;

/**
 * A vertical layout of a header over a refreshable view. Pulling the view down from its top past
 * the header's height and letting go starts a refresh: the header stays, says "refreshing" and the
 * OnRefreshListener is called; onRefreshComplete hides the header again. Children given in a
 * layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Called once per refresh, from onTouchEvent on release; the header stays open until
	 * onRefreshComplete is called.
	 */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Finger travel is divided by this, so the header grows at half the drag distance.
	 */
	private static final float FRICTION = 2.0f;

	private final T mRefreshableView;
	private final LinearLayout mHeader;
	private final ProgressBar mHeaderProgress;
	private final TextView mHeaderText;
	/**
	 * Full header height, 60 dp in pixels (120 px at density 2.0), and also the pull needed to
	 * trigger a refresh.
	 */
	private final int mHeaderHeight;
	private final int mTouchSlop;
	private OnRefreshListener<T> mOnRefreshListener;
	private boolean mRefreshing;
	private boolean mBeingDragged;
	/**
	 * Y of the ACTION_DOWN; both the slop test and the header height are measured from it.
	 */
	private float mInitialY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new LinearLayout(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mHeaderProgress.setVisibility(GONE);
		mHeaderText = new TextView(context);
		mHeaderText.setText(R.string.pull_to_refresh_pull_label);
		mHeader.addView(mHeaderProgress);
		mHeader.addView(mHeaderText);
		// super.addView skips the override below, which would otherwise route the header into the
		// refreshable view; a height of 0 hides the header until a pull.
		super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mRefreshableView = createRefreshableView(context);
		// Height 0 with weight 1 lets the refreshable view fill all the space the header leaves.
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context);

	/** True when the refreshable view shows its top, so a pull down means refresh. */
	protected abstract boolean isReadyForPull();

	protected final T getRefreshableView() {
		return mRefreshableView;
	}

	/**
	 * Children from a layout or from callers go into the refreshable view; the cast requires T to
	 * be a ViewGroup whenever children are added.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	public final void onRefreshComplete() {
		// Collapses the header to 0 and restores the pull label; the next touch can start a new
		// pull.
		mRefreshing = false;
		mHeaderProgress.setVisibility(GONE);
		mHeaderText.setText(R.string.pull_to_refresh_pull_label);
		setHeaderHeight(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// ACTION_DOWN is never intercepted, so the child still gets it, but it records the origin
		// and clears the drag flag.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mInitialY = ev.getY();
			mBeingDragged = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing
				&& ev.getY() - mInitialY > mTouchSlop && isReadyForPull()) {
			// Reached only for a downward move beyond the slop, while not refreshing and at the
			// top; upward or small moves stay with the child.
			mBeingDragged = true;
		}
		// Once true, the rest of this gesture goes to onTouchEvent instead of the child.
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While refreshing, touches are refused, so a second pull can't start before
		// onRefreshComplete.
		if (mRefreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = ev.getY();
			// Takes the gesture only when a down lands here directly (no child took it) and the
			// view is at its top.
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			// Example: a 300 px drag gives a 150 px header; with mHeaderHeight at 120 px the label
			// reads release. Upward drags are clamped to 0.
			int pulled = Math.max(0, Math.round((ev.getY() - mInitialY) / FRICTION));
			setHeaderHeight(pulled);
			mHeaderText.setText(pulled >= mHeaderHeight ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_pull_label);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			// The height from the last MOVE decides the outcome, and CANCEL is handled like UP:
			// below full height the header collapses, otherwise a refresh starts.
			if (mHeader.getLayoutParams().height < mHeaderHeight) {
				setHeaderHeight(0);
				return true;
			}
			mRefreshing = true;
			mHeaderProgress.setVisibility(VISIBLE);
			mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
			// Snaps to exactly mHeaderHeight, even when the pull went further.
			setHeaderHeight(mHeaderHeight);
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onRefresh(this);
			}
			return true;
		}
		return false;
	}

	private void setHeaderHeight(int height) {
		// The header always has LayoutParams here, since it was added with them in the
		// constructor.
		ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
		lp.height = height;
		mHeader.setLayoutParams(lp);
	}
}

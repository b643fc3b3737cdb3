/*
 * Shows a ListView in a focusable PopupWindow that drops down under an EditText and matches its
 * width. The constructor builds the popup once and routes the list's item taps to setitemonclick.
 * Each showSelectNumberDialog first calls setadapter, so the subclass refills the list before
 * every display, and then shows the popup. dismiss closes it.
 */
package com.elvinor.mxldongpulltorefresh.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elvinor.mxldongpulltorefresh.R;

/**
 * A list that drops down under an EditText, as wide as it. Subclasses fill the list in setadapter,
 * which runs on every show, and handle a tap on an entry in setitemonclick.
 */
public abstract class Popolistview {

	private final EditText mAnchor;
	private final ListView mListView;
	private final PopupWindow mPopup;

	public Popolistview(Context context, EditText anchor) {
		mAnchor = anchor;
		mListView = new ListView(context);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setitemonclick(parent, view, position, id);
			}
		});
		// true makes the popup focusable; the WRAP_CONTENT width is replaced by the anchor's width
		// on each show.
		mPopup = new PopupWindow(mListView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_spinner_listview_background));
	}

	public abstract void setitemonclick(AdapterView<?> parent, View view, int position, long id);

	public abstract void setadapter(ListView lv);

	public void showSelectNumberDialog() {
		setadapter(mListView);
		// The width is read at show time because the EditText only has a width after layout;
		// before layout it is 0.
		mPopup.setWidth(mAnchor.getWidth());
		mPopup.showAsDropDown(mAnchor);
	}

	public void dismiss() {
		mPopup.dismiss();
	}
}

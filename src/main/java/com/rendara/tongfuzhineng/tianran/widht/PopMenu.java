/*
 * Wraps a popup window built from the popmenu layout and exposes its row layouts as public fields,
 * so a caller can attach click handlers before showing it. The constructor inflates the layout,
 * sizes the window to its content, looks up the rows and gives the window a fully transparent
 * background. showAsDropDown displays the window and dismiss hides it.
 */
package com.rendara.tongfuzhineng.tianran.widht;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elvinor.tianran.R;

public class PopMenu {
	private Context context;
	private PopupWindow popupWindow;
	public  LinearLayout line_ger;
	public  LinearLayout line_xinxi;
	public LinearLayout line_tuichu;
	public LinearLayout line_add;
	public LinearLayout line_web;
	public PopMenu(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popmenu,null);
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT ,
				LayoutParams.WRAP_CONTENT);
		initkongjian(view);
		// Alpha 0 makes the background invisible; only the inflated layout's own drawing shows.
		popupWindow.setBackgroundDrawable(new PaintDrawable(Color.argb(0, 0, 0, 0)));
	}

	private void initkongjian(View view) {
		line_xinxi = (LinearLayout) view.findViewById(R.id.line_xinxi);
		line_ger = (LinearLayout) view.findViewById(R.id.line_ger);
		line_tuichu = (LinearLayout) view.findViewById(R.id.line_tuichu);
		line_add  = (LinearLayout) view.findViewById(R.id.line_add);

		
	}

	/**
	 * Focus and outside touch are set after the window is shown, so the update call applies them
	 * to the window already on screen.
	 */
	public void showAsDropDown(View parent, int statusBarHeight) {
		popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 0,
				statusBarHeight+80);
		popupWindow.showAsDropDown(parent);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

}

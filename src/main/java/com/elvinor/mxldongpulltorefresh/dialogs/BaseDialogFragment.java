/*
 * Each dialog is built in two steps: onCreateDialog hands a fresh Builder, tied to the hosting
 * activity, to the subclass's build, which sets title, message, view, list items and buttons.
 * create then turns the filled Builder into an AlertDialog. Parts left unset stay null and are
 * skipped or shown empty. Button clicks are wrapped so callers get a View.OnClickListener that
 * receives the pressed button's view rather than the dialog and an index.
 */
package com.elvinor.mxldongpulltorefresh.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * Base of the library's dialogs: a DialogFragment whose dialog is made from the Builder that
 * build fills. A button's listener gets the button's view; the dialog closes after it.
 */
public abstract class BaseDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A new Builder is made on every call, so nothing set for one dialog this fragment creates
		// carries over to the next.
		return build(new Builder(getActivity())).create();
	}

	/**
	 * Subclasses set what they need on the given Builder and return a Builder; create runs on the
	 * returned one.
	 */
	protected abstract Builder build(Builder initialBuilder);

	public static class Builder {
		private final Context mContext;
		private String mTitle;
		private String mMessage;
		private View mView;
		private String[] mItems;
		private DialogInterface.OnClickListener mItemListener;
		private String mPositiveButtonText;
		private View.OnClickListener mPositiveButtonListener;
		private String mNegativeButtonText;
		private View.OnClickListener mNegativeButtonListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Builder setMessage(String message) {
			mMessage = message;
			return this;
		}

		public Builder setView(View view) {
			mView = view;
			return this;
		}

		public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
			mItems = items;
			mItemListener = listener;
			return this;
		}

		public Builder setPositiveButton(String text, View.OnClickListener listener) {
			mPositiveButtonText = text;
			mPositiveButtonListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, View.OnClickListener listener) {
			mNegativeButtonText = text;
			mNegativeButtonListener = listener;
			return this;
		}

		public Dialog create() {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(mTitle)
					.setMessage(mMessage).setView(mView);
			// setItems is called only when items were given, so a dialog without a list gets no
			// list area.
			if (mItems != null) {
				builder.setItems(mItems, mItemListener);
			}
			AlertDialog dialog = builder.create();
			// Buttons are set on the created AlertDialog, not on AlertDialog.Builder, so each
			// click handler can capture the dialog and look up its own button view.
			addButton(dialog, DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener);
			addButton(dialog, DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener);
			return dialog;
		}

		private static void addButton(final AlertDialog dialog, final int which, String text,
				final View.OnClickListener listener) {
			// A null text leaves the button out entirely, even when a listener was given.
			if (text == null) {
				return;
			}
			dialog.setButton(which, text, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int w) {
					// A button with text but no listener only closes the dialog.
					if (listener != null) {
						listener.onClick(dialog.getButton(which));
					}
				}
			});
		}
	}
}

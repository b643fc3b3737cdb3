/*
 * Builds a message dialog with up to two buttons in two stages. SimpleDialogBuilder collects the
 * title, message, button texts and request code into a Bundle. show sets that Bundle as the
 * fragment's arguments and adds the fragment under its tag. When the dialog is created, build
 * reads the arguments back into BaseDialogFragment's Builder. A button click looks up the current
 * activity as an ISimpleDialogListener and passes it the request code.
 */
package com.elvinor.mxldongpulltorefresh.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * A dialog with title, message and up to two buttons, made with createBuilder. A button tells the
 * activity, if it is an ISimpleDialogListener, with the dialog's request code.
 */
public class SimpleDialogFragment extends BaseDialogFragment {

	private static final String ARG_TITLE = "title";
	private static final String ARG_MESSAGE = "message";
	private static final String ARG_POSITIVE_BUTTON = "positive_button";
	private static final String ARG_NEGATIVE_BUTTON = "negative_button";
	private static final String ARG_REQUEST_CODE = "request_code";

	public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new SimpleDialogBuilder(fragmentManager);
	}

	@Override
	protected Builder build(Builder builder) {
		Bundle args = getArguments();
		// A missing request code reads as 0, so every dialog built without setRequestCode reports
		// 0.
		final int requestCode = args.getInt(ARG_REQUEST_CODE);
		builder.setTitle(args.getString(ARG_TITLE)).setMessage(args.getString(ARG_MESSAGE));
		// A button text that was never set reads as null, and BaseDialogFragment then leaves that
		// button out, so a dialog may have one button or none.
		builder.setPositiveButton(args.getString(ARG_POSITIVE_BUTTON), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ISimpleDialogListener listener = getDialogListener();
				if (listener != null) {
					listener.onPositiveButtonClicked(requestCode);
				}
			}
		});
		builder.setNegativeButton(args.getString(ARG_NEGATIVE_BUTTON), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ISimpleDialogListener listener = getDialogListener();
				if (listener != null) {
					listener.onNegativeButtonClicked(requestCode);
				}
			}
		});
		return builder;
	}

	/**
	 * Returns null when the activity doesn't implement the interface, or when the fragment is
	 * detached: getActivity is then null and instanceof is false.
	 */
	protected ISimpleDialogListener getDialogListener() {
		if (getActivity() instanceof ISimpleDialogListener) {
			return (ISimpleDialogListener) getActivity();
		}
		return null;
	}

	public static class SimpleDialogBuilder {
		private final FragmentManager mFragmentManager;
		/**
		 * Every setter writes straight into this Bundle, which show sets as the fragment's
		 * arguments.
		 */
		private final Bundle mArgs = new Bundle();
		/**
		 * Default tag used when setTag isn't called, so dialogs shown without setTag share it.
		 */
		private String mTag = "simple_dialog";

		SimpleDialogBuilder(FragmentManager fragmentManager) {
			mFragmentManager = fragmentManager;
		}

		public SimpleDialogBuilder setTitle(String title) {
			mArgs.putString(ARG_TITLE, title);
			return this;
		}

		public SimpleDialogBuilder setMessage(String message) {
			mArgs.putString(ARG_MESSAGE, message);
			return this;
		}

		public SimpleDialogBuilder setPositiveButtonText(String text) {
			mArgs.putString(ARG_POSITIVE_BUTTON, text);
			return this;
		}

		public SimpleDialogBuilder setNegativeButtonText(String text) {
			mArgs.putString(ARG_NEGATIVE_BUTTON, text);
			return this;
		}

		public SimpleDialogBuilder setRequestCode(int requestCode) {
			mArgs.putInt(ARG_REQUEST_CODE, requestCode);
			return this;
		}

		public SimpleDialogBuilder setTag(String tag) {
			mTag = tag;
			return this;
		}

		/**
		 * Returns the fragment so the caller can dismiss it later.
		 */
		public DialogFragment show() {
			SimpleDialogFragment fragment = new SimpleDialogFragment();
			fragment.setArguments(mArgs);
			fragment.show(mFragmentManager, mTag);
			return fragment;
		}
	}
}

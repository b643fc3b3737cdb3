/*
 * Activity callback for the two buttons; the request code tells apart several dialogs that share
 * one activity.
 */
package com.elvinor.mxldongpulltorefresh.dialogs;

/**
 * Answers of a SimpleDialogFragment, with the request code it was built with.
 */
public interface ISimpleDialogListener {

	void onPositiveButtonClicked(int requestCode);

	void onNegativeButtonClicked(int requestCode);
}

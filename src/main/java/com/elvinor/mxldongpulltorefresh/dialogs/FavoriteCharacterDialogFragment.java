/*
 * Shows a titled list of strings as a dialog. show packs the title and items into the fragment's
 * arguments, and build reads them back each time the dialog is created. A tapped item is reported
 * with its text and index to the hosting activity when that activity implements
 * IFavoriteCharacterDialogListener; otherwise the tap only closes the dialog.
 */
package com.elvinor.mxldongpulltorefresh.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * A list dialog: the item picked goes to onListItemSelected of the activity that showed it, if it
 * is an IFavoriteCharacterDialogListener, and the dialog closes.
 */
public class FavoriteCharacterDialogFragment extends BaseDialogFragment {

	/**
	 * Fragment-manager tag under which show adds the dialog.
	 */
	public static final String TAG = "list_dialog";
	private static final String ARG_TITLE = "title";
	private static final String ARG_ITEMS = "items";

	public static void show(FragmentActivity activity, String title, String[] items) {
		FavoriteCharacterDialogFragment fragment = new FavoriteCharacterDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putStringArray(ARG_ITEMS, items);
		fragment.setArguments(args);
		fragment.show(activity.getSupportFragmentManager(), TAG);
	}

	@Override
	protected Builder build(Builder builder) {
		final String[] items = getArguments().getStringArray(ARG_ITEMS);
		builder.setTitle(getArguments().getString(ARG_TITLE));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// items[which] relies on which indexing the same array that was passed to
				// setItems.
				if (getActivity() instanceof IFavoriteCharacterDialogListener) {
					((IFavoriteCharacterDialogListener) getActivity()).onListItemSelected(items[which], which);
				}
			}
		});
		return builder;
	}
}

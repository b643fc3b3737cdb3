/*
 * Activity callback that receives the picked item's text and its index.
 */
package com.elvinor.mxldongpulltorefresh.dialogs;

/**
 * Answer of a FavoriteCharacterDialogFragment: the chosen item and its index.
 */
public interface IFavoriteCharacterDialogListener {

	void onListItemSelected(String value, int number);
}

/*
 * Callback from putGroup reporting whether the save succeeded, with a message.
 */
package net.ralmenia.android.stockradar.model.favorite;

public interface OnFavoriteEditLisener {
    void onFavoriteEditComplete(boolean result, String msg);
}

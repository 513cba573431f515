/*
 * Callback for a favorite change; the adapter flips its icon only when it receives true.
 */
package net.ralmenia.android.stockradar.controller.stockcatch;

public interface OnFavoriteListener {
    void onFavoriteResult(boolean result);
}

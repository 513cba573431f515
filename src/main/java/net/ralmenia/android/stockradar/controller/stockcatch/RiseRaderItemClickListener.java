/*
 * Click callbacks for the stock radar lists, plus four int constants 0 to 3; the rating adapter
 * calls only onStockFavoriteClick, passing the requested state and a result callback.
 */
package net.ralmenia.android.stockradar.controller.stockcatch;

import net.ralmenia.android.stockradar.model.stockcatch.OpenStockItem;

public interface RiseRaderItemClickListener {
    int TODAY_STOCK = 0;
    int NLM_STOCK = 1;
    int BEST_STOCK = 2;
    int LIMIT = 3;

    void onBroadcastClick(int position);

    void onStockTouchOpen(int position, OpenStockItem openStockItem);

    void onStockFavoriteClick(boolean favorite, int group, OnFavoriteListener onFavoriteResult);
}

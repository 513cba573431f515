/*
 * Pairs a saved StockInfo with price data; the constructor sets only stockInfo, so
 * currentPriceInfo starts null.
 */
package net.ralmenia.android.stockradar.model.favorite;

public class FavoriteStock {
    public FavoriteManager.StockInfo stockInfo;
    public CurrentPriceInfo currentPriceInfo;

    public FavoriteStock(FavoriteManager.StockInfo stock) {
        stockInfo = stock;
    }

}

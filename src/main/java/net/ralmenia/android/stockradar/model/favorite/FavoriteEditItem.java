/*
 * Wraps a StockInfo with a checked flag for edit screens; the flag starts false and each toggle
 * flips it.
 */
package net.ralmenia.android.stockradar.model.favorite;

public class FavoriteEditItem{
    private FavoriteManager.StockInfo stockInfo;
    private boolean checked;

    public FavoriteEditItem(FavoriteManager.StockInfo stockInfo) {
        this.stockInfo = stockInfo;
        checked = false;
    }

    public void toggle() {
        checked = !checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public FavoriteManager.StockInfo getStockInfo() {
        return stockInfo;
    }
}

package net.ralmenia.android.stockradar.model.stockcatch;

/**
 * A stock whose name the user has unveiled. Kept by Gson in the per-day open-history maps,
 * keyed by the full code.
 */
public class OpenStockItem {

    // 주식 이름
    private String stockName;
    // 주식 코드
    private String stockFullCode;

    public OpenStockItem(String stockName, String stockFullCode) {
        this.stockName = stockName;
        this.stockFullCode = stockFullCode;
    }

    public String getStockFullCode() {
        return stockFullCode;
    }
}

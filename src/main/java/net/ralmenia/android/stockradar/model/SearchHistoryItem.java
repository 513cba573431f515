package net.ralmenia.android.stockradar.model;

/**
 * One entry of the recent-search list: stock name, short code (e.g. A005930) and full code.
 */
public class SearchHistoryItem {

    // 종목명
    private String stockName;
    // 단축 코드
    private String shortCode;
    // 표준 코드
    private String fullCode;

    public SearchHistoryItem(String stockName, String shortCode, String fullCode) {
        this.stockName = stockName;
        this.shortCode = shortCode;
        this.fullCode = fullCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getFullCode() {
        return fullCode;
    }
}

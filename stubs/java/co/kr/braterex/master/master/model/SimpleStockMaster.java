// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.master.model;

/**
 * A row of a stock master list or search.
 */
public class SimpleStockMaster {
    private final String code;
    private final String shortCode;
    private final String koreanName;

    public SimpleStockMaster(String code, String shortCode, String koreanName) {
        this.code = code;
        this.shortCode = shortCode;
        this.koreanName = koreanName;
    }

    /** Full (ISIN) code, such as "KR7005930003". */
    public String getCode() { return code; }
    /** Short code, such as "A005930". */
    public String getShortCode() { return shortCode; }
    public String getKoreanName() { return koreanName; }
}

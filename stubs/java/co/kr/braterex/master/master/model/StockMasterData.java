// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.master.model;

import co.kr.braterex.master.master.model.stock.Market;

import com.google.gson.annotations.SerializedName;

/**
 * One stock of the master: parsed by Gson from the backend's master/stocks answer, and read back from
 * the local table by StockMasterDao.findByShortCode.
 */
public class StockMasterData {
    @SerializedName("code")
    private String _code;
    @SerializedName("shortCode")
    private String _shortCode;
    private String koreanName;
    private Market market;

    public StockMasterData(String code, String shortCode, String koreanName, Market market) {
        this._code = code;
        this._shortCode = shortCode;
        this.koreanName = koreanName;
        this.market = market;
    }

    /** Full (ISIN) code. */
    public String get_code() { return _code; }
    /** Short code, such as "A005930". */
    public String get_shortCode() { return _shortCode; }
    public String getKoreanName() { return koreanName; }
    public Market getMarket() { return market; }
}

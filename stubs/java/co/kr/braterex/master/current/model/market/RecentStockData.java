// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.current.model.market;

import co.kr.braterex.master.current.model.other.Change;
import co.kr.braterex.master.current.model.other.GBoard;

/**
 * The latest price of one stock, parsed by Gson from the backend's realtime answer.
 */
public class RecentStockData {
    private String code;
    private double tradePrice;
    private double changePrice;
    private float gapFloat;
    private Change change;
    private double openingPrice;
    private double highPrice;
    private double lowPrice;
    private long accTradeVolume;
    private long tradeVolume;
    private String tradeTime;
    private GBoard gBoard;

    /** Full (ISIN) code. */
    public String getCode() { return code; }
    public double getTradePrice() { return tradePrice; }
    public double getChangePrice() { return changePrice; }
    /** Change rate in percent. */
    public float getGapFloat() { return gapFloat; }
    public Change getChange() { return change; }
    public double getOpeningPrice() { return openingPrice; }
    public double getHighPrice() { return highPrice; }
    public double getLowPrice() { return lowPrice; }
    public long getAccTradeVolume() { return accTradeVolume; }
    public long getTradeVolume() { return tradeVolume; }
    /** "HHmmss". */
    public String getTradeTime() { return tradeTime; }
    public GBoard getGBoard() { return gBoard; }
}

// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.retrofit.model.snapshot;

import co.kr.braterex.master.current.model.other.Change;

/**
 * A snapshot of one stock's day, parsed by Gson from the backend's snapshots answer.
 */
public class RecentSecuritiesMany {
    private double tradePrice;
    private double changePrice;
    private float gapFloat;
    private Change change;
    private double openingPrice;
    private double highPrice;
    private double lowPrice;
    private double upperLimitPrice;
    private double lowerLimitPrice;
    private double high52wPrice;
    private String high52wDate;
    private double low52wPrice;
    private String low52wDate;
    private long globalAccTradeVolume;

    public double getTradePrice() { return tradePrice; }
    public double getChangePrice() { return changePrice; }
    /** Change rate in percent. */
    public float getGapFloat() { return gapFloat; }
    public Change getChange() { return change; }
    public double getOpeningPrice() { return openingPrice; }
    public double getHighPrice() { return highPrice; }
    public double getLowPrice() { return lowPrice; }
    public double getUpperLimitPrice() { return upperLimitPrice; }
    public double getLowerLimitPrice() { return lowerLimitPrice; }
    public double getHigh52wPrice() { return high52wPrice; }
    public String getHigh52wDate() { return high52wDate; }
    public double getLow52wPrice() { return low52wPrice; }
    public String getLow52wDate() { return low52wDate; }
    public long getGlobalAccTradeVolume() { return globalAccTradeVolume; }
}

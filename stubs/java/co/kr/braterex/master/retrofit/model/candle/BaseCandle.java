// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.retrofit.model.candle;

/**
 * One candle (minute, day, week or month), parsed by Gson from the backend's candles answer.
 */
public class BaseCandle {
    private String date;
    private String time;
    private double open;
    private double top;
    private double bottom;
    private double close;
    private double tradePrice;
    private long volume;

    /** "yyyy-MM-dd". */
    public String getDate() { return date; }
    /** "yyyy-MM-dd HH:mm". */
    public String getTime() { return time; }
    public double getOpen() { return open; }
    public double getTop() { return top; }
    public double getBottom() { return bottom; }
    public double getClose() { return close; }
    public double getTradePrice() { return tradePrice; }
    public long getVolume() { return volume; }
}

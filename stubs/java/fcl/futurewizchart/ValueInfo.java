// Stand-in for the chart renderer's ValueInfo (fcl.futurewizchart, not available here): one
// candle, as the callers fill it in.
package fcl.futurewizchart;

public class ValueInfo {
    public float open;
    public float high;
    public float low;
    public float close;
    /** Volume. */
    public int trans;
    /** The candle's date, yyyyMMdd. */
    public String baseTime;
    /** The date printed under the chart. */
    public String printTime;
    /** The minute candle's time in epoch milliseconds (0 for other types). */
    public long timeMs;
}

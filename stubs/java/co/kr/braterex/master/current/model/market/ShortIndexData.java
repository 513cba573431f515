// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.current.model.market;

/**
 * A market feed the app listens for but never reads; the stand-in's feed delivers only RecentStockData.
 */
public class ShortIndexData {
}

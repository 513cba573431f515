// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.current.model.other;

/**
 * Direction of a price against the previous day's close, as the backend sends it by name.
 */
public enum Change {
    UPPER_LIMIT, RISE, EVEN, FALL, LOWER_LIMIT, UNKNOWN
}

// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.current.model.other;

/**
 * Trading session of a realtime price; a name the backend sends that is not listed here reads as null.
 */
public enum GBoard {
    REGULAR_HOURS, UNKNOWN
}

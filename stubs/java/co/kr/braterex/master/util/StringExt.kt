// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.util

/** True when the text is not empty and holds only the digits 0 to 9. */
fun String.isOnlyNumber(): Boolean = isNotEmpty() && all { it in '0'..'9' }

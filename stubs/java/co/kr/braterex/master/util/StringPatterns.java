// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number texts of the library, in a fixed (US) notation so that they parse back with Double.valueOf.
 */
public final class StringPatterns {
    private StringPatterns() {
    }

    /** Two decimals, no grouping and no "%": 12.345 gives "12.35", -1.2 gives "-1.20". */
    public static String percentFormat(double value) {
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** Whole number with thousands grouping: 1234567 gives "1,234,567". */
    public static String numberFormat(double value) {
        return new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}

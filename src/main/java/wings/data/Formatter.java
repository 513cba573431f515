/*
 * Static helpers that reshape digit strings for display: each date and time method picks the split
 * positions from the input's length and joins the pieces with the given separator. Most of the
 * length-switched methods return null for a length they do not handle, getTimeFormat returns "0"
 * instead, and getDoubleDateFormat returns its input unchanged. The number methods format through
 * NumberFormat or DecimalFormat with the default locale's symbols. The methods share no state and
 * can be called in any order; a null string argument throws NullPointerException.
 */
package wings.data;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 문자열 포멧 클래스
 *
 */
public final class Formatter {
    /**
     * Length 8 splits as 4-2-2, so "12345678" with "-" gives "1234-56-78"; length 4 gives "12-34".
     */
    public static String getDateFormat(String date, String separator) {
        String result = null;
        switch (date.length()) {
            case 4:
                result = date.substring(0, 2) + separator + date.substring(2, 4);
                break;
            case 6:
                result = date.substring(0, 4) + separator + date.substring(4, 6);
                break;
            case 8:
                result = date.substring(0, 4) + separator + date.substring(4, 6) + separator + date.substring(6, 8);
                break;
            // Any other length, including 0, leaves result null.
            default:
                // Do nothing.
        }
        return result;
    }

    public static String getWeekFormat(String date, String separator) {
        String result = null;
        switch (date.length()) {
            case 4:
                result = date.substring(0, 2) + separator + date.substring(2, 4);
                break;
            case 6:
                result = date.substring(0, 4) + separator + date.substring(4, 6);
                break;
            case 8:
                // Only one of the last two characters is kept, so "12345678" with "-" gives
                // "1234-56-7".
                result = date.substring(0, 4) + separator + date.substring(4, 6) + separator + date.substring(6,7);
                break;
            default:
                // Do nothing.
        }
        return result;
    }

    public static String getMonthFormat(String date, String separator) {
        String result = null;
        switch (date.length()) {
            case 4:
                result = date.substring(0, 2) + separator + date.substring(2, 4);
                break;
            case 6:
                result = date.substring(0, 4) + separator + date.substring(4, 6);
                break;
            case 8:
                // The last two characters are dropped, so "12345678" gives "1234-56", the same as
                // the length 6 case.
                result = date.substring(0, 4) + separator + date.substring(4, 6);
                break;
            default:
                // Do nothing.
        }
        return result;
    }

    public static String getTicDateFormat(String date, String separator) {
        String result = null;
        switch (date.length()) {
            case 4:
                result = date.substring(0, 2) + separator + date.substring(2, 4);
                break;
            case 5:
                // A five-character value splits 1-2-2, so "12345" with "." gives "1.23.45".
                result = date.substring(0, 1) + separator + date.substring(1, 3) + separator + date.substring(3, 5);
                break;
            case 6:
                result = date.substring(0, 2) + separator + date.substring(2, 4) + separator + date.substring(4, 6);
                break;
            case 8:
                // Only positions 4 to 8 are kept, so "12345678" gives "56-78".
                result = date.substring(4, 6) + separator + date.substring(6, 8);
                break;
            default:
                // Do nothing.
        }
        return result;
    }

    public static String getTimeFormat(String time, String separator) {
        // "0", not null, is returned for lengths other than 5 or 6.
        String result = "0";

        switch (time.length()) {
            case 5:
                result = "(" + time.substring(0, 1) + separator + time.substring(1, 3) + ")";
                break;
            case 6:
                // The last two digits are dropped and the rest is parenthesized, so "123456" with
                // ":" gives "(12:34)"; length 5 gives "(1:23)".
                result = "(" + time.substring(0, 2) + separator + time.substring(2, 4) + ")";
                break;
            default:
                // Do nothing.
        }
        return result;
    }

    public static String getDateTimeFormat(String datetime, String separator) {
        // The input needs at least 14 characters or substring throws; "12345678901234" with "-"
        // gives "1234-56-78 90:12:34".
        return datetime.substring(0, 4) + separator + datetime.substring(4, 6) + separator + datetime.substring(6, 8) + " "
                + datetime.substring(8, 10) + ":" + datetime.substring(10, 12) + ":" + datetime.substring(12, 14);
    }

    public static String getEightDateFormat(String date) {
        // The characters at index 4 and 7 are removed whatever they are, so "1234-56-78" gives
        // "12345678"; fewer than 10 characters throws.
        return date.substring(0, 4) + date.substring(5, 7) + date.substring(8, 10);
    }

    /**
     * One character before each trailing group of three is removed, so "1,234" gives "1234" and
     * "1,234,567" gives "1234567"; the removed character is not checked.
     */
    public static String getDoubleDateFormat(String date) {
        String result = null;
        switch (date.length()) {
            case 5:
                result = date.substring(0, 1) + date.substring(2, 5);
                break;
            case 6:
                result = date.substring(0, 2) + date.substring(3, 6);
                break;
            case 7:
                result = date.substring(0, 3) + date.substring(4, 7);
                break;
            case 9:
                result = date.substring(0, 1) + date.substring(2, 5) + date.substring(6, 9);
                break;
            case 10:
                result = date.substring(0, 2) + date.substring(3, 6) + date.substring(7, 10);
                break;
            case 11:
                result = date.substring(0, 3) + date.substring(4, 7) + date.substring(8, 11);
                break;
            case 13:
                result = date.substring(0, 1) + date.substring(2, 5) + date.substring(6, 9) + date.substring(10, 13);
                break;
            case 14:
                result = date.substring(0, 2) + date.substring(3, 6) + date.substring(7, 10) + date.substring(11, 14);
                break;
            case 15:
                result = date.substring(0, 3) + date.substring(4, 7) + date.substring(8, 11) + date.substring(12, 15);
                break;
            default:
                result = date;
                break;
        }
        return result;
    }

    public static String getNumberFormat(String number) {
        // Double.parseDouble throws NumberFormatException on non-numeric text; the result uses the
        // default locale's grouping.
        return NumberFormat.getNumberInstance().format(Double.parseDouble(number));
    }

    public static String getNumberFormat(int number) {
        return NumberFormat.getNumberInstance().format(number);
    }

    public static String getNumberFormat(float number) {
        return NumberFormat.getNumberInstance().format(number);
    }

    public static String getNumberFormat(double number) {
        return NumberFormat.getNumberInstance().format(number);
    }
    
    public static String getNumberFormat1(double number) {
    	// The pattern forces at least three integer digits and exactly one fraction digit, so 5.0
    	// gives "005.0" and 1234.56 gives "1,234.6".
    	DecimalFormat df = new DecimalFormat( ",000.0" );
        return df.format(number);
    }

    public static String getNumberFormat2(double number) {
    	DecimalFormat df = new DecimalFormat( ",000.00" );
        return df.format(number);
    }

    public static String getNumberFormat3(double number) {
    	DecimalFormat df = new DecimalFormat( ",000.000" );
        return df.format(number);
    }
    
    public static String getNumberFormat4(double number) {
    	// The pattern has no grouping and exactly two fraction digits, so 0.5 gives "0.50".
    	DecimalFormat df = new DecimalFormat( "#0.00" );
        return df.format(number);
    }
}

/*
 * Holds a response callback type and two input filter arrays for text fields: the ID filter
 * accepts only Latin letters and digits, and the name filter also accepts Hangul and the middle
 * dot.
 */
package net.ralmenia.android.stockradar.controller.join;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

public class JoinController {

    public interface JoinControllerResponseListener {
        void onResponse(boolean success, String message, String detail);
        void onError(String msg);
    }

    public static InputFilter[] idInputFilter = new InputFilter[]{
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Each edit's whole source is checked at once, and any disallowed character
                    // makes the filter return "", which drops the entire insertion; typing or
                    // pasting "ab1" is kept as is, while pasting "ab!" inserts nothing.
                    Pattern ps = Pattern.compile("^[a-zA-Z0-9]*$");
                    return !ps.matcher(source).matches() ? "" : source;
                }
            }
    };

    public static InputFilter[] nameInputFilter = new InputFilter[]{
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Same accept-or-drop rule as the ID filter, widened to Hangul jamo, Hangul
                    // syllables and the middle dot ㆍ.
                    Pattern ps = Pattern.compile("^[ㄱ-ㅣ가-힣a-zA-Z0-9ㆍ]*$");

                    return !ps.matcher(source).matches() ? "" : source;
                }
            }
    };
}

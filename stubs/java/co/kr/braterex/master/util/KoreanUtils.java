// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.util;

/**
 * Initial-consonant (chosung) helpers for Korean search. Used from Java as KoreanUtils.INSTANCE.
 */
public final class KoreanUtils {
    public static final KoreanUtils INSTANCE = new KoreanUtils();

    /** The 19 initial consonants in the order of the Hangul syllable block. */
    private static final String CHO_SUNG = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
    private static final char FIRST_SYLLABLE = '\uAC00';
    private static final char LAST_SYLLABLE = '\uD7A3';
    /** Syllables per initial consonant: 21 vowels times 28 finals. */
    private static final int SYLLABLES_PER_CHO = 21 * 28;

    private KoreanUtils() {
    }

    /** For each character of the text, whether it is an initial consonant on its own (such as ㅅ). */
    public boolean[] toIsChoSungArray(String text) {
        boolean[] result = new boolean[text.length()];
        for (int i = 0; i < text.length(); i++) {
            result[i] = CHO_SUNG.indexOf(text.charAt(i)) >= 0;
        }
        return result;
    }

    /**
     * The name with each syllable at a position where isCho is true turned into its initial consonant;
     * other characters stay. With isCho of "ㅅㅅ", "삼성전자" gives "ㅅㅅ전자".
     */
    public String getKoreanInitialSound(String name, boolean[] isCho) {
        StringBuilder builder = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (i < isCho.length && isCho[i] && c >= FIRST_SYLLABLE && c <= LAST_SYLLABLE) {
                builder.append(CHO_SUNG.charAt((c - FIRST_SYLLABLE) / SYLLABLES_PER_CHO));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}

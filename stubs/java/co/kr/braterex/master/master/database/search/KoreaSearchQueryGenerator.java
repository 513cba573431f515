// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.master.database.search;

import co.kr.braterex.master.master.model.SimpleStockMaster;
import co.kr.braterex.master.util.KoreanUtils;

import java.util.Arrays;
import java.util.Locale;

/**
 * Builds the stock master queries for StockMasterDao.Companion_2.searchKoreaStocks. A search finds a
 * stock by a part of its name, short code or full code, or by initial consonants (ㅅㅅ finds 삼성전자,
 * and so does 삼ㅅ). The query narrows the rows; matchJava then decides each row exactly.
 */
public class KoreaSearchQueryGenerator {
    private static final String SELECT = "SELECT code, short_code, korean_name FROM stock_master";
    private static final String ORDER = " ORDER BY korean_name";

    /** Every stock, by name. */
    public String showAllListQuery() {
        return SELECT + ORDER;
    }

    public KoreaSearchQuery searchQueryJava(String input) {
        String text = "%" + escapeLike(input) + "%";
        String initials = "%" + escapeLike(initialSoundsOf(input)) + "%";
        return new KoreaSearchQuery(SELECT
                + " WHERE korean_name LIKE ? ESCAPE '\\' OR short_code LIKE ? ESCAPE '\\'"
                + " OR code LIKE ? ESCAPE '\\' OR initial_sound LIKE ? ESCAPE '\\'" + ORDER,
                new String[]{text, text, text, initials});
    }

    /** Whether the stock's name, short code or code holds the input, letting its consonants stand for syllables. */
    public boolean matchJava(String input, SimpleStockMaster stock) {
        String upper = input.toUpperCase(Locale.ROOT);
        String name = stock.getKoreanName();
        if (name.toUpperCase(Locale.ROOT).contains(upper)
                || stock.getShortCode().toUpperCase(Locale.ROOT).contains(upper)
                || stock.getCode().toUpperCase(Locale.ROOT).contains(upper)) {
            return true;
        }
        boolean[] isCho = KoreanUtils.INSTANCE.toIsChoSungArray(input);
        for (int start = 0; start + input.length() <= name.length(); start++) {
            String part = name.substring(start, start + input.length());
            if (KoreanUtils.INSTANCE.getKoreanInitialSound(part, isCho).equals(input)) {
                return true;
            }
        }
        return false;
    }

    /** The text with every syllable turned into its initial consonant: the initial_sound column. */
    public static String initialSoundsOf(String text) {
        boolean[] all = new boolean[text.length()];
        Arrays.fill(all, true);
        return KoreanUtils.INSTANCE.getKoreanInitialSound(text, all);
    }

    private static String escapeLike(String value) {
        return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }
}

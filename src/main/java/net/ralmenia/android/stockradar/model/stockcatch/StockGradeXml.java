package net.ralmenia.android.stockradar.model.stockcatch;

import android.text.TextUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 종목 평가 정보 설정 Model
 */
@Root(name = "rss", strict = false)
public class StockGradeXml {

    // 종목 코드
    @Element(name = "Jongmok", required = false)
    private Jongmok jongmok;
    // 평점
    @Element(name = "punggun", required = false)
    private String punggun;
    // 평가자 수
    @Element(name = "su", required = false)
    private String su;

    public Jongmok getJongmok() {
        return jongmok;
    }

    /**
     * 종목 평점 획득
     *
     * @return 값이 없는 주식에 대해서는 0을 리턴
     */
    public double getPunggun() {
        // An empty value or the literal text "null" means no rating, and 0 is returned. Any other
        // non-numeric text makes parseDouble throw NumberFormatException.
        if (TextUtils.isEmpty(punggun) || TextUtils.equals("null", punggun))
            return 0;

        // Rounds to two decimals. For example, "3.456" becomes 345.6, rounds to 346, and gives
        // 3.46.
        return Math.round(Double.parseDouble(punggun) * 100) / 100.0;
    }

    public String getSu() {
        return su;
    }

    @Root(name = "Jongmok", strict = false)
    public static class Jongmok {
        // 종목 코드
        @Attribute(name = "code")
        private String code;

        public String getCode() {
            return code;
        }
    }
}

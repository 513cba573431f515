/*
 * Parses an "rss" document holding two sibling inline lists, JongMok entries and Days entries,
 * each mapped to a nested static class. Every root here is non-strict, so elements and attributes
 * not declared are skipped instead of failing the parse.
 */
package net.ralmenia.android.stockradar.model.stockcatch;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 과거 포착 리스트 정보 설정 Model
 */
@Root(name = "rss", strict = false)
public class PastCatchXml {

    @ElementList(entry = "JongMok", inline = true)
    private List<JongMok> jongMok;

    @ElementList(entry = "Days", inline = true)
    private List<Days> days;

    public List<JongMok> getJongMok() {
        return jongMok;
    }

    public List<Days> getDays() {
        return days;
    }

    @Root(name = "JongMok", strict = false)
    public static class JongMok {
        /**
         * Code is bound as a required attribute, so a JongMok entry without it fails the parse,
         * unlike the optional New and NameKor elements, which are simply left null.
         */
        @Attribute(name = "Code")
        private String Code;

        @Element(name = "New", required = false)
        private String New;

        @Element(name = "NameKor", required = false)
        private String NameKor;

        public String getCode() {
            return Code;
        }

        public String getNameKor() {
            return NameKor;
        }

        public String getNew() {
            return New;
        }
    }

    @Root(name = "Days", strict = false)
    public static class Days {
        /**
         * Each Days entry wraps its own inline run of Day elements, and a Day without a phochak
         * element gives a null getter result.
         */
        @ElementList(entry = "Day", inline = true)
        private List<Day> day;

        public List<Day> getDay() {
            return day;
        }

        @Root(name = "Day", strict = false)
        public static class Day {
            @Element(name = "phochak", required = false)
            private String phochak;

            public String getPhochak() {
                return phochak;
            }
        }
    }
}

package net.ralmenia.android.stockradar.model.broadcast;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The root element is braterex. Non-strict parsing ignores everything except the inline vod
 * entries.
 */
@Root(name = "braterex", strict = false)
public class BroadcastUrlXml {


    @ElementList(entry = "vod", inline = true)
    private List<Vod> vod;

    public List<Vod> getVod() {
        return vod;
    }


    @Root(name = "vod", strict = false)
    public static class Vod {

        /**
         * Optional, so getUrl returns null when a vod has no url element.
         */
        @Element(name = "url", required = false)
        private String url;

        public String getUrl() {
            return url;
        }
    }
}

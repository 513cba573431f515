/*
 * Maps a banner list with Simple XML: the root element holds inline banner entries, each with a
 * category, an image name and a link. Non-strict parsing ignores other elements.
 */
package net.ralmenia.android.stockradar.model.home;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "root", strict = false)
public class BannerListXml {

    @ElementList(entry = "banner", inline = true)
    private List<Banner> banner;

    public List<Banner> getBanner() {
        return banner;
    }

    @Root(name = "banner", strict = false)
    public static class Banner {
        /**
         * All three banner fields are optional, so a missing element leaves its getter returning
         * null.
         */
        @Element(name = "category", required = false)
        private String category;

        @Element(name = "imgname", required = false)
        private String imgname;

        @Element(name = "link", required = false)
        private String link;

        public String getCategory() {
            return category;
        }

        public String getImgname() {
            return imgname;
        }

        public String getLink() {
            return link;
        }
    }
}

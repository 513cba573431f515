/*
 * Maps an RSS document with Simple XML: the rss root holds inline channel elements, and each
 * channel holds inline item elements whose text fields are exposed through getters. Non-strict
 * roots skip every element not mapped here.
 */
package net.ralmenia.android.stockradar.model.board;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "rss", strict = false)
public class SMSListXml {

    /**
     * Inline means channel elements sit directly under rss without a wrapping list element, and
     * the same holds for item under channel.
     */
    @ElementList(entry = "channel", inline = true)
    private List<Channel> channel;

    public List<Channel> getChannel() {
        return channel;
    }

    @Root(name = "channel", strict = false)
    public static class Channel {
        @ElementList(entry = "item", inline = true)
        private List<Item> item;

        public List<Item> getItem() {
            return item;
        }


        @Root(name = "item", strict = false)
        public static class Item {
            /**
             * Each item field is optional, so a missing element leaves its getter returning null
             * instead of failing the parse.
             */
            @Element(name = "content", required = false)
            private String content;

            @Element(name = "pubDate", required = false)
            private String pubDate;

            @Element(name = "author", required = false)
            private String author;

            @Element(name = "image_url", required = false)
            private String image_url;

            public String getContent() {
                return content;
            }

            public String getPubDate() {
                return pubDate;
            }

            public String getAuthor() {
                return author;
            }

            public String getImage_url() {
                return image_url;
            }
        }
    }
}

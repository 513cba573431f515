/*
 * Maps an XML document rooted at Servers, using Simple XML, down to the url attribute of its
 * StockExplorer/Main element. strict = false skips unknown elements. required = false lets
 * StockExplorer or Main be missing, leaving the matching getter null.
 */
package net.ralmenia.android.stockradar.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Servers",strict = false)
public class ApiListXml {

    @Element(name = "StockExplorer", required = false)
    private StockExplorer stockExplorer;

    public StockExplorer getStockExplorer() {
        return stockExplorer;
    }

    @Root(name = "StockExplorer", strict = false)
    public static class StockExplorer {
        @Element(name = "Main", required = false)
        private Main main;

        public Main getMain() {
            return main;
        }

        @Root(name = "Main",strict = false)
        public static class Main {

            /**
             * The attribute is required by default, so a Main element without url fails
             * deserialization.
             */
            @Attribute(name = "url")
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}

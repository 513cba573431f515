/*
 * Maps an XML document with an "nlm" root to its inline run of "item" entries, each read as a
 * StockItem.
 */
package net.ralmenia.android.stockradar.model.stockcatch;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "nlm", strict = false)
public class NlmStockXml {
    @ElementList(entry = "item", inline = true)
    private List<StockItem> item;

    public List<StockItem> getItem() {
        return item;
    }

}

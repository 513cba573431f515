/*
 * Maps an XML document with a "best" root to its inline run of "item" entries, each read as a
 * StockItem.
 */
package net.ralmenia.android.stockradar.model.stockcatch;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "best", strict = false)
public class BestStockXml {
    @ElementList(entry = "item", inline = true)
    private List<StockItem> item;

    public List<StockItem> getItem() {
        return item;
    }

}

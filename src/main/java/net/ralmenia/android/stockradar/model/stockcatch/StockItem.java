/*
 * Holds one stock entry read from the item lists of the best, nlm and star documents, keeping
 * every value as raw element text. Each field is bound to an optional element, so an absent
 * element leaves its getter returning null, and no setters exist, so values change only by parsing
 * again.
 */
package net.ralmenia.android.stockradar.model.stockcatch;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Inside those lists each element is named by the enclosing ElementList's entry setting of item,
 * so this channel root name does not decide how list entries are matched.
 */
@Root(name = "channel", strict = false)
public class StockItem {
	@Element(name = "AdminAdd", required = false)
	private String adminAdd;
	
	@Element(name = "AdminHide", required = false)
	private String adminHide;

    @Element(name = "Active", required = false)
    private String active;

    @Element(name = "ActiveCount", required = false)
    private String activeCount;

    @Element(name = "KorName", required = false)
    private String korName;

    @Element(name = "Code", required = false)
    private String code;

    @Element(name = "ShortCode", required = false)
    private String shortCode;

    @Element(name = "SearchTime", required = false)
    private String searchTime;

    /**
     * SearchTime and SearchTimeHHMM are read from two separate elements; neither is derived from
     * the other here.
     */
    @Element(name = "SearchTimeHHMM", required = false)
    private String searchTimeHHMM;

    /**
     * Search, high, low and current prices and the price gap all arrive as strings, so any
     * arithmetic needs a parse that can meet null or non-numeric text.
     */
    @Element(name = "SearchPrice", required = false)
    private String searchPrice;

    @Element(name = "SearchHighPrice", required = false)
    private String searchHighPrice;

    @Element(name = "SearchLowPrice", required = false)
    private String searchLowPrice;

    @Element(name = "NowPrice", required = false)
    private String nowPrice;

    @Element(name = "PriceGap", required = false)
    private String priceGap;

    @Element(name = "TypeOfBusiness", required = false)
    private String typeOfBusiness;

	public String getAdminAdd() {
		return adminAdd;
	}

	public String getAdminHide() {
		return adminHide;
	}

	public String getActive() {
        return active;
    }

    public String getActiveCount() {
        return activeCount;
    }

    public String getKorName() {
        return korName;
    }

    public String getCode() {
        return code;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public String getSearchTimeHHMM() {
        return searchTimeHHMM;
    }

    public String getSearchPrice() {
        return searchPrice;
    }

    public String getSearchHighPrice() {
        return searchHighPrice;
    }

    public String getSearchLowPrice() {
        return searchLowPrice;
    }

    public String getNowPrice() {
        return nowPrice;
    }


    public String getPriceGap() {
        return priceGap;
    }

    public String getTypeOfBusiness() {
        return typeOfBusiness;
    }


}

/*
 * Gson maps the JSON keys vodurl and result onto these private fields, and the getters only read
 * them.
 */
package net.ralmenia.android.stockradar.model.broadcast;

import com.google.gson.annotations.SerializedName;

public class StockVodJson {
    @SerializedName("vodurl")
    private String vodurl;

    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }

    public String getVodurl() {
        return vodurl;
    }
}

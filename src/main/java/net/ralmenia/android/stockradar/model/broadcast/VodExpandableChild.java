/*
 * Holds one child row's title. The constructor sets only title, leaving roomNumber and url null.
 */
package net.ralmenia.android.stockradar.model.broadcast;

public class VodExpandableChild {

    private String title;
    private String roomNumber;
    private String url;

    public VodExpandableChild(VodGroup vodGroup, String title) {
        this.title = title;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}

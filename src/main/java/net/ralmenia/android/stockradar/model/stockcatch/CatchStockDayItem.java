/*
 * Holds one day's row of catch data: position, date and change-rate text plus a float price, all
 * changeable through plain setters.
 */
package net.ralmenia.android.stockradar.model.stockcatch;

/**
 * dday, 날짜, 등락률
 */
public class CatchStockDayItem {

    // dday
    private String position;
    // 날짜
    private String catchDate;
    // 등락률
    private String gap;
    // 포착 시점 가격
    private float catchDatePrice;

    /**
     * Sets only the three text fields, so catchDatePrice stays 0.0f until setCatchDatePrice is
     * called and a row built without that call reports a zero price.
     */
    public CatchStockDayItem(String position, String catchDate, String gap) {
        this.position = position;
        this.catchDate = catchDate;
        this.gap = gap;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCatchDate() {
        return catchDate;
    }

    public void setCatchDate(String catchDate) {
        this.catchDate = catchDate;
    }

    public String getGap() {
        return gap;
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    public float getCatchDatePrice() {
        return catchDatePrice;
    }

    public void setCatchDatePrice(float catchDatePrice) {
        this.catchDatePrice = catchDatePrice;
    }
}

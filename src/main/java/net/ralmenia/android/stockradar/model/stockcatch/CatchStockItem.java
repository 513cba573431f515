/*
 * Carries the display state of one caught stock, mostly as text values fixed by the constructor,
 * with new and favorite flags and grade data alongside. Three public fields, gapValue, tradePrice
 * and change, sit outside the constructor and keep their initial values until assigned directly or
 * through their setters. setGapValue is the one method that updates two fields together, so the
 * text change rate follows the float one.
 */
package net.ralmenia.android.stockradar.model.stockcatch;

import net.ralmenia.android.stockradar.etc.ProjectCommon;

/**
 * 주식 포착 정보
 */
public class CatchStockItem {

    // 주식 이름
    private String stockName;
    // 주식 코드
    private String stockFullCode;
    private String stockShortCode;
    // 포착 시점 가격
    private String yesterDayPrice;
    // 등락률
    private String gap;
    // 포착 시간
    private String catchTime;
    // 신규 포착 주식인지 확인
    private boolean isNew;
    // 즐겨찾기한 주식 확인
    private boolean isFavorite;
    // 종목 평점
    private double grade;
    // 평점 참여자 수
    private String gradeCount;
    // 등락률 값
    public float gapValue = 0.0F;
    // 오늘 기준 현재가
    public double tradePrice = 0.0;
    // 포착 시점에서 오늘과의 금액 변화
    public int change = 2;

    /**
     * Fills every private field in one call but leaves gapValue, tradePrice and change at 0.0F,
     * 0.0 and 2; they keep those values until assigned or set through setGapValue and
     * setTradePrice.
     */
    public CatchStockItem(String stockName, String stockFullCode, String stockShortCode, String yesterDayPrice,
                          String gap, String catchTime, boolean isNew, boolean isFavorite, double grade,
                          String gradeCount) {
        this.stockName = stockName;
        this.stockFullCode = stockFullCode;
        this.stockShortCode = stockShortCode;
        this.yesterDayPrice = yesterDayPrice;
        this.gap = gap;
        this.catchTime = catchTime;
        this.isNew = isNew;
        this.isFavorite = isFavorite;
        this.grade = grade;
        this.gradeCount = gradeCount;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockFullCode() {
        return stockFullCode;
    }

    public void setStockFullCode(String stockFullCode) {
        this.stockFullCode = stockFullCode;
    }

    public String getStockShortCode() {
        return stockShortCode;
    }

    public void setStockShortCode(String stockShortCode) {
        this.stockShortCode = stockShortCode;
    }

    public String getYesterDayPrice() {
        return yesterDayPrice;
    }

    public void setYesterDayPrice(String yesterDayPrice) {
        this.yesterDayPrice = yesterDayPrice;
    }


    public String getGap() {
        return gap;
    }

    /**
     * Replaces only the text form; gapValue is left as it was, so after this call the text and
     * float rates can disagree until setGapValue runs again.
     */
    public void setGap(String gap) {
        this.gap = gap;
    }

    public String getCatchTime() {
        return catchTime;
    }

    public void setCatchTime(String catchTime) {
        this.catchTime = catchTime;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public double getGrade() {
        return grade;
    }

    public void setGrade(double grade) {
        this.grade = grade;
    }

    public String getGradeCount() {
        return gradeCount;
    }

    public void setGradeCount(String gradeCount) {
        this.gradeCount = gradeCount;
    }

    /**
     * float 등락률을 저장하고 String 등락률로 변환해 함께 설정
     *
     * @param gapValue 등락률 값
     */
    public void setGapValue(float gapValue) {
        this.gapValue = gapValue;
        // The text is rebuilt from the float on every call through ProjectCommon.changeGap, so any
        // text set earlier with setGap is overwritten.
        gap = ProjectCommon.changeGap(gapValue);
    }

    /**
     * tradePrice has no getter, so its value is read through the public field.
     */
    public void setTradePrice(double tradePrice) {
        this.tradePrice = tradePrice;
    }
}

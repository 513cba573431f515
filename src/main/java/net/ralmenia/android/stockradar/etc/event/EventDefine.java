/*
 * String keys naming app events such as login success or failure, logout, and opening a favorite
 * stock's detail or its chart tab; each value equals its constant's name.
 */
package net.ralmenia.android.stockradar.etc.event;

public class EventDefine {

    public static final String FAVORITE_STOCK_DETAIL = "FAVORITE_STOCK_DETAIL";
    public static final String FAVORITE_STOCK_DETAIL_CHART_TAB = "FAVORITE_STOCK_DETAIL_CHART_TAB";
    public static final String RALMENIA_LOGIN_SUCCESS = "RALMENIA_LOGIN_SUCCESS";
    public static final String RALMENIA_LOGIN_FAIL = "RALMENIA_LOGIN_FAIL";
    public static final String RALMENIA_SNS_LOGIN_FAIL = "RALMENIA_SNS_LOGIN_FAIL";
    public static final String RALMENIA_LOGOUT_SUCCESS = "RALMENIA_LOGOUT_SUCCESS";
}

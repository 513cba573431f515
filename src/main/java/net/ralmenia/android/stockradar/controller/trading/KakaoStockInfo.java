package net.ralmenia.android.stockradar.controller.trading;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The broker app's screens the app can open: its login and the order screen of one stock. The
 * broker app is another program, reached by these links.
 */
public enum KakaoStockInfo {

    UANTA_LOGIN("login"),
    UANTA_ORDER("order");

    // 증권사 앱 패키지 (없으면 스토어 페이지를 연다)
    static final String PACKAGE_NAME = "com.example.broker";
    private static final String SCHEME = "brokerapp";

    private final String host;

    KakaoStockInfo(String host) {
        this.host = host;
    }

    /**
     * The link to this screen, e.g. brokerapp://order?code=005930 for A005930. The code is sent as
     * its digits; a login link has none.
     */
    Uri getUri(String shortCode) {
        Uri.Builder builder = new Uri.Builder().scheme(SCHEME).authority(host);
        if (!TextUtils.isEmpty(shortCode)) {
            builder.appendQueryParameter("code", shortCode.replaceAll("[^0-9]", ""));
        }
        return builder.build();
    }
}

package net.ralmenia.android.stockradar.controller.trading;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import net.ralmenia.android.stockradar.etc.common.KakaoStockLoginDialog;
import net.ralmenia.android.stockradar.etc.common.KakaoStockLoginDialog.KakaoDescPopupCallback;
import net.ralmenia.android.stockradar.etc.common.KakaoStockLoginDialog.KakaoPopupType;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;
import net.ralmenia.android.stockradar.view.MainActivity;

/**
 * Opens the broker app for an order or for its login. The login comes back to the calling
 * activity through request MainActivity.KAKAO_TRADE_LOGIN (4000), RESULT_OK when logged in. When
 * the broker app is not installed, its store page opens instead.
 */
public class KakaoTrading {

    /**
     * The broker's order screen for this stock.
     */
    public static void moveToKakaoTrading(Activity activity, String shortCode, KakaoStockInfo stockInfo, Category category) {
        moveToKakaoTrading(activity, shortCode, stockInfo, false, null, category);
    }

    /**
     * The broker's login, after the description popup unless the user chose not to see it again.
     */
    public static void moveToKakaoTradeLogin(Activity activity, KakaoStockInfo stockInfo, Category category) {
        moveToKakaoTrading(activity, null, stockInfo, true, KakaoPopupType.KAKAO_LOGIN, null, category);
    }

    /**
     * Shows the popup of the given type first, unless its "don't ask again" choice is stored. The
     * popup's OK moves on and calls callback.ok(); its cancel calls callback.cancel(). Without the
     * popup the move is made at once and callback.ok() is called.
     */
    public static void moveToKakaoTrading(Activity activity, String shortCode, KakaoStockInfo stockInfo, boolean forResult,
                                          KakaoPopupType popupType, KakaoDescPopupCallback callback, Category category) {
        if (popupType != null && !AppPreference.getInstance().getAskKakaoDesc(popupType.name())) {
            new KakaoStockLoginDialog(activity, popupType, shortCode, stockInfo, callback, category).show();
            return;
        }

        moveToKakaoTrading(activity, shortCode, stockInfo, forResult, popupType, category);

        if (callback != null) {
            callback.ok();
        }
    }

    /**
     * Opens the broker app's screen with no popup. With forResult the app is started for request
     * 4000, so the caller learns whether the login succeeded.
     */
    public static void moveToKakaoTrading(Activity activity, String shortCode, KakaoStockInfo stockInfo, boolean forResult,
                                          KakaoPopupType popupType, Category category) {
        Intent intent = new Intent(Intent.ACTION_VIEW, stockInfo.getUri(shortCode));
        intent.setPackage(KakaoStockInfo.PACKAGE_NAME);

        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // 증권사 앱 미설치: 스토어로 이동
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + KakaoStockInfo.PACKAGE_NAME)));
            return;
        }

        if (stockInfo == KakaoStockInfo.UANTA_LOGIN && category != null) {
            TrackingHelper.trackEvent(category, Action.UANTA_LOGIN);
        }

        if (forResult) {
            activity.startActivityForResult(intent, MainActivity.KAKAO_TRADE_LOGIN);
        } else {
            activity.startActivity(intent);
        }
    }
}

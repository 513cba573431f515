/*
 * Handles a URI that opens the app: for host yuanta it starts the Kakao trading login through
 * KakaoTrading, and for any other host, a missing URI or any exception it simply finishes. The
 * result arrives in onActivityResult, which records the outcome with setIsYuanta and opens
 * MainActivity when it succeeded.
 */
package net.ralmenia.android.stockradar.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.ralmenia.android.stockradar.controller.trading.KakaoStockInfo;
import net.ralmenia.android.stockradar.controller.trading.KakaoTrading;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.common.KakaoStockLoginDialog;
import net.ralmenia.android.stockradar.tracking.Category;

public class SchemeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // getData returns null when the activity starts without a URI, so this chain throws
            // and the catch below finishes the activity.
            String host = getIntent().getData().getHost();
            if("yuanta".equals(host)) {

                KakaoTrading.moveToKakaoTrading(this, null, KakaoStockInfo.UANTA_LOGIN,
                        true, KakaoStockLoginDialog.KakaoPopupType.KAKAO_LOGIN, new KakaoStockLoginDialog.KakaoDescPopupCallback() {
                            @Override
                            public void ok() {

                            }

                            @Override
                            public void cancel() {
                                finish();
                            }
                        }, Category.DEFAULT);

            } else {
                this.finish();
            }
        } catch (Exception e) {
            this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only KAKAO_TRADE_LOGIN changes the flag, yet every request code and result reaches the
        // finish call below.
        if (requestCode == MainActivity.KAKAO_TRADE_LOGIN) {
            if (resultCode == RESULT_OK)
            {
                ProjectCommon.getInstance().setIsYuanta(true);
                Intent intent = new Intent(this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing MainActivity, so the
                // user returns to that instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
            } else {
                ProjectCommon.getInstance().setIsYuanta(false);
            }
        }

        this.finish();
    }
}

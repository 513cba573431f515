/*
 * Confirmation dialog shown before handing one stock over to KakaoTrading. The constructor only
 * stores the activity, popup type, stock code, stock info, callback and tracking category.
 * onCreate builds the dimmed window, binds the views, adds a body view chosen by popup type and
 * wires the OK and cancel buttons. OK saves the checkbox choice, calls
 * KakaoTrading.moveToKakaoTrading, dismisses, notifies the callback and logs tracking events.
 * Cancel dismisses, notifies and logs.
 */
package net.ralmenia.android.stockradar.etc.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.trading.KakaoStockInfo;
import net.ralmenia.android.stockradar.controller.trading.KakaoTrading;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;

public class KakaoStockLoginDialog extends Dialog {

    @BindView(R.id.body)
    LinearLayout bodyLayout;

    @BindView(R.id.btn_ok)
    TextView btnOk;

    @BindView(R.id.btn_cancel)
    TextView btnCancel;

    @BindView(R.id.checkbox_layout)
    LinearLayout checkBoxLayout;

    @BindView(R.id.check_box)
    CheckBox checkBox;

    /**
     * Chooses the body layout and gives the preference key saved on OK, which is the constant's
     * name.
     */
    public enum KakaoPopupType {
        KAKAO_LOGIN       // 로그인 필요
    }

    private KakaoDescPopupCallback kakaoDescPopupCallback;

    private KakaoPopupType kakaoPopupType;

    private Activity activity;

    private Category category;

    private String stockShortCode;

    private KakaoStockInfo stockInfo;

    public KakaoStockLoginDialog(Activity activity,
                                 KakaoPopupType kakaoPopupType,
                                 String stockShortCode,
                                 KakaoStockInfo stockInfo,
                                 KakaoDescPopupCallback callback,
                                 Category category) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);

        this.activity = activity;
        this.kakaoPopupType = kakaoPopupType;
        this.stockShortCode = stockShortCode;
        this.stockInfo = stockInfo;
        this.kakaoDescPopupCallback = callback;
        this.category = category;
    }

    /**
     * Optional listener, told after the dialog is dismissed whether the user confirmed or
     * cancelled.
     */
    public interface KakaoDescPopupCallback {
        public void ok();
        public void cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;

        getWindow().setAttributes(layoutParams);

        setContentView(R.layout.popup_kakao_desc);

        ButterKnife.bind(this);

        // A non-null type runs the KAKAO_LOGIN branch and adds the login body, while a null type
        // leaves the body empty. Inflation errors are swallowed so the buttons are still wired
        // below.
        try {
            if (kakaoPopupType != null) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                switch (kakaoPopupType) {
                    case KAKAO_LOGIN:
                        bodyLayout.addView(inflater.inflate(R.layout.popup_kakao_body_login, null));
                        break;
                    default:
                        checkBoxLayout.setVisibility(View.GONE);
                        break;
                }
            }
        } catch (Exception e) {
        }

        setClickListener(okClickListener, cancelClickListener);
    }

    /**
     * Both handlers must be non-null. The field initialisers have already set them by the time
     * onCreate calls this.
     */
    private void setClickListener(View.OnClickListener okClickListener, View.OnClickListener cancelClickListener) {

        if(okClickListener != null && cancelClickListener != null) {

            btnOk.setOnClickListener(okClickListener);

            btnCancel.setOnClickListener(cancelClickListener);
        }
    }

    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // 카카오 팝업 확인 체크 여부 저장
            if (kakaoPopupType != null) {
                // The checkbox state is saved in AppPreference under the type's name, for example
                // KAKAO_LOGIN, as true when the box is ticked.
                switch (kakaoPopupType) {
                    case KAKAO_LOGIN:
                        AppPreference.getInstance().setAskKakaoDesc(kakaoPopupType.name(), checkBox.isChecked());
                        break;
                }
            }
            // The trading move starts before dismiss, and the callback runs only after dismiss, so
            // callers see the dialog closed when ok() fires.
            KakaoTrading.moveToKakaoTrading(activity, stockShortCode, stockInfo, true, kakaoPopupType, category);

            KakaoStockLoginDialog.this.dismiss();

            if (kakaoDescPopupCallback != null) {
                kakaoDescPopupCallback.ok();
            }

            // A ticked box logs an extra CHECKED event before the OK event, and both use the
            // category given at construction.
            if (checkBox.isChecked()) {
                TrackingHelper.trackEvent(category, Action.UANTA_LOGIN_POPUP_CHECKED);
            }

            TrackingHelper.trackEvent(category, Action.UANTA_LOGIN_POPUP_OK);
        }
    };

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Cancel saves nothing: it only dismisses, notifies the callback if one was given and
            // logs the cancel event.
            KakaoStockLoginDialog.this.dismiss();

            if (kakaoDescPopupCallback != null) {
                kakaoDescPopupCallback.cancel();
            }

            TrackingHelper.trackEvent(category, Action.UANTA_LOGIN_POPUP_CANCEL);
        }
    };

}

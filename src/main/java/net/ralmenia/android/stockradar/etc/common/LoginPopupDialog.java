/*
 * Dimmed dialog inviting the user to log in, with OK, cancel and close buttons. onCreate inflates
 * popup_login_textview, binds the views and attaches the handlers. OK starts LoginActivity, while
 * cancel and close only dismiss. Each handler first logs its own tracking event, but only when a
 * category was passed to the constructor, so a null category gives a popup with no tracking.
 */
package net.ralmenia.android.stockradar.etc.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;
import net.ralmenia.android.stockradar.view.LoginActivity;

public class LoginPopupDialog extends Dialog {

    @BindView(R.id.btn_close)
    ImageView btnClose;

    @BindView(R.id.btn_ok)
    TextView btnOk;

    @BindView(R.id.btn_cancel)
    TextView btnCancel;

    /**
     * May be null, and every handler checks it before tracking.
     */
    private Category category;


    public LoginPopupDialog(Context context, Category category) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.category = category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same window setup as the other popups: the attributes are replaced by a dim-behind flag
        // at half strength.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;

        getWindow().setAttributes(layoutParams);

        setContentView(R.layout.popup_login_textview);

        ButterKnife.bind(this);

        setClickListener(okClickListener, cancelClickListener);
    }

    /**
     * Close gets its handler only inside this check, so all three buttons are wired together or
     * not at all.
     */
    private void setClickListener(View.OnClickListener okClickListener, View.OnClickListener cancelClickListener) {

        if(okClickListener != null && cancelClickListener != null) {

            btnOk.setOnClickListener(okClickListener);

            btnCancel.setOnClickListener(cancelClickListener);

            btnClose.setOnClickListener(closeClickListener);
        }
    }

    // 로그인
    private View.OnClickListener okClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (category != null) {
                TrackingHelper.trackEvent(category, Action.RALMENIA_LOGIN_POPUP_OK);
            }

            // The login screen is launched from the dialog's own context, and the dialog is
            // dismissed only after the start request is made.
            Intent loginIntent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(loginIntent);

            LoginPopupDialog.this.dismiss();
        }
    };

    // 취소
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (category != null) {
                TrackingHelper.trackEvent(category, Action.RALMENIA_LOGIN_POPUP_CANCEL);
            }

            LoginPopupDialog.this.dismiss();
        }
    };

    // 닫기
    private View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Close logs its own CLOSE event, separate from cancel, so tracking can tell the close
            // icon from the cancel button.
            if (category != null) {
                TrackingHelper.trackEvent(category, Action.RALMENIA_LOGIN_POPUP_CLOSE);
            }

            LoginPopupDialog.this.dismiss();
        }
    };
}

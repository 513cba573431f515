/*
 * Full-screen translucent dialog asking the user to rate the app. onCreate dims the background,
 * inflates popup_evaluate, binds the views and attaches three click handlers. Evaluate opens the
 * store page and records that the user rated, late stores a deferral date, and close only
 * dismisses. The listener fields are set while the object is constructed, so they already exist
 * when onCreate runs on show.
 */
package net.ralmenia.android.stockradar.etc.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;

import wings.data.Date;

public class AppEvaluatePopup extends Dialog {

    @BindView(R.id.btn_close)
    ImageView btnClose;

    @BindView(R.id.btn_evaluate)
    TextView btnEvaluate;

    @BindView(R.id.btn_late)
    TextView btnLate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's attributes, so only the dim-behind flag and a
        // half-strength dim are set here.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;

        getWindow().setAttributes(layoutParams);

        setContentView(R.layout.popup_evaluate);

        ButterKnife.bind(this);

        setClickListener(evaluateClickListener, lateClickListener);
    }
    public AppEvaluatePopup(Context context) {

        super(context,  android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * Both listeners must be non-null for any button, including close, to receive a handler.
     */
    private void setClickListener(View.OnClickListener evaluateClickListener, View.OnClickListener lateClickListener) {

        if(evaluateClickListener != null && lateClickListener != null) {

            btnEvaluate.setOnClickListener(evaluateClickListener);

            btnLate.setOnClickListener(lateClickListener);

            btnClose.setOnClickListener(closeClickListener);
        }
    }

    // 평가하기
    private View.OnClickListener evaluateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Any failure to launch the store, for example when no app handles the market URI, is
            // ignored so the rated flag is still saved and the dialog still closes.
            try {

                Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
                appStoreIntent.setData(Uri.parse("market://details?id=" + getContext().getPackageName()));
                getContext().startActivity(appStoreIntent);

            } catch (Exception e) {
            }

            AppPreference.getInstance().setIsAppEvaluate(true);

            AppEvaluatePopup.this.dismiss();
        }
    };

    // 나중에
    private View.OnClickListener lateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Stores whatever Date.getDate returns for these arguments as the late-evaluation date
            // in AppPreference, then closes without marking the app as rated.
            AppPreference.getInstance().setAppLateEvaluateDate(Date.getDate("", 30));

            AppEvaluatePopup.this.dismiss();
        }
    };

    // 닫기
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            AppEvaluatePopup.this.dismiss();
        }
    };


}

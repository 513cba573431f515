/*
 * Full-screen translucent dialog that shows an optional title and message with OK, cancel and
 * close buttons, where OK opens the login screen. The constructors only store the texts and the
 * cancel-button flag. onCreate runs when the dialog is first shown: it inflates the layout, binds
 * the annotated view fields, hides empty texts and wires the three button listeners. Cancel and
 * close only dismiss the dialog.
 */
package net.ralmenia.android.stockradar.etc.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.view.LoginActivity;

public class PopupDialog extends Dialog {
    private String title;
    private String message;

    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tb_subtitle)
    TextView tvSubtitle;

    /**
     * Defaults to showing the cancel button; only the four-argument constructor can turn it off.
     */
    private boolean btnCancelVisible = true;

    public PopupDialog(Context context, String title, String message) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.title = title;
        this.message = message;
    }

    public PopupDialog(Context context, String title, String message, boolean btnCancelVisible) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.title = title;
        this.message = message;
        this.btnCancelVisible = btnCancelVisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        //다이얼로그 뒤 배경을 어둡게 처리
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        //배경을 어둡게 하는 정도
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);

        //레이아웃을 구성해서 가져오자
        setContentView(R.layout.popup_textview);
        // Fills the annotated fields from the window's views, so it must come after
        // setContentView, once those views exist.
        ButterKnife.bind(this);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title instead of
        // leaving a blank line.
        if (TextUtils.isEmpty(this.title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(this.title);
        }
        if (TextUtils.isEmpty(message)) {
            tvSubtitle.setVisibility(View.GONE);
        } else {
            tvSubtitle.setText(message);
        }
        if (!btnCancelVisible) {
            btnCancel.setVisibility(View.GONE);
        }

        // Both listener fields are assigned by their initializers before any constructor body
        // runs, so they are non-null here and the guard inside passes.
        setClickListener(okClickListener, cancelClickListener);
    }

    /**
     * Attaches the given OK and cancel listeners plus the fixed close listener, but only when both
     * given listeners are present; otherwise no button gets a listener at all.
     */
    private void setClickListener(View.OnClickListener okListener, View.OnClickListener cancelListener) {
        if (okListener != null && cancelListener != null) {
            btnOk.setOnClickListener(okListener);
            btnCancel.setOnClickListener(cancelListener);
            btnClose.setOnClickListener(closeClickListener);
        }
    }

    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Requests the login screen from the dialog's context, then closes the dialog.
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            dismiss();
        }
    };
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
}

/*
 * Collects the user id and password and sends them through LoginController.loginRequest, then
 * waits for a TEvent on EventBus to learn the outcome. On success it closes the screen; if the
 * launching intent carried a notiType, it first hands back the notification extras with result
 * code 492. A saved-login flag from AppPreference preselects the checkbox and fills in the stored
 * credentials. The join screen is started for a result that either closes this screen or triggers
 * an immediate login with the stored credentials. Taps are recorded through TrackingHelper.
 */
package net.ralmenia.android.stockradar.view;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.ralmenia.android.stockradar.BaseActivity;
import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.login.LoginController;
import net.ralmenia.android.stockradar.etc.component.ToastManager;
import net.ralmenia.android.stockradar.etc.event.EventDefine;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;
import net.ralmenia.android.stockradar.view.join.JoinActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import wings.event.TEvent;

public class LoginActivity extends BaseActivity {
    /**
     * Lets onActivityResult recognise the result that comes back from JoinActivity.
     */
    private static final int REQUEST_CODE_JOIN = 1;

    @BindView(R.id.user_id)
    EditText userIdInput;
    @BindView(R.id.user_pw)
    EditText userPwInput;
    @BindView(R.id.login_button)
    Button loginButton;

    @BindView(R.id.join_button)
    TextView joinButton;

    @BindView(R.id.save_login)
    LinearLayout saveLoginLayout;

    /**
     * Trimmed values from the last press of the login button.
     */
    private String userID;
    private String userPW;

    /**
     * Mirrors the selected state of the save_login layout and is passed to loginRequest; this
     * screen never writes it to AppPreference itself.
     */
    private boolean saveLogin = false;

    private String userName = "";

    /**
     * A single listener serves both fields, and any view other than userIdInput is treated as the
     * password field. Both states use the same grey, fully opaque (0xFF) when focused and dimmed
     * (0x66 alpha) when not, with SRC_IN tinting the background.
     */
    private View.OnFocusChangeListener editTextFocusChange = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (v == userIdInput) {
                if (hasFocus) {
                    userIdInput.getBackground().setColorFilter(0xFF313131, PorterDuff.Mode.SRC_IN);
                } else {
                    userIdInput.getBackground().setColorFilter(0x66313131, PorterDuff.Mode.SRC_IN);
                }
            } else {
                if (hasFocus) {
                    userPwInput.getBackground().setColorFilter(0xFF313131, PorterDuff.Mode.SRC_IN);
                } else {
                    userPwInput.getBackground().setColorFilter(0x66313131, PorterDuff.Mode.SRC_IN);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views must be bound before the code below touches them, and EventBus is registered so
        // that onEvent receives the login result.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        TrackingHelper.trackEvent(Category.LOGIN, Action.LOGIN_INIT);

        Uri uri = getIntent().getData();
        if (uri != null) {
            // A deep link whose host is "login" is also counted as a click on the home login
            // banner.
            if ("login".equals(uri.getHost())) {
                TrackingHelper.trackEvent(Category.HOME, Action.HOME_RALMENIA_LOGIN_BANNER_CLICK);
            }
        }

        saveLogin = AppPreference.getInstance().getSaveLogin();
        saveLoginLayout.setSelected(saveLogin);

        // The stored id and password are restored only when the save-login flag is set.
        if (AppPreference.getInstance().getSaveLogin()) {
            userIdInput.setText(AppPreference.getInstance().getUserId());
            userPwInput.setText(AppPreference.getInstance().getUserPw());
        }

        userIdInput.setOnFocusChangeListener(editTextFocusChange);
        userPwInput.setOnFocusChangeListener(editTextFocusChange);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case REQUEST_CODE_JOIN:
                // On the LOGIN result, the id and password are read back from AppPreference and
                // the login starts at once; other result codes are ignored.
                if (resultCode == JoinActivity.RESULT_CODE_HOME) {
                    finish();
                } else if (resultCode == JoinActivity.RESULT_CODE_LOGIN) {
                    userIdInput.setText(AppPreference.getInstance().getUserId());
                    userPwInput.setText(AppPreference.getInstance().getUserPw());
                    loginButtonAction();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEvent(TEvent event) {
        // A tag matches when it is a suffix of the constant. When there is no notiType extra, the
        // screen finishes without setting a result.
        if (EventDefine.RALMENIA_LOGIN_SUCCESS.endsWith(event.getTag())) {
            ToastManager.getInstance().longToast(this, "로그인 성공");
            String type = getIntent().getStringExtra("notiType");
            if (!TextUtils.isEmpty(type)) {
                Intent intent = new Intent();
                intent.putExtra("notiType", type);
                intent.putExtra("master", getIntent().getStringExtra("master"));
                intent.putExtra("masterId", getIntent().getStringExtra("masterId"));
                setResult(492, intent);
                finish();
            } else {
                finish();
            }
        } else if (EventDefine.RALMENIA_LOGIN_FAIL.endsWith(event.getTag())) {
            ToastManager.getInstance().longToast(this, "로그인 실패.[E100]");
        } else if (EventDefine.RALMENIA_SNS_LOGIN_FAIL.endsWith(event.getTag())) {

        }
    }

    @OnClick(R.id.login_button)
    public void loginButtonAction() {
        TrackingHelper.trackEvent(Category.LOGIN, Action.LOGIN_CLICK);
        // Both fields are trimmed and sent even when empty; the outcome arrives in onEvent.
        userID = userIdInput.getText().toString().trim();
        userPW = userPwInput.getText().toString().trim();
        LoginController.loginRequest(this, userID, userPW, saveLogin);
    }

    @OnClick(R.id.save_login)
    public void autoLoginAction(View view) {
        // The new state is the inverse of the view's old selection, and the view is flipped to
        // match. Tracking fires only when the option is switched on.
        saveLogin = !view.isSelected();
        view.setSelected(!view.isSelected());
        if (saveLogin) TrackingHelper.trackEvent(Category.LOGIN, Action.LOGIN_AUTO_SELECT);
    }

    @OnClick(R.id.close_btn)
    public void closeButtonAction() {
        finish();
    }

    @OnClick(R.id.callcenter)
    public void callCenterAction() {
        TrackingHelper.trackEvent(Category.LOGIN, Action.LOGIN_CALLCENTER_CLICK);
        try {
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call. If
            // no app can handle the intent, the exception is caught and ignored.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:15550100")));
        } catch(Exception e) {}

    }

    @OnClick(R.id.join_button)
    public void joinButtonAction() {
        TrackingHelper.trackEvent(Category.LOGIN, Action.LOGIN_JOIN_CLICK);
        Intent intent = new Intent(this, JoinActivity.class);
        // Started for a result so that onActivityResult can act on how the join flow ended.
        startActivityForResult(intent, REQUEST_CODE_JOIN);
    }

    @OnClick(R.id.naver_login)
    public void naverLoginAction() {
    }
}

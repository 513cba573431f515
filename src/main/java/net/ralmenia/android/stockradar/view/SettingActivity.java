/*
 * Settings screen that shows stored preferences as checkboxes and writes each checkbox back to
 * AppPreference when it is clicked, with some clicks also logging a tracking event. onCreate loads
 * the stored states and the installed version name. onResume and onActivityResult both refresh the
 * login row, so coming back from login or join shows the current user. Switching the exploration
 * alarm on subscribes push channels, and switching it off clears them. Other buttons dial support,
 * log in or out, open the join screen and reset favorites.
 */
package net.ralmenia.android.stockradar.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import net.ralmenia.android.stockradar.BaseActivity;
import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.join.JoinController;
import net.ralmenia.android.stockradar.controller.login.LoginController;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;
import net.ralmenia.android.stockradar.view.join.JoinActivity;

import wings.smartpush.SmartPush;

/**
 * This activity shows the setting.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.setting_check_alarm_exploration)
    CheckBox alarmExploration;
    @BindView(R.id.setting_check_alarm_new_post)
    CheckBox alarmNewPost;
    @BindView(R.id.setting_check_alarm_master)
    CheckBox alarmMaster;
    @BindView(R.id.setting_version)
    TextView version;
    @BindView(R.id.setting_btn_login_logout)
    TextView loginLogout;
    @BindView(R.id.setting_btn_join)
    TextView joinTextView;
    @BindView(R.id.setting_check_auto_unveil)
    CheckBox autoUnveil;
    @BindView(R.id.setting_shaky_checkbox)
    CheckBox shakyCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        TrackingHelper.trackEvent(Category.SETTING, Action.SETTING_INIT);

        // Checkboxes start from stored preferences, and the click handlers below write them back,
        // keeping the two in step.
        alarmExploration.setChecked(AppPreference.getInstance().getExplorationNoti());
        alarmNewPost.setChecked(AppPreference.getInstance().getNewPostNoti());
        alarmMaster.setChecked(AppPreference.getInstance().getMasterNoti());
        autoUnveil.setChecked(AppPreference.getInstance().getAutoUnveil());
        shakyCheckBox.setChecked(AppPreference.getInstance().getShakyMode());

        // A failed package lookup shows a fallback label instead of a crash.
        try {
            version.setText("버전 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            version.setText("버전 확인 실패");
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login runs in LoginActivity, started without a result, so the row is refreshed on every
        // resume.
        initUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Join is started for a result, so returning from it refreshes the login row; the request
        // and result codes are not checked.
        initUserInfo();
    }

    /**
     * load the user information and set to the UI
     */
    private void initUserInfo() {
        // A logged-in user sees the nickname with a logout label, and the join button is hidden.
        if (ProjectCommon.getInstance().isLogined()) {
            loginLogout.setText("필명: " + ProjectCommon.getInstance().getUserNickname() + " - 로그아웃");
            joinTextView.setVisibility(View.GONE);
        } else {
            loginLogout.setText("로그인");
            joinTextView.setVisibility(View.VISIBLE);
        }
    }

    // ==========================================================================================================
    // region Button Actions
    @OnClick(R.id.setting_check_alarm_exploration) public void alarmExplorationButtonAction() {
        // The preference is stored before the push calls. Any exception they throw is printed and
        // swallowed, so the stored state stays on even if subscribing fails.
        AppPreference.getInstance().setExplorationNoti(alarmExploration.isChecked());
        TrackingHelper.trackEvent(Category.SETTING, alarmExploration.isChecked() ? Action.SETTING_PUSH_ON : Action.SETTING_PUSH_OFF);
        try {
            if (alarmExploration.isChecked()) {
                final List<String> channels = new ArrayList<>();
                // Logged-in users subscribe to every id from getAnalId; guests get the single
                // channel "00".
                if (ProjectCommon.getInstance().isLogined())
                    channels.addAll(ProjectCommon.getInstance().getAnalId());
                else
                    channels.add("00");
                // Skips subscribing when a logged-in user has no ids.
                if (channels.size() > 0) {
                    SmartPush.INSTANCE.subscribeChannels(
                            this,
                            channels,
                            s -> {
                                return Unit.INSTANCE;
                            }
                    );
                }
            } else {
                // Unchecking clears every channel, whether the user is logged in or not.
                SmartPush.INSTANCE.clearChannels(
                        this,
                        message -> {
                            return Unit.INSTANCE;
                        }
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.setting_check_alarm_new_post) public void alarmNewPostButtonAction() {
        // These two settings are only stored; no push or tracking calls follow.
        AppPreference.getInstance().setNewPostNoti(alarmNewPost.isChecked());
    }

    @OnClick(R.id.setting_check_alarm_master) public void alarmMasterButtonAction() {
        AppPreference.getInstance().setMasterNoti(alarmMaster.isChecked());
    }

    @OnClick(R.id.setting_check_auto_unveil) public void autoUnveilButtonAction() {
        AppPreference.getInstance().setAutoUnveil(autoUnveil.isChecked());
        TrackingHelper.trackEvent(Category.SETTING, autoUnveil.isChecked() ? Action.SETTING_RISERADER_AUTOOPEN_ON : Action.SETTING_RISERADER_AUTOOPEN_OFF);
    }

    @OnClick(R.id.setting_call) public void serviceCenterCall() {
        TrackingHelper.trackEvent(Category.SETTING, Action.SETTING_CALLCENTER);
        try {
            // ACTION_DIAL only fills the number into the dialer, so no call permission is needed;
            // any failure to start it is ignored.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:15550123")));
        }catch (Exception e){
        }
    }

    @OnClick(R.id.setting_shaky_checkbox) public void setShakyActiveMode() {
        // The click is bound to the checkbox itself, so the stored state is the one its tap has
        // just set.
        AppPreference.getInstance().setShakyMode(shakyCheckBox.isChecked());
        TrackingHelper.trackEvent(Category.SETTING, shakyCheckBox.isChecked() ? Action.SETTING_SHAKY_ON : Action.SETTING_SHAKY_OFF);
    }

    @OnClick(R.id.setting_close) public void closeButtonAction() {
        finish();
    }

    @OnClick(R.id.setting_btn_login_logout) public void loginLogoutButtonAction() {
        // After logoutRequest, initUserInfo redraws the row from isLogined.
        if (ProjectCommon.getInstance().isLogined()) {
            TrackingHelper.trackEvent(Category.SETTING, Action.SETTING_LOGOUT);
            Toast.makeText(SettingActivity.this, "로그아웃되었습니다.", Toast.LENGTH_SHORT).show();
            LoginController.logoutRequest(SettingActivity.this);
            initUserInfo();
        } else {
            TrackingHelper.trackEvent(Category.SETTING, Action.SETTING_LOGIN);
            startActivity(new Intent(SettingActivity.this, LoginActivity.class));
        }
    }

    @OnClick(R.id.setting_btn_join) public void joinButtonAction() {
        TrackingHelper.trackEvent(Category.SETTING, Action.SETTING_JOIN);
        // Request code 0 is not checked; onActivityResult refreshes the login row for any result.
        startActivityForResult(new Intent(this, JoinActivity.class), 0);
    }

    @OnClick(R.id.setting_btn_clear_favorite) public void clearButtonAction() {
        // Clears every favorite group through FavoriteManager after the confirmation toast is
        // shown.
        Toast.makeText(this, "관심종목이 초기화되었습니다.", Toast.LENGTH_SHORT).show();
        FavoriteManager.getInstance().clear(SettingActivity.this);
        TrackingHelper.trackEvent(Category.SETTING, Action.SETTING_RESET_FAVORITE);
    }
    // endregion

    private JoinController.JoinControllerResponseListener dropRalmeniaResponseListener = new JoinController.JoinControllerResponseListener() {
        // On success the user is logged out, res is toasted and the row is refreshed; on failure
        // res is shown in a dialog.
        @Override
        public void onResponse(boolean success, String res, String detail) {
            if (success) {
                LoginController.logoutRequest(SettingActivity.this);
                Toast.makeText(SettingActivity.this, res, Toast.LENGTH_SHORT).show();
                initUserInfo();
            } else {
                new AlertDialog.Builder(SettingActivity.this).setMessage(res).setPositiveButton("확인", null).show();
            }
        }

        @Override
        public void onError(String message) {
            // Error text is shown in a dialog with a single confirm button.
            new AlertDialog.Builder(SettingActivity.this).setMessage(message).setPositiveButton("확인", null).show();
        }
    };
}

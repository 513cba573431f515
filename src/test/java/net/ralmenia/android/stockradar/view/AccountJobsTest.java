/*
 * Drives the account and settings screens from the main screen the way a user would, against the
 * server's users. Each test launches the main screen, opens a screen with open(), taps with
 * click(), which also runs the looper, and waits with AppHost.waitUntil on toasts, dialogs or
 * titles that server replies change. Session state lives in the ProjectCommon singleton and stored
 * choices in AppPreference, and the tests read both directly. startForResult() and returnResult()
 * split one started-for-result request so that the child can run before its result is handed back.
 * channels() asks the push server itself which channels this installation holds.
 */
package net.ralmenia.android.stockradar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import net.ralmenia.android.stockradar.AppApplication;
import net.ralmenia.android.stockradar.AppHost;
import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import org.robolectric.shadows.ShadowDialog;

import org.robolectric.shadows.ShadowToast;

import wings.preference.WingsPreference;

/**
 * Jobs 2 to 5: log in, log out, join and settings, each from the main screen after the start,
 * against the backend stand-in's users (stubs/server/data/users.tsv).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {

    /** A suffix that no earlier run against the same server has used. */
    private static final String RUN = String.valueOf(System.currentTimeMillis() % 100_000_000L);

    /**
     * Walks the login screen's checks in order, from a missing id to a missing password to a wrong
     * password, then logs in successfully with the saved login ticked.
     */
    @Test
    public void logInWithErrorsThenSavedLoginAtNextStart() {
        MainActivity main = AppHost.launch();
        Activity login = open(main, R.id.btn_toolbar_login);

        login.findViewById(R.id.login_button).performClick();
        // An empty id is refused on the spot, without a server call.
        assertEquals("아이디를 입력해주세요.[U100]", ShadowToast.getTextOfLatestToast());
        type(login, R.id.user_id, "demo");
        // Running the looper between taps keeps the next tap from being swallowed by the
        // debouncer.
        AppHost.idle();
        login.findViewById(R.id.login_button).performClick();
        assertEquals("패스워드를 입력해주세요.[U101]", ShadowToast.getTextOfLatestToast());

        type(login, R.id.user_pw, "wrong");
        AppHost.idle();
        login.findViewById(R.id.login_button).performClick();
        // A wrong password needs the server's answer, so the test waits for the failure toast.
        assertTrue(AppHost.waitUntil(() -> "로그인 실패.[E100]".equals(ShadowToast.getTextOfLatestToast()), 15_000));
        assertFalse(ProjectCommon.getInstance().isLogined());
        // A failed login leaves the user on the login screen.
        assertFalse(login.isFinishing());

        type(login, R.id.user_pw, "demo1234");
        // Ticking save_login before the login is what makes the next start log in by itself.
        login.findViewById(R.id.save_login).performClick();
        AppHost.idle();
        login.findViewById(R.id.login_button).performClick();
        assertTrue(AppHost.waitUntil(login::isFinishing, 15_000));
        assertEquals("로그인 성공", ShadowToast.getTextOfLatestToast());
        assertEquals("길동투자", ProjectCommon.getInstance().getUserNickname());
        // Coming back to the main screen is what refreshes its toolbar for the logged-in member.
        AppHost.back(login);
        assertEquals(View.GONE, main.findViewById(R.id.btn_toolbar_login).getVisibility());
        // Logged in, the login button is gone and the best-stock title is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_best_stock).getVisibility());

        // the next start: a new process keeps the preferences but none of the session
        AppApplication.projectCommon = new ProjectCommon(RuntimeEnvironment.getApplication());
        MainActivity next = AppHost.launch();
        // The fresh session is logged in from the saved login while the main screen starts.
        assertTrue(ProjectCommon.getInstance().isLogined());
        assertEquals("demo", ProjectCommon.getInstance().getUsername());
        Activity again = AppHost.start(new Intent(next, LoginActivity.class)).get();
        assertEquals("demo", ((EditText) again.findViewById(R.id.user_id)).getText().toString());
        assertEquals("demo1234", ((EditText) again.findViewById(R.id.user_pw)).getText().toString());
        // The login screen comes back filled from the saved login, with its box selected.
        assertTrue(again.findViewById(R.id.save_login).isSelected());

        // a login on the filled screen keeps the saved login for the start after it
        again.findViewById(R.id.login_button).performClick();
        assertTrue(AppHost.waitUntil(again::isFinishing, 15_000));
        // Logging in again from the filled screen leaves the saved login on, so the third start
        // below logs in too.
        assertTrue(AppPreference.getInstance().getSaveLogin());
        AppApplication.projectCommon = new ProjectCommon(RuntimeEnvironment.getApplication());
        AppHost.launch();
        assertTrue(ProjectCommon.getInstance().isLogined());
    }

    @Test
    public void logOutFromSettings() {
        MainActivity main = AppHost.launch();
        AppHost.logIn(main, "demo", "demo1234");
        assertTrue(ProjectCommon.getInstance().isLogined());

        // Logs out through the settings screen's login/logout label, which shows the member's
        // nickname while logged in.
        Activity screen = open(main, R.id.btn_toolbar_setting);
        TextView label = screen.findViewById(R.id.setting_btn_login_logout);
        assertEquals("필명: 길동투자 - 로그아웃", label.getText().toString());
        // The join button is hidden from a logged-in member.
        assertEquals(View.GONE, screen.findViewById(R.id.setting_btn_join).getVisibility());

        label.performClick();
        AppHost.idle();
        assertEquals("로그아웃되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("로그인", label.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.setting_btn_join).getVisibility());
        // Logging out also turns the saved login off, so the next start stays logged out.
        assertFalse(AppPreference.getInstance().getSaveLogin());

        close(screen, R.id.setting_close);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_toolbar_login).getVisibility());
        // Logged out, the best-stock title is hidden but keeps its space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, main.findViewById(R.id.title_best_stock).getVisibility());
    }

    @Test
    public void joinFromSettingsWithRefusalsThenFromLogin() {
        MainActivity main = AppHost.launch();

        // from Settings: the terms, taken values, a refused sign-up, then the finish page's home
        Activity settings = open(main, R.id.btn_toolbar_setting);
        click(settings, R.id.setting_btn_join);
        // Settings starts the join screen for a result, so it is opened from the queued request.
        Activity join = startForResult(settings);
        TextView title = join.findViewById(R.id.join_title);
        join.findViewById(R.id.term_confirm_ok).performClick();
        // The terms have to be agreed first, then the privacy policy; each missing tick has its
        // own toast.
        assertEquals("약관에 동의해야 회원가입을 진행하실 수 있습니다.", ShadowToast.getTextOfLatestToast());
        click(join, R.id.term_confirm_check);
        join.findViewById(R.id.term_confirm_ok).performClick();
        assertEquals("개인정보 취급방침에 동의해야 회원가입을 진행하실 수 있습니다.", ShadowToast.getTextOfLatestToast());
        click(join, R.id.policy_confirm_check);
        click(join, R.id.term_confirm_ok);
        // With both ticks the screen moves on to the input page, whose title is checked here.
        assertEquals("회원가입", title.getText().toString());

        // Values that the server already holds are refused, and the box stays unticked.
        check(join, R.id.join_info_input_edit_id, R.id.join_info_input_check_id, "demo", "이미 사용중인 ID 입니다");
        check(join, R.id.join_info_input_edit_nick, R.id.join_info_input_check_nick, "길동투자", "이미 사용중인 별명입니다");
        check(join, R.id.join_info_input_edit_phone, R.id.join_info_input_check_phone, "010-1234-5678",
                "이미 사용중인 휴대폰 번호입니다");
        // The RUN suffix keeps new values unique; the phone takes RUN's last 7 digits, so a RUN of
        // 12345678 gives 01052345678.
        fillAndCheck(join, "a" + RUN, "가" + RUN, "0105" + RUN.substring(RUN.length() - 7));
        type(join, R.id.join_info_input_edit_pw, "   ");
        click(join, R.id.join_info_input_btn_join);
        // A password of blanks is sent and refused by the server, shown in a dialog, and the
        // screen stays on the input page.
        assertTrue(AppHost.waitUntil(() -> dialogMessage().startsWith("회원가입에 실패했습니다."), 15_000));
        assertEquals("회원가입", title.getText().toString());
        type(join, R.id.join_info_input_edit_pw, "pw1234");
        click(join, R.id.join_info_input_btn_join);
        // The finish page is recognised by its title.
        assertTrue(AppHost.waitUntil(() -> "회원가입완료".equals(title.getText().toString()), 15_000));
        join.findViewById(R.id.join_finish_home).performClick();
        assertTrue(join.isFinishing());
        // The finish page's home button ends the screen with the HOME result.
        assertEquals(JoinActivityResult.HOME, shadowOf(join).getResultCode());

        // from the login screen: sign up, then the finish page's log-in button logs the new member in
        close(settings, R.id.setting_close);
        // The second sign-up starts from the login screen, which also starts the join screen for a
        // result.
        Activity login = open(main, R.id.btn_toolbar_login);
        click(login, R.id.join_button);
        Activity second = startForResult(login);
        click(second, R.id.term_confirm_check);
        click(second, R.id.policy_confirm_check);
        click(second, R.id.term_confirm_ok);
        // Different prefixes (b, 나, 0106) keep the second member apart from the first in the same
        // run.
        fillAndCheck(second, "b" + RUN, "나" + RUN, "0106" + RUN.substring(RUN.length() - 7));
        type(second, R.id.join_info_input_edit_pw, "pw5678");
        click(second, R.id.join_info_input_btn_join);
        TextView secondTitle = second.findViewById(R.id.join_title);
        assertTrue(AppHost.waitUntil(() -> "회원가입완료".equals(secondTitle.getText().toString()), 15_000));
        second.findViewById(R.id.join_finish_login).performClick();
        // The finish page's log-in button ends the screen with the LOGIN result.
        assertEquals(JoinActivityResult.LOGIN, shadowOf(second).getResultCode());
        // Handing the LOGIN result to the login screen makes it log the new member in and finish.
        returnResult(login, second);
        assertTrue(AppHost.waitUntil(login::isFinishing, 15_000));
        assertEquals("로그인 성공", ShadowToast.getTextOfLatestToast());
        assertEquals("b" + RUN, ProjectCommon.getInstance().getUsername());
        assertEquals("나" + RUN, ProjectCommon.getInstance().getUserNickname());
    }

    @Test
    public void joinGoesOnAfterTheScreenIsRebuiltAndAnEditedPhoneIsCheckedAgain() {
        MainActivity main = AppHost.launch();
        Activity login = open(main, R.id.btn_toolbar_login);
        click(login, R.id.join_button);
        // The join screen is kept as a controller so it can be rebuilt later.
        ActivityController<? extends Activity> screen =
                AppHost.start(shadowOf(login).peekNextStartedActivityForResult().intent);
        // the screen is rebuilt (a rotation) on the terms page, and again on the finish page
        Activity join = screen.recreate().get();
        AppHost.idle();
        click(join, R.id.term_confirm_check);
        click(join, R.id.policy_confirm_check);
        click(join, R.id.term_confirm_ok);
        String phone = "0107" + RUN.substring(RUN.length() - 7);
        fillAndCheck(join, "c" + RUN, "다" + RUN, phone);
        type(join, R.id.join_info_input_edit_pw, "pw9012");
        // a phone number edited after its check is checked again before the sign-up
        type(join, R.id.join_info_input_edit_phone, "010-1234-5678");
        click(join, R.id.join_info_input_btn_join);
        // Sign-up is refused until the edited phone is checked again.
        assertEquals("휴대폰 번호 중복 여부를 확인해주세요", ShadowToast.getTextOfLatestToast());
        type(join, R.id.join_info_input_edit_phone, phone);
        click(join, R.id.join_info_input_check_phone);
        assertTrue(AppHost.waitUntil(() -> "사용 가능한 휴대폰 번호입니다".equals(ShadowToast.getTextOfLatestToast()), 15_000));
        click(join, R.id.join_info_input_btn_join);
        TextView title = join.findViewById(R.id.join_title);
        assertTrue(AppHost.waitUntil(() -> "회원가입완료".equals(title.getText().toString()), 15_000));
        // A second rebuild on the finish page must keep the finish page and its log-in button.
        Activity rebuilt = screen.recreate().get();
        AppHost.idle();
        rebuilt.findViewById(R.id.join_finish_login).performClick();
        assertTrue(rebuilt.isFinishing());
        // After the rebuild the log-in button still ends the screen with LOGIN.
        assertEquals(JoinActivityResult.LOGIN, shadowOf(rebuilt).getResultCode());
    }

    @Test
    public void settingsStoreAndTakeEffect() throws Exception {
        MainActivity main = AppHost.launch();
        // One favourite is added so that the clear button below has something to remove.
        FavoriteManager.getInstance().addStock(main, 0, "A005930", "KR7005930003", "삼성전자");

        Activity screen = open(main, R.id.btn_toolbar_setting);
        assertEquals("버전 1.21.0", ((TextView) screen.findViewById(R.id.setting_version)).getText().toString());
        CheckBox exploration = screen.findViewById(R.id.setting_check_alarm_exploration);
        // The exploration alarm starts out on.
        assertTrue(exploration.isChecked());
        click(screen, R.id.setting_check_alarm_exploration);
        assertFalse(AppPreference.getInstance().getExplorationNoti());
        // Turning the alarm off unsubscribes every push channel; the push server's answer may lag,
        // so the test polls.
        assertTrue(AppHost.waitUntil(() -> channels().isEmpty(), 10_000));
        click(screen, R.id.setting_check_alarm_exploration);
        assertTrue(AppPreference.getInstance().getExplorationNoti());
        // Logged out, turning it on again subscribes only channel 00.
        assertTrue(AppHost.waitUntil(() -> channels().equals(List.of("00")), 10_000));

        click(screen, R.id.setting_check_alarm_new_post);
        click(screen, R.id.setting_check_alarm_master);
        // Each tap toggles its box, and the stored preference follows it.
        assertTrue(AppPreference.getInstance().getNewPostNoti());
        assertTrue(AppPreference.getInstance().getMasterNoti());

        // shake mode (its report: MainScreenExtrasTest)
        click(screen, R.id.setting_shaky_checkbox);
        assertTrue(AppPreference.getInstance().getShakyMode());

        click(screen, R.id.setting_call);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button opens the dialer with the number already filled in, without placing the
        // call.
        assertEquals("tel:15550123", dial.getDataString());

        assertEquals(1, FavoriteManager.getInstance().getGroup(0).length);
        click(screen, R.id.setting_btn_clear_favorite);
        assertEquals("관심종목이 초기화되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, FavoriteManager.getInstance().getGroup(0).length);
        // Reloading from storage shows that the clear was saved, not just applied in memory.
        FavoriteManager.getInstance().reload(main);
        assertEquals(0, FavoriteManager.getInstance().getGroup(0).length);
        close(screen, R.id.setting_close);

        // logged in: the alarm subscribes the member's analyst channels, and auto-unveil shows the names
        AppHost.logIn(main, "free01", "free1234");
        List<String> analysts = List.of("01", "21");
        assertTrue(AppHost.waitUntil(() -> channels().equals(analysts), 10_000));
        ExpandableListView list = main.findViewById(R.id.home_stock_list);
        assertTrue(AppHost.waitUntil(() -> list.getChildCount() > 0, 10_000));
        // Without auto-unveil the first row's stock name is hidden.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.stock_name).getVisibility());
        screen = open(main, R.id.btn_toolbar_setting);
        click(screen, R.id.setting_check_alarm_exploration);
        assertTrue(AppHost.waitUntil(() -> channels().isEmpty(), 10_000));
        click(screen, R.id.setting_check_alarm_exploration);
        // Turning the alarm off and on again restores the member's analyst channels.
        assertTrue(AppHost.waitUntil(() -> channels().equals(analysts), 10_000));
        click(screen, R.id.setting_check_auto_unveil);
        assertTrue(AppPreference.getInstance().getAutoUnveil());
        close(screen, R.id.setting_close);
        // Once auto-unveil is on, the list shows the names after the screen closes; the list may
        // refresh late, so the test polls.
        assertTrue(AppHost.waitUntil(() -> list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.stock_name).getVisibility() == View.VISIBLE, 10_000));
    }

    /** JoinActivity's result codes (RESULT_CODE_HOME and RESULT_CODE_LOGIN). */
    private static final class JoinActivityResult {
        /**
         * Kept as short names for the join screen's two result codes.
         */
        static final int HOME = net.ralmenia.android.stockradar.view.join.JoinActivity.RESULT_CODE_HOME;
        static final int LOGIN = net.ralmenia.android.stockradar.view.join.JoinActivity.RESULT_CODE_LOGIN;
    }

    /** Taps a main-screen button and opens what it started. */
    private static Activity open(MainActivity main, int button) {
        click(main, button);
        // startNext opens whatever the tap started from the main screen.
        return AppHost.startNext(main).get();
    }

    /** Taps the screen's close button, which closes it, and brings the main screen back. */
    private static void close(Activity screen, int button) {
        click(screen, button);
        // The close button must finish the screen before back brings the main screen back.
        assertTrue(screen.isFinishing());
        AppHost.back(screen);
    }

    /** Opens the activity that {@code from} asked for with startActivityForResult. */
    private static Activity startForResult(Activity from) {
        // The request is only peeked, so it stays queued for returnResult() to take later.
        Intent asked = shadowOf(from).peekNextStartedActivityForResult().intent;
        return AppHost.start(asked).get();
    }

    /** Hands the finished {@code child}'s result back to {@code from}. */
    private static void returnResult(Activity from, Activity child) {
        // This takes the request that startForResult() left queued and answers it with the child's
        // result code and data.
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(asked, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppHost.idle();
    }

    /** Types a taken value, taps its check and expects the box left unticked with the message. */
    private static void check(Activity join, int edit, int box, String value, String message) {
        type(join, edit, value);
        click(join, box);
        // The server's refusal comes in a dialog, not a toast.
        assertTrue(AppHost.waitUntil(() -> message.equals(dialogMessage()), 15_000));
        assertFalse(((CheckBox) join.findViewById(box)).isChecked());
        // Dismissing the dialog keeps a later wait from reading this stale message.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Fills in a new member's fields and has the id, nickname and phone checked as free. */
    private static void fillAndCheck(Activity join, String id, String nick, String phone) {
        // The name field is filled without a server check.
        type(join, R.id.join_info_input_edit_name, "신입");
        int[][] checks = {
                {R.id.join_info_input_edit_id, R.id.join_info_input_check_id},
                {R.id.join_info_input_edit_nick, R.id.join_info_input_check_nick},
                {R.id.join_info_input_edit_phone, R.id.join_info_input_check_phone}};
        String[] values = {id, nick, phone};
        String[] answers = {"사용 가능한 ID 입니다", "사용 가능한 별명입니다", "사용 가능한 휴대폰 번호입니다"};
        // The three checks run one after another, each waiting for its own answer and ticked box
        // before the next begins.
        for (int i = 0; i < checks.length; i++) {
            type(join, checks[i][0], values[i]);
            click(join, checks[i][1]);
            String answer = answers[i];
            assertTrue(AppHost.waitUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()), 15_000));
            // A free value leaves its check box ticked.
            assertTrue(((CheckBox) join.findViewById(checks[i][1])).isChecked());
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap, and the looper run so that the next tap is not swallowed by the debouncer. */
    private static void click(Activity activity, int id) {
        // The looper run is what lets the debouncer accept the next tap.
        activity.findViewById(id).performClick();
        AppHost.idle();
    }

    private static String dialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog, or a closed one, reads as an empty message, so the waits never see null.
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** The push channels that the push server holds for this installation, sorted. */
    private static List<String> channels() {
        try {
            // The installation is identified to the push server by the random key it stores.
            String key = new WingsPreference(RuntimeEnvironment.getApplication()).getRandomKey();
            HttpURLConnection c = (HttpURLConnection) new URL("https://wings.example/push/channels/subscribe").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                // The request carries the key and an empty channels field.
                out.write(("randomKey=" + URLEncoder.encode(key, "UTF-8") + "&channels=").getBytes(StandardCharsets.UTF_8));
            }
            String body;
            try (InputStream in = c.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONArray array = new JSONObject(body).getJSONArray("channels");
            // A TreeSet sorts the channels and drops duplicates, so they compare equal to a sorted
            // list.
            TreeSet<String> sorted = new TreeSet<>();
            for (int i = 0; i < array.length(); i++) {
                sorted.add(array.getString(i));
            }
            return new ArrayList<>(sorted);
        } catch (Exception e) {
            // Any network or parse failure fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }
}

package net.ralmenia.android.stockradar.view.board;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;

import net.ralmenia.android.stockradar.AppHost;
import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.view.LoginActivity;
import net.ralmenia.android.stockradar.view.MainActivity;
import net.ralmenia.android.stockradar.view.event.EventFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs 31 to 33: the board web page, the SMS board (logged out and in) and the event page from the
 * toolbar's daily check. Robolectric's WebView loads nothing: the URL it is asked for is checked,
 * and fetched from the backend stand-in to see what it serves. Expected SMS rows are those of the
 * backend's notices.tsv for demo's channels (13, 17 and 00), newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BoardJobsTest {

    private static final String BOARD = "https://www.board-app.example/api/future/app/board-list";

    private MainActivity main;

    @Test
    public void boardPageFollowsLoginAndBackWalksItsHistory() throws IOException {
        main = AppHost.launch();
        settleHome();
        main.findViewById(R.id.bottomtab_board).performClick();
        assertTrue(AppHost.waitUntil(() -> main.findViewById(R.id.board_webview) != null, 5_000));
        WebView web = main.findViewById(R.id.board_webview);
        assertEquals(BOARD, shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch(BOARD).contains("로그인이 필요합니다."));

        // back walks the page's history first, then reaches the main screen's exit dialog
        shadowOf(web).pushEntryToHistory(BOARD);
        shadowOf(web).pushEntryToHistory(BOARD + "#post");
        Dialog before = ShadowDialog.getLatestDialog();
        back(web);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertSame(before, ShadowDialog.getLatestDialog());
        back(web);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals("정말 종료하시겠습니까?", message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();

        // logged in, the page comes back with the user's id
        AppHost.logIn(main, "demo", "demo1234");
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(BOARD + "?id=demo", url);
        String page = fetch(url);
        assertTrue(page.contains("길동투자님") && page.contains("슈퍼스탁 편입 종목 정리"));
    }

    @Test
    public void smsBoardFollowsLoginAndLogout() {
        main = AppHost.launch();
        settleHome();
        main.findViewById(R.id.bottomtab_board).performClick();
        assertTrue(AppHost.waitUntil(() -> main.findViewById(R.id.tab_layout) != null, 5_000));
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppHost.idle();
        View list = main.findViewById(R.id.sms_list_layout);
        View prompt = main.findViewById(R.id.non_login_layout);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, prompt.getVisibility());

        // the prompt's button opens the login screen; back on the tab, the rows load
        main.findViewById(R.id.login_button).performClick();
        Activity login = AppHost.startNext(main).get();
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.user_id)).setText("demo");
        ((EditText) login.findViewById(R.id.user_pw)).setText("demo1234");
        login.findViewById(R.id.login_button).performClick();
        assertTrue(AppHost.waitUntil(login::isFinishing, 15_000));
        AppHost.back(login);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, prompt.getVisibility());
        ListView rows = main.findViewById(R.id.sms_listview);
        assertTrue(AppHost.waitUntil(() -> rows.getCount() == 4 && rows.getChildCount() > 0, 10_000));
        View first = rows.getChildAt(0);
        assertEquals("레이더이프로", text(first, R.id.sms_title_textview));
        assertEquals(LocalDate.now() + " 09:40", text(first, R.id.sms_date_textview));
        assertEquals("SK하이닉스 거래량 급증, 분할 매수 대응", text(first, R.id.sms_content_textview));
        assertEquals(LocalDate.now().minusDays(2) + " 10:20",
                text(rows.getAdapter().getView(3, null, rows), R.id.sms_date_textview));

        // logged out in the settings, the tab shows the prompt again
        main.findViewById(R.id.btn_toolbar_setting).performClick();
        Activity settings = AppHost.startNext(main).get();
        settings.findViewById(R.id.setting_btn_login_logout).performClick();
        AppHost.back(settings);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, prompt.getVisibility());
    }

    @Test
    public void dailyCheckOpensTheAttendancePage() throws IOException {
        main = AppHost.launch();
        settleHome();
        AppHost.logIn(main, "demo", "demo1234");
        settleHome();
        main.findViewById(R.id.btn_toolbar_daily_check).performClick();
        AppHost.idle();
        EventFragment event = (EventFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
        String url = shadowOf((WebView) event.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("https://api.service.example/api/future/user/attend-check?id=demo", url);
        String page = fetch(url);
        assertTrue(page.contains("출석체크") && page.contains("길동투자님") && page.contains("이번 달 출석"));
    }

    /** Lets the home screen settle: its on-air check has answered (it shows the broadcast bar). */
    private void settleHome() {
        assertTrue(AppHost.waitUntil(() -> {
            View bar = main.findViewById(R.id.home_bottom_broadcast_layout);
            return bar != null && bar.getVisibility() == View.VISIBLE;
        }, 10_000));
    }

    /**
     * The back key as the focused WebView hands it to its key listener (Robolectric's WebView has
     * no engine to pass it on).
     */
    private static void back(WebView web) {
        Object listeners = ReflectionHelpers.getField(web, "mListenerInfo");
        View.OnKeyListener listener = ReflectionHelpers.getField(listeners, "mOnKeyListener");
        listener.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** What the backend stand-in serves at the URL. */
    private static String fetch(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }
}

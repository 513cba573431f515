package net.ralmenia.android.stockradar.view.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Collections;

import kr.co.braterex.twice.open.TwicePlayerActivity;
import kr.co.braterex.twice.open.result.TwiceLiveResultJava;

import net.ralmenia.android.stockradar.AppHost;
import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.common.LoginPopupDialog;
import net.ralmenia.android.stockradar.view.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 29 and 30: the live carousel and paid list, the VOD list with paging, and playing them
 * through the player stand-in (request 248), with the logged-out and refusal branches.
 * Expected rows are those of the backend's broadcasts.tsv (newest first; days count back from today).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BroadcastJobsTest {

    private static final String TODAY = LocalDate.now().toString();
    private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    private MainActivity main;

    @Test
    public void liveAndVodListsAndLoggedOutPlay() {
        openBroadcasts(null, null);

        // free live 301 in the carousel with one dot, paid 303 and 302 in the list
        ViewPager pager = main.findViewById(R.id.broadcast_live_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, ((LinearLayout) main.findViewById(R.id.broadcast_page_mark)).getChildCount());
        View free = pager.getChildAt(0);
        assertRow(free, "황소김박사", "오늘의 급등주 실시간 분석", TODAY + " 09:00~11:00");
        ListView paid = main.findViewById(R.id.broadcast_live_listview);
        assertEquals(2, paid.getCount());
        assertRow(paid.getChildAt(0), "차트박", "장중 차트 점검", TODAY + " 13:00~14:00");
        assertRow(paid.getChildAt(1), "레이더이프로", "슈퍼스탁 실시간 대응", TODAY + " 10:00~12:00");

        // a free live plays without login, under the (empty) nickname
        free.performClick();
        Intent player = nextPlayer();
        assertTrue(player.getBooleanExtra("twice.live", false));
        assertEquals(301L, player.getLongExtra("twice.id", 0));
        assertNull(player.getStringExtra("twice.ticket"));
        // a paid one asks for the login first
        paid.getChildAt(1).performClick();
        assertLoginPopup();

        // VOD: ten recorded broadcasts a page; scrolling to the last row loads the eleventh
        ((TabLayout) main.findViewById(R.id.broadcast_tab_layout)).getTabAt(1).select();
        ListView vods = main.findViewById(R.id.vod_listview);
        assertTrue(AppHost.waitUntil(() -> vods.getCount() == 10 && vods.getChildCount() > 0, 10_000));
        assertRow(vods.getChildAt(0), "레이더이프로", "2차전지 저점 매수 전략", YESTERDAY + " 20:00~21:00");
        vods.setSelection(9);
        assertTrue(AppHost.waitUntil(() -> vods.getCount() == 11, 10_000));
        assertRow(vods.getAdapter().getView(10, null, vods), "레이더이프로", "게임주 점검",
                LocalDate.now().minusDays(11) + " 19:00~20:00");
        // playing a VOD asks for the login
        vods.getChildAt(0).performClick();
        assertLoginPopup();
    }

    @Test
    public void paidMemberPlaysLiveAndVodWithTickets() {
        openBroadcasts("demo", "demo1234");

        // paid live 302: account check (PAID_USER), live ticket, then the player
        ((ListView) main.findViewById(R.id.broadcast_live_listview)).getChildAt(1).performClick();
        Intent live = nextPlayer();
        assertTrue(live.getBooleanExtra("twice.live", false));
        assertEquals(302L, live.getLongExtra("twice.id", 0));
        assertEquals("demo", live.getStringExtra("twice.user"));
        assertTrue(live.getStringExtra("twice.ticket").matches("[0-9a-f]{32}"));

        ((TabLayout) main.findViewById(R.id.broadcast_tab_layout)).getTabAt(1).select();
        ListView vods = main.findViewById(R.id.vod_listview);
        assertTrue(AppHost.waitUntil(() -> vods.getChildCount() > 0, 10_000));
        vods.getChildAt(0).performClick();
        Intent vod = nextPlayer();
        assertEquals(false, vod.getBooleanExtra("twice.live", true));
        assertEquals("apple-tree", vod.getStringExtra("twice.key"));
        assertEquals(289L, vod.getLongExtra("twice.id", 0));
        assertEquals("demo", vod.getStringExtra("twice.user"));
        assertTrue(vod.getStringExtra("twice.ticket").matches("[0-9a-f]{32}"));
    }

    @Test
    public void freeMemberPlaysFreeBroadcastsIsRefusedPaidOnesAndPlayerFailuresShowDialogs() {
        openBroadcasts("free01", "free1234");

        // the account check answers for the schedule: a free live one admits the member
        ((ViewPager) main.findViewById(R.id.broadcast_live_viewpager)).getChildAt(0).performClick();
        Intent free = nextPlayer();
        assertEquals(301L, free.getLongExtra("twice.id", 0));
        assertEquals("free01", free.getStringExtra("twice.user"));
        // a paid one answers FREE_USER: no ticket, no player
        ((ListView) main.findViewById(R.id.broadcast_live_listview)).getChildAt(1).performClick();
        assertEquals("입장 권한이 없는 사용자입니다.", awaitDialogMessage());
        assertNull(shadowOf(main).peekNextStartedActivityForResult());

        // the player's join failures, as the player reports them to the live page
        LiveFragment live = (LiveFragment) page(0);
        live.liveFail(TwiceLiveResultJava.LiveNotAvailable, "");
        assertEquals("방송 접근 권한이 없습니다.", awaitDialogMessage());
        live.liveFail(TwiceLiveResultJava.LiveNotStarted, "");
        assertEquals("현재 진행중인 방송이 아닙니다.", awaitDialogMessage());
        live.liveFail(TwiceLiveResultJava.LiveApiFail, "");
        assertEquals("방송 접속에 실패했습니다.", awaitDialogMessage());

        ((TabLayout) main.findViewById(R.id.broadcast_tab_layout)).getTabAt(1).select();
        ListView vods = main.findViewById(R.id.vod_listview);
        assertTrue(AppHost.waitUntil(() -> vods.getChildCount() > 0, 10_000));
        vods.getChildAt(0).performClick();
        assertEquals("입장 권한이 없는 사용자입니다.", awaitDialogMessage());
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
        // the free recorded one below it plays with a VOD ticket
        vods.getChildAt(1).performClick();
        Intent vod = nextPlayer();
        assertEquals(290L, vod.getLongExtra("twice.id", 0));
        assertTrue(vod.getStringExtra("twice.ticket").matches("[0-9a-f]{32}"));
    }

    /** With no free live broadcast, the carousel and the toolbar's button take the newest free recorded one. */
    @Test
    public void noFreeLiveFallsBackToRecordedBroadcast() throws IOException {
        AppHost.serveBroadcasts(b -> !(b[6].equals("LIVE") && b[7].equals("FREE")));
        openBroadcasts("demo", "demo1234");
        View free = ((ViewPager) main.findViewById(R.id.broadcast_live_viewpager)).getChildAt(0);
        assertRow(free, "황소김박사", "반도체 업황 점검", YESTERDAY + " 15:40~16:30");

        free.performClick();
        assertEquals(290L, nextPlayer().getLongExtra("twice.id", 0));
        main.findViewById(R.id.btn_toolbar_broadcast).performClick();
        Intent vod = nextPlayer();
        assertEquals(290L, vod.getLongExtra("twice.id", 0));
        assertTrue(vod.getStringExtra("twice.ticket").matches("[0-9a-f]{32}"));
    }

    /** With nothing free in the schedules either, both take the old list's free broadcast and play its files. */
    @Test
    public void noFreeScheduleFallsBackToOldBroadcast() throws IOException {
        AppHost.serveBroadcasts(b -> b[7].equals("PAID") || b[6].equals("OLD"));
        openBroadcasts("demo", "demo1234");
        View free = ((ViewPager) main.findViewById(R.id.broadcast_live_viewpager)).getChildAt(0);
        assertRow(free, "황소김박사", "급등주 포착 노하우", LocalDate.now().minusDays(30) + " 20:00~21:00");

        Object files = Collections.singletonList("https://broadcast.example/vod/270.mp4");
        free.performClick();
        assertEquals(files, nextPlayer().getStringArrayListExtra("twice.urls"));
        main.findViewById(R.id.btn_toolbar_broadcast).performClick();
        assertEquals(files, nextPlayer().getStringArrayListExtra("twice.urls"));
    }

    /**
     * A VOD list that appears again while its first page is on its way holds the page once; the
     * carousel shows a changed list; error replies (HTTP 500) end in the failure toast or dialog.
     */
    @Test
    public void reloadsAndErrorReplies() throws IOException {
        openBroadcasts("demo", "demo1234");
        TabLayout tabs = main.findViewById(R.id.broadcast_tab_layout);
        ListView vods = main.findViewById(R.id.vod_listview);
        // the user leaves the app and comes back before the first VOD page has answered
        tabs.getTabAt(1).select();
        AppHost.leaveAndReturn(main);
        assertTrue(AppHost.waitUntil(() -> vods.getCount() >= 10, 10_000));
        AppHost.settle();
        assertEquals(10, vods.getCount());

        // the free live broadcast has ended: the carousel shows and plays the recorded one
        AppHost.serveBroadcasts(b -> !(b[6].equals("LIVE") && b[7].equals("FREE")));
        tabs.getTabAt(0).select();
        ViewPager pager = main.findViewById(R.id.broadcast_live_viewpager);
        assertTrue(AppHost.waitUntil(() -> pager.getChildCount() == 1 && "반도체 업황 점검".contentEquals(
                ((TextView) pager.getChildAt(0).findViewById(R.id.list_description)).getText()), 10_000));
        pager.getChildAt(0).performClick();
        assertEquals(290L, nextPlayer().getLongExtra("twice.id", 0));

        try {
            // the recorded list, then the live list, answers HTTP 500: the failure toast
            for (String path : new String[] {"/api/v1/schedules", "/api/v1/schedules/current/onair"}) {
                AppHost.serverFails(path);
                ShadowToast.reset();
                tabs.getTabAt(1).select();
                tabs.getTabAt(0).select();
                assertTrue(path, AppHost.waitUntil(() -> "라이브 방송 데이터를 불러오는 데 실패했습니다. 다시 시도해주세요.[E300]"
                        .equals(ShadowToast.getTextOfLatestToast()), 10_000));
            }
            // a VOD ticket answers HTTP 500: the failure dialog
            AppHost.serverFails("/api/broadcast/vod/ticket");
            tabs.getTabAt(1).select();
            assertTrue(AppHost.waitUntil(() -> vods.getChildCount() > 0, 10_000));
            vods.getChildAt(0).performClick();
            assertEquals("파일 찾기에 실패했습니다.", awaitDialogMessage());
        } finally {
            AppHost.serverFails();
        }
    }

    /** Leaving the broadcasts before they answer leaves no dialog behind. */
    @Test
    public void leavingBeforeAnswersLeavesNoDialog() {
        openBroadcasts("free01", "free1234");
        // a paid broadcast is tapped, and the user goes to the favourites before the account check answers
        ((ListView) main.findViewById(R.id.broadcast_live_listview)).getChildAt(1).performClick();
        main.findViewById(R.id.bottomtab_favorite).performClick();
        AppHost.settle();
        assertNoDialog();

        // back on the broadcasts, a link opens the chart tab while the lists load
        main.findViewById(R.id.bottomtab_broadcast).performClick();
        // one main-loop task at a time, so that the lists' answer is not handed over yet
        for (int i = 0; i < 10_000 && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, new Intent(Intent.ACTION_VIEW,
                Uri.parse("gachinetstockradar://main?tabIndex=3&screenType=main")).setClass(main, MainActivity.class));
        // the tab changes before the answer that came in meanwhile
        main.getSupportFragmentManager().executePendingTransactions();
        AppHost.settle();
        assertNoDialog();
    }

    @After
    public void serveAllBroadcasts() throws IOException {
        AppHost.serveBroadcasts(null);
    }

    /** Launches, logs in when a user is given, opens the broadcast tab and waits for the live lists. */
    private void openBroadcasts(String user, String password) {
        main = AppHost.launch();
        if (user != null) {
            AppHost.logIn(main, user, password);
        }
        settleHome();
        main.findViewById(R.id.bottomtab_broadcast).performClick();
        assertTrue(AppHost.waitUntil(() -> main.findViewById(R.id.broadcast_live_listview) != null, 5_000));
        ListView paid = main.findViewById(R.id.broadcast_live_listview);
        ViewPager pager = main.findViewById(R.id.broadcast_live_viewpager);
        assertTrue(AppHost.waitUntil(() -> paid.getChildCount() == 2 && pager.getChildCount() == 1, 10_000));
    }

    /** Lets the home screen settle: its on-air check has answered (it shows the broadcast bar). */
    private void settleHome() {
        assertTrue(AppHost.waitUntil(() -> {
            View bar = main.findViewById(R.id.home_bottom_broadcast_layout);
            return bar != null && bar.getVisibility() == View.VISIBLE;
        }, 10_000));
    }

    private Fragment page(int position) {
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (position == 0 ? f instanceof LiveFragment : f instanceof VodFragment) {
                return f;
            }
        }
        return null;
    }

    private static void assertRow(View row, String nick, String title, String time) {
        assertEquals(nick, ((TextView) row.findViewById(R.id.list_title)).getText().toString());
        assertEquals(title, ((TextView) row.findViewById(R.id.list_description)).getText().toString());
        assertEquals(time, ((TextView) row.findViewById(R.id.list_time)).getText().toString());
    }

    /** Waits for the player to be started for request 248 and answers its intent. */
    private Intent nextPlayer() {
        assertTrue(AppHost.waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null, 10_000));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(248, started.requestCode);
        assertEquals(TwicePlayerActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    private static void assertNoDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog != null && dialog.isShowing());
    }

    private static void assertLoginPopup() {
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginPopupDialog && dialog.isShowing());
        dialog.dismiss();
    }

    /** Waits for a shown dialog with a message, answers the message and closes the dialog. */
    private static String awaitDialogMessage() {
        assertTrue(AppHost.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(android.R.id.message) != null;
        }, 10_000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertNotNull(message);
        dialog.dismiss();
        AppHost.idle();
        return message.getText().toString();
    }
}

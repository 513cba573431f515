/*
 * Drives the app from launch through the intro into the main screen under Robolectric: launch
 * lands on the home tab with push registered and the list filled, a failed channel subscription is
 * retried on the next launch, and the intro's network error ends the app. It also steps through
 * each bottom tab, the toolbar buttons and the back confirmation. It makes broadcast server calls
 * fail to check the error that each entry point shows. The two arrays pair each tab button with
 * the fragment it must show, and the helpers read the current content fragment and the next
 * started activity.
 */
package net.ralmenia.android.stockradar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import java.io.IOException;

import net.ralmenia.android.stockradar.AppHost;
import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.view.board.BoardMainFragment;
import net.ralmenia.android.stockradar.view.broadcast.BroadcastFragment;
import net.ralmenia.android.stockradar.view.chart.ChartFragment;
import net.ralmenia.android.stockradar.view.favorite.FavoriteMainFragment;
import net.ralmenia.android.stockradar.view.home.HomeFragment;
import net.ralmenia.android.stockradar.view.riserader.RiseRaderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 9: the start through the intro, the main screen's tabs, toolbar and back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest {

    /**
     * TABS and FRAGMENTS are parallel arrays: index i of one must match index i of the other, so a
     * new tab goes into both at the same position.
     */
    private static final int[] TABS = {R.id.bottomtab_radar, R.id.bottomtab_broadcast, R.id.bottomtab_favorite,
            R.id.bottomtab_chart, R.id.bottomtab_board, R.id.bottomtab_home};
    private static final Class<?>[] FRAGMENTS = {RiseRaderFragment.class, BroadcastFragment.class,
            FavoriteMainFragment.class, ChartFragment.class, BoardMainFragment.class, HomeFragment.class};

    @Test
    public void launchRunsTheIntroAndOpensHome() {
        MainActivity main = AppHost.launch();

        assertFalse(main.isFinishing());
        assertTrue(content(main) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.bottomtab_home).isSelected());
        // push registration subscribed channel "00", and the master download let the list fill
        assertTrue(AppPreference.getInstance().getIsGcmRegistered());
        ExpandableListView list = main.findViewById(R.id.home_stock_list);
        // The list count grows only once data arrives, so polling for up to ten seconds keeps a
        // slow load from failing the test.
        assertTrue(AppHost.waitUntil(() -> list.getCount() > 0, 10_000));
    }

    @Test
    public void aFailedChannelSubscriptionIsTriedAgainAtTheNextStart() throws Exception {
        // serverFails with a path makes that endpoint fail, and the call with no arguments in
        // finally restores normal replies even if an assertion throws, so the second launch can
        // subscribe.
        try {
            AppHost.serverFails("/push/channels/subscribe");
            AppHost.launch();
            assertFalse(AppPreference.getInstance().getIsGcmRegistered());
        } finally {
            AppHost.serverFails();
        }
        // The second launch sees the registered flag still unset and subscribes again, which now
        // succeeds.
        AppHost.launch();
        assertTrue(AppPreference.getInstance().getIsGcmRegistered());
    }

    @Test
    public void tabsToolbarAndBack() {
        MainActivity main = AppHost.launch();

        // Each click must select only its own tab: the inner loop checks that the button just
        // clicked is the only selected one.
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            // Settling lets the fragment transaction complete before the content is read.
            AppHost.settle();
            assertEquals(FRAGMENTS[i], content(main).getClass());
            for (int tab : TABS) {
                assertEquals(tab == TABS[i], main.findViewById(tab).isSelected());
            }
        }

        // Clears what the launch started so that each nextStarted call reads the intent from the
        // click just before it.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btn_toolbar_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.btn_toolbar_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        // logged out, the daily check asks for the login first
        main.findViewById(R.id.btn_toolbar_daily_check).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));

        // the cached free broadcast plays in the player, for request 248
        main.findViewById(R.id.btn_toolbar_broadcast).performClick();
        // The broadcast button starts the player for a result, so its intent is in the for-result
        // queue rather than the one nextStarted reads.
        ShadowActivity.IntentForResult player = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(player);
        assertEquals(248, player.requestCode);

        // Back on the main screen asks for confirmation instead of finishing, and the negative
        // button must keep the activity open.
        main.onBackPressed();
        // The confirmation is an AndroidX AlertDialog, unlike the platform AlertDialog the intro
        // shows, so the cast uses the full AndroidX name.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("정말 종료하시겠습니까?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertFalse(main.isFinishing());
    }

    @Test
    public void withoutNetworkTheIntroSaysE400AndTheAppEnds() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the intro's connectivity check find no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // After open, the intro request is read from the main screen's for-result queue and
        // started by hand, so its dialog and result can be inspected.
        MainActivity main = AppHost.open();

        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        Activity intro = AppHost.start(asked.intent).get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("네트워크를 연결 할 수 없습니다.[E400]",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();

        assertTrue(intro.isFinishing());
        assertEquals(MainActivity.INTRO_RESULT_UPDATE_CHECK_ERROR, shadowOf(intro).getResultCode());
        // Robolectric does not pass the intro's result back on its own, so the test hands it to
        // the main screen with the same request intent, and that error code makes the main screen
        // finish.
        shadowOf(main).receiveResult(asked.intent, shadowOf(intro).getResultCode(), null);
        assertTrue(main.isFinishing());
    }

    /** Failing broadcast replies: the main screen says E301 on resume, and a push, a link or the toolbar the failure. */
    @Test
    public void failingBroadcastRepliesShowTheirFailure() throws IOException {
        try {
            // With the on-air endpoint failing, the load at launch shows the E301 toast.
            AppHost.serverFails("/api/v1/schedules/current/onair");
            MainActivity main = AppHost.launch();
            assertEquals("라이브 방송 데이터를 불러오는 데 실패했습니다. 다시 시도해주세요.[E301]", ShadowToast.getTextOfLatestToast());
            AppHost.logIn(main, "demo", "demo1234");
            // Three entry points for a broadcast, a free live push, a paid live push and a live
            // link, must each open a dialog with the list failure text.
            Intent free = new Intent(main, MainActivity.class).putExtra("notiType", "LiveFree").putExtra("masterId", "bull_kim");
            Intent paid = new Intent(main, MainActivity.class).putExtra("notiType", "LivePaid")
                    .putExtra("master", "레이더이프로").putExtra("masterId", "17");
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ralmenia://live?analnickname=황소김박사")).setClass(main, MainActivity.class);
            for (Intent opened : new Intent[] {free, paid, link}) {
                // callActivityOnNewIntent delivers each intent to the running main screen, the way
                // pushes and links reach it.
                InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, opened);
                // A ten-second timeout is allowed for each dialog, and it is dismissed so it does
                // not block the next intent.
                assertTrue(AppHost.dismissDialogSaying("방송 목록을 불러오는데 실패했습니다.", 10_000));
            }

            // the list loads again on resume (back from settings); the tickets fail
            AppHost.serverFails("/api/broadcast/live/ticket");
            main.findViewById(R.id.btn_toolbar_setting).performClick();
            AppHost.back(AppHost.startNext(main).get());
            AppHost.settle();
            // The free push is left out here, so only the paid push, the link and the toolbar
            // button are expected to reach the ticket request.
            for (Intent opened : new Intent[] {paid, link}) {
                InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, opened);
                assertTrue(AppHost.dismissDialogSaying("사용자 인증 요청에 실패했습니다.", 10_000));
            }
            main.findViewById(R.id.btn_toolbar_broadcast).performClick();
            assertTrue(AppHost.dismissDialogSaying("사용자 인증 요청에 실패했습니다.", 10_000));
        } finally {
            AppHost.serverFails();
        }
    }

    /**
     * The fragment in the main content container, which each tab click replaces.
     */
    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
    }

    private static String nextStarted(Activity activity) {
        AppHost.idle(); // the click guard lets the next click through
        // Reading the next started activity also removes it from the queue, so consecutive calls
        // see each click's intent in turn.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}

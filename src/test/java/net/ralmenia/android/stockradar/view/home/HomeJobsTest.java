package net.ralmenia.android.stockradar.view.home;

import static net.ralmenia.android.stockradar.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

import co.kr.braterex.master.util.StringPatterns;

import net.ralmenia.android.stockradar.AppHost;
import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager;
import net.ralmenia.android.stockradar.model.stockcatch.CatchStockItem;
import net.ralmenia.android.stockradar.model.stockcatch.OpenStockItem;
import net.ralmenia.android.stockradar.view.LoginActivity;
import net.ralmenia.android.stockradar.view.MainActivity;
import net.ralmenia.android.stockradar.view.chart.ChartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 13, 16 to 19 on the Home tab, against the backend stand-in's catches of today. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {

    private static final String SAMSUNG = "삼성전자";   // caught at 09:00, Active
    private static final String E301 = "라이브 방송 데이터를 불러오는 데 실패했습니다. 다시 시도해주세요.[E301]";

    /** Job 13: today's list (filtered), the pager, the banner, a row's VOD; prices and gain once logged in. */
    @Test
    public void homeShowsTodaysCatchesWithPricesBannerAndBroadcasts() {
        MainActivity main = AppHost.launch();
        ExpandableListView list = main.findViewById(R.id.home_stock_list);
        assertTrue(AppHost.waitUntil(() -> row(list, SAMSUNG) != null, 15_000));
        // AdminHide=True (HLB) and neither AdminAdd nor Active (삼성전기) stay out
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            String name = ((CatchStockItem) list.getExpandableListAdapter().getGroup(i)).getStockName();
            assertFalse(name, name.equals("HLB") || name.equals("삼성전기"));
        }
        View samsung = row(list, SAMSUNG);
        assertEquals("09:00", text(samsung, R.id.rader_time));
        assertEquals(View.INVISIBLE, samsung.findViewById(R.id.gap_layout).getVisibility());

        ViewPager pager = main.findViewById(R.id.home_broadcast_view_pager);
        assertTrue(AppHost.waitUntil(() -> pager.getAdapter().getCount() > 0, 10_000));

        main.findViewById(R.id.bottom_banner).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        shadowOf(main).getNextStartedActivityForResult(); // the same start: a browser opens it
        assertEquals(Intent.ACTION_VIEW, banner.getAction());
        assertEquals("http://banner.example/event/detector.html", banner.getDataString());

        // the row's VOD button plays the stock's recording
        samsung.findViewById(R.id.btn_broadcast).performClick();
        assertTrue(AppHost.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10_000));
        Activity player = AppHost.startNext(main).get();
        assertTrue(player.getIntent().getStringArrayListExtra("twice.urls").contains("https://broadcast.example/vod/290.mp4"));
        AppHost.back(player);

        // logged in, the list reloads with live prices; every row's gain since its lowest catch
        // day beats today's rate, so it replaces the rate (삼성전자: the close 58 days ago)
        AppHost.logIn(main, "demo", "demo1234");
        assertTrue(AppHost.waitUntil(() -> showsGainSinceLowestCatch(list), 20_000));
        assertEquals(View.VISIBLE, row(list, SAMSUNG).findViewById(R.id.gap_layout).getVisibility());
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            CatchStockItem item = (CatchStockItem) list.getExpandableListAdapter().getGroup(i);
            assertTrue(item.getStockName(), AppHost.waitUntil(() -> row(list, item.getStockName()) != null
                    && item.gapValue != 0
                    && Double.parseDouble(text(row(list, item.getStockName()), R.id.tv_gap)) > item.gapValue + 1, 10_000));
        }
    }

    /** Jobs 16 to 19 from a Home row as a guest: unveil (sound, stored, limit), favourite, grade, chart. */
    @Test
    public void homeRowUnveilFavouriteGradeAndChart() {
        MainActivity main = AppHost.launch();
        ExpandableListView list = main.findViewById(R.id.home_stock_list);
        assertTrue(AppHost.waitUntil(() -> row(list, SAMSUNG) != null, 15_000));

        row(list, SAMSUNG).findViewById(R.id.btn_open).performClick();
        assertEquals(View.VISIBLE, row(list, SAMSUNG).findViewById(R.id.stock_name).getVisibility());
        SoundPool sound = ReflectionHelpers.getField(list.getExpandableListAdapter(), "sound_pool");
        assertTrue(shadowOf(sound).wasResourcePlayed(R.raw.open_effect));
        CatchStockItem samsung = group(list, SAMSUNG);
        assertNotNull(AppPreference.getInstance().getOpenTodayStockHistoryMap().get(samsung.getStockFullCode()));

        // favourite through the group dialog
        row(list, SAMSUNG).findViewById(R.id.btn_favorite).performClick();
        AlertDialog groups = (AlertDialog) ShadowDialog.getLatestDialog();
        groups.getListView().performItemClick(null, 0, 0);
        AppHost.idle();
        assertEquals("관심종목에 추가되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(FavoriteManager.getInstance().isFavorite(samsung.getStockFullCode()));

        // an opened row expands to its menu; grading needs a log-in
        View opened = row(list, SAMSUNG);
        list.performItemClick(opened, list.getPositionForView(opened), 0);
        AppHost.waitUntil(() -> menu(list, SAMSUNG) != null, 2_000);
        Spinner grade = menu(list, SAMSUNG).findViewById(R.id.btn_grade);
        grade.setSelection(0);
        assertTrue(AppHost.waitUntil(() -> "가치넷 로그인이 필요한 메뉴입니다.".equals(ShadowToast.getTextOfLatestToast()), 3_000));

        // the chart button makes it the newest recent search and opens the chart tab on it
        menu(list, SAMSUNG).findViewById(R.id.btn_chart).performClick();
        assertTrue(AppHost.waitUntil(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.main_content_layout) instanceof ChartFragment, 5_000));
        assertEquals(samsung.getStockFullCode(), ProjectCommon.getInstance().getSearchHistory().get(0).getFullCode());
        AppHost.settle();

        // a guest who has opened two stocks today (stored) may open no third
        Map<String, OpenStockItem> two = new HashMap<>();
        two.put("KR7006400006", new OpenStockItem("삼성SDI", "KR7006400006"));
        two.put("KR7005380001", new OpenStockItem("현대차", "KR7005380001"));
        AppPreference.getInstance().setOpenTodayStockHistoryMap(two);
        main.findViewById(R.id.bottomtab_home).performClick();
        AppHost.settle();
        ExpandableListView again = main.findViewById(R.id.home_stock_list);
        assertTrue(AppHost.waitUntil(() -> row(again, SAMSUNG) != null, 15_000));
        row(again, SAMSUNG).findViewById(R.id.btn_open).performClick();
        assertEquals(View.INVISIBLE, row(again, SAMSUNG).findViewById(R.id.stock_name).getVisibility());
        assertEquals(LoginActivity.class, AppHost.startNext(main).get().getClass());
    }

    /** Back from another screen, live prices still redraw Home's rows, with the gain since the lowest catch day. */
    @Test
    public void homeBackFromAnotherScreenRedrawsLivePrices() throws IOException {
        MainActivity main = AppHost.launch();
        ExpandableListView list = main.findViewById(R.id.home_stock_list);
        try {
            // Home goes under the login screen and comes back; live prices come once it has loaded
            AppHost.serverFails("/realtime");
            AppHost.logIn(main, "demo", "demo1234");
            assertTrue(AppHost.waitUntil(() -> row(list, SAMSUNG) != null, 15_000));
            assertEquals("0", text(row(list, SAMSUNG), R.id.tv_gap));
        } finally {
            AppHost.serverFails();
        }
        assertTrue(AppHost.waitUntil(() -> showsGainSinceLowestCatch(list), 10_000));
    }

    /** Failing broadcast replies on Home: E301 for the lists, the failure dialog for the pager's tickets. */
    @Test
    public void failingBroadcastRepliesShowTheirFailure() throws IOException {
        try {
            AppHost.serverFails("/api/v1/schedules/current/onair");
            MainActivity main = AppHost.launch();
            assertEquals(E301, ShadowToast.getTextOfLatestToast());
            // a quick user: Home, and another tab again before Home's on-air check has answered
            main.findViewById(R.id.bottomtab_radar).performClick();
            AppHost.idle();
            main.findViewById(R.id.bottomtab_home).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
            main.findViewById(R.id.bottomtab_radar).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
            AppHost.settle();

            // no free live broadcast, and the recorded ones fail to load
            AppHost.serveBroadcasts(b -> !(b[6].equals("LIVE") && b[7].equals("FREE")));
            AppHost.serverFails("/api/v1/schedules");
            AppHost.logIn(main, "demo", "demo1234");
            ShadowToast.reset();
            reopenHome(main);
            assertTrue(AppHost.waitUntil(() -> E301.equals(ShadowToast.getTextOfLatestToast()), 10_000));

            // the free recorded broadcast, then the free live one, while their tickets fail
            AppHost.serverFails("/api/broadcast/vod/ticket", "/api/broadcast/live/ticket");
            reopenHome(main).performClick();
            assertTrue(AppHost.dismissDialogSaying("파일 찾기에 실패했습니다.", 10_000));
            AppHost.serveBroadcasts(null);
            reopenHome(main).performClick();
            assertTrue(AppHost.dismissDialogSaying("사용자 인증 요청에 실패했습니다.", 10_000));
        } finally {
            AppHost.serverFails();
            AppHost.serveBroadcasts(null);
        }
    }

    /** Opens another tab and Home again; answers the first page of Home's broadcast pager once it shows. */
    private static View reopenHome(MainActivity main) {
        main.findViewById(R.id.bottomtab_radar).performClick();
        AppHost.idle();
        main.findViewById(R.id.bottomtab_home).performClick();
        AppHost.settle();
        ViewPager pager = main.findViewById(R.id.home_broadcast_view_pager);
        AppHost.waitUntil(() -> pager.getChildCount() > 0, 10_000);
        return pager.getChildAt(0);
    }

    /** Samsung's row shows its gain since its lowest catch day (the close 58 days ago) at its live price. */
    private static boolean showsGainSinceLowestCatch(ExpandableListView list) {
        CatchStockItem item = group(list, SAMSUNG);
        return item != null && item.tradePrice != 0 && row(list, SAMSUNG) != null
                && StringPatterns.percentFormat((item.tradePrice - 68600) / item.tradePrice * 100)
                .equals(text(row(list, SAMSUNG), R.id.tv_gap));
    }

    private static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    private static CatchStockItem group(ExpandableListView list, String name) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (name.equals(((CatchStockItem) adapter.getGroup(i)).getStockName())) {
                return (CatchStockItem) adapter.getGroup(i);
            }
        }
        return null;
    }

    /** The shown menu row under the stock's group row, or null. */
    private static View menu(ExpandableListView list, String name) {
        View group = row(list, name);
        int index = group == null ? -1 : list.indexOfChild(group) + 1;
        return index > 0 && index < list.getChildCount()
                && list.getChildAt(index).findViewById(R.id.btn_chart) != null ? list.getChildAt(index) : null;
    }
}

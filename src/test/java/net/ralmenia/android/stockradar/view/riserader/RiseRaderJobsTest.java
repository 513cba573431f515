package net.ralmenia.android.stockradar.view.riserader;

import static net.ralmenia.android.stockradar.AppHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.SoundPool;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import net.ralmenia.android.stockradar.AppHost;
import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.model.stockcatch.CatchStockDayItem;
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

/** Jobs 14 to 19 on the rise-radar tabs (bottom tab 0), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RiseRaderJobsTest {

    private static final String SAMSUNG = "삼성전자";

    private MainActivity main;

    /** Job 14 (and 16's open-all): the three lists, grades, day rows, prices; Best only for service 17. */
    @Test
    public void radarTabsShowListsGradesCatchDaysAndBestForItsService() throws Exception {
        main = AppHost.launch();
        openRadar(0, R.id.today_stock_list, SAMSUNG);
        // guests: open-all and the Best tab ask for a log-in, and Best loads nothing
        pageView(TodayStockFragment.class).findViewById(R.id.btn_all_open).performClick();
        Activity login = AppHost.startNext(main).get();
        assertEquals(LoginActivity.class, login.getClass());
        AppHost.back(login);
        ExpandableListView best = selectTab(2, R.id.best_stock_list);
        assertEquals(0, best.getExpandableListAdapter().getGroupCount());
        assertEquals(View.VISIBLE, pageView(BestStockFragment.class).findViewById(R.id.login_button).getVisibility());

        // demo holds service 17: logged in, Best loads its list
        AppHost.logIn(main, "demo", "demo1234");
        assertTrue(AppHost.waitUntil(() -> row(best, "펄어비스") != null, 10_000));
        ExpandableListView nlm = selectTab(1, R.id.nlm_stock_list);
        assertTrue(AppHost.waitUntil(() -> row(nlm, "셀트리온") != null, 10_000));
        // 셀트리온's catches lie more than 360 days apart: the oldest one gets its price too
        pageView(NlmStockFragment.class).findViewById(R.id.btn_all_open).performClick();
        AppHost.settle();
        View celltrion = row(nlm, "셀트리온");
        nlm.performItemClick(celltrion, nlm.getPositionForView(celltrion), 0);
        assertTrue(AppHost.waitUntil(() -> "1".equals(text(childRow(nlm, "셀트리온", 3), R.id.catch_position))
                && !"0".equals(text(childRow(nlm, "셀트리온", 3), R.id.catch_gap)), 20_000));

        ExpandableListView list = selectTab(0, R.id.today_stock_list);
        assertTrue(AppHost.waitUntil(() -> "4.33".equals(text(row(list, SAMSUNG), R.id.grade))
                && "3명".equals(text(row(list, SAMSUNG), R.id.grade_count)), 10_000));
        // while no live price has come (its server fails), priced catch days wait for one
        AppHost.serverFails("/realtime");
        try {
            Object before = list.getExpandableListAdapter().getChild(0, 2); // the day rows the reload replaces
            pageView(TodayStockFragment.class).findViewById(R.id.btn_all_open).performClick();
            assertTrue(AppHost.waitUntil(() -> row(list, SAMSUNG) != null
                    && row(list, SAMSUNG).findViewById(R.id.stock_name).getVisibility() == View.VISIBLE, 10_000));
            assertTrue(AppPreference.getInstance().getOpenTodayStockHistoryMap().containsKey("KR7005930003"));
            View samsung = row(list, SAMSUNG);
            list.performItemClick(samsung, list.getPositionForView(samsung), 0);
            assertTrue(AppHost.waitUntil(() -> {
                CatchStockDayItem day = (CatchStockDayItem) list.getExpandableListAdapter().getChild(0, 2);
                return day != null && day != before && day.getCatchDatePrice() > 0;
            }, 20_000));
            assertFalse(AppHost.waitUntil(() -> !"0".equals(text(childRow(list, SAMSUNG, 2), R.id.catch_gap)), 1_000));
        } finally {
            AppHost.serverFails();
        }

        // the opened row lists its catch days (newest numbered highest), repriced by live prices
        assertTrue(AppHost.waitUntil(() -> {
            View first = childRow(list, SAMSUNG, 2);
            return first != null && "6".equals(text(first, R.id.catch_position))
                    && !"0".equals(text(first, R.id.catch_gap));
        }, 20_000));
        assertEquals("1", text(childRow(list, SAMSUNG, 7), R.id.catch_position));

        // a reload fails after the one before it, whose catch histories come after both: the list empties
        View openAll = pageView(TodayStockFragment.class).findViewById(R.id.btn_all_open);
        openAll.performClick();
        AppHost.idle(); // the button takes taps again; the list's answer comes later
        Thread.sleep(3_000); // the main thread is busy: the answers wait for it
        AppHost.serverFails("/gachi/high_challenge.xml");
        try {
            openAll.performClick();
            Thread.sleep(3_000);
            AppHost.waitUntil(() -> false, 3_000);
        } finally {
            AppHost.serverFails();
        }
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }

    /** Jobs 15 and 17: the leader board with names from the master, and each grading answer. */
    @Test
    public void gradeRankingListsTheBoardAndGradesAStock() {
        main = AppHost.launch();
        ExpandableListView rank = openRadar(3, R.id.grade_stock_list, SAMSUNG);
        String[] order = {SAMSUNG, "SK하이닉스", "에코프로비엠", "셀트리온", "카카오"};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], text(rank.getChildAt(i), R.id.stock_name));
            assertEquals(String.valueOf(i + 1), text(rank.getChildAt(i), R.id.grade_rank));
        }
        assertEquals("4.33", text(rank.getChildAt(0), R.id.tv_grade));

        // a graded stock no longer in the master has no name, and grading it tells that it is delisted
        assertEquals("", text(rank.getChildAt(order.length), R.id.stock_name));
        grade(rank, "", "상장페지된 종목입니다.");

        // a guest's grade is refused by the server
        grade(rank, "에코프로비엠", "평가 실패하였습니다. 다시 시도해주세요.[E304]");
        // the rows below the opened one are bound anew: the stock not in the master shows no other's texts
        View delisted = rank.getChildAt(rank.getFlatListPosition(
                ExpandableListView.getPackedPositionForGroup(order.length)) - rank.getFirstVisiblePosition());
        assertEquals("", text(delisted, R.id.stock_name));
        assertEquals("", text(delisted, R.id.grade_rank));

        AppHost.logIn(main, "demo", "demo1234");
        grade(rank, SAMSUNG, "이미 참여하셨습니다");
        grade(rank, "에코프로비엠", "평가가 완료되었습니다.");
    }

    /** Jobs 16, 18 and 19 from the radar lists: unveil with its sound, favourite twice, open the chart. */
    @Test
    public void radarRowsUnveilAddFavouriteAndOpenChart() {
        main = AppHost.launch();
        ExpandableListView today = openRadar(0, R.id.today_stock_list, SAMSUNG);
        row(today, SAMSUNG).findViewById(R.id.btn_open).performClick();
        assertEquals(View.VISIBLE, row(today, SAMSUNG).findViewById(R.id.stock_name).getVisibility());
        SoundPool sound = ReflectionHelpers.getField(today.getExpandableListAdapter(), "sound_pool");
        assertTrue(shadowOf(sound).wasResourcePlayed(R.raw.open_effect));

        ExpandableListView rank = selectTab(3, R.id.grade_stock_list);
        assertTrue(AppHost.waitUntil(() -> row(rank, SAMSUNG) != null, 10_000));
        row(rank, SAMSUNG).findViewById(R.id.btn_favorite).performClick();
        chooseFirstGroup();
        assertEquals("관심종목에 추가되었습니다.", ShadowToast.getTextOfLatestToast());

        // the Today row still shows it as not added until its list reloads
        selectTab(0, R.id.today_stock_list);
        row(today, SAMSUNG).findViewById(R.id.btn_favorite).performClick();
        chooseFirstGroup();
        assertEquals("이미 관심종목에 등록되어 있습니다.", ShadowToast.getTextOfLatestToast());

        selectTab(3, R.id.grade_stock_list);
        View samsung = row(rank, SAMSUNG);
        rank.performItemClick(samsung, rank.getPositionForView(samsung), 0);
        assertTrue(AppHost.waitUntil(() -> childRow(rank, SAMSUNG, 0) != null, 2_000));
        childRow(rank, SAMSUNG, 0).findViewById(R.id.btn_chart).performClick();
        assertTrue(AppHost.waitUntil(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.main_content_layout) instanceof ChartFragment, 5_000));
        assertEquals("KR7005930003", ProjectCommon.getInstance().getSearchHistory().get(0).getFullCode());
    }

    private void grade(ExpandableListView rank, String name, String toast) {
        AppHost.waitUntil(() -> row(rank, name) != null, 5_000);
        if (childRow(rank, name, 0) == null) {
            View group = row(rank, name);
            rank.performItemClick(group, rank.getPositionForView(group), 0);
            AppHost.waitUntil(() -> childRow(rank, name, 0) != null, 2_000);
        }
        ((Spinner) childRow(rank, name, 0).findViewById(R.id.btn_grade)).setSelection(0);
        assertTrue(toast, AppHost.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10_000));
    }

    private void chooseFirstGroup() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppHost.idle();
    }

    /** Taps the radar bottom tab, picks the page and waits for the stock's row in its list. */
    private ExpandableListView openRadar(int tab, int listId, String name) {
        main.findViewById(R.id.bottomtab_radar).performClick();
        AppHost.settle();
        ExpandableListView list = selectTab(tab, listId);
        assertTrue(AppHost.waitUntil(() -> row(list, name) != null, 15_000));
        return list;
    }

    private ExpandableListView selectTab(int tab, int listId) {
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(tab).select();
        AppHost.settle();
        return main.findViewById(listId);
    }

    private View pageView(Class<? extends Fragment> type) {
        Fragment radar = main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
        for (Fragment page : radar.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView();
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return row == null ? null : String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    /** The shown child row {@code child} under the stock's group row, or null. */
    private static View childRow(ExpandableListView list, String name, int child) {
        View group = row(list, name);
        if (group == null) {
            return null;
        }
        int index = list.indexOfChild(group) + 1 + child;
        long packed = list.getExpandableListPosition(list.getFirstVisiblePosition() + index);
        return index < list.getChildCount()
                && ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD
                ? list.getChildAt(index) : null;
    }
}

package net.ralmenia.android.stockradar.view.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import co.kr.braterex.master.retrofit.CandleRetrofit;
import co.kr.braterex.master.retrofit.model.candle.BaseCandle;
import co.kr.braterex.master.retrofit.model.snapshot.RecentSecuritiesMany;
import co.kr.braterex.master.util.StringPatterns;

import com.google.android.material.tabs.TabLayout;

import fcl.futurewizchart.ChartView;
import fcl.futurewizchart.ValueInfo;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.ralmenia.android.stockradar.AppHost;
import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.chart.ChartTabGeneralListAdapter;
import net.ralmenia.android.stockradar.controller.ralmenia.RetrofitService;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager;
import net.ralmenia.android.stockradar.model.stockcatch.CatchStockDayItem;
import net.ralmenia.android.stockradar.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 24 to 28: the chart tab's price header, quote rows, candle chart, landscape chart and past
 * catches, run from the main screen against the backend stand-in. Expected values are read from
 * the same backend the app asks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChartJobsTest {

    private static final String SAMSUNG = "KR7005930003";
    private static final String SDI = "KR7006400006";

    private MainActivity main;
    private ChartFragment chart;

    /** Job 24: spinner, login prompt, price header, favourite star and search button. */
    @Test
    public void chartTabHeaderStarAndSearch() {
        Activity search = openChart(false, "삼성전자");
        assertEquals("종목 검색", ((TextView) search.findViewById(R.id.toolbar_title)).getText().toString());
        TextView market = (TextView) view(R.id.spinner_search_history_item_market_type);
        AppHost.waitUntil(() -> "코스피".contentEquals(market.getText()), 5_000);
        assertEquals("삼성전자 A005930", text(R.id.spinner_search_history_item_stock_name));
        assertEquals("코스피", market.getText().toString());
        // logged out: the notice and login prompt instead of the header
        assertEquals(View.VISIBLE, view(R.id.header_rader_notice).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.chart_tab_empty_unregister).getVisibility());
        assertEquals(View.GONE, view(R.id.chart_tab_favorite_layout).getVisibility());

        AppHost.logIn(main, "demo", "demo1234");
        assertEquals(View.GONE, view(R.id.chart_tab_empty_unregister).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.chart_tab_favorite_layout).getVisibility());
        assertTrue(AppHost.waitUntil(() -> header().equals(expectedHeader(snapshot(SAMSUNG))), 10_000));
        // the change colours the header: rise and upper limit up, fall and lower limit down
        String change = snapshot(SAMSUNG).getChange().name();
        boolean up = change.equals("RISE") || change.equals("UPPER_LIMIT");
        boolean down = change.equals("FALL") || change.equals("LOWER_LIMIT");
        assertEquals(ContextCompat.getColor(main, up ? R.color.chartPriceVarUp : down ? R.color.chartPriceVarDown
                : R.color.chartPriceVarNormal), ((TextView) view(R.id.chart_tab_price_variance)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(main, up ? R.color.chartPriceRatioUp : down ? R.color.chartPriceRatioDown
                : R.color.chartPriceRatioNormal), ((ColorDrawable) view(R.id.chart_tab_price_variance_ratio).getBackground()).getColor());

        // the star adds the stock to the group picked in the dialog; once a favourite, it does nothing
        click(view(R.id.chart_tab_favorite_star_btn));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getResources().getStringArray(R.array.favorite_group).length,
                dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(2);
        AppHost.idle();
        assertEquals("관심종목에 추가되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(view(R.id.chart_tab_favorite_star_btn).isSelected());
        assertEquals(SAMSUNG, FavoriteManager.getInstance().getGroup(2)[0].getStockFullCode());
        click(view(R.id.chart_tab_favorite_star_btn));
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Job 24: before any stock is chosen the star adds nothing; a reused history row shows its own market. */
    @Test
    public void chartTabStarWithoutStockAndHistoryRows() {
        main = AppHost.launch();
        AppHost.logIn(main, "demo", "demo1234");
        click(main.findViewById(R.id.bottomtab_chart));
        chart = (ChartFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        click(view(R.id.chart_tab_favorite_star_btn));
        assertSame(none, ShadowAlertDialog.getLatestAlertDialog());

        search("삼성전자");
        search("에코프로비엠");
        Spinner spinner = (Spinner) view(R.id.chart_tab_search_spinner);
        View row = spinner.getAdapter().getView(1, null, spinner);
        TextView market = row.findViewById(R.id.spinner_search_history_item_market_type);
        assertTrue(AppHost.waitUntil(() -> "코스피".contentEquals(market.getText()), 5_000));
        // the drop-down list hands the row to the first entry, as when it scrolls
        spinner.getAdapter().getView(0, row, spinner);
        assertEquals("", market.getText().toString());
        assertTrue(AppHost.waitUntil(() -> "코스닥".contentEquals(market.getText()), 5_000));
    }

    /** Job 25: the nine quote rows from the financial summary and the snapshot, then from real-time prices. */
    @Test
    public void generalQuoteRows() {
        openChart(true, "삼성전자");
        selectTab(0);
        ListView list = (ListView) view(R.id.chart_tab_general_listview);
        assertTrue(AppHost.waitUntil(() -> rows(list).equals(expectedRows(snapshot(SAMSUNG))), 10_000));
        // a real-time price rebuilds all nine rows
        ChartTabGeneralListAdapter adapter = (ChartTabGeneralListAdapter) list.getAdapter();
        adapter.clear();
        adapter.notifyDataSetChanged();
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getCount() == 9, 5_000));
        assertTrue(AppHost.waitUntil(() -> rows(list).equals(expectedRows(snapshot(SAMSUNG))), 10_000));
    }

    /** Job 26: day, week, month and minute candles, paging back, and the live last candle. */
    @Test
    public void candleChart() {
        openChart(true, "삼성전자");
        ChartView chartView = (ChartView) view(R.id.chart_view);
        List<BaseCandle> days = CandleRetrofit.Companion.create().getCandleDays(SAMSUNG, 100, null, null).blockingFirst();
        assertCandles(chartView, days);
        assertTrue(((RadioButton) view(R.id.chart_radio_day)).isChecked());
        // dragged back past the stored history, the chart is told that it has ended
        drag(chartView);
        assertTrue(AppHost.waitUntil(() -> ended(chartView), 10_000));

        assertLiveCandle(chartView, days, this::resubscribe);
        assertTrue(AppHost.waitUntil(() -> last(chartView).close == (float) snapshot(SAMSUNG).getTradePrice(), 10_000));

        click(view(R.id.chart_radio_week));
        assertCandles(chartView, CandleRetrofit.Companion.create().getCandleWeeks(SAMSUNG, 100, null, null).blockingFirst());
        assertTrue(((RadioButton) view(R.id.chart_radio_week)).isChecked());
        click(view(R.id.chart_radio_month));
        assertCandles(chartView, CandleRetrofit.Companion.create().getCandleMonths(SAMSUNG, 100, null, null).blockingFirst());

        // minutes: the period button opens the interval choice
        click(view(R.id.chart_radio_minute));
        assertEquals(View.VISIBLE, view(R.id.chart_minute_radio_group).getVisibility());
        click(view(R.id.chart_minute_5));
        assertEquals(View.GONE, view(R.id.chart_minute_radio_group).getVisibility());
        assertEquals("5분", text(R.id.chart_radio_minute));
        assertTrue(((RadioButton) view(R.id.chart_radio_minute)).isChecked());
        assertEquals(5, chartView.getChartInterval());
        assertTrue(AppHost.waitUntil(() -> candles(chartView).size() >= 100, 10_000));

        // dragged back to its oldest candle, the chart asks for the page before it
        int minutes = candles(chartView).size();
        long oldest = candles(chartView).get(0).timeMs;
        drag(chartView);
        assertTrue(AppHost.waitUntil(() -> candles(chartView).size() >= minutes + 100, 10_000));
        List<ValueInfo> all = candles(chartView);
        assertEquals(oldest, all.get(100).timeMs);
        assertTrue(all.get(0).timeMs < all.get(99).timeMs && all.get(99).timeMs < oldest);
        assertJustBefore(all.get(99), oldest, 5);
    }

    /** Job 26: a stock chosen by search replaces the candles, and only its own trades move the last one, once each. */
    @Test
    public void candleChartFollowsTheSearchedStock() {
        openChart(true, "삼성전자");
        ChartView chartView = (ChartView) view(R.id.chart_view);
        assertCandles(chartView, CandleRetrofit.Companion.create().getCandleDays(SAMSUNG, 100, null, null).blockingFirst());

        search("삼성SDI");
        List<BaseCandle> days = CandleRetrofit.Companion.create().getCandleDays(SDI, 100, null, null).blockingFirst();
        assertCandles(chartView, days);
        for (int i = 1; i < days.size(); i++) {
            assertEquals((float) days.get(i).getClose(), candles(chartView).get(days.size() - 1 - i).close, 0f);
        }
        // the latest trade comes once; Samsung's trades (far below SDI's lows) never come
        assertLiveCandle(chartView, days, this::resubscribe);
        long traded = snapshot(SDI).getGlobalAccTradeVolume();
        int volume = last(chartView).trans;
        AppHost.waitUntil(() -> false, 7_000);
        double low = days.stream().mapToDouble(BaseCandle::getBottom).min().getAsDouble();
        assertTrue(last(chartView).low >= low);
        assertEquals((float) snapshot(SDI).getTradePrice(), last(chartView).close, 0f);
        if (snapshot(SDI).getGlobalAccTradeVolume() == traded) {
            assertEquals(volume, last(chartView).trans);
        }
    }

    /** Job 27: the landscape chart with its periods, its live last candle and its close button. */
    @Test
    public void landscapeChart() {
        openChart(true, "삼성전자");
        AppHost.waitUntil(() -> !candles((ChartView) view(R.id.chart_view)).isEmpty(), 10_000);
        click(view(R.id.chart_landscape));
        Activity landscape = AppHost.startNext(main).get();
        assertTrue(landscape instanceof LandscapeChartActivity);
        assertEquals("삼성전자", ((TextView) landscape.findViewById(R.id.chart_landscape_title)).getText().toString());
        ChartView chartView = landscape.findViewById(R.id.chart_view);
        List<BaseCandle> days = CandleRetrofit.Companion.create().getCandleDays(SAMSUNG, 100, null, null).blockingFirst();
        assertCandles(chartView, days);
        assertLiveCandle(chartView, days, ((LandscapeChartActivity) landscape)::registerRealTime);
        drag(chartView);
        assertTrue(AppHost.waitUntil(() -> ended(chartView), 10_000));
        click(landscape.findViewById(R.id.chart_radio_week));
        assertCandles(chartView, CandleRetrofit.Companion.create().getCandleWeeks(SAMSUNG, 100, null, null).blockingFirst());
        assertTrue(((RadioButton) landscape.findViewById(R.id.chart_radio_week)).isChecked());
        click(landscape.findViewById(R.id.chart_radio_month));
        assertCandles(chartView, CandleRetrofit.Companion.create().getCandleMonths(SAMSUNG, 100, null, null).blockingFirst());
        click(landscape.findViewById(R.id.chart_radio_minute));
        assertEquals(View.VISIBLE, landscape.findViewById(R.id.chart_minute_radio_group).getVisibility());
        click(landscape.findViewById(R.id.chart_minute_60));
        assertEquals("60분", ((TextView) landscape.findViewById(R.id.chart_radio_minute)).getText().toString());
        assertEquals(60, chartView.getChartInterval());
        assertTrue(AppHost.waitUntil(() -> candles(chartView).size() == 100, 10_000));
        // one-minute candles page back from the oldest one shown
        click(landscape.findViewById(R.id.chart_radio_minute));
        click(landscape.findViewById(R.id.chart_minute_1));
        assertTrue(AppHost.waitUntil(() -> candles(chartView).size() == 100 && chartView.getChartInterval() == 1, 10_000));
        long oldest = candles(chartView).get(0).timeMs;
        drag(chartView);
        assertTrue(AppHost.waitUntil(() -> candles(chartView).size() == 200, 10_000));
        assertJustBefore(candles(chartView).get(99), oldest, 1);
        click(landscape.findViewById(R.id.chart_landscape_close));
        assertTrue(landscape.isFinishing());
    }

    /** Job 28: the summary rows and numbered catches priced from the daily candles; the no-data view. */
    @Test
    public void pastCatches() throws Exception {
        openChart(false, "삼성전자");
        selectTab(2);
        List<String> dates = RetrofitService.StockHistory.Companion.create().capturedHistory("005930")
                .blockingFirst().getCapturedDateList();
        assertTrue(dates.size() > 1);
        ListView list = (ListView) view(R.id.chart_tab_phochak_listview);
        // once the candles are matched and a real-time price has come, every rate is a number
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getCount() == dates.size() + 2
                && item(list, 2).getCatchDatePrice() > 0 && isRate(item(list, 0).getGap()), 10_000));
        assertEquals(View.VISIBLE, view(R.id.chart_tab_exist_data_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.chart_tab_no_data_bg).getVisibility());
        assertEquals("첫포착대비", item(list, 0).getCatchDate());
        assertEquals("포착후최고수익률", item(list, 1).getCatchDate());
        List<BaseCandle> days = CandleRetrofit.Companion.create().getCandleDays(SAMSUNG, 100, null, null).blockingFirst();
        double best = -Double.MAX_VALUE;
        for (int i = 0; i < dates.size(); i++) {
            CatchStockDayItem row = item(list, i + 2);
            assertEquals(String.valueOf(dates.size() - i), row.getPosition());
            assertEquals(dates.get(i), row.getCatchDate());
            for (BaseCandle day : days) {
                // the latest day's close moves while the market is open
                if (day.getDate().equals(dates.get(i)) && day != days.get(0)) {
                    assertEquals((float) day.getTradePrice(), row.getCatchDatePrice(), 0f);
                }
            }
            best = Math.max(best, Double.parseDouble(row.getGap()));
        }
        assertEquals(item(list, dates.size() + 1).getGap(), item(list, 0).getGap());
        // the best gain starts at 0 and keeps the highest rate
        assertEquals(best > 0 ? StringPatterns.percentFormat(best) : "0", item(list, 1).getGap());

        // a stock never caught shows the no-data view
        selectTab(0);
        search("삼성바이오로직스");
        selectTab(2);
        assertTrue(AppHost.waitUntil(() -> view(R.id.chart_tab_no_data_bg).getVisibility() == View.VISIBLE, 10_000));
        assertEquals(View.GONE, view(R.id.chart_tab_exist_data_layout).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
    }

    // ---------------------------------------------------------------------------------------

    /**
     * Starts the app, logs in when asked, opens the chart tab and picks a stock through its search
     * button; returns the search screen.
     */
    private Activity openChart(boolean logIn, String query) {
        main = AppHost.launch();
        if (logIn) {
            AppHost.logIn(main, "demo", "demo1234");
        }
        click(main.findViewById(R.id.bottomtab_chart));
        chart = (ChartFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
        assertNotNull(chart);
        Activity search = search(query);
        ViewPager pager = (ViewPager) view(R.id.chart_tab_viewpager);
        assertTrue(AppHost.waitUntil(() -> pager.getCurrentItem() == 1, 5_000));
        return search;
    }

    /** The search button, the query typed, the first row tapped; back on the chart tab. */
    private Activity search(String query) {
        click(view(R.id.chart_tab_search_btn));
        Activity search = AppHost.startNext(main).get();
        ((EditText) search.findViewById(R.id.search_stock_textview)).setText(query);
        ListView list = search.findViewById(R.id.search_list);
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getCount() > 0 && query.contentEquals(((TextView)
                list.getAdapter().getView(0, null, list).findViewById(R.id.search_list_name)).getText()), 5_000));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(search.isFinishing());
        AppHost.back(search);
        return search;
    }

    /**
     * Subscribes the chart tab's stock again, as each show or period change does, once its candles are
     * in: the first poll hands the latest trade, which a chart without candles would drop.
     */
    private void resubscribe() {
        for (Fragment page : chart.getChildFragmentManager().getFragments()) {
            if (page instanceof ChartTabFragment) {
                ((ChartTabFragment) page).registerRealTime();
            }
        }
    }

    private void selectTab(int position) {
        TabLayout tabs = (TabLayout) view(R.id.chart_tab_tab_layout);
        click(tabs.getTabAt(position).view);
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        AppHost.idle();
    }

    /** A finger drags the chart to the right across its width. */
    private static void drag(ChartView view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 40; x <= 4000; x += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 4000, y, 0));
        AppHost.idle();
    }

    private View view(int id) {
        return chart.requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) chart.requireView().findViewById(id)).getText().toString();
    }

    private String header() {
        return text(R.id.chart_tab_current_price) + " " + text(R.id.chart_tab_price_variance) + " "
                + text(R.id.chart_tab_price_variance_ratio) + " " + text(R.id.chart_tab_trade_volumn);
    }

    private static String expectedHeader(RecentSecuritiesMany q) {
        return StringPatterns.numberFormat(q.getTradePrice()) + " " + StringPatterns.numberFormat(q.getChangePrice()) + " "
                + StringPatterns.percentFormat(q.getGapFloat()) + "% " + StringPatterns.numberFormat(q.getGlobalAccTradeVolume());
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.chart_tab_general_listview_price_type)).getText() + " "
                    + ((TextView) row.findViewById(R.id.chart_tab_general_listview_price)).getText());
        }
        return rows;
    }

    private static List<String> expectedRows(RecentSecuritiesMany q) {
        co.kr.braterex.master.retrofit.model.summary.FinancialSummary summary =
                CandleRetrofit.Companion.create().financialSummary("A005930").blockingFirst();
        return List.of("거래량 " + StringPatterns.numberFormat(q.getGlobalAccTradeVolume()),
                "시가 " + StringPatterns.numberFormat(q.getOpeningPrice()),
                "고가 " + StringPatterns.numberFormat(q.getHighPrice()),
                "저가 " + StringPatterns.numberFormat(q.getLowPrice()),
                "종가 " + StringPatterns.numberFormat(q.getTradePrice()),
                "상한 " + StringPatterns.numberFormat(q.getUpperLimitPrice()),
                "하한 " + StringPatterns.numberFormat(q.getLowerLimitPrice()),
                "PER " + StringPatterns.percentFormat(summary.getFinanceSummary().getPer()),
                "PBR " + StringPatterns.percentFormat(summary.getFinanceSummary().getPbr()));
    }

    private static RecentSecuritiesMany snapshot(String fullCode) {
        return CandleRetrofit.postRecentSecuritiesManyJava(fullCode).blockingFirst().get(0);
    }

    private static CatchStockDayItem item(ListView list, int position) {
        return (CatchStockDayItem) list.getAdapter().getItem(position);
    }

    private static boolean isRate(String gap) {
        return gap.matches("-?\\d+\\.\\d\\d");
    }

    /** The candles the chart holds, oldest first. */
    @SuppressWarnings("unchecked")
    private static List<ValueInfo> candles(ChartView view) {
        try {
            Field values = ChartView.class.getDeclaredField("values");
            values.setAccessible(true);
            return new ArrayList<>((List<ValueInfo>) values.get(view));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the chart was told that its history has ended. */
    private static boolean ended(ChartView view) {
        try {
            Field ended = ChartView.class.getDeclaredField("dataEnded");
            ended.setAccessible(true);
            return ended.getBoolean(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** {@code candle} is the backend's minute candle right before the one starting at {@code oldestMs}. */
    private static void assertJustBefore(ValueInfo candle, long oldestMs, int interval) {
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.KOREA);
        BaseCandle before = CandleRetrofit.Companion.create()
                .getCandleMinutes(interval, SAMSUNG, 1, null, minute.format(new Date(oldestMs))).blockingFirst().get(0);
        assertEquals(before.getTime(), minute.format(new Date(candle.timeMs)));
    }

    /**
     * Subscribes again, and lets the latest trade come. Today's trade (the session has opened) moves
     * today's candle; an earlier day's (before the open, or on a day without trading) leaves the candles.
     */
    private static void assertLiveCandle(ChartView view, List<BaseCandle> days, Runnable subscribe) {
        boolean today = days.get(0).getDate().equals(LocalDate.now().toString());
        int size = candles(view).size();
        int volume = last(view).trans;
        subscribe.run();
        assertEquals(today, AppHost.waitUntil(() -> last(view).trans > volume, today ? 10_000 : 5_000));
        assertEquals(size, candles(view).size());
        assertEquals(days.get(0).getDate().replace("-", ""), last(view).baseTime);
    }

    private static ValueInfo last(ChartView view) {
        List<ValueInfo> candles = candles(view);
        return candles.get(candles.size() - 1);
    }

    private static List<String> baseTimes(List<ValueInfo> candles) {
        List<String> out = new ArrayList<>();
        for (ValueInfo candle : candles) {
            out.add(candle.baseTime);
        }
        return out;
    }

    /** yyyyMMdd of the answer's candles, oldest first. */
    private static List<String> dates(List<BaseCandle> newestFirst) {
        List<String> out = new ArrayList<>();
        for (int i = newestFirst.size() - 1; i >= 0; i--) {
            out.add(newestFirst.get(i).getDate().replace("-", ""));
        }
        return out;
    }

    /** The chart holds the answer's candles, oldest first (a live price in the session moves the last one). */
    private static void assertCandles(ChartView view, List<BaseCandle> expected) {
        List<String> dates = dates(expected);
        assertTrue(AppHost.waitUntil(() -> baseTimes(candles(view)).equals(dates), 10_000));
        ValueInfo oldest = candles(view).get(0);
        BaseCandle first = expected.get(expected.size() - 1);
        assertEquals((float) first.getOpen(), oldest.open, 0f);
        assertEquals((float) first.getTop(), oldest.high, 0f);
        assertEquals((float) first.getBottom(), oldest.low, 0f);
        assertEquals((float) first.getClose(), oldest.close, 0f);
        assertEquals(first.getVolume(), oldest.trans);
    }
}

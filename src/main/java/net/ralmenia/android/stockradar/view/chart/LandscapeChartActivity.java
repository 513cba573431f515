/*
 * Shows a landscape candle chart for one stock and keeps its latest candle live from a real-time
 * feed. onCreate reads the stock from the intent and registers candle, moving-average and volume
 * series with the ChartView. The chart calls requestChartData when it needs a page, and the
 * request method for the current chart type fetches candles on an IO thread, maps them to
 * ValueInfo on the main thread and returns them with the paging key held in chartLastKey. After
 * each delivered page the stock is subscribed for real-time updates, and onUpdateRecentStockData
 * pushes trade prices into the chart.
 */
package net.ralmenia.android.stockradar.view.chart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.kr.braterex.master.current.OnUpdateRealTimeDataListener;
import co.kr.braterex.master.current.RealTimeSubscriber;
import co.kr.braterex.master.current.model.market.ForexData;
import co.kr.braterex.master.current.model.market.IndexData;
import co.kr.braterex.master.current.model.market.QuoteSizeData;
import co.kr.braterex.master.current.model.market.RecentStockData;
import co.kr.braterex.master.current.model.market.ShortForexData;
import co.kr.braterex.master.current.model.market.ShortIndexData;
import co.kr.braterex.master.current.model.market.ShortRecentStockData;
import co.kr.braterex.master.current.model.market.TradeData;
import co.kr.braterex.master.current.model.market.TraderData;
import co.kr.braterex.master.current.model.market.ViData;
import co.kr.braterex.master.current.model.other.GBoard;
import co.kr.braterex.master.master.dao.StockMasterDao;
import co.kr.braterex.master.retrofit.CandleRetrofit;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.hilt.android.AndroidEntryPoint;

import fcl.futurewizchart.ChartView;
import fcl.futurewizchart.ValueInfo;
import fcl.futurewizchart.additional.VolumeChart;
import fcl.futurewizchart.overlay.MovingAverageLine;
import fcl.futurewizchart.primary.CandleChart;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;

@AndroidEntryPoint
public class LandscapeChartActivity extends Hilt_LandscapeChartActivity implements ChartView.ChartDelegate, OnUpdateRealTimeDataListener {

    /**
     * Short code read from the intent; it gates both data requests and the real-time subscription,
     * and is the only code subscribed.
     */
    private String currentStockCode;
    private String currentStockName;
    /**
     * Created in onCreate, so onResume and onPause depend on onCreate having run first.
     */
    private RealTimeSubscriber realTimeSubscriber;

    @Inject
    StockMasterDao stockMasterDao;

    @BindView(R.id.chart_view)
    ChartView chartView;
    @BindView(R.id.chart_landscape_title)
    TextView title;

    @BindView(R.id.chart_radio_group)
    RadioGroup chartRadioGroup;
    @BindView(R.id.chart_minute_radio_group)
    RadioGroup minuteRadioGroup;
    @BindView(R.id.chart_radio_minute)
    RadioButton chartRadioMinute;

    /**
     * Paging key sent with each candle request. It is null before the first request and reset to
     * "" when the chart asks for data with a null key; afterwards it holds the date (the time for
     * minute candles) of the last element of the previous response.
     */
    private String chartLastKey = null;
    /**
     * Number of candles asked for in each page request.
     */
    private final int CHART_DATA_COUNT = 100;

    /**
     * Built once in onCreate; the request methods read the code they send from its getFullCode().
     */
    private StockChartData currentData = null;
    /**
     * Holds every in-flight candle request so that onPause can cancel them together.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hilt injects stockMasterDao during super.onCreate, so injected fields are usable only
        // after this call.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_landscape_chart);
        // Must run before any bound view such as title or chartView is touched below.
        ButterKnife.bind(this);
        realTimeSubscriber = new RealTimeSubscriber(getApplicationContext());

        TrackingHelper.trackEvent(Category.CHART_LANDSCAPE, Action.CHART_LANDSCAPE_INIT);

        currentStockName = getIntent().getStringExtra("itemName");
        String itemCode = getIntent().getStringExtra("itemCode");
        currentStockCode = getIntent().getStringExtra("itemShortCode");
        currentData = new StockChartData(itemCode, currentStockCode, currentStockName);
        title.setText(currentStockName);

        // 차트 뷰 설정
        chartView.setDelegate(this);
        // Each series is marked as a default and added to its own list: candles as the primary
        // chart, the moving average as an overlay, and volume as an additional panel below.
        CandleChart candleChart = new CandleChart(chartView, false);
        MovingAverageLine movingAverageLine = new MovingAverageLine(chartView);
        VolumeChart volumeChart = new VolumeChart(chartView);

        candleChart.setDefaultChart(true);
        movingAverageLine.setDefaultChart(true);
        volumeChart.setDefaultChart(true);

        chartView.addReadyPrimaryList(candleChart);
        chartView.addReadyOverlayList(movingAverageLine);
        chartView.addReadyAdditionalList(volumeChart);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the view visible before resuming the subscriber, and passes this activity, which
        // implements the listener, to receive the feed.
        realTimeSubscriber.setViewVisible(true);
        realTimeSubscriber.onResume(this);

        // Redraws the chart and then syncs the radio buttons to whatever type and interval the
        // chart reports.
        chartView.refreshChart();
        updateChartRadioButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        realTimeSubscriber.setViewVisible(false);
        realTimeSubscriber.onPause();

        // clear() cancels pending requests so their callbacks cannot reach a paused activity, yet
        // leaves the container usable for requests made after resuming.
        disposable.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TrackingHelper.trackEvent(Category.CHART_LANDSCAPE, Action.SYSTEM_BACKKEY);
    }

    /**
     * Called after each delivered page; requestChartData drops all subscriptions before loading,
     * so this puts the single stock code back once data is shown.
     */
    public void registerRealTime() {
        if(TextUtils.isEmpty(currentStockCode)) return;
        // Real-time data is subscribed only for a logged-in user; otherwise the chart stays
        // static.
        if(!ProjectCommon.getInstance().isLogined()) return;

        ArrayList<String> codes = new ArrayList<>();
        codes.add(currentStockCode);
        realTimeSubscriber.subscribeRecentStock(codes);
    }

    @OnClick(R.id.chart_landscape_close)
    public void closeButtonAction() {
        finish();
        TrackingHelper.trackEvent(Category.CHART_LANDSCAPE, Action.CLOSE_CLICK);
    }

    @OnClick({R.id.chart_radio_day, R.id.chart_radio_minute, R.id.chart_radio_month, R.id.chart_radio_week})
    public void chartRadioAction(View v) {
        // Day, week and month map to chart types 1, 2 and 3 with interval 0; the minute button
        // does not reload the chart.
        switch (v.getId()) {
            case R.id.chart_radio_day:
                chartView.refreshChart(1, 0);
                break;
            case R.id.chart_radio_month:
                chartView.refreshChart(3, 0);
                break;
            case R.id.chart_radio_week:
                chartView.refreshChart(2, 0);
                break;
            case R.id.chart_radio_minute:
                if (minuteRadioGroup.getVisibility() == View.VISIBLE)
                    minuteRadioGroup.setVisibility(View.GONE);
                else
                    minuteRadioGroup.setVisibility(View.VISIBLE);
                // Returning here skips hiding the picker and the radio sync below, so the minute
                // picker stays open for a choice.
                return;
        }
        minuteRadioGroup.setVisibility(View.GONE);
        updateChartRadioButton();
    }

    @OnClick({R.id.chart_minute_1, R.id.chart_minute_3, R.id.chart_minute_5, R.id.chart_minute_10, R.id.chart_minute_15, R.id.chart_minute_30, R.id.chart_minute_45, R.id.chart_minute_60})
    public void chartMinuteAction(View v) {
        // Reloads minute candles with the interval read from the minute group, closes the picker
        // and shows the interval on the minute button, for example 15 followed by the suffix.
        chartView.refreshChart(0, getSelectedMinute());
        minuteRadioGroup.check(v.getId());
        minuteRadioGroup.setVisibility(View.GONE);
        chartRadioMinute.setText(getSelectedMinute() + "분");
        updateChartRadioButton();
    }

    /**
     * Maps the checked minute button to its interval; with no button checked (id -1) or an unknown
     * id it falls back to 10.
     */
    private int getSelectedMinute() {
        switch (minuteRadioGroup.getCheckedRadioButtonId()) {
            case R.id.chart_minute_1: return 1;
            case R.id.chart_minute_3: return 3;
            case R.id.chart_minute_5: return 5;
            case R.id.chart_minute_10: return 10;
            case R.id.chart_minute_15: return 15;
            case R.id.chart_minute_30: return 30;
            case R.id.chart_minute_45: return 45;
            case R.id.chart_minute_60: return 60;
            default:
                return 10;
        }
    }

    // chart type: 0 minute, 1 day, 2 week, 3 month
    private void updateChartRadioButton() {
        // A chart type outside 0 to 3 leaves the group as it is.
        switch (chartView.getChartType()) {
            case 1:
                chartRadioGroup.check(R.id.chart_radio_day);
                break;
            case 0:
                // For minute charts the label is rebuilt from the chart's own interval, so it
                // matches the chart even after onResume.
                chartRadioMinute.setText(chartView.getChartInterval() + "분");
                chartRadioGroup.check(R.id.chart_radio_minute);
                break;
            case 2:
                chartRadioGroup.check(R.id.chart_radio_week);
                break;
            case 3:
                chartRadioGroup.check(R.id.chart_radio_month);
                break;
        }
    }

    /**
     * Entry point the ChartView calls for each page; the key actually sent is the chartLastKey
     * field, and the argument is only checked for null.
     */
    @Override
    public void requestChartData(ChartView chartView, String lastKey) {
        if(TextUtils.isEmpty(currentStockCode)) {
            // With no stock code there is nothing to fetch, so the chart is told its history is
            // complete.
            chartView.notifyDataEnded();
            return;
        }

        // A null key means the chart wants the first page, so the stored key is reset to empty and
        // the request starts from the newest data; a non-null key keeps the stored key from the
        // previous response.
        if(lastKey == null) chartLastKey = "";
        realTimeSubscriber.unsubscribeAllCommand();

        switch (chartView.getChartType()) {
            case 1:
                requestDayChart();
                break;
            case 0:
                requestMinuteChart();
                break;
            case 2:
                requestWeekChart();
                break;
            case 3:
                requestMonthChart();
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void pushCurrentItemPrice(double price) {

    }

    @Override
    public void onAlarmButtonClicked(ChartView chartView, double price) {

    }


    private void requestMinuteChart() {
        if(currentData == null) return;

        // Requests CHART_DATA_COUNT candles of the chart's current minute interval ending at
        // chartLastKey; the network call runs on an IO thread and the result is handled on the
        // main thread, where the chart may be touched.
        disposable.add(CandleRetrofit.Companion.create().getCandleMinutes(chartView.getChartInterval(), currentData.getFullCode(), CHART_DATA_COUNT, null, chartLastKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(candleMinuteData -> {
                    ArrayList<ValueInfo> chartDataList = new ArrayList<>();
                    // Walks the response from last to first, so the list given to the chart is in
                    // the reverse of the response's order.
                    for (int i = candleMinuteData.size() - 1; i >= 0; i--) {
                        ValueInfo valueInfo = new ValueInfo();
                        // The int cast keeps only the low 32 bits, so volumes above
                        // Integer.MAX_VALUE wrap around.
                        int volume = (int) candleMinuteData.get(i).getVolume();
                        // Dashes are stripped, so a date in yyyy-MM-dd form becomes yyyyMMdd for
                        // the base and printed time.
                        String time = candleMinuteData.get(i).getDate().replace("-", "");
                        valueInfo.open = (float) candleMinuteData.get(i).getOpen();
                        valueInfo.high = (float) candleMinuteData.get(i).getTop();
                        valueInfo.low = (float) candleMinuteData.get(i).getBottom();
                        valueInfo.close = (float) candleMinuteData.get(i).getClose();
                        valueInfo.trans = volume;
                        valueInfo.baseTime = time;
                        valueInfo.printTime = valueInfo.baseTime;
                        try {
                            // Only minute candles get timeMs, parsed from the element's time in
                            // yyyy-MM-dd HH:mm form; if parsing fails the error is recorded and
                            // that candle is still added with timeMs left unset.
                            valueInfo.timeMs = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.KOREA).parse(candleMinuteData.get(i).getTime()).getTime();
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        chartDataList.add(valueInfo);
                    }

                    // An empty page tells the chart that the history has ended.
                    if (candleMinuteData.isEmpty()) {
                        chartView.notifyDataEnded();
                        return;
                    }
                    // If the last element equals the key already held, the response repeats the
                    // previous page's end, so it is dropped and nothing is added or subscribed.
                    if (!TextUtils.isEmpty(chartLastKey) && TextUtils.equals(chartLastKey, candleMinuteData.get(candleMinuteData.size() - 1).getTime()))
                        return;

                    // The time of the response's last element becomes the key for the next page
                    // and is handed to the chart with the data.
                    chartLastKey = candleMinuteData.get(candleMinuteData.size() - 1).getTime();
                    chartView.putDataList(chartDataList, chartLastKey);
                    registerRealTime();

                }, throwable -> FirebaseCrashlytics.getInstance().recordException(throwable)));
    }

    /**
     * Same paging and mapping as requestMinuteChart, with no interval and no timeMs; the key is
     * the date.
     */
    private void requestDayChart() {
        // currentData is set in onCreate, so this guard only matters if a request arrives before
        // it.
        if(currentData == null) return;

        disposable.add(CandleRetrofit.Companion.create().getCandleDays(currentData.getFullCode(), CHART_DATA_COUNT, null, chartLastKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(candleDaysData -> {
                    ArrayList<ValueInfo> chartDataList = new ArrayList<>();
                    for (int i = candleDaysData.size() - 1; i >= 0; i--) {
                        ValueInfo valueInfo = new ValueInfo();
                        int volume = (int) candleDaysData.get(i).getVolume();
                        String time = candleDaysData.get(i).getDate().replace("-", "");
                        valueInfo.open = (float) candleDaysData.get(i).getOpen();
                        valueInfo.high = (float) candleDaysData.get(i).getTop();
                        valueInfo.low = (float) candleDaysData.get(i).getBottom();
                        valueInfo.close = (float) candleDaysData.get(i).getClose();
                        valueInfo.trans = volume;
                        valueInfo.baseTime = time;
                        valueInfo.printTime = valueInfo.baseTime;
                        chartDataList.add(valueInfo);
                    }

                    if (candleDaysData.isEmpty()) {
                        chartView.notifyDataEnded();
                        return;
                    }
                    // Compares dates here, where the minute path compares times, because the date
                    // is the key for day candles.
                    if (!TextUtils.isEmpty(chartLastKey) && TextUtils.equals(chartLastKey, candleDaysData.get(candleDaysData.size() - 1).getDate()))
                        return;

                    chartLastKey = candleDaysData.get(candleDaysData.size() - 1).getDate();
                    chartView.putDataList(chartDataList, chartLastKey);
                    registerRealTime();

                }, throwable -> FirebaseCrashlytics.getInstance().recordException(throwable)));
    }

    /**
     * Same paging and mapping as requestMinuteChart, with no interval and no timeMs; the key is
     * the date.
     */
    private void requestWeekChart() {
        if(currentData == null) return;

        // Same request shape as the day chart, against the weekly endpoint.
        disposable.add(CandleRetrofit.Companion.create().getCandleWeeks(currentData.getFullCode(), CHART_DATA_COUNT, null, chartLastKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(candleWeeksData -> {
                    ArrayList<ValueInfo> chartDataList = new ArrayList<>();
                    for (int i = candleWeeksData.size() - 1; i >= 0; i--) {
                        ValueInfo valueInfo = new ValueInfo();
                        int volume = (int) candleWeeksData.get(i).getVolume();
                        String time = candleWeeksData.get(i).getDate().replace("-", "");
                        valueInfo.open = (float) candleWeeksData.get(i).getOpen();
                        valueInfo.high = (float) candleWeeksData.get(i).getTop();
                        valueInfo.low = (float) candleWeeksData.get(i).getBottom();
                        valueInfo.close = (float) candleWeeksData.get(i).getClose();
                        valueInfo.trans = volume;
                        valueInfo.baseTime = time;
                        valueInfo.printTime = valueInfo.baseTime;
                        chartDataList.add(valueInfo);
                    }

                    if (candleWeeksData.isEmpty()) {
                        chartView.notifyDataEnded();
                        return;
                    }
                    // A repeated last date means the page was already delivered, so it is ignored.
                    if (!TextUtils.isEmpty(chartLastKey) && TextUtils.equals(chartLastKey, candleWeeksData.get(candleWeeksData.size() - 1).getDate()))
                        return;

                    chartLastKey = candleWeeksData.get(candleWeeksData.size() - 1).getDate();
                    chartView.putDataList(chartDataList, chartLastKey);
                    registerRealTime();

                }, throwable -> FirebaseCrashlytics.getInstance().recordException(throwable)));
    }

    /**
     * Same paging and mapping as requestMinuteChart, with no interval and no timeMs; the key is
     * the date.
     */
    private void requestMonthChart() {
        if(currentData == null) return;

        // Same request shape as the day chart, against the monthly endpoint.
        disposable.add(CandleRetrofit.Companion.create().getCandleMonths(currentData.getFullCode(), CHART_DATA_COUNT, null, chartLastKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(candleMonthData -> {
                    ArrayList<ValueInfo> chartDataList = new ArrayList<>();
                    for (int i = candleMonthData.size() - 1; i >= 0; i--) {
                        ValueInfo valueInfo = new ValueInfo();
                        int volume = (int) candleMonthData.get(i).getVolume();
                        String time = candleMonthData.get(i).getDate().replace("-", "");
                        valueInfo.open = (float) candleMonthData.get(i).getOpen();
                        valueInfo.high = (float) candleMonthData.get(i).getTop();
                        valueInfo.low = (float) candleMonthData.get(i).getBottom();
                        valueInfo.close = (float) candleMonthData.get(i).getClose();
                        valueInfo.trans = volume;
                        valueInfo.baseTime = time;
                        valueInfo.printTime = valueInfo.baseTime;
                        chartDataList.add(valueInfo);
                    }

                    if (candleMonthData.isEmpty()) {
                        chartView.notifyDataEnded();
                        return;
                    }
                    // A repeated last date means the page was already delivered, so it is ignored.
                    if (!TextUtils.isEmpty(chartLastKey) && TextUtils.equals(chartLastKey, candleMonthData.get(candleMonthData.size() - 1).getDate()))
                        return;

                    chartLastKey = candleMonthData.get(candleMonthData.size() - 1).getDate();
                    chartView.putDataList(chartDataList, chartLastKey);
                    registerRealTime();

                }, throwable -> FirebaseCrashlytics.getInstance().recordException(throwable)));
    }

    @Override
    public void onUpdateRecentStockData(RecentStockData recentStockData) {
        // Only regular-hours trades update the chart; other board sessions are ignored.
        if(recentStockData.getGBoard() != GBoard.REGULAR_HOURS) return;

        // Pads to two digits, so month 3 becomes 03 and day 7 becomes 07.
        DecimalFormat format = new DecimalFormat("00");

        // The date comes from the device clock, while only the hour and minute come from the
        // trade; MONTH is zero-based, hence the plus one.
        Calendar calendar = Calendar.getInstance(Locale.KOREA);
        String inputTimeYear = Integer.toString(calendar.get(Calendar.YEAR));
        String inputTimeMonth = format.format(calendar.get(Calendar.MONTH) + 1);
        String inputTimeDay = format.format(calendar.get(Calendar.DAY_OF_MONTH));
        // The trade time's first two characters are taken as the hour and the next two as the
        // minute, so a trade time starting 0930 gives 09:30.
        String inputHour = recentStockData.getTradeTime().substring(0, 2);
        String inputMin = recentStockData.getTradeTime().substring(2, 4);
        if(chartView != null) {
            try {
                // The assembled text follows the same yyyy-MM-dd HH:mm pattern used for minute
                // candles, so the real-time point lines up with their timeMs.
                Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.KOREA).parse(inputTimeYear + "-" + inputTimeMonth + "-" + inputTimeDay + " " + inputHour + ":" + inputMin);
                // Sends the price as float, the volume cast to int, the date as yyyyMMdd to match
                // baseTime, and the parsed time in milliseconds.
                chartView.setRealtimeValue(
                        (float) recentStockData.getTradePrice(),
                        (int) recentStockData.getTradeVolume(),
                        inputTimeYear + inputTimeMonth + inputTimeDay,
                        time.getTime()
                );
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Only recent-stock updates are handled; this and the feed callbacks below have empty bodies.
     */
    @Override
    public void onUpdateForexData(ForexData forexData) {

    }

    @Override
    public void onUpdateIndexData(IndexData indexData) {

    }

    @Override
    public void onUpdateQuoteSizeData(QuoteSizeData quoteSizeData) {

    }

    @Override
    public void onUpdateShortForexData(ShortForexData shortForexData) {

    }

    @Override
    public void onUpdateShortIndexData(ShortIndexData shortIndexData) {

    }

    @Override
    public void onUpdateShortRecentStockData(ShortRecentStockData shortRecentStockData) {

    }

    @Override
    public void onUpdateTradeData(TradeData tradeData) {

    }

    @Override
    public void onUpdateTraderData(TraderData traderData) {

    }

    @Override
    public void onUpdateViData(ViData viData) {

    }
}

/*
 * Shows a candle chart tab with a moving average and volume for one stock, and updates it from
 * realtime trades. onCreateView binds the views, creates the realtime subscriber and registers the
 * three chart layers. setStockCode, onAppear and the radio buttons refresh the chart. As its
 * delegate, ChartView then asks for candle pages through requestChartData, which sends one request
 * per chart type. Each response is reversed into ValueInfo items and added to the chart with a
 * paging key that is stored in chartLastKey. Realtime subscription starts in
 * updateChartRadioButton and is paused in onDisappear. The pending requests share the disposable,
 * which is cleared when the stock changes or the tab hides.
 */
package net.ralmenia.android.stockradar.view.chart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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

/**
 * CHART/차트 탭
 * */
@AndroidEntryPoint
public class ChartTabFragment extends Hilt_ChartTabFragment implements ChartFragment.ChartTabSubFragment, ChartView.ChartDelegate, OnUpdateRealTimeDataListener {
    /**
     * ButterKnife.bind in onCreateView fills these fields, so no method that touches them may run
     * before the view exists.
     */
    @BindView(R.id.chart_view)
    ChartView chartView;
    @BindView(R.id.chart_radio_minute)
    RadioButton chartRadioMinute;
    @BindView(R.id.chart_radio_group)
    RadioGroup chartRadioGroup;
    @BindView(R.id.chart_minute_radio_group)
    RadioGroup minuteRadioGroup;

    /**
     * Set by field injection through the members injector before the fragment is used.
     */
    @Inject
    StockMasterDao stockMasterDao;

    // 차트 데이터
    private String chartLastKey = null;
    /**
     * Number of candles asked for in each page request of every chart type.
     */
    private final int CHART_DATA_COUNT = 100;
    /**
     * Only setStockCode sets this. Every request method and the landscape button return early
     * while it is null.
     */
    private StockChartData currentData = null;
    private String currentStockCode; // full code

    /**
     * Holds the in-flight candle requests. Clearing it disposes them, so responses for a previous
     * stock or a hidden tab never reach the chart.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Created in onCreateView. onAppear, onDisappear and registerRealTime use it, so they rely on
     * the view having been created first.
     */
    private RealTimeSubscriber realTimeSubscriber;


    @Override
    public Category getCategory() {
        // Every tracking event sent from this tab uses this category.
        return Category.CHART_CHART;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart_chart, null);
        // Binding must come before any use of the bound fields, such as the setDelegate call
        // below.
        ButterKnife.bind(this, view);

        realTimeSubscriber = new RealTimeSubscriber(requireActivity().getApplicationContext());

        // chart
        chartView.setDelegate(this);
        // One primary layer (candles), one overlay (moving average) and one additional layer
        // (volume) are registered, and each is marked as a default chart.
        CandleChart candle = new CandleChart(this.chartView, false);
        MovingAverageLine movingAverage = new MovingAverageLine(this.chartView);
        VolumeChart volume = new VolumeChart(this.chartView);
        candle.setDefaultChart(true);
        movingAverage.setDefaultChart(true);
        volume.setDefaultChart(true);

        chartView.addReadyPrimaryList(candle);
        chartView.addReadyOverlayList(movingAverage);
        chartView.addReadyAdditionalList(volume);

        return view;
    }

    @Override
    public void onAppear() {
        realTimeSubscriber.setViewVisible(true);
        // The subscriber is resumed with this fragment as the listener, so its updates arrive in
        // the onUpdate callbacks below.
        realTimeSubscriber.onResume(this);

        // Clearing the key makes the next page request start over instead of continuing from the
        // last page loaded.
        chartLastKey = null;
        chartView.refreshChart();
        // Besides syncing the radio buttons, this subscribes to the current code again through
        // registerRealTime.
        updateChartRadioButton();

        TrackingHelper.trackEvent(getCategory(), Action.CHART_CHART_INIT);
    }

    @Override
    public void onDisappear() {
        realTimeSubscriber.setViewVisible(false);
        realTimeSubscriber.onPause();
        // Pending page requests are disposed, so a response that arrives later is ignored.
        disposable.clear();
    }

    /**
     * This tab ignores pushed prices. Its price updates come only from onUpdateRecentStockData.
     */
    @Override
    public void pushCurrentItemPrice(double price) {
    }

    @Override
    public void setStockCode(StockChartData data) {
        // The two fields are set together. registerRealTime checks currentStockCode but reads the
        // code from currentData.
        currentData = data;
        currentStockCode = data.getFullCode();
        chartLastKey = null;
        // Clearing the key and the disposable keeps pages of the old stock from being mixed into
        // the new one.
        disposable.clear();
        // While the tab is hidden, only the state is stored. onAppear resets the key and refreshes
        // the chart later.
        if (isViewVisible()) {
            chartView.refreshChart();
            updateChartRadioButton();
        }
    }

    /**
     * Does nothing unless a code is set and the user is logged in. Otherwise it subscribes a list
     * that holds only the current full code.
     */
    public void registerRealTime() {
        if (TextUtils.isEmpty(currentStockCode)) {
            return;
        }
        if (!ProjectCommon.getInstance().isLogined()) {
            return;
        }

        ArrayList<String> codeList = new ArrayList<>();
        codeList.add(currentData.getFullCode());

        realTimeSubscriber.subscribeRecentStock(codeList);
    }

    @OnClick({R.id.chart_radio_minute, R.id.chart_radio_day, R.id.chart_radio_week, R.id.chart_radio_month})
    public void chartRadioAction(View view){

        // Day, week and month map to chart types 1, 2 and 3 with interval 0. The minute button
        // only shows or hides the panel of minute choices.
        switch (view.getId()) {
            case R.id.chart_radio_minute: {
                if (minuteRadioGroup.getVisibility() == View.VISIBLE) {
                    minuteRadioGroup.setVisibility(View.GONE);
                } else {
                    minuteRadioGroup.setVisibility(View.VISIBLE);
                }
                TrackingHelper.trackEvent(getCategory(), Action.CHART_MINUTE_CLICK);
                // Returning here skips the refresh and the sync below, so the chart keeps its type
                // until a minute value is picked.
                return;
            }
            case R.id.chart_radio_day: {
                chartView.refreshChart(1, 0);

                TrackingHelper.trackEvent(getCategory(), Action.CHART_DAILY_CLICK);
                break;
            }
            case R.id.chart_radio_week: {
                chartView.refreshChart(2, 0);
                TrackingHelper.trackEvent(getCategory(), Action.CHART_WEELKLY_CLICK);
                break;
            }
            case R.id.chart_radio_month: {
                chartView.refreshChart(3, 0);
                TrackingHelper.trackEvent(getCategory(), Action.CHART_MONTHLY_CLICK);
                break;
            }
        }
        // After a day, week or month choice, the minute panel is hidden and the radio checks are
        // set to match the chart's type.
        minuteRadioGroup.setVisibility(View.GONE);
        updateChartRadioButton();
    }

    @OnClick({R.id.chart_minute_1, R.id.chart_minute_3, R.id.chart_minute_5, R.id.chart_minute_10,
            R.id.chart_minute_15, R.id.chart_minute_30, R.id.chart_minute_45, R.id.chart_minute_60})
    public void chartMinuteAction(View view){
        // Type 0 is the minute chart. Its interval comes from the minute radio group, which is
        // then checked to the clicked id and hidden.
        chartView.refreshChart(0, getSelectedMinute());
        minuteRadioGroup.check(view.getId());
        minuteRadioGroup.setVisibility(View.GONE);

        updateChartRadioButton();
    }

    /**
     * Maps the checked minute button to its interval. For example, chart_minute_30 gives 30, and
     * no checked button (id -1) falls through to the default of 10.
     */
    private int getSelectedMinute() {
        switch (minuteRadioGroup.getCheckedRadioButtonId()) {
            case R.id.chart_minute_1 : return 1;
            case R.id.chart_minute_3 : return 3;
            case R.id.chart_minute_5 : return 5;
            case R.id.chart_minute_10 : return 10;
            case R.id.chart_minute_15 : return 15;
            case R.id.chart_minute_30 : return 30;
            case R.id.chart_minute_45 : return 45;
            case R.id.chart_minute_60 : return 60;
            default: return 10;
        }
    }

    /**
     * 차트의 영역 유형과 시간간격에 따라 버튼의 라벨과 선택상태를 변경해 주는 메서드
     * */
    private void updateChartRadioButton() {
        // Realtime registration runs on every sync, so any change of chart type also subscribes to
        // the current code again.
        registerRealTime();
        // 0: 분, 1: 일, 2: 주, 3: 월
        switch (chartView.getChartType()) {
            case 0: {
                // Only the minute button shows the interval in its label. An interval of 5 gives
                // "5분".
                chartRadioMinute.setText(chartView.getChartInterval() + "분");
                chartRadioGroup.check(R.id.chart_radio_minute);
                break;
            }
            case 1: {
                chartRadioGroup.check(R.id.chart_radio_day);
                break;
            }
            case 2: {
                chartRadioGroup.check(R.id.chart_radio_week);
                break;
            }
            case 3: {
                chartRadioGroup.check(R.id.chart_radio_month);
                break;
            }
        }
    }


    @OnClick(R.id.chart_landscape)
    public void landscapeButtonAction(){
        // Without a selected stock, no landscape screen opens.
        if (currentData == null) {
            return;
        }

        TrackingHelper.trackEvent(getCategory(), Action.CHART_LANDSCAPE_CLICK);
        // The stock's name, full code and short code go to LandscapeChartActivity under these
        // three extra keys.
        Intent intent = new Intent(getActivity(), LandscapeChartActivity.class);
        intent.putExtra("itemName", currentData.getName());
        intent.putExtra("itemCode", currentData.getFullCode());
        intent.putExtra("itemShortCode", currentData.getShortCode());
        startActivity(intent);
    }

    /**
     * 차트 데이터 요청에 대한 함수
     * */
    @Override
    public void requestChartData(ChartView chartView, String endTime) {
        // With no stock code, the chart is told that the data has ended, and no request is sent.
        if (TextUtils.isEmpty(currentStockCode)) {
            chartView.notifyDataEnded();
            return;
        }

        // A null endTime marks a first page. The empty key sends no paging key, and the response
        // check below will accept the page.
        if (endTime == null) {
            // 최초 요청
            chartLastKey = "";
        }

        // The type codes match those in updateChartRadioButton. Any other type sends no request.
        switch (chartView.getChartType()) {
            case 0: {
                requestMinuteChart();
                break;
            }
            case 1: {
                requestDayChart();
                break;
            }
            case 2: {
                requestWeekChart();
                break;
            }
            case 3: {
                requestMonthChart();
                break;
            }
        }
    }

    /**
     * 분봉데이터 요청
     * */
    private void requestMinuteChart() {
        if (currentData == null) {
            return;
        }

        // Asks for CHART_DATA_COUNT candles at the chart's interval for the full code, with
        // chartLastKey as the paging key. The request runs on the io scheduler, and the result is
        // handled on the main thread.
        disposable.add(CandleRetrofit.Companion.create().getCandleMinutes(chartView.getChartInterval(), currentData.getFullCode(), CHART_DATA_COUNT, null, chartLastKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ArrayList<ValueInfo> valueInfoList = new ArrayList<>();

                    // Walks the response from its last element to its first, so the list for the
                    // chart is in the reverse of the response order.
                    for (int i=result.size()-1; i>=0; i--) {
                        ValueInfo data = new ValueInfo();
                        // Volume is narrowed to int to fit ValueInfo.trans.
                        int volume = (int) result.get(i).getVolume();
                        // The date with its hyphens removed serves as both the base time and the
                        // printed time.
                        String baseTime = result.get(i).getDate().replace("-", "");

                        data.open = (float) result.get(i).getOpen();
                        data.high = (float) result.get(i).getTop();
                        data.low = (float) result.get(i).getBottom();
                        data.close = (float) result.get(i).getClose();
                        data.trans = volume;
                        data.baseTime = baseTime;
                        data.printTime = data.baseTime;
                        // If the time does not parse, the exception is recorded and the item is
                        // still added, with timeMs not set here.
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.KOREA);
                            Date d = sdf.parse(result.get(i).getTime());
                            data.timeMs = d.getTime();
                        }
                        catch (Exception e){
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        valueInfoList.add(data);
                    }

                    // An empty page tells the chart that the history has ended. Otherwise a page is
                    // passed to the chart only if the key is empty or differs from the last
                    // element's time.
                    if (result.isEmpty()) {
                        chartView.notifyDataEnded();
                    } else if (TextUtils.isEmpty(chartLastKey) || !TextUtils.equals(chartLastKey, result.get(result.size()-1).getTime())) {
                        // The next page request reads this as its key. It is the time of the
                        // response's last element, which is the first element added to the list.
                        chartLastKey = result.get(result.size() - 1).getTime();

                        chartView.putDataList(valueInfoList, chartLastKey);
                    }
                }, error -> {
                    // Errors are only recorded. The chart gets neither data nor an end signal.
                    FirebaseCrashlytics.getInstance().recordException(error);
                }));
    }

    /**
     * 일봉데이터 요청
     * */
    private void requestDayChart() {
        if (currentData == null) {
            return;
        }

        // Same conversion as the minute chart, but without timeMs. Paging uses the element's date
        // instead of its time.
        disposable.add(CandleRetrofit.Companion.create().getCandleDays(currentData.getFullCode(), CHART_DATA_COUNT, null, chartLastKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ArrayList<ValueInfo> valueInfoList = new ArrayList<>();

                    for (int i=result.size()-1; i>=0; i--) {
                        ValueInfo data = new ValueInfo();
                        int volume = (int) result.get(i).getVolume();
                        String baseTime = result.get(i).getDate().replace("-", "");

                        data.open = (float) result.get(i).getOpen();
                        data.high = (float) result.get(i).getTop();
                        data.low = (float) result.get(i).getBottom();
                        data.close = (float) result.get(i).getClose();
                        data.trans = volume;
                        data.baseTime = baseTime;
                        data.printTime = data.baseTime;

                        valueInfoList.add(data);
                    }

                    if (result.isEmpty()) {
                        chartView.notifyDataEnded();
                    } else if (TextUtils.isEmpty(chartLastKey) || !TextUtils.equals(chartLastKey, result.get(result.size()-1).getDate())) {
                        chartLastKey = result.get(result.size() - 1).getDate();

                        chartView.putDataList(valueInfoList, chartLastKey);
                    }
                }, error -> {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }));
    }

    /**
     * 주봉데이터 요청
     * */
    private void requestWeekChart() {
        if (currentData == null) {
            return;
        }

        // Same flow as the daily chart, using the weekly candle endpoint.
        disposable.add(CandleRetrofit.Companion.create().getCandleWeeks(currentData.getFullCode(), CHART_DATA_COUNT, null, chartLastKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ArrayList<ValueInfo> valueInfoList = new ArrayList<>();

                    for (int i=result.size()-1; i>=0; i--) {
                        ValueInfo data = new ValueInfo();
                        int volume = (int) result.get(i).getVolume();
                        String baseTime = result.get(i).getDate().replace("-", "");

                        data.open = (float) result.get(i).getOpen();
                        data.high = (float) result.get(i).getTop();
                        data.low = (float) result.get(i).getBottom();
                        data.close = (float) result.get(i).getClose();
                        data.trans = volume;
                        data.baseTime = baseTime;
                        data.printTime = data.baseTime;

                        valueInfoList.add(data);
                    }

                    if (result.isEmpty()) {
                        chartView.notifyDataEnded();
                    } else if (TextUtils.isEmpty(chartLastKey) || !TextUtils.equals(chartLastKey, result.get(result.size()-1).getDate())) {
                        chartLastKey = result.get(result.size() - 1).getDate();

                        chartView.putDataList(valueInfoList, chartLastKey);
                    }
                }, error -> {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }));
    }

    /**
     * 월봉데이터 요청
     * */
    private void requestMonthChart() {
        if (currentData == null) {
            return;
        }

        // Same flow as the daily chart, using the monthly candle endpoint.
        disposable.add(CandleRetrofit.Companion.create().getCandleMonths(currentData.getFullCode(), CHART_DATA_COUNT, null, chartLastKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ArrayList<ValueInfo> valueInfoList = new ArrayList<>();

                    for (int i=result.size()-1; i>=0; i--) {
                        ValueInfo data = new ValueInfo();
                        int volume = (int) result.get(i).getVolume();
                        String baseTime = result.get(i).getDate().replace("-", "");

                        data.open = (float) result.get(i).getOpen();
                        data.high = (float) result.get(i).getTop();
                        data.low = (float) result.get(i).getBottom();
                        data.close = (float) result.get(i).getClose();
                        data.trans = volume;
                        data.baseTime = baseTime;
                        data.printTime = data.baseTime;

                        valueInfoList.add(data);
                    }

                    if (result.isEmpty()) {
                        chartView.notifyDataEnded();
                    } else if (TextUtils.isEmpty(chartLastKey) || !TextUtils.equals(chartLastKey, result.get(result.size()-1).getDate())) {
                        chartLastKey = result.get(result.size() - 1).getDate();

                        chartView.putDataList(valueInfoList, chartLastKey);
                    }
                }, error -> {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }));
    }


    // 실시간 데이터 전달
    @Override
    public void onUpdateForexData(ForexData forexData) {

    }

    /**
     * Only onUpdateRecentStockData acts on realtime updates. This callback and the other empty
     * ones leave the chart unchanged.
     */
    @Override
    public void onUpdateIndexData(IndexData indexData) {

    }

    @Override
    public void onUpdateQuoteSizeData(QuoteSizeData quoteSizeData) {

    }

    /**
     * 실시간 전달
     * */
    @Override
    public void onUpdateRecentStockData(RecentStockData recentStockData) {
        // Only regular-hours trades update the chart.
        if (recentStockData.getGBoard() != GBoard.REGULAR_HOURS) {
            return;
        }

        // Builds today's date from the device calendar with a zero-padded month and day.
        // Calendar.MONTH counts from 0, so a value of 2 becomes "03".
        DecimalFormat format = new DecimalFormat("00");
        Calendar cal = Calendar.getInstance(Locale.KOREA);
        String year = Integer.toString(cal.get(Calendar.YEAR));
        String month = format.format(cal.get(Calendar.MONTH) + 1);
        String day = format.format(cal.get(Calendar.DATE));
        // The first four characters of the trade time are read as HHmm. They must exist, because
        // these substrings run outside the try block.
        String hour = recentStockData.getTradeTime().substring(0, 2);
        String minute = recentStockData.getTradeTime().substring(2, 4);
        if (this.chartView != null){
            try{
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.KOREA);
                Date currentTime = sdf.parse(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                // Passes the price as float, the volume as int, the year-month-day string and the
                // parsed minute in milliseconds.
                this.chartView.setRealtimeValue((float) recentStockData.getTradePrice(), (int) recentStockData.getTradeVolume(), year + month + day, currentTime.getTime());
            }
            catch (Exception e){
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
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

    /**
     * Alarm button clicks on the chart do nothing in this tab.
     */
    @Override
    public void onAlarmButtonClicked(ChartView representView, double id) {

    }
}

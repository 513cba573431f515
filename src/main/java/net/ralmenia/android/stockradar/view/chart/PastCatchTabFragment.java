/*
 * Shows the past capture dates of the chart's selected stock and compares each capture-day price
 * with the live price. setStockCode and onAppear start stockDataReq, which loads the capture dates
 * and builds the list rows. It then fetches daily candles in batches, one after another, to fill
 * each row's price. Once prices arrive, updateDayHistoryRate turns them into percentage rates, and
 * the real-time subscriber is pointed at this stock so that onUpdateRecentStockData keeps the
 * rates current. All requests live in one CompositeDisposable, which setStockCode and onDisappear
 * clear so that stale responses do not land in the list.
 */
package net.ralmenia.android.stockradar.view.chart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import co.kr.braterex.master.retrofit.CandleRetrofit;
import co.kr.braterex.master.retrofit.model.candle.BaseCandle;
import co.kr.braterex.master.util.StringPatterns;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.chart.ChartTabPastCatchListAdapter;
import net.ralmenia.android.stockradar.controller.ralmenia.RetrofitService;
import net.ralmenia.android.stockradar.etc.base.BaseFragment;
import net.ralmenia.android.stockradar.model.stockcatch.CatchStockDayItem;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;

/**
 * Of the real-time callbacks, only recent-stock updates are acted on; the chart screen drives the
 * tab through onAppear, onDisappear and setStockCode.
 */
public class PastCatchTabFragment extends BaseFragment implements ChartFragment.ChartTabSubFragment, OnUpdateRealTimeDataListener {
    @BindView(R.id.chart_tab_phochak_listview)
    ListView catchListView;
    @BindView(R.id.chart_tab_no_data_bg)
    RelativeLayout noDataLayout;
    @BindView(R.id.chart_tab_exist_data_layout)
    LinearLayout dataLayout;

    /**
     * Built in onCreateView around catchDataSet, so changes to that list appear after
     * notifyDataSetChanged.
     */
    private ChartTabPastCatchListAdapter catchListAdapter;

    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Row layout: index 0 and 1 are summary rows, and each row from index 2 on is one capture
     * date, newest first.
     */
    private List<CatchStockDayItem> catchDataSet;
    private String selectedStockCode;
    private RealTimeSubscriber realTimeSubscriber;

    /**
     * Cursor into catchDataSet used while matching candles; it starts at 2, the first capture row,
     * and is reset before each sequence of candle batches.
     */
    private int itemIndex = 2;
    /**
     * Null until setStockCode is first called; stockDataReq and the real-time callback both read
     * it.
     */
    private StockChartData currentData = null;

    @Override
    public Category getCategory() {
        return Category.CHART_PASTCATCH;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart_catch, null);
        ButterKnife.bind(this, view);

        realTimeSubscriber = new RealTimeSubscriber(requireContext().getApplicationContext());
        catchDataSet = new ArrayList<>();
        catchListAdapter = new ChartTabPastCatchListAdapter(getActivity(), catchDataSet);
        catchListView.setAdapter(catchListAdapter);
        return view;
    }

    @Override
    public void onAppear() {
        // Real-time updates are resumed with this fragment as the listener before any fetch
        // starts.
        realTimeSubscriber.setViewVisible(true);
        realTimeSubscriber.onResume(this);

        TrackingHelper.trackEvent(getCategory(), Action.CHART_PASTCATCH_INIT);
        // Without a stock nothing is fetched here; setStockCode fetches later if the tab is
        // visible by then.
        if (TextUtils.isEmpty(selectedStockCode))
            return;
        stockDataReq();
    }

    @Override
    public void onDisappear() {
        // Clearing the disposable cancels pending history and candle requests while the tab is
        // hidden; onAppear fetches again.
        realTimeSubscriber.setViewVisible(false);
        realTimeSubscriber.onPause();
        disposable.clear();
    }

    @Override
    public void setStockCode(StockChartData data) {
        this.currentData = data;
        selectedStockCode = data.getFullCode();
        // The previous stock's requests are cancelled, so their answers never reach the new list.
        disposable.clear();
        // When the tab is hidden, the fetch is left to onAppear.
        if (isViewVisible())
            stockDataReq();
    }

    private void stockDataReq() {
        // A short code longer than six characters loses its first character before the
        // capture-history request, so X123456 becomes 123456.
        String realStockCode = currentData.getShortCode().length() > 6
                ? currentData.getShortCode().substring(1) : currentData.getShortCode();

        if (currentData != null) {

            // The response is handled on the main thread because it rewrites the list and its
            // layouts. RxJava passes any exception thrown inside this handler, such as from a date
            // that fails to parse, to the error handler below.
            disposable.add(RetrofitService.StockHistory.Companion.create()
                    .capturedHistory(realStockCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((data) -> {
                        catchDataSet.clear();
                        catchListAdapter.clear();
                        // Two summary rows always come first, with zero prices;
                        // updateDayHistoryRate later writes their rates.
                        CatchStockDayItem capture = new CatchStockDayItem("!", "첫포착대비", "0");
                        catchDataSet.add(capture);
                        capture = new CatchStockDayItem("!", "포착후최고수익률", "0");
                        catchDataSet.add(capture);

                        ArrayList<String> dateList = new ArrayList<>();
                        // Rows are numbered downward, so three dates give rows numbered 3, 2 and
                        // 1.
                        int count = data.getCapturedDateList().size() + 1;
                        for (String date : data.getCapturedDateList()) {
                            catchDataSet.add(new CatchStockDayItem(String.valueOf(--count), date, "0"));
                            dateList.add(date);
                        }
                        // More than two rows means at least one capture date, so the list is
                        // shown; otherwise the empty-state layout is shown.
                        if (catchDataSet.size() > 2) {
                            dataLayout.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            dataLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        catchListAdapter.notifyDataSetChanged();

                        SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
                        Date today = new Date();

                        ArrayList<HistoryRequestConvertData> convertComplete = new ArrayList<>();
                        ArrayList<HistoryRequestData> stockCandleRequestList = new ArrayList<>();

                        for (String stockDate : dateList) {
                            Date beforeDay = dtFormat.parse(stockDate);
                            if (beforeDay != null) {
                                // Whole days from the capture to now, plus one, so a capture
                                // exactly 10 days ago gives 11; TimeUnit.convert drops partial
                                // days.
                                long diffDay = TimeUnit.DAYS.convert(today.getTime() - beforeDay.getTime(), TimeUnit.MILLISECONDS);
                                diffDay++;

                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(beforeDay);
                                calendar.add(Calendar.DATE, 1);//포착날짜+1 = 종가 조회 기준값

                                // Each entry pairs that day gap with the day after the capture,
                                // which serves as a candle request's end date.
                                convertComplete.add(new HistoryRequestConvertData(diffDay, dtFormat.format(calendar.getTime())));
                            }
                        }

                        // requestCount is the span already covered by earlier batches; a null
                        // requestEndDay makes the first batch end at the latest data.
                        long requestCount = 0;
                        String requestEndDay = null;

                        // Splits the captures into candle requests that each reach back about 360
                        // days or fewer. Example with gaps 11, 200, 400 and 450: the first request
                        // is (200, null), counting back from the latest data. Then (51, the day
                        // after the 400 capture), which counts the 400 capture's own day.
                        for (int i = 0; i < convertComplete.size(); i++) {
                            HistoryRequestConvertData historyRequestConvertData = convertComplete.get(i);
                            if (historyRequestConvertData.getGapDay() - requestCount > 360) {
                                // The first capture has no earlier one, so the index is clamped
                                // and the capture closes the batch itself; a single gap of 400
                                // adds (400, null) and then (1, the day after that capture).
                                int index = i - 1;
                                if (index < 0) index = 0;
                                HistoryRequestConvertData previousConvertData = convertComplete.get(index);
                                stockCandleRequestList.add(new HistoryRequestData(
                                        previousConvertData.getGapDay() - requestCount,
                                        requestEndDay));

                                // Later counts are measured from this capture onward, since the
                                // next batch ends on the day after it.
                                requestCount = historyRequestConvertData.getGapDay() - 1;
                                requestEndDay = historyRequestConvertData.getTomorrow();
                            }
                            // The last capture always closes a final batch covering whatever span
                            // remains.
                            if (convertComplete.size() == i + 1) {//역순마지막
                                stockCandleRequestList.add(new HistoryRequestData(
                                        historyRequestConvertData.getGapDay() - requestCount,
                                        requestEndDay));
                            }
                        }
                        itemIndex = 2;
                        // Batches are fetched one after another with concatMap, so their results
                        // come newest first like the rows. Each result is matched by date against
                        // the capture rows, moving forward from itemIndex.
                        disposable.add(Observable.fromIterable(stockCandleRequestList)
                                .concatMap(stockCandleRequest -> CandleRetrofit.Companion.create()
                                        .getCandleDays(currentData.getFullCode(), (int) stockCandleRequest.getCount(),
                                                null, stockCandleRequest.getTo()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe((candleList) -> {
                                    for (BaseCandle day : candleList) {
                                        String candleDate = day.getDate();

                                        // Rows are matched strictly in order, so a capture date
                                        // that has no candle is never passed, and it and every
                                        // later row keep a zero price.
                                        if (TextUtils.equals(catchDataSet.get(itemIndex).getCatchDate(), candleDate)) {
                                            catchDataSet.get(itemIndex).setCatchDatePrice((long) day.getTradePrice());

                                            // At the last row the loop stops and ignores the rest
                                            // of the batch.
                                            if (catchDataSet.size() > itemIndex + 1) {
                                                itemIndex++;
                                            } else {
                                                break;
                                            }
                                        }
                                    }
                                    // This runs once per batch, so the rates update as each batch
                                    // arrives and the subscription is reset each time to this
                                    // stock alone.
                                    updateDayHistoryRate();
                                    catchListAdapter.notifyDataSetChanged();
                                    ArrayList<String> sub = new ArrayList<>();
                                    sub.add(currentData.getFullCode());
                                    realTimeSubscriber.unsubscribeAllCommand();
                                    realTimeSubscriber.subscribeRecentStock(sub);

                                }, err -> {
                                    // Candle failures are only recorded; the error ends the
                                    // stream, so later batches are not requested, and rows keep
                                    // any prices filled by earlier batches.
                                    FirebaseCrashlytics.getInstance().recordException(err);
                                }));
                    }, err -> {
                        // When the capture history fails, the list is replaced by one message row,
                        // and the layouts' visibility is left as it was.
                        FirebaseCrashlytics.getInstance().recordException(err);
                        catchDataSet.clear();
                        catchListAdapter.clear();
                        CatchStockDayItem capture = new CatchStockDayItem("", "과거포착내역이 없습니다.", "");
                        catchDataSet.add(capture);
                        catchListAdapter.notifyDataSetChanged();

                    }));
        }

    }

    /**
     * For every capture row the rate is (current price - capture price) / current price * 100,
     * formatted as a percentage; a row without a price gets 0.
     */
    private void updateDayHistoryRate() {
        for (int i = 2; i < catchDataSet.size(); i++) {
            //현재가와 종가 대비 변화율 보여주기
            float diffRate = ((currentData.getCurrentPriceValue() - catchDataSet.get(i).getCatchDatePrice()) / currentData.getCurrentPriceValue()) * 100.f;
            if (catchDataSet.get(i).getCatchDatePrice() == 0)
                diffRate = 0f;
            catchDataSet.get(i).setGap(StringPatterns.percentFormat(diffRate));
            // Row 0 is overwritten on every pass, so it ends with the rate of the last row, the
            // oldest capture.
            catchDataSet.get(0).setGap(StringPatterns.percentFormat(diffRate));

            double firstCatchRate = 0;
            double catchRate = 0d;
            try {
                // The formatted gaps are parsed back to numbers, so percentFormat's output must
                // stay readable by Double.valueOf.
                firstCatchRate = Double.valueOf(catchDataSet.get(1).getGap());
                catchRate = Double.valueOf(catchDataSet.get(i).getGap());
            } catch (Exception e) {
                // unparsable gaps compare as equal zeros
                firstCatchRate = 0;
                catchRate = 0d;
            }
            // Row 1 is never reset here, so it keeps the highest rate seen since the rows were
            // built, or takes this row's rate while it is still empty.
            if (TextUtils.isEmpty(catchDataSet.get(1).getGap()) || firstCatchRate < catchRate)
                catchDataSet.get(1).setGap(StringPatterns.percentFormat(diffRate));
        }
    }

    @Override
    public void onUpdateIndexData(IndexData data) {

    }

    @Override
    public void onUpdateShortIndexData(ShortIndexData data) {

    }

    @Override
    public void onUpdateForexData(ForexData data) {

    }

    @Override
    public void onUpdateShortForexData(ShortForexData data) {

    }

    /**
     * Each live trade price becomes the current price and all rates are recomputed; the update is
     * ignored until the rows exist.
     */
    @Override
    public void onUpdateRecentStockData(RecentStockData data) {
        if (!this.catchDataSet.isEmpty()) {
            currentData.setCurrentPriceValue((long) data.getTradePrice());
            updateDayHistoryRate();
            if (catchListAdapter != null)
                catchListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUpdateShortRecentStockData(ShortRecentStockData data) {

    }

    @Override
    public void onUpdateTradeData(TradeData data) {

    }

    @Override
    public void onUpdateQuoteSizeData(QuoteSizeData data) {

    }

    @Override
    public void onUpdateViData(ViData data) {

    }

    @Override
    public void onUpdateTraderData(TraderData data) {

    }
}

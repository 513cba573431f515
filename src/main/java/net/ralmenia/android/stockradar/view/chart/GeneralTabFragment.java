/*
 * Shows a summary of up to nine rows for the selected stock in a list and keeps it current with
 * real-time prices while the tab is visible. setStockCode records the stock and, if the tab is
 * visible, starts stockDataReq. That method fetches a financial summary (for PER and PBR) and then
 * a price snapshot off the main thread, fills the list, and subscribes to real-time updates for
 * that one code. onUpdateRecentStockData then rebuilds the same rows from each update.
 * onCreateView must run first, since it creates the subscriber, list and adapter that the other
 * methods use.
 */
package net.ralmenia.android.stockradar.view.chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import co.kr.braterex.master.retrofit.model.snapshot.RecentSecuritiesMany;
import co.kr.braterex.master.util.StringPatterns;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.chart.ChartTabGeneralListAdapter;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;

public class GeneralTabFragment extends Hilt_GeneralTabFragment implements ChartFragment.ChartTabSubFragment, OnUpdateRealTimeDataListener {
    @BindView(R.id.chart_tab_general_listview)
    ListView generalListView;

    /**
     * Created in onCreateView from the application context; it delivers real-time updates to this
     * fragment, which registers itself as the listener in onAppear.
     */
    private RealTimeSubscriber realTimeSubscriber;
    /**
     * Backing list handed to the adapter; rows are rebuilt in place in a fixed order rather than
     * replaced, so the adapter keeps seeing the same list instance.
     */
    private List<String> stockDataSet;
    private ChartTabGeneralListAdapter listAdapter;
    /**
     * Currency format for the device locale with an empty symbol, set up in onCreateView.
     */
    private NumberFormat formatter;

    private double EPS = 0.0;
    private float BPS = 0.0f;
    /**
     * PER and PBR from the latest financial summary; written in stockDataReq and reused by every
     * real-time refresh until the next summary replaces them.
     */
    private double per = 0.0;
    private double pbr = 0.0;

    /**
     * Stock being shown; it receives the snapshot's limit and 52-week values and each real-time
     * update, and supplies the formatted strings for the rows.
     */
    private StockChartData currentData = null;

    /**
     * Read only in onAppear, to decide whether there is a stock to load.
     */
    private String selectedStockCode;

    /**
     * Holds the pending snapshot request; clearing it cancels the request so a late result can't
     * overwrite the list for another stock.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    public GeneralTabFragment() {
        // Required empty public constructor
    }

    @Override
    public Category getCategory() {
        return Category.CHART_GENERAL;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_chart_general, null);
        ButterKnife.bind(this, view);

        // onAppear, onDisappear and setStockCode all use this subscriber, so they depend on
        // onCreateView having run.
        this.realTimeSubscriber = new RealTimeSubscriber(requireContext().getApplicationContext());
        formatter = NumberFormat.getCurrencyInstance();
        // Keeps the locale's grouping and decimal rules but blanks the currency symbol, leaving
        // plain formatted numbers.
        DecimalFormatSymbols symbols = ((DecimalFormat) formatter).getDecimalFormatSymbols();
        symbols.setCurrencySymbol("");
        ((DecimalFormat) formatter).setDecimalFormatSymbols(symbols);

        // The same list instance goes to the adapter, so later edits to it appear after
        // notifyDataSetChanged.
        stockDataSet = new ArrayList<String>();
        listAdapter = new ChartTabGeneralListAdapter(getActivity(), stockDataSet);
        generalListView.setAdapter(listAdapter);
        return view;
    }

    @Override
    public void onAppear() {
        // The subscriber is resumed with this fragment as listener before any request, so updates
        // have a receiver once stockDataReq subscribes.
        this.realTimeSubscriber.setViewVisible(true);
        this.realTimeSubscriber.onResume(this);
        TrackingHelper.trackEvent(getCategory(), Action.CHART_GENERAL_INIT);

        // Nothing loads until setStockCode has supplied a code; an empty code counts as none.
        if ((selectedStockCode != null && selectedStockCode.length() != 0)) {
            this.stockDataReq();
        }
    }

    @Override
    public void onDisappear() {
        // Pausing stops real-time delivery and clearing the disposable cancels an in-flight
        // request; onAppear requests again.
        this.realTimeSubscriber.setViewVisible(false);
        this.realTimeSubscriber.onPause();
        this.disposable.clear();
    }

    /**
     * Drops every real-time subscription and cancels any request for the previous stock before
     * switching. If the tab is hidden, the request waits for onAppear, which then finds the new
     * code.
     */
    @Override
    public void setStockCode(StockChartData data) {
        this.realTimeSubscriber.unsubscribeAllCommand();
        this.disposable.clear();
        this.currentData = data;
        this.selectedStockCode = data.getFullCode();
        if (isViewVisible()) this.stockDataReq();
    }

    private void stockDataReq() {
        // Does nothing when logged out or before any stock is set; no row is cleared in that case,
        // so the list keeps what it last showed.
        if (ProjectCommon.getInstance().isLogined() && currentData != null) {
            // The summary is requested by short code and its PER and PBR are saved in flatMap
            // before the snapshot is requested by full code. A summary failure therefore skips the
            // snapshot, and errors from either call go to Crashlytics and leave the list
            // unchanged.
            disposable.add(CandleRetrofit.Companion.create().financialSummary(currentData.getShortCode())
                    .flatMap(data -> {
                        per = data.getFinanceSummary().getPer();
                        pbr = data.getFinanceSummary().getPbr();
                        return CandleRetrofit.postRecentSecuritiesManyJava(currentData.getFullCode());
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resultData -> {
                        stockDataSet.clear();
                        listAdapter.clear();
                        // Only the first snapshot is read, which matches the single code
                        // requested.
                        RecentSecuritiesMany snapshot = resultData.get(0);

                        // Limits and 52-week values are stored on currentData as numbers and
                        // formatted strings; the limit strings are read back below and by
                        // onUpdateRecentStockData.
                        currentData.setHighLimitValue(snapshot.getUpperLimitPrice());
                        currentData.setHighLimitString(StringPatterns.numberFormat(snapshot.getUpperLimitPrice()));
                        currentData.setLowLimitValue(snapshot.getLowerLimitPrice());
                        currentData.setLowLimitString(StringPatterns.numberFormat(snapshot.getLowerLimitPrice()));
                        currentData.setHigh52WeekValue(snapshot.getHigh52wPrice());
                        currentData.setHigh52WeekString(StringPatterns.numberFormat(snapshot.getHigh52wPrice()));
                        currentData.setHigh52WeekDate(snapshot.getHigh52wDate());
                        currentData.setLow52WeekValue(snapshot.getLow52wPrice());
                        currentData.setLow52WeekString(StringPatterns.numberFormat(snapshot.getLow52wPrice()));
                        currentData.setLow52WeekDate(snapshot.getLow52wDate());

                        // Login is checked again when the result arrives; if it has lapsed, the
                        // five price rows are left out and the list holds only the four limit and
                        // ratio rows.
                        if (ProjectCommon.getInstance().isLogined()) {
                            stockDataSet.add(StringPatterns.numberFormat(snapshot.getGlobalAccTradeVolume())); // 거래량
                            stockDataSet.add(StringPatterns.numberFormat(snapshot.getOpeningPrice())); // 시가
                            stockDataSet.add(StringPatterns.numberFormat(snapshot.getHighPrice())); // 고가
                            stockDataSet.add(StringPatterns.numberFormat(snapshot.getLowPrice())); // 저가
                            stockDataSet.add(StringPatterns.numberFormat(snapshot.getTradePrice())); // 현재가
                        }
                        stockDataSet.add(currentData.getHighLimitString()); // 상한가
                        stockDataSet.add(currentData.getLowLimitString()); // 하한가
                        stockDataSet.add(StringPatterns.percentFormat(per));
                        stockDataSet.add(StringPatterns.percentFormat(pbr));

                        listAdapter.notifyDataSetChanged();

                        // Drops any earlier subscription and subscribes to this stock alone, so
                        // onUpdateRecentStockData only sees updates for one code.
                        ArrayList<String> stockCodes = new ArrayList<>();
                        stockCodes.add(currentData.getFullCode());
                        realTimeSubscriber.unsubscribeAllCommand();
                        realTimeSubscriber.subscribeRecentStock(stockCodes);
                    }, throwable -> FirebaseCrashlytics.getInstance().recordException(throwable)));
        }
    }

    /**
     * Only recent-stock updates change this tab; this and the other feed callbacks do nothing.
     */
    @Override
    public void onUpdateForexData(ForexData data) {}

    @Override
    public void onUpdateIndexData(IndexData data) {}

    @Override
    public void onUpdateQuoteSizeData(QuoteSizeData data) {}

    @Override
    public void onUpdateRecentStockData(RecentStockData data) {
        // Updates that arrive before any stock is set are ignored.
        if (currentData != null) {
            // Merges the update into currentData, then rebuilds all nine rows in the same order as
            // stockDataReq, with the limit rows from the last snapshot and PER and PBR from the
            // last summary; unlike stockDataReq, the price rows are added whatever the login
            // state.
            currentData.setRecentStockData(data);
            stockDataSet.clear();
            listAdapter.clear();

            stockDataSet.add(currentData.getVolumeString()); // 거래량
            stockDataSet.add(currentData.getOpenString()); // 시가
            stockDataSet.add(currentData.getHighString()); // 고가
            stockDataSet.add(currentData.getLowString()); // 저가
            stockDataSet.add(currentData.getCurrentPriceString()); // 현재가
            stockDataSet.add(currentData.getHighLimitString()); // 상한가
            stockDataSet.add(currentData.getLowLimitString()); // 하한가
            stockDataSet.add(StringPatterns.percentFormat(per));
            stockDataSet.add(StringPatterns.percentFormat(pbr));
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUpdateShortRecentStockData(ShortRecentStockData data) {}

    @Override
    public void onUpdateShortForexData(ShortForexData data) {}

    @Override
    public void onUpdateShortIndexData(ShortIndexData data) {}

    @Override
    public void onUpdateTradeData(TradeData data) {}

    @Override
    public void onUpdateTraderData(TraderData data) {}

    @Override
    public void onUpdateViData(ViData data) {}
}

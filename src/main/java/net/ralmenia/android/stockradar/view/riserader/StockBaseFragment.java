/*
 * Shows one tab's captured stocks in an expandable list. The list reloads every ten minutes while
 * the tab is visible, and prices update from a real-time feed after login. Subclasses supply the
 * list view and the load call; apiControllerListener receives the result and rebuilds three
 * index-parallel lists. stockGradeLoad then fetches each stock's grade and capture history, plus
 * the daily candles that price each capture date. Live prices and candle prices both feed
 * updateDayHistoryRate, which turns them into per-date gains and two summary rows. init must run
 * before onAppear, and onDisappear cancels the timer and every pending request.
 */
package net.ralmenia.android.stockradar.view.riserader;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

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
import co.kr.braterex.master.master.dao.StockMasterDao;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.APIControllerListener;
import net.ralmenia.android.stockradar.controller.ralmenia.RetrofitService;
import net.ralmenia.android.stockradar.controller.ralmenia.data.GradeLeaderBoardData;
import net.ralmenia.android.stockradar.controller.stockcatch.OnFavoriteListener;
import net.ralmenia.android.stockradar.controller.stockcatch.RiseRaderItemClickListener;
import net.ralmenia.android.stockradar.controller.stockcatch.StockCatchController2;
import net.ralmenia.android.stockradar.controller.stockcatch.StockCatchExAdapter;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.component.ProgressDialogManager;
import net.ralmenia.android.stockradar.etc.component.ToastManager;
import net.ralmenia.android.stockradar.etc.event.EventDefine;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager;
import net.ralmenia.android.stockradar.model.stockcatch.CatchStockDayItem;
import net.ralmenia.android.stockradar.model.stockcatch.CatchStockItem;
import net.ralmenia.android.stockradar.model.stockcatch.OpenStockItem;
import net.ralmenia.android.stockradar.model.stockcatch.StockItem;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;
import net.ralmenia.android.stockradar.view.LoginActivity;
import net.ralmenia.android.stockradar.view.chart.HistoryRequestConvertData;
import net.ralmenia.android.stockradar.view.chart.HistoryRequestData;

import org.greenrobot.eventbus.Subscribe;

import wings.event.TEvent;

public abstract class StockBaseFragment extends Hilt_StockBaseFragment implements RiseRaderItemClickListener, OnUpdateRealTimeDataListener {

    @Inject
    StockMasterDao stockMasterDao;

    /**
     * Created in init; onAppear and onDisappear resume and pause it, so init must run before the
     * tab first appears.
     */
    private RealTimeSubscriber realTimeSubscriber;
    /**
     * Holds the ten-minute refresh timer and every history and candle request, so clear() cancels
     * all of them at once. That happens when the tab disappears and whenever a group is toggled
     * open or closed.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    protected ExpandableListView stockListView;
    protected StockCatchExAdapter stockCatchExAdapter;
    /**
     * catchStockCodes, catchFullCodes and catchStockList are refilled together in
     * apiControllerListener and stay parallel by index, so an index found in one is used directly
     * in the others.
     */
    protected List<String> catchStockCodes = new ArrayList<>();     // 포착시간 얻어내기 위한 리스트
    protected List<String> catchFullCodes = new ArrayList<>();     // 실데이타 수신을 위한 리스트
    protected List<CatchStockItem> catchStockList = new ArrayList<>();
    /**
     * Capture-history rows keyed by short code. Rows 0 and 1 are the two summary rows, and each
     * row from 2 on stands for one capture date. After a failed history request the list holds a
     * single message row instead.
     */
    protected Map<String, List<CatchStockDayItem>> catchDateList = new HashMap<>();
    // 등급 매핑용 (키:종목 단축코드)
    protected Map<String, GradeLeaderBoardData> gradeXmlMap = new HashMap<>
            ();
    /**
     * Index of the last clicked group, or -1 when none; apiControllerListener moves it when a
     * reload reorders the list.
     */
    protected int previousGroup = -1;
    /**
     * Installed on the list in init; it closes the previously clicked group and only lets a group
     * open when its stock may be shown.
     */
    protected ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Clicking another group first collapses the one clicked before, so opening one group
            // closes the last one clicked.
            if (groupPosition != previousGroup)
                stockListView.collapseGroup(previousGroup);

            previousGroup = groupPosition;

            if (stockListView.isGroupExpanded(previousGroup)) {
                stockListView.collapseGroup(previousGroup);
                // Clearing cancels pending history requests as well as the timer. timerRestart
                // then emits at once, so loadStockList runs again immediately.
                disposable.clear();
                timerRestart();
            } else {

                TrackingHelper.trackEvent(getCategory(), Action.MASTER_CLICK);

                // A group expands only if its stock was opened before (looked up by full code in
                // openStockItemMap), or for a guest with auto-unveil turned on. Otherwise the
                // click does nothing beyond tracking.
                boolean isOpen = openStockItemMap.get(stockCatchExAdapter.getGroup(groupPosition).getStockFullCode()) != null;
                if ((ProjectCommon.getInstance().isServiceGuest() && AppPreference.getInstance().getAutoUnveil()) || isOpen) {
                    stockListView.expandGroup(previousGroup);
                    disposable.clear();
                    timerRestart();
                }
            }

            // Returning true marks the click as handled, so the list does not toggle the group by
            // itself.
            return true;
        }
    };
    protected OnFavoriteListener onFavoriteListener;
    /**
     * Opened stocks keyed by full code; the same map goes to the adapter and is written to this
     * tab's preference in onStockTouchOpen.
     */
    protected Map<String, OpenStockItem> openStockItemMap;

    /**
     * Expected to be TODAY_STOCK, NLM_STOCK or BEST_STOCK; it picks the tracking event in onAppear
     * and the preference that onStockTouchOpen writes.
     */
    private int fragmentType = TODAY_STOCK;

    /**
     * Creates the subscriber that onAppear uses and binds a new adapter to this class's lists and
     * the given map.
     */
    public void init(Map<String, OpenStockItem> openStockItemMap, int fragmentType) {
        realTimeSubscriber = new RealTimeSubscriber(requireContext().getApplicationContext());

        stockListView = getStockListView();

        this.openStockItemMap = openStockItemMap;

        this.fragmentType = fragmentType;

        stockCatchExAdapter = new StockCatchExAdapter(getActivity(), catchStockList, catchDateList, openStockItemMap, fragmentType, this);

        stockListView.setAdapter(stockCatchExAdapter);
        stockListView.setOnGroupClickListener(onGroupClickListener);
    }

    /**
     * Decides whether onAppear starts the refresh timer.
     */
    public abstract boolean isLoadStockList();

    @Override
    public void onAppear() {

        // Resumes the feed with this fragment as the receiver of its updates.
        realTimeSubscriber.setViewVisible(true);
        realTimeSubscriber.onResume(this);

        // Only the three tab types send a tracking event; any other value sends none.
        switch (fragmentType) {
            case TODAY_STOCK:
                TrackingHelper.trackEvent(getCategory(), Action.RISERADER_TAB1_INIT);
                break;
            case NLM_STOCK:
                TrackingHelper.trackEvent(getCategory(), Action.RISERADER_TAB2_INIT);
                break;
            case BEST_STOCK:
                TrackingHelper.trackEvent(getCategory(), Action.RISERADER_TAB3_INIT);
                break;
        }

        // Redraws the real-time UI for the current login state each time the tab appears.
        setRealTimeUI(ProjectCommon.getInstance().isLogined());

        if (isLoadStockList())
            timerRestart();
    }

    @Override
    public void onDisappear() {
        realTimeSubscriber.setViewVisible(false);
        realTimeSubscriber.onPause();

        // Stops the refresh timer and drops pending history and candle responses while the tab is
        // hidden.
        disposable.clear();
    }

    @Override
    public void onBroadcastClick(int position) {

    }

    @Override
    public void onStockFavoriteClick(boolean isFavoriteShow, int position, OnFavoriteListener listener) {
        // Stored even when no dialog is shown, so the dialog's callback later reports to the
        // listener of the latest click.
        onFavoriteListener = listener;

        if (isFavoriteShow) {
            TrackingHelper.trackEvent(getCategory(), Action.MASTER_ADD_FAVORIT_CLICK);
            showFavoriteDialog(stockCatchExAdapter.getGroup(position).getStockShortCode(), stockCatchExAdapter.getGroup(position).getStockFullCode(), stockCatchExAdapter.getGroup(position).getStockName());
        }
    }

    @Override
    public void onStockTouchOpen(int position, OpenStockItem item) {
        TrackingHelper.trackEvent(getCategory(), Action.MASTER_COVER_CLICK);
        // Here position carries a result code compared against the tab constants and LIMIT, not a
        // row index.
        switch (fragmentType) {
            case TODAY_STOCK:
                // When the code equals this tab's type, the item is recorded as opened and the
                // whole map is saved to this tab's preference. onGroupClick will then let that
                // stock expand.
                if (position == TODAY_STOCK) {
                    openStockItemMap.put(item.getStockFullCode(), item);
                    AppPreference.getInstance().setOpenTodayStockHistoryMap(openStockItemMap);
                } else if (position == LIMIT) {
                    if (!getActivity().isFinishing())
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            case NLM_STOCK:
                if (position == NLM_STOCK) {
                    openStockItemMap.put(item.getStockFullCode(), item);
                    AppPreference.getInstance().setOpenNlmStockHistoryMap(openStockItemMap);
                } else if (position == LIMIT) {
                    if (!getActivity().isFinishing())
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            case BEST_STOCK:
                if (position == BEST_STOCK) {
                    openStockItemMap.put(item.getStockFullCode(), item);
                    AppPreference.getInstance().setOpenBestStockHistoryMap(openStockItemMap);
                }
                break;
        }

    }

    @Override
    @Subscribe
    public void onEvent(TEvent response) {
        // A tag matches when one of the three login-state constants ends with it, which includes
        // an exact match; the real-time UI is then redrawn for the new state.
        if (EventDefine.RALMENIA_LOGIN_SUCCESS.endsWith(response.getTag()) ||
                EventDefine.RALMENIA_LOGIN_FAIL.endsWith(response.getTag()) ||
                EventDefine.RALMENIA_LOGOUT_SUCCESS.endsWith(response.getTag())) {
            setRealTimeUI(ProjectCommon.getInstance().isLogined());
        }
    }

    @Override
    public void onUpdateQuoteSizeData(QuoteSizeData quoteSizeData) {

    }

    @Override
    public void onUpdateRecentStockData(RecentStockData realTimeData) {
        // Searches the groups for the update's full code and stops at the first match; updates for
        // stocks not in the list are ignored.
        for (int i = 0; i < catchStockList.size(); i++) {
            CatchStockItem tempItem = stockCatchExAdapter.getGroup(i);
            CatchStockItem catchStockItem = catchStockList.get(i);
            if (TextUtils.equals(tempItem.getStockFullCode(), realTimeData.getCode())) {
                // The adapter's item gets both gap and price. The list item at the same index gets
                // the price, which updateDayHistoryRate(String) reads later.
                tempItem.setGapValue(realTimeData.getGapFloat());
                tempItem.setTradePrice(realTimeData.getTradePrice());
                catchStockItem.setTradePrice(realTimeData.getTradePrice());
                stockCatchExAdapter.set(i, tempItem);
                // Recomputes every capture-date gain against this price, using the short code
                // because catchDateList is keyed by it.
                updateDayHistoryRate(tempItem.getStockShortCode(), (long) realTimeData.getTradePrice());
                stockCatchExAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onUpdateShortRecentStockData(ShortRecentStockData realTimeData) {

    }

    @Override
    public void onUpdateIndexData(IndexData indexData) {

    }

    @Override
    public void onUpdateShortIndexData(ShortIndexData indexData) {
    }

    @Override
    public void onUpdateForexData(ForexData forexData) {
    }

    @Override
    public void onUpdateShortForexData(ShortForexData forexData) {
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

    public void registerRealTime() {

        // Nothing is subscribed for an empty list or while logged out; stockGradeLoad calls this
        // after each reload.
        if (catchStockCodes.size() == 0) {
            return;
        }

        if (!ProjectCommon.getInstance().isLogined()) {
            return;
        }

        // Subscribes by full code, the same codes onUpdateRecentStockData compares against.
        realTimeSubscriber.subscribeRecentStock(catchFullCodes);
    }

    public void removeRealTime() {
        realTimeSubscriber.unsubscribeAllCommand();
    }

    public void timerRestart() {

        // Emits immediately and then every ten minutes on a computation thread, handing each tick
        // to the main thread. Each call adds another timer to disposable, and only clear() stops
        // them.
        disposable.add(Observable.interval(0, 10, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {

                    loadStockList();
                }, e -> {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }));
    }

    /**
     * Run on the main thread on each timer tick.
     */
    public abstract void loadStockList();

    public abstract void setRealTimeUI(boolean isLogin);


    //========================================================================================
    // 등급 가져오기
    //========================================================================================
    protected void stockGradeLoad() {
        // Starts a grade request and a history request per stock. Both answer after this loop has
        // already refreshed the adapter and registered real-time prices.
        for (String catchCode : catchStockCodes) {
            // Strips every non-digit, so a short code such as "A123456" becomes "123456" for the
            // grade and history requests.
            String numberCode = catchCode.replaceAll("[^0-9]", "");
            StockCatchController2.stockGrade(this, numberCode, stockGradeListener);
            disposable.add(RetrofitService.StockHistory.Companion.create().capturedHistory(numberCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        ArrayList<CatchStockDayItem> list = new ArrayList<>();
                        list.add(new CatchStockDayItem("!", "첫포착대비", "0"));
                        list.add(new CatchStockDayItem("!", "포착후최고수익률", "0"));

                        ArrayList<String> capturedDateList = new ArrayList<>();

                        // Starts one above the number of dates and counts down, so three dates are
                        // numbered 3, 2 and 1 in the order the server lists them.
                        int number = data.getCapturedDateList().size() + 1;

                        for (String eachDate : data.getCapturedDateList()) {
                            number--;

                            list.add(new CatchStockDayItem(String.valueOf(number), eachDate, "0"));
                            capturedDateList.add(eachDate);
                        }

                        // Stored under the short code with all prices still unset; the candle
                        // responses below fill them in.
                        catchDateList.put(catchCode, list);

                        stockCatchExAdapter.notifyDataSetChanged();

                        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
                        Date currentDate = new Date();

                        ArrayList<HistoryRequestData> generalCountList = new ArrayList<>();

                        List<HistoryRequestConvertData> convertData = new ArrayList<>();

                        for (String eachDate : capturedDateList) {
                            Date originDate = simpleDate.parse(eachDate);
                            if (originDate != null) {
                                long diff = currentDate.getTime() - originDate.getTime(); //result in millis
                                // Whole days from the capture date's midnight to now, plus one.
                                // For a capture two days ago the difference is a little over two
                                // days, truncated to 2, so 2 + 1 = 3 days of candles reach back to
                                // it.
                                long gapDay = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1;

                                // The day after the capture date, as yyyy-MM-dd; a later window
                                // passes it as the end date of its request.
                                Calendar tomorrow = Calendar.getInstance();
                                tomorrow.setTime(originDate);
                                tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                                convertData.add(new HistoryRequestConvertData(gapDay, simpleDate.format(tomorrow.getTime())));
                            }
                        }

                        long gapTemp = 0;
                        String requestDate = null;

                        // 360일 단위로 일봉 요청 구간을 나눈다
                        for (int i = 0; i < convertData.size(); i++) {
                            HistoryRequestConvertData eachData = convertData.get(i);

                            // Example with gap days 5, 100, 400, 500. At 400 the distance from 0
                            // exceeds 360, so a 100-day window with no end date is added, gapTemp
                            // becomes 399, and the end date becomes the day after the third
                            // capture. The last entry then adds 500 − 399 = 101 days ending there.
                            if (eachData.getGapDay() - gapTemp > 360) {
                                int index = i - 1;
                                // When the first entry alone exceeds 360, the window comes from
                                // that entry itself: 400 alone gives a 400-day window with no end
                                // date, then a 1-day window ending at its next day.
                                if (index < 0) {
                                    index = 0;
                                }

                                HistoryRequestConvertData each = convertData.get(index);

                                generalCountList.add(new HistoryRequestData(each.getGapDay() - gapTemp, requestDate));

                                // The new window counts its own first day, as the first window
                                // counts today.
                                gapTemp = eachData.getGapDay() - 1;
                                requestDate = eachData.getTomorrow();

                            }
                            // The last window is added even when the last date has just started it.
                            if (convertData.size() == i + 1) {
                                generalCountList.add(new HistoryRequestData(eachData.getGapDay() - gapTemp, requestDate));
                            }
                        }

                        // Looked up when the response arrives, from the list as it is then. A
                        // stock that a reload has removed gets no candles.
                        int position = catchStockCodes.indexOf(catchCode);
                        if (position < 0) return;
                        CatchStockItem item = catchStockList.get(position);

                        // Each candle looks for its date among all the date rows, so the windows
                        // may answer in any order.
                        disposable.add(Observable.fromIterable(generalCountList)
                                .flatMap(eachCount -> CandleRetrofit.Companion.create().getCandleDays(item.getStockFullCode(), (int) eachCount.getCount(), null, eachCount.getTo()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(candles -> {
                                    List<CatchStockDayItem> dayList = catchDateList.get(catchCode);

                                    for (BaseCandle eachCandle : candles) {

                                        // Rows 0 and 1 are summaries, so only date rows from 2 on
                                        // are matched. A candle whose date text equals a row's
                                        // capture date sets that row's price, and unmatched
                                        // candles are ignored.
                                        for (int row = 2; row < dayList.size(); row++) {
                                            if (TextUtils.equals(dayList.get(row).getCatchDate(),eachCandle.getDate())) {
                                                dayList.get(row).setCatchDatePrice((long) eachCandle.getTradePrice());
                                            }
                                        }
                                    }


                                    catchDateList.put(catchCode, dayList);

                                    // Recomputes the gains against the price held in
                                    // catchStockList after each window's candles arrive.
                                    updateDayHistoryRate(catchCode);
                                }, e -> FirebaseCrashlytics.getInstance().recordException(e)));

                    }, e -> {
                        // On a failed history request the stock's rows become a single message
                        // row; updateDayHistoryRate starts at row 2, so it computes nothing for
                        // it.
                        FirebaseCrashlytics.getInstance().recordException(e);

                        ArrayList<CatchStockDayItem> list = new ArrayList<>();
                        list.add(new CatchStockDayItem("", "과거포착내역이 없습니다.", ""));

                        catchDateList.put(catchCode, list);

                        updateDayHistoryRate(catchCode);
                    }));
        }

        // Runs right after the requests start, so it draws only rows stored by earlier responses.
        stockCatchExAdapter.notifyDataSetChanged();
        registerRealTime();
    }


    /**
     * Grades arrive one stock at a time and are matched by digits-only short code. Each is cached
     * in gradeXmlMap under the full short code, so apiControllerListener can reapply it to the
     * items rebuilt by the next reload.
     */
    protected APIControllerListener stockGradeListener = (success, response) -> {
        if (!success) {
            return;
        }

        final GradeLeaderBoardData resultData = (GradeLeaderBoardData) response;

        for(CatchStockItem item : catchStockList) {
            if(item.getStockShortCode().replaceAll("[^0-9]", "").equals(resultData.getStockCode())) {
                gradeXmlMap.put(item.getStockShortCode(), resultData);

                item.setGrade(resultData.getAverageScore());
                item.setGradeCount(resultData.getReviewCountString());
                break;
            }
        }
    };
    //========================================================================================


    protected APIControllerListener apiControllerListener = new APIControllerListener() {
        @Override
        public void onResult(boolean success, Object response) {

            // A response for a hidden tab is dropped after closing the progress dialog, so the
            // lists keep their previous contents.
            if (!isViewVisible()) {
                ProgressDialogManager.getInstance().dismiss();
                return;
            }

            List<String> stockCodes = new ArrayList<>();
            List<CatchStockItem> dataList = new ArrayList<>();
            List<String> fullCodes = new ArrayList<>();

            if (success) {

                List<StockItem> catchStockItemList = (List<StockItem>) response;

                for (StockItem initialItem : catchStockItemList) {

                    // Keeps a stock only when the admin has not hidden it and it is either
                    // admin-added or active; the flags are compared as the strings "False" and
                    // "True".
                    if ("False".equals(initialItem.getAdminHide()) && ("True".equals(initialItem.getAdminAdd()) || "True".equals(initialItem.getActive()))) {

                        boolean favorite = FavoriteManager.getInstance().isFavorite(initialItem.getCode());

                        try {
                            // Any exception from this lookup is ignored and the FavoriteManager
                            // value stands.
                            int index = catchStockList.indexOf(initialItem.getShortCode());
                            if (index > -1) {
                                CatchStockItem item = catchStockList.get(index);
                                favorite = item.isFavorite();
                            }
                        } catch (Exception ignored) {
                        }


                        CatchStockItem tempItem = new CatchStockItem(initialItem.getKorName(), initialItem.getCode(), initialItem.getShortCode(),
                                "0", "0", initialItem.getSearchTimeHHMM(),
                                false, favorite, 0.0, "");

                        // Grades cached from earlier loads are applied at once, so a reload does
                        // not blank them while new grade requests are pending.
                        GradeLeaderBoardData gradeXmlItem = gradeXmlMap.get(tempItem.getStockShortCode());
                        if (gradeXmlItem != null) {
                            tempItem.setGrade(gradeXmlItem.getAverageScore());
                            tempItem.setGradeCount(gradeXmlItem.getReviewCountString());
                        }

                        dataList.add(tempItem);
                        stockCodes.add(initialItem.getShortCode());
                        fullCodes.add(initialItem.getCode());
                    }
                }

                // Keeps the open group on the same stock: previousGroup is its index in the old
                // list and is mapped to that stock's index in the new one.
                if (previousGroup > -1 && stockListView != null) {
                    try {
                        int index = stockCodes.indexOf(catchStockCodes.get(previousGroup));

                        // If the stock moved or vanished (index -1), every group collapses and
                        // previousGroup takes the new index. For example, an open stock moving
                        // from 2 to 4 collapses all groups and sets previousGroup to 4.
                        if (previousGroup != index) {
                            for (int i = 0; i < stockCatchExAdapter.getGroupCount(); i++) {
                                if (stockListView.isGroupExpanded(i)) {
                                    stockListView.collapseGroup(i);
                                }
                            }
                            previousGroup = index;
                        }
                    } catch (Exception e) {
                        for (int i = 0; i < stockCatchExAdapter.getGroupCount(); i++) {
                            if (stockListView.isGroupExpanded(i)) {
                                stockListView.collapseGroup(i);
                            }
                        }
                        previousGroup = -1;
                    }
                }
            }

            // The lists are refilled in place rather than reassigned, so the field objects given
            // to the adapter in init stay the ones holding the data. After a failed response all
            // three end empty.
            catchStockList.clear();
            catchStockCodes.clear();
            catchFullCodes.clear();

            catchStockCodes.addAll(stockCodes);
            catchStockList.addAll(dataList);
            catchFullCodes.addAll(fullCodes);

            stockCatchExAdapter.notifyDataSetChanged();

            ProgressDialogManager.getInstance().dismiss();

            // Starts grade and history loading for the new list, which also registers real-time
            // prices again.
            stockGradeLoad();
        }
    };

    /**
     * Called in init to get the list the adapter is bound to.
     */
    public abstract ExpandableListView getStockListView();


    /**
     * The dialog lists the groups from R.array.favorite_group, and the chosen index goes to
     * addStock. onFavoriteListener must already be set by onStockFavoriteClick.
     */
    protected void showFavoriteDialog(final String shortCode, final String fullCode, String stockName) {
        AlertDialog.Builder builder;
        String[] mListStr = getResources().getStringArray(R.array.favorite_group);

        builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("관심종목");
        builder.setItems(mListStr, (dialog, which) -> {
            // A false result from addStock is reported as the stock already being a favorite; only
            // a success reloads FavoriteManager.
            if (FavoriteManager.getInstance().addStock(requireContext(), which, shortCode, fullCode, stockName)) {
                ToastManager.getInstance().shortToast(getActivity(), "관심종목에 추가되었습니다.");
                FavoriteManager.getInstance().reload(requireContext());

                onFavoriteListener.onFavoriteResult(true);
            } else {
                ToastManager.getInstance().shortToast(getActivity(), "이미 관심종목에 등록되어 있습니다.");
                onFavoriteListener.onFavoriteResult(false);
            }
        });

        builder.create().show();

    }

    /**
     * Recomputes each capture row's gain from the item's stored price after candle prices arrive.
     * Row 0 ends with the gain of the last row processed, and row 1 keeps the largest gain seen.
     */
    private void updateDayHistoryRate(String stockCode) {

        List<CatchStockDayItem> dayItemList = catchDateList.get(stockCode);
        // catchDateList and catchStockCodes share the short-code key, so this index points into
        // the parallel catchStockList.
        int index = catchStockCodes.indexOf(stockCode);
        // A stock that a reload has removed is no longer in the list.
        CatchStockItem catchStockItem = index < 0 ? null : catchStockList.get(index);

        if (dayItemList == null || catchStockItem == null) return;

        for (int i = 2; i < dayItemList.size(); i++) {
            double gap = (catchStockItem.tradePrice - dayItemList.get(i).getCatchDatePrice()) / catchStockItem.tradePrice * 100.0;

            // Stops at the first row without a price, or while no live price has come in. The
            // adapter is then not given the list, and later rows keep their old gap.
            if (dayItemList.get(i).getCatchDatePrice() == 0 || catchStockItem.tradePrice == 0) {
                return;
            }

            dayItemList.get(i).setGap(StringPatterns.percentFormat(gap));

            dayItemList.get(0).setGap(StringPatterns.percentFormat(gap));

            // 최고 수익률 구하기
            double max1 = 0;
            double max2 = 0;
            // If either gap text fails to parse as a number, both values become 0 and row 1 is
            // replaced only when its text is empty. When they parse, gains of 3.5 then 7.2 leave
            // row 1 at 7.2, and a later 1.0 does not replace it.
            try {
                max1 = Double.valueOf(dayItemList.get(1).getGap());
                max2 = Double.valueOf(dayItemList.get(i).getGap());
            } catch (Exception ignored) {
                max1 = 0;
                max2 = 0;
            }

            if (TextUtils.isEmpty(dayItemList.get(1).getGap()) || max1 < max2) {
                dayItemList.get(1).setGap(StringPatterns.percentFormat(gap));
            }

        }

        stockCatchExAdapter.setCatchDateList(stockCode, dayItemList);
        stockCatchExAdapter.notifyDataSetChanged();
    }

    /**
     * Same computation against a live price passed in, called from onUpdateRecentStockData. It has
     * no check on the price itself and stops at the first date row without a candle price.
     */
    private void updateDayHistoryRate(String stockCode, long tradePrice) {

        List<CatchStockDayItem> dayItemList = catchDateList.get(stockCode);

        // Stocks whose history has not arrived yet have no rows, so live updates skip them.
        if (dayItemList == null) return;

        for (int i = 2; i < dayItemList.size(); i++) {
            float gap = (tradePrice - dayItemList.get(i).getCatchDatePrice()) / tradePrice * 100.0F;

            if (dayItemList.get(i).getCatchDatePrice() == 0) {
                return;
            }

            dayItemList.get(i).setGap(StringPatterns.percentFormat(gap));
            dayItemList.get(0).setGap(StringPatterns.percentFormat(gap));

            double max1 = 0;
            double max2 = 0;
            try {
                max1 = Double.valueOf(dayItemList.get(1).getGap());
                max2 = Double.valueOf(dayItemList.get(i).getGap());
            } catch (Exception ignored) {
                max1 = 0;
                max2 = 0;
            }

            if (TextUtils.isEmpty(dayItemList.get(1).getGap()) || max1 < max2) {
                dayItemList.get(1).setGap(StringPatterns.percentFormat(gap));
            }

        }

        stockCatchExAdapter.setCatchDateList(stockCode, dayItemList);
        stockCatchExAdapter.notifyDataSetChanged();
    }
}

/*
 * Runs the app's home screen, made of three parts. The first is a list of today's caught stocks,
 * reloaded on a 10-minute timer. Each row is enriched with a lowest price taken from daily candles
 * on its captured dates, and logged-in users get live price ticks for the rows. The second is a
 * pager of free broadcasts, which falls back from live streams to recent VODs and then to the
 * older broadcast list. The third is a bottom area that shows either a banner or the broadcast
 * block. onCreateView builds the adapters and the subscriber before onAppear uses them, and
 * onDisappear tears down what onAppear started.
 */
package net.ralmenia.android.stockradar.view.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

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

import com.google.common.base.Joiner;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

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

import kr.co.braterex.twice.open.Twice;
import kr.co.braterex.twice.open.TwiceJava;
import kr.co.braterex.twice.open.result.TwiceLiveFailJava;
import kr.co.braterex.twice.open.result.TwiceLiveResultJava;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.APIControllerListener;
import net.ralmenia.android.stockradar.controller.broadcast.BroadcastAPI;
import net.ralmenia.android.stockradar.controller.ralmenia.RetrofitService;
import net.ralmenia.android.stockradar.controller.home.HomeBroadcastAdapter;
import net.ralmenia.android.stockradar.controller.home.HomeController;
import net.ralmenia.android.stockradar.controller.home.HomeTodayListAdapter;
import net.ralmenia.android.stockradar.controller.stockcatch.OnFavoriteListener;
import net.ralmenia.android.stockradar.controller.stockcatch.RiseRaderItemClickListener;
import net.ralmenia.android.stockradar.controller.stockcatch.StockCatchController;
import net.ralmenia.android.stockradar.databinding.FragmentHomeBinding;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.component.ProgressDialogManager;
import net.ralmenia.android.stockradar.etc.component.ToastManager;
import net.ralmenia.android.stockradar.etc.event.EventDefine;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.model.broadcast.BroadcastList;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager;
import net.ralmenia.android.stockradar.model.home.BannerListXml;
import net.ralmenia.android.stockradar.model.stockcatch.CatchStockDayItem;
import net.ralmenia.android.stockradar.model.stockcatch.CatchStockItem;
import net.ralmenia.android.stockradar.model.stockcatch.OpenStockItem;
import net.ralmenia.android.stockradar.model.stockcatch.StockItem;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;
import net.ralmenia.android.stockradar.view.LoginActivity;
import net.ralmenia.android.stockradar.view.broadcast.BroadcastAPIs;
import net.ralmenia.android.stockradar.view.broadcast.model.RalmeniaAccountCheckData;
import net.ralmenia.android.stockradar.view.broadcast.model.RalmeniaTicketData;
import net.ralmenia.android.stockradar.view.broadcast.model.LiveStreamData;
import net.ralmenia.android.stockradar.view.broadcast.model.LiveStreamDataItem;
import net.ralmenia.android.stockradar.view.broadcast.model.VodStreamData;
import net.ralmenia.android.stockradar.view.chart.HistoryRequestConvertData;
import net.ralmenia.android.stockradar.view.chart.HistoryRequestData;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import wings.event.TEvent;

/**
 * @class       : HomeFragment
 * @role        : 앱 실행시 첫번째로 나오는 화면의 제어
 */
@AndroidEntryPoint
public class HomeFragment extends Hilt_HomeFragment
        implements RiseRaderItemClickListener,
                    TwiceLiveFailJava,
                    OnUpdateRealTimeDataListener {
    /**
     * Set in onCreateView. Every other method reads it, so none of them may run before the view
     * has been created.
     */
    private FragmentHomeBinding binding;

    @Inject
    StockMasterDao stockMasterDao;

    /**
     * Holds the throttled redraw, the 10-minute timer and every history or candle request.
     * onDisappear calls clear(), which disposes them but keeps the container usable for the next
     * onAppear. Retrofit calls started with enqueue() are not held here, which is why their
     * callbacks check isViewVisible() themselves.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    private OnFavoriteListener onFavoriteListener;

    /**
     * Parallel lists that are always refilled together in the same order. Index i in
     * catchStockCodes (short codes), catchFullCodes and catchStockList refers to the same stock.
     * The candle lookup relies on this when it maps a short code back to its row with indexOf.
     */
    private final List<String> catchStockCodes     = new ArrayList<>();
    private final List<String> catchFullCodes       = new ArrayList<>();
    /**
     * The same instance is handed to the adapter. It must be cleared and refilled in place rather
     * than replaced, or the adapter keeps drawing the old list.
     */
    private final List<CatchStockItem> catchStockList  = new ArrayList<>();
    /**
     * Lowest traded price per short code, shared with the adapter by reference. A value of 0 is
     * written when the history or candle requests fail.
     */
    private final Map<String, Double> lowestCatchData = new HashMap<>();

    /**
     * Stocks the user has opened today, keyed by full code and persisted through AppPreference.
     * When a full code is present, its row may be expanded on click.
     */
    private final Map<String, OpenStockItem> openStockItemMap = new HashMap<>();

    private HomeTodayListAdapter homeTodayListAdapter;

    private HomeBroadcastAdapter homeBroadcastAdapter;
    /**
     * Source list for the broadcast pager, also shared with its adapter. Its size decides how many
     * page dots initPageMark builds.
     */
    private final ArrayList<LiveStreamDataItem> freeBroadcastList = new ArrayList<>();
    /**
     * Index of the dot currently drawn as selected. It is reset to 0 whenever the dots are
     * rebuilt, because the first dot is then the selected one.
     */
    private int prevPosition = 0;

    /**
     * Target of the bottom banner click. While it is empty, a click is only tracked and opens
     * nothing.
     */
    private String bannerLink = "";

    private RealTimeSubscriber realTimeSubscriber;

    @Override
    public Category getCategory() {
        return Category.HOME;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);

        // The subscriber gets the application context rather than the fragment's activity. It is
        // paused and resumed by onDisappear and onAppear rather than recreated.
        realTimeSubscriber = new RealTimeSubscriber(requireContext().getApplicationContext());

        // Seeds the opened-stock map before the adapter is built, so the very first draw already
        // knows which rows were opened earlier.
        openStockItemMap.putAll(AppPreference.getInstance().getOpenTodayStockHistoryMap());

        // The adapter receives the live list and maps plus this fragment as click listener.
        // Because these are shared instances, every change made here shows up after
        // notifyDataSetChanged.
        homeTodayListAdapter = new HomeTodayListAdapter(getActivity(), catchStockList, lowestCatchData, openStockItemMap, HomeFragment.this);
        binding.homeStockList.setAdapter(homeTodayListAdapter);
        binding.homeStockList.setEmptyView(binding.emptyText);
        // Works as an accordion. A click on a new group collapses the one expanded before, and a
        // click on the same group toggles it. Returning true consumes the event, so the list never
        // expands a group on its own.
        binding.homeStockList.setOnGroupClickListener((parent, view, groupPosition, id) -> {
            // On the first click previousGroup is still -1, so collapseGroup receives -1 because
            // no group has been opened yet.
            if (groupPosition != previousGroup) {
                binding.homeStockList.collapseGroup(previousGroup);
            }
            previousGroup = groupPosition;
            if (binding.homeStockList.isGroupExpanded(previousGroup)) {
                binding.homeStockList.collapseGroup(previousGroup);
            } else {
                TrackingHelper.trackEvent(Category.HOME, Action.MASTER_CLICK);
                // A row counts as opened when its full code has an entry in openStockItemMap, the
                // map that onStockTouchOpen fills.
                boolean isPayment = openStockItemMap.get(homeTodayListAdapter.getGroup(groupPosition).getStockFullCode()) != null;
                // Expansion needs either a guest session with auto-unveil switched on, or an
                // opened row. Otherwise the click only records tracking and the group stays
                // closed.
                if ((ProjectCommon.getInstance().isServiceGuest() && AppPreference.getInstance().getAutoUnveil()) || isPayment) {
                    binding.homeStockList.expandGroup(previousGroup);
                }
            }
            return true;
        });

        homeBroadcastAdapter = new HomeBroadcastAdapter(getActivity(), freeBroadcastList, homeBroadcastOnClickListener);
        binding.homeBroadcastViewPager.setAdapter(homeBroadcastAdapter);
        binding.homeBroadcastViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swaps the dot drawables from the old page to the new one. This relies on
                // pageMark holding one child per pager item, and initPageMark keeps that true by
                // rebuilding the dots from freeBroadcastList after every list change.
                binding.pageMark.getChildAt(prevPosition).setBackgroundResource(R.drawable.icon_dot_disselect);
                binding.pageMark.getChildAt(position).setBackgroundResource(R.drawable.icon_dot_select);
                prevPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The cache is cleared and caching switched off, so each loadUrl in setBannerUI fetches
        // the banner page fresh. JavaScript and wide viewport are enabled for that page.
        binding.homeBottomBannerWebview.clearCache(true);
        binding.homeBottomBannerWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.homeBottomBannerWebview.getSettings().setJavaScriptEnabled(true);
        binding.homeBottomBannerWebview.getSettings().setUseWideViewPort(true);

        // Delayed by 100 ms so the layout has a measured width. The height is then set to width /
        // 1.7; for example, 340 px wide gives int(200.0) = 200 px tall.
        binding.homeBottomBannerWebview.postDelayed(() -> {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)binding.homeBottomBannerLayout.getLayoutParams();
            layoutParams.height = (int) (binding.homeBottomBannerLayout.getWidth() / 1.7);
            binding.homeBottomBannerLayout.setLayoutParams(layoutParams);
        }, 100);

        binding.bottomBanner.setOnClickListener(view -> bannerClickAction());

        // The dots are built while the list is still empty, which clears any leftover dots. The
        // broadcast list is then requested once per view creation, not on every onAppear.
        initPageMark();
        broadcastRequest();

        return binding.getRoot();
    }

    @Override
    public void onAppear() {
        // Makes the subscriber visible and resumes it with this fragment as the listener, so
        // onUpdateRecentStockData starts receiving ticks again.
        realTimeSubscriber.setViewVisible(true);
        realTimeSubscriber.onResume(this);

        TrackingHelper.trackEvent(getCategory(), Action.HOME_INIT);
        // Reloads the opened-stock map from preferences so that changes stored while the screen
        // was hidden are reflected on redraw.
        openStockItemMap.clear();
        openStockItemMap.putAll(AppPreference.getInstance().getOpenTodayStockHistoryMap());
        homeTodayListAdapter.notifyDataSetChanged();

        // Real-time ticks call publishSubject.onNext, and throttleLast lets through at most one
        // redraw per 500 ms: the last one in each window. For example, 20 ticks inside half a
        // second cause a single notifyDataSetChanged. Errors are only recorded.
        disposable.add(publishSubject.throttleLast(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> homeTodayListAdapter.notifyDataSetChanged(),
                        throwable -> FirebaseCrashlytics.getInstance().recordException(throwable))
        );

        // The interval starts at 0, so every onAppear loads the stock list at once and then again
        // every 10 minutes until onDisappear clears the disposable.
        timerRestart();

        setRealTimeUI();
        setBannerUI();

        //==== 홈 화면 배너 리스트
        HomeController.getInstance();
        // The answer arrives in bannerListListener, which sets the banner image and bannerLink.
        HomeController.bannerListRequest(bannerListListener);
    }

    @Override
    public void onDisappear() {
        realTimeSubscriber.setViewVisible(false);
        // Pauses the subscriber and marks it invisible, so no ticks are delivered while the screen
        // is hidden. disposable.clear() then stops the timer, throttling and in-flight history
        // requests.
        realTimeSubscriber.onPause();

        disposable.clear();
    }

    /**
     * The best-stock title is made INVISIBLE rather than GONE when logged out, so it keeps its
     * space in the layout.
     */
    private void setRealTimeUI() {
        if(ProjectCommon.getInstance().isLogined()) {
            binding.titleBestStock.setVisibility(View.VISIBLE);
        } else {
            binding.titleBestStock.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * First shows the banner with the web page loaded and hides the broadcast block. It then
     * decides from the live list. Logged-in users always get the broadcast block. Guests get it
     * only when at least one live item is free; otherwise visibleBannerLayout is called.
     */
    private void setBannerUI() {
        binding.homeBottomBroadcastLayout.setVisibility(View.GONE);
        binding.homeBottomBannerLayout.setVisibility(View.VISIBLE);
        binding.homeBottomBannerWebview.loadUrl("http://banner.example/event/detector.html");

        BroadcastAPIs.TwiceAPIs.Companion.create().liveList(13).enqueue(new Callback<LiveStreamData>() {
            @Override
            public void onResponse(@NonNull Call<LiveStreamData> call, @NonNull Response<LiveStreamData> response) {
                // The callback can outlive the visible screen, because this enqueued call is not
                // tied to the disposable.
                if (!isViewVisible()) {
                    return;
                }
                boolean hasFreeStream = false;

                // A null or empty body leaves hasFreeStream false, so a guest with no readable
                // list is treated as having no free stream.
                LiveStreamData data = response != null ? response.body() : null;
                if(data != null) {
                    for(LiveStreamDataItem item : response.body()) {
                        if(item.isFreeStream()) {
                            hasFreeStream = true;
                            break;
                        }
                    }
                }

                if(ProjectCommon.getInstance().isLogined()) {
                    visibleBroadcastLayout();
                } else {
                    if(hasFreeStream) {
                        visibleBroadcastLayout();
                    } else {
                        visibleBannerLayout();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<LiveStreamData> call, @NonNull Throwable t) {
                if (!isViewVisible()) {
                    return;
                }
                // On network failure, logged-in users still get the broadcast block, while guests
                // go through visibleBannerLayout.
                if(ProjectCommon.getInstance().isLogined()) {
                    visibleBroadcastLayout();
                } else {
                    visibleBannerLayout();
                }
            }
        });
    }

    private void visibleBroadcastLayout() {
        // Posts the visibility switch through the activity's UI thread. requireActivity() throws
        // if the fragment is no longer attached.
        requireActivity().runOnUiThread(() -> {
            binding.homeBottomBroadcastLayout.setVisibility(View.VISIBLE);
            binding.homeBottomBannerLayout.setVisibility(View.GONE);
        });
    }

    private void visibleBannerLayout() {
        requireActivity().runOnUiThread(() -> {

        });
    }

    /**
     * 실시간 등록
     */
    public void registerRealTime() {
        // Subscribes nothing when the list is empty or the user is logged out. Note that the check
        // uses the short-code list while the subscription uses full codes; both lists always have
        // the same size.
        if (catchStockCodes.size() == 0) {
            return;
        }

        if (!ProjectCommon.getInstance().isLogined()) {
            return;
        }

        // Subscribes by full code, which is the key that onUpdateRecentStockData later compares
        // against data.getCode().
        realTimeSubscriber.subscribeRecentStock(catchFullCodes);
    }

    public void removeRealTime() {
        // Drops every real-time subscription held by the subscriber, not only the stock ones.
        realTimeSubscriber.unsubscribeAllCommand();
    }

    /**
     * Shows the progress dialog first. apiControllerListener then closes it on every path, or it
     * is closed right here when the screen is not visible and no request is sent.
     */
    private void loadStockList() {
        ProgressDialogManager.getInstance().show(getActivity(),"\uc885\ubaa9 \uc694\uccad \uc911\uc785\ub2c8\ub2e4.", false);

        if (isViewVisible()) {
            StockCatchController.getInstance();
            StockCatchController.todayStockRequest(getActivity(), apiControllerListener);
        } else {
            ProgressDialogManager.getInstance().dismiss();
        }
    }

    /**
     * 노출종목
     */
    private final APIControllerListener apiControllerListener = (isSuccess, objects) -> {
        // When the screen is hidden, only the dialog is closed. The lists keep their previous
        // contents and nothing is subscribed.
        if (!isViewVisible()) {
            ProgressDialogManager.getInstance().dismiss();
            return;
        }

        // Built into temporary lists first, so the shared lists are swapped in a single step after
        // filtering.
        List<String> codeSet = new ArrayList<>();
        List<String> fullCodeSet = new ArrayList<>();
        List<CatchStockItem> tempList = new ArrayList<>();
        if (isSuccess) {
            // On success, objects is cast to a list of StockItem. This is an unchecked cast, so
            // any other payload only fails when iterated.
            for (StockItem stockItem : (List<StockItem>) objects) {
                // A stock is kept only if it is not admin-hidden and is either admin-added or
                // active. The flags are compared as exact strings, so for example "false" or
                // "true" in lower case would not match.
                if ("False".equals(stockItem.getAdminHide())) {
                    if ("True".equals(stockItem.getAdminAdd()) || "True".equals(stockItem.getActive())) {
                        boolean favorite = FavoriteManager.getInstance().isFavorite(stockItem.getCode());
                        // New rows start unexpanded, with the current favorite state, an empty gap
                        // and a trade price of 0. Real-time ticks fill these in later.
                        tempList.add(new CatchStockItem(stockItem.getKorName(), stockItem.getCode(), stockItem.getShortCode(), "", "", stockItem.getSearchTimeHHMM(), false, favorite, 0D, ""));
                        fullCodeSet.add(stockItem.getCode());
                        codeSet.add(stockItem.getShortCode());
                    }
                }
            }
        }

        /**잡힌종목 리스트에 종목 추가.*/
        catchStockList.clear();
        // On failure tempList is empty, so the three lists are emptied, the screen falls back to
        // its empty view, and no history or real-time request follows.
        catchStockCodes.clear();
        catchFullCodes.clear();
        catchStockCodes.addAll(codeSet);
        catchFullCodes.addAll(fullCodeSet);
        catchStockList.addAll(tempList);
        homeTodayListAdapter.notifyDataSetChanged();

        if (isSuccess) {
            for (String code : catchStockCodes) {
                // The history service gets digits only; for example "A12345" becomes "12345". The
                // unstripped short code is still used as the key for lowestCatchData and for
                // indexOf.
                String codeWithoutAlphabet = code.replaceAll("[^0-9]", "");
                disposable.add(
                        RetrofitService.StockHistory.Companion.create().capturedHistory(codeWithoutAlphabet)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        data -> {
                                            // A map with one entry, local to this response. It
                                            // holds the day rows for this code only and is read
                                            // again inside the candle callback.
                                            Map<String, List<CatchStockDayItem>> mCatchStockDayItem = new HashMap<>();
                                            List<CatchStockDayItem> catchStockDayItems = new ArrayList<>();
                                            // Two fixed summary rows come first, each with the key
                                            // "!". The date rows therefore start at index 2, which
                                            // is why the candle matching loop begins at row 2.
                                            catchStockDayItems.add(new CatchStockDayItem("!", "\uccab\ud3ec\ucc29\ub300\ube44", "0"));
                                            catchStockDayItems.add(new CatchStockDayItem("!", "\ud3ec\ucc29\ud6c4\ucd5c\uace0\uc218\uc775\ub960", "0"));
                                            List<String> catchedDate = new ArrayList<>();
                                            // Counts down so the first date gets the highest
                                            // number. For example, three dates receive keys 3, 2
                                            // and 1 in list order.
                                            int orderKey = data.getCapturedDateList().size() + 1;
                                            for (String date : data.getCapturedDateList()) {
                                                --orderKey;
                                                catchStockDayItems.add(new CatchStockDayItem(String.valueOf(orderKey), date, "0"));
                                                catchedDate.add(date);
                                            }
                                            mCatchStockDayItem.put(code, catchStockDayItems);
                                            homeTodayListAdapter.notifyDataSetChanged();

                                            //최저가 계산
                                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
                                            Date today = new Date();
                                            long periodDiff;
                                            List<HistoryRequestData> historyRequestArray = new ArrayList<>();
                                            List<HistoryRequestConvertData> historyRequestConvertArray = new ArrayList<>();

                                            // 날짜를 배열에 변환
                                            for (String d : catchedDate) {
                                                // parse throws on a malformed date. Inside an RxJava
                                                // consumer, that exception is routed to this
                                                // subscription's error handler, which records it and
                                                // stores 0 as the lowest price.
                                                Date catchDate = format.parse(d);
                                                if (catchDate != null) {
                                                    // Whole days from the catch date's midnight to now,
                                                    // plus one, so the catch day itself is included. A
                                                    // date three days back, seen in the afternoon, gives
                                                    // 3 + 1 = 4.
                                                    periodDiff = TimeUnit.DAYS.convert(today.getTime() - catchDate.getTime(), TimeUnit.MILLISECONDS) + 1;
                                                    Calendar calendar = Calendar.getInstance();
                                                    calendar.setTime(catchDate);
                                                    // The day after the catch date is stored as the end
                                                    // for a request window, so a candle request ending
                                                    // there still includes the catch day.
                                                    calendar.add(Calendar.DATE, 1);
                                                    historyRequestConvertArray.add(new HistoryRequestConvertData(periodDiff, format.format(calendar.getTime())));
                                                }
                                            }

                                            //겹치지 않게 저장하기
                                            long prevPeriod = 0;
                                            String to = null;
                                            for (int i = 0; i < historyRequestConvertArray.size(); i++) {
                                                HistoryRequestConvertData requestData = historyRequestConvertArray.get(i);
                                                // A window is closed when the current date lies more
                                                // than 360 days past the previous window's start. If
                                                // that happens at i = 0, idx falls back to 0, and a
                                                // gap of 400 yields a window of 400 followed by a
                                                // window of 1.
                                                if (requestData.getGapDay() - prevPeriod > 360) {
                                                    int idx = i - 1;
                                                    if (idx < 0) {
                                                        idx = 0;
                                                    }
                                                    HistoryRequestConvertData dataidx = historyRequestConvertArray.get(idx);
                                                    // The closed window reaches back only to the date
                                                    // before the current one, measured from the previous
                                                    // window's start. Its end is the previous window's
                                                    // to.
                                                    historyRequestArray.add(new HistoryRequestData(dataidx.getGapDay() - prevPeriod, to));
                                                    // the new window counts its own first day
                                                    prevPeriod = requestData.getGapDay() - 1;
                                                    to = requestData.getTomorrow();
                                                }
                                                // the last window, even when the last date has just started it
                                                if (historyRequestConvertArray.size() == i + 1) {
                                                    historyRequestArray.add(new HistoryRequestData(requestData.getGapDay() - prevPeriod, to));
                                                }
                                            }

                                            // Finds the row by short code in catchStockCodes,
                                            // relying on catchStockList having the same order. If
                                            // the list is reloaded before this response arrives, a
                                            // different stock may sit at that index.
                                            int index = catchStockCodes.indexOf(code);
                                            CatchStockItem catchStockItem = catchStockList.get(index);
                                            // A one-element array so the candle lambda can update
                                            // the running minimum. It starts from the row's
                                            // current trade price.
                                            final double[] priceMin = {catchStockItem.tradePrice};
                                            // flatMap sends one candle request per window and
                                            // merges them. The subscriber runs once per window, in
                                            // whatever order the responses come back.
                                            disposable.add(Observable.fromIterable(historyRequestArray)
                                                    .flatMap(
                                                            x -> CandleRetrofit.Companion.create().getCandleDays(catchStockItem.getStockFullCode(), (int) x.getCount(), null, x.getTo())
                                                    ).subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(
                                                            candles -> {
                                                                // Stores the running minimum before matching, so
                                                                // even a window with no matching dates still leaves
                                                                // a value for this code.
                                                                lowestCatchData.put(code, priceMin[0]);
                                                                List<CatchStockDayItem> dayItems = mCatchStockDayItem.get(code);
                                                                // each candle looks for its date among all the date rows, so the
                                                                // windows may answer in any order
                                                                for (BaseCandle candle : candles) {
                                                                    // Compares each candle only with the captured-date
                                                                    // rows. Candles for days that were not captured
                                                                    // never affect the minimum.
                                                                    for (int row = 2; row < dayItems.size(); row++) {
                                                                        if (TextUtils.equals(dayItems.get(row).getCatchDate(), candle.getDate())) {
                                                                            // A running minimum of 0 means there is no price
                                                                            // yet, so the first matching candle is taken
                                                                            // outright. After that, only a lower trade price
                                                                            // replaces it.
                                                                            if (priceMin[0] == 0 || candle.getTradePrice() < priceMin[0]) {
                                                                                priceMin[0] = candle.getTradePrice();
                                                                                lowestCatchData.put(code, candle.getTradePrice());
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                homeTodayListAdapter.notifyDataSetChanged();
                                                            }, e -> {
                                                                // A failure in any window ends the whole merged
                                                                // stream and sets the stored lowest price for this
                                                                // code back to 0.
                                                                FirebaseCrashlytics.getInstance().recordException(e);
                                                                lowestCatchData.put(code, 0D);
                                                                homeTodayListAdapter.notifyDataSetChanged();
                                                            }
                                                    ));
                                        }, e -> {
                                            // Reached when the history request fails or a date
                                            // cannot be parsed. The lowest price is stored as 0
                                            // and the list is redrawn.
                                            FirebaseCrashlytics.getInstance().recordException(e);
                                            lowestCatchData.put(code, 0D);
                                            homeTodayListAdapter.notifyDataSetChanged();
                                        }
                                )
                );
            }

            // Runs right after the history requests are queued, not after they finish. Real-time
            // subscription therefore starts without waiting for lowest prices.
            homeTodayListAdapter.notifyDataSetChanged();
            registerRealTime();
        }
        // Closes the progress dialog on both success and failure once the lists have been swapped.
        ProgressDialogManager.getInstance().dismiss();
    };

    /**
     * @method      : timerRestart
     * @role        : 10분 마다 종목리스트 갱신
     */
    public void timerRestart() {
        // Each call adds one more interval subscription. Calling it again before a clear would
        // therefore run two timers side by side.
        disposable.add(
                Observable.interval(0, 10, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(v -> loadStockList(),
                            throwable -> FirebaseCrashlytics.getInstance().recordException(throwable))
        );
    }

    /**
     * @method      : initPageMark
     * @role        : HomeBroadcastList 하단의 페이지 마크 생성
     */
    private void initPageMark() {
        // Rebuilds every dot from freeBroadcastList and marks the first as selected, matching a
        // pager that starts on page 0.
        binding.pageMark.removeAllViews();
        prevPosition = 0;
        for (int i = 0; i < freeBroadcastList.size(); i++) {
            ImageView markView = new ImageView(getActivity());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Converts 5 dp to pixels. At a density of 3.0 the margin is round(15.0) = 15 px.
            params.leftMargin = Math.round(5 * getResources().getDisplayMetrics().density);
            markView.setLayoutParams(params);

            if (i == 0) {
                markView.setBackgroundResource(R.drawable.icon_dot_select);
            } else {
                markView.setBackgroundResource(R.drawable.icon_dot_disselect);
            }
            binding.pageMark.addView(markView);
        }
    }

    /**
     * 하단 배너 리스트 수신
     */
    private final APIControllerListener bannerListListener = (isSuccess, objects) -> {
        // Ignores the answer once the screen is hidden.
        if (!isViewVisible()) {
            return;
        }
        // The cast happens before the success check, but the list is only iterated on success.
        List<BannerListXml.Banner> updateList = (List<BannerListXml.Banner>) objects;
        if (isSuccess) {
            for (BannerListXml.Banner banner : updateList) {
                // Only banners of the "detector" category are used. If several match, each one
                // loads in turn and the last sets both the image and bannerLink.
                if ("detector".equals(banner.getCategory())) {
                    Picasso.with(getActivity()).load(banner.getImgname()).into(binding.bottomBanner);
                    bannerLink = banner.getLink();
                }
            }
        }
    };

    @Override
    public void onStockFavoriteClick(final boolean isFavorite, final int position, final OnFavoriteListener listener) {
        // Kept so the favorite dialog can report its outcome to the row that asked.
        onFavoriteListener = listener;

        // Only an add request (isFavorite true) opens the group dialog; a false value does nothing
        // beyond storing the listener.
        if (isFavorite) {
            TrackingHelper.trackEvent(getCategory(), Action.MASTER_ADD_FAVORIT_CLICK);
            showFavoriteDialog(homeTodayListAdapter.getGroup(position).getStockShortCode(), homeTodayListAdapter.getGroup(position).getStockFullCode(), homeTodayListAdapter.getGroup(position).getStockName());
        }
    }

    @Override
    public void onStockTouchOpen(final int type, final OpenStockItem stockItem) {
        TrackingHelper.trackEvent(getCategory(), Action.MASTER_COVER_CLICK);

        // Type 0 records the stock as opened and persists the whole map, so it stays opened on
        // later appears. Type 3 opens login unless the activity is finishing. Other types are only
        // tracked.
        if (type == 0) {
            openStockItemMap.put(stockItem.getStockFullCode(), stockItem);
            AppPreference.getInstance().setOpenTodayStockHistoryMap(openStockItemMap);
        } else if (type == 3 && !getActivity().isFinishing()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * @method      : onBroadcastClick
     * @role        : 항목별 조회 버튼 클릭 동작
     * @see         : RiseRaderItemClickListener
     * @param       : position -> 아이템 포지션
     * @return      : X
     */
    @Override
    public void onBroadcastClick(int position) {
        TrackingHelper.trackEvent(getCategory(), Action.MASTER_BROADCAST_CLICK);

        // The position indexes catchStockList directly, so it must be a group position from the
        // current list.
        String stockShortCode = catchStockList.get(position).getStockShortCode();

        BroadcastAPI.getInstance();
        // On success, the returned VOD URL is played directly. Otherwise the first pager item is
        // started through startVideo, or a toast appears when the pager is empty.
        BroadcastAPI.requestStockVod(getActivity(), stockShortCode, (_isSuccess, objects) -> {

            if(_isSuccess) {
                String vodUrl = (String) objects;
                TwiceJava.vodWithUrl(getActivity(), "", vodUrl);
            } else {
                if(homeBroadcastAdapter.getCount() == 0) {
                    ToastManager.getInstance().longToast(getActivity(), "\ubc29\uc1a1\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.");
                } else {
                    LiveStreamDataItem item = homeBroadcastAdapter.getItem(0);
                    startVideo(item);
                }
            }
        });
    }

    /**
     * @method      : showFavoriteDialog
     * @role        : 관심종목 추가 대화상자 오픈
     * @param       : shortCode -> 관심종목 짧은코드
     * @param       : fullCode -> 관심종목 전체코드
     * @param       : stockName -> 관심종목 종목명
     * @return      : X
     */
    private void showFavoriteDialog(final String shortCode, final String fullCode, final String stockName) {

        // The dialog lists the favorite groups from resources. The chosen index is passed to
        // addStock as the target group.
        final String[] items = getResources().getStringArray(R.array.favorite_group);
        AlertDialog.Builder d = new AlertDialog.Builder(requireActivity());
        d.setTitle("\uad00\uc2ec\uc885\ubaa9");
        d.setItems(items, (dialog, position) -> {
            // true means the stock was added: favorites are reloaded and the row is told true.
            // false is reported to the row as false.
            if (FavoriteManager.getInstance().addStock(requireContext(), position, shortCode, fullCode, stockName)) {
                ToastManager.getInstance().shortToast(getActivity(), "\uad00\uc2ec\uc885\ubaa9\uc5d0 \ucd94\uac00\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                //로컬 업데이트
                FavoriteManager.getInstance().reload(requireContext());
                onFavoriteListener.onFavoriteResult(true);
            } else {
                ToastManager.getInstance().shortToast(getActivity(), "\uc774\ubbf8 \uad00\uc2ec\uc885\ubaa9\uc5d0 \ub4f1\ub85d\ub418\uc5b4 \uc788\uc2b5\ub2c8\ub2e4.");
                onFavoriteListener.onFavoriteResult(false);
            }
        });

        AlertDialog alert = d.create();
        alert.show();
    }

    public void bannerClickAction() {
        TrackingHelper.trackEvent(getCategory(), Action.HOME_BOTTOM_BANNER_CLICK);

        // Opens the link through any app that handles ACTION_VIEW. This depends on getActivity()
        // being attached when the click happens.
        if (!TextUtils.isEmpty(bannerLink)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(bannerLink));
            getActivity().startActivity(intent);
        }
    }

    /**
     * @method      : broadcastRequest
     * @role        : 방송 리스트 요청 및 방송 리스트에 추가
     */
    private void broadcastRequest() {
        // Fills the pager in up to three stages. First come the free items among live streams; if
        // there are none, the first free item among recent VODs; if still none, the first free
        // item from the older broadcast list.
        BroadcastAPIs.TwiceAPIs.Companion.create().liveList(13).enqueue(new Callback<LiveStreamData>() {
            @Override
            public void onResponse(@NonNull Call<LiveStreamData> call, @NonNull Response<LiveStreamData> response) {
                if (!isViewVisible()) {
                    return;
                }
                // A missing body is handled as a failure, wrapped in an HttpException, so the user
                // sees the same error toast as for a network failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                freeBroadcastList.clear();

                // Keeps only free streams. Paid live streams never appear in the home pager.
                for(LiveStreamDataItem item : response.body()) {
                    if(item.isFreeStream()) {
                        freeBroadcastList.add(item);
                    }
                }
                // The dots are rebuilt before the adapter is notified, so onPageSelected always
                // finds one dot per page.
                initPageMark();
                homeBroadcastAdapter.notifyDataSetChanged();

                // 만약 실시간 방송이 없는 경우 최근 다시보기를 요청 후 기존 방식과 같이 비디오 방송을 불러옴
                if(freeBroadcastList.size() == 0) {
                    BroadcastAPIs.TwiceAPIs.Companion.create().vodList(true, 1, 50, 13, "PAID").enqueue(new Callback<VodStreamData>() {
                        @Override
                        public void onResponse(@NonNull Call<VodStreamData> call, @NonNull retrofit2.Response<VodStreamData> response) {
                            if (!isViewVisible()) {
                                return;
                            }
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }

                            freeBroadcastList.clear();

                            // Only the first free VOD is added, so this stage yields at most one
                            // page.
                            for(LiveStreamDataItem item : response.body().getContent()) {
                                if(item.isFreeStream()) {
                                    freeBroadcastList.add(item);
                                    break;
                                }
                            }

                            initPageMark();
                            homeBroadcastAdapter.notifyDataSetChanged();
                            ProgressDialogManager.getInstance().dismiss();

                            //다시보기도 데이터가 없으면 기존 방식 사용
                            if(freeBroadcastList.size() == 0) {
                                // Analyst ids are joined with commas; for example ["a", "b"]
                                // becomes "a,b". An empty id list sends an empty string.
                                List<String> analIds = ProjectCommon.getInstance().getAnalId();
                                String analIdParam = "";
                                if (analIds.size() > 0) {
                                    analIdParam = Joiner.on(",").join(analIds);
                                }

                                BroadcastAPI.requestBroadcastList(requireActivity(), "V", analIdParam, 0, new BroadcastAPI.OnReceiveBroadcastList() {
                                    @Override
                                    public boolean onReceiveBroadcastList(final BroadcastList broadcastList) {
                                        if (broadcastList == null || broadcastList.data.isEmpty()) {
                                            return false;
                                        }

                                        for(BroadcastList.Broadcast item : broadcastList.data) {
                                            // Old entries are converted into LiveStreamDataItem,
                                            // so the pager adapter and startVideo handle them like
                                            // live items. Only the first free one is kept.
                                            LiveStreamDataItem vod = LiveStreamDataItem.Companion.convertOldData(item);

                                            if(vod.isFreeStream()) {
                                                freeBroadcastList.add(vod);
                                                break;
                                            }
                                        }

                                        initPageMark();
                                        homeBroadcastAdapter.notifyDataSetChanged();
                                        ProgressDialogManager.getInstance().dismiss();

                                        return false;
                                    }

                                    @Override
                                    public boolean onError() {
                                        ProgressDialogManager.getInstance().dismiss();

                                        return false;
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<VodStreamData> call, @NonNull Throwable t) {
                            if (!isViewVisible()) {
                                return;
                            }

                            String msg = "\ub77c\uc774\ube0c \ubc29\uc1a1 \ub370\uc774\ud130\ub97c \ubd88\ub7ec\uc624\ub294 \ub370 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4. \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694.[E301]";
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            ProgressDialogManager.getInstance().dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(@NonNull Call<LiveStreamData> call, @NonNull Throwable t) {
                if (!isViewVisible()) {
                    return;
                }

                String msg = "\ub77c\uc774\ube0c \ubc29\uc1a1 \ub370\uc774\ud130\ub97c \ubd88\ub7ec\uc624\ub294 \ub370 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4." +
                        " \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694.[E301]";
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                ProgressDialogManager.getInstance().dismiss();
            }
        });
    }

    @Override
    @Subscribe
    public void onEvent(final TEvent event) {
        // On login success, login failure or logout, the title and the bottom area are
        // re-evaluated for the new login state.
        if (EventDefine.RALMENIA_LOGIN_SUCCESS.endsWith((event.getTag())) ||
                EventDefine.RALMENIA_LOGIN_FAIL.endsWith((event.getTag())) ||
                EventDefine.RALMENIA_LOGOUT_SUCCESS.endsWith(event.getTag())) {
            setRealTimeUI();
            setBannerUI();
        }
    }

    /**
     * Each pager click is tracked and then goes through the same access checks in startVideo.
     */
    private final HomeBroadcastAdapter.HomeBroadcastOnClickListener homeBroadcastOnClickListener = (view, liveStreamDataItem) -> {
        TrackingHelper.trackEvent(getCategory(), Action.HOME_FREE_BROADCAST_ENTER_CLICK);

        startVideo(liveStreamDataItem);
    };

    /**
     * For a stream whose status is "END", logged-in users replay it: older items play their URL
     * list directly, and newer ones pass an account check and a VOD ticket first. For any other
     * status, logged-in users pass an account check and a live ticket. Guests may only join free
     * live streams under their nickname; every other case shows a dialog.
     */
    private void startVideo(LiveStreamDataItem liveStreamDataItem) {
        String freeUser = ProjectCommon.getInstance().getUserNickname();
        Long scheduleId = Long.valueOf(liveStreamDataItem.getId());
        String master = liveStreamDataItem.getUser().getUsername();

        if ("END".equals(liveStreamDataItem.getStreamingStatus())) {
            if (ProjectCommon.getInstance().isLogined()) {
                String userId = ProjectCommon.getInstance().getUsername();
                String requestClipId = "0";

                // Items without an old file go through the account check and ticket. Items with
                // one skip both checks and play from getOldVods.
                if (liveStreamDataItem.getOldFile().isEmpty()) {
                    RetrofitService.Broadcast.Companion.create().accountCheckCall(userId, scheduleId, requestClipId).enqueue(new Callback<RalmeniaAccountCheckData>() {
                        @Override
                        public void onResponse(@NonNull Call<RalmeniaAccountCheckData> accountCheckDataCall, @NonNull Response<RalmeniaAccountCheckData> response) {
                            RalmeniaAccountCheckData data = response.body();
                            // A missing body is reported with the same dialog as a failed
                            // account-check call.
                            if (data == null) {
                                new AlertDialog.Builder(requireContext())
                                        .setMessage("\uc0ac\uc6a9\uc790 \uad8c\ud55c \uc694\uccad\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.")
                                        .setNegativeButton("\ud655\uc778", null)
                                        .setCancelable(false)
                                        .show();

                                return;
                            }

                            // 유료 계정이면 API 추가요청
                            if (TextUtils.equals("PAID_USER", data.getRole())) {
                                RetrofitService.Broadcast.Companion.create().vodTicketCall(scheduleId.toString(), userId).enqueue(new Callback<RalmeniaTicketData>() {
                                    @Override
                                    public void onResponse(@NonNull Call<RalmeniaTicketData> ticketDataCall, @NonNull Response<RalmeniaTicketData> ticketDataResponse) {
                                        // Three outcomes are possible. A null body becomes an
                                        // empty ticket and shows the file-lookup failure dialog. A
                                        // body with a null ticket shows the server's own message.
                                        // A non-empty ticket starts playback.
                                        String ticket = ticketDataResponse.body() == null ? "" : ticketDataResponse.body().getTicket();
                                        if (ticket == null) {
                                            new AlertDialog.Builder(requireContext())
                                                    .setMessage(ticketDataResponse.body().getMessage())
                                                    .setNegativeButton("\ud655\uc778", null)
                                                    .setCancelable(false)
                                                    .show();
                                        } else if (TextUtils.isEmpty(ticket)) {
                                            new AlertDialog.Builder(requireContext())
                                                    .setMessage("\ud30c\uc77c \ucc3e\uae30\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.")
                                                    .setNegativeButton("\ud655\uc778", null)
                                                    .setCancelable(false)
                                                    .show();
                                        } else {
                                            // Only three result codes open a dialog; any other
                                            // code passes without a message.
                                            TwiceJava.vod(requireActivity(), "TWICE_SERVICE_ID", scheduleId, ticket, userId, (code, message) -> {
                                                switch (code) {
                                                    case VodNotFound:
                                                        new AlertDialog.Builder(requireContext())
                                                                .setMessage("\ud30c\uc77c\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.")
                                                                .setNegativeButton("\ud655\uc778", null)
                                                                .setCancelable(false)
                                                                .show();
                                                        break;
                                                    case VodNotAvailable:
                                                        new AlertDialog.Builder(requireContext())
                                                                .setMessage("\ubc29\uc1a1 \uc811\uadfc \uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.")
                                                                .setNegativeButton("\ud655\uc778", null)
                                                                .setCancelable(false)
                                                                .show();
                                                        break;
                                                    case VodApiFail:
                                                        new AlertDialog.Builder(requireContext())
                                                                .setMessage("\ubc29\uc1a1 \uc811\uadfc\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4.")
                                                                .setNegativeButton("\ud655\uc778", null)
                                                                .setCancelable(false)
                                                                .show();
                                                        break;
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFailure(@NonNull Call<RalmeniaTicketData> call, @NonNull Throwable t) {
                                        new AlertDialog.Builder(requireContext())
                                                .setMessage("\ud30c\uc77c \ucc3e\uae30\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.")
                                                .setNegativeButton("\ud655\uc778", null)
                                                .setCancelable(false)
                                                .show();
                                    }
                                });
                            } else {
                                new AlertDialog.Builder(requireContext())
                                        .setMessage("\uc785\uc7a5 \uad8c\ud55c\uc774 \uc5c6\ub294 \uc0ac\uc6a9\uc790\uc785\ub2c8\ub2e4.")
                                        .setNegativeButton("\ud655\uc778", null)
                                        .setCancelable(false)
                                        .show();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<RalmeniaAccountCheckData> call, @NonNull Throwable t) {
                            new AlertDialog.Builder(requireContext())
                                    .setMessage("\uc0ac\uc6a9\uc790 \uad8c\ud55c \uc694\uccad\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.")
                                    .setNegativeButton("\ud655\uc778", null)
                                    .setCancelable(false)
                                    .show();
                        }
                    });
                } else {
                    // Older recordings are played from their URL list without any account check.
                    Twice.INSTANCE.vodWithUrls(
                            requireActivity(),
                            liveStreamDataItem.getOldVods()
                    );
                }
            } else {
                new AlertDialog.Builder(requireContext())
                    .setMessage("\ub85c\uadf8\uc778 \uc774\ud6c4 \uc0ac\uc6a9 \uac00\ub2a5\ud569\ub2c8\ub2e4.")
                    .setNegativeButton("\ud655\uc778", null)
                    .setCancelable(false)
                    .show();
            }
        } else {
            // 유료 계정이면 API 추가요청
            if (ProjectCommon.getInstance().isLogined()) {
                String userId = ProjectCommon.getInstance().getUsername();
                String requestClipId = "0";

                // The same account check as the replay path, but a paid user then asks for a live
                // ticket keyed by the stream owner's username instead of the schedule id.
                RetrofitService.Broadcast.Companion.create().accountCheckCall(userId, scheduleId, requestClipId).enqueue(new Callback<RalmeniaAccountCheckData>() {
                    @Override
                    public void onResponse(@NonNull Call<RalmeniaAccountCheckData> accountCheckDataCall, @NonNull Response<RalmeniaAccountCheckData> response) {
                        RalmeniaAccountCheckData data = response.body();
                        if (data == null) {
                            new AlertDialog.Builder(requireContext())
                                    .setMessage("\uc0ac\uc6a9\uc790 \uad8c\ud55c \uc694\uccad\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.")
                                    .setNegativeButton("\ud655\uc778", null)
                                    .setCancelable(false)
                                    .show();

                            return;
                        }

                        if (TextUtils.equals("PAID_USER", data.getRole())) {
                            RetrofitService.Broadcast.Companion.create().liveTicketCall(master, userId).enqueue(new Callback<RalmeniaTicketData>() {
                                @Override
                                public void onResponse(@NonNull Call<RalmeniaTicketData> ticketCall, @NonNull Response<RalmeniaTicketData> ticketResponse) {
                                    // The same three-way split as the VOD ticket. Here the empty
                                    // case shows an authentication-failure dialog rather than a
                                    // file-lookup one.
                                    String ticket = ticketResponse.body() == null ? "" : ticketResponse.body().getTicket();
                                    if (ticket == null) {
                                        new AlertDialog.Builder(requireContext())
                                                .setMessage(ticketResponse.body().getMessage())
                                                .setNegativeButton("\ud655\uc778", null)
                                                .setCancelable(false)
                                                .show();
                                    } else if (TextUtils.isEmpty(ticket)) {
                                        new AlertDialog.Builder(requireContext())
                                                .setMessage("\uc0ac\uc6a9\uc790 \uc778\uc99d \uc694\uccad\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.")
                                                .setNegativeButton("\ud655\uc778", null)
                                                .setCancelable(false)
                                                .show();
                                    } else {
                                        // This fragment is passed as the failure callback, so live
                                        // start-up errors arrive in liveFail.
                                        TwiceJava.live(requireActivity(), "TWICE_SERVICE_ID", scheduleId, ticket, userId, HomeFragment.this);
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<RalmeniaTicketData> call, @NonNull Throwable t) {
                                    new AlertDialog.Builder(requireContext())
                                            .setMessage("\uc0ac\uc6a9\uc790 \uc778\uc99d \uc694\uccad\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.")
                                            .setNegativeButton("\ud655\uc778", null)
                                            .setCancelable(false)
                                            .show();
                                }
                            });
                        } else {
                            new AlertDialog.Builder(requireContext())
                                    .setMessage("\uc785\uc7a5 \uad8c\ud55c\uc774 \uc5c6\ub294 \uc0ac\uc6a9\uc790\uc785\ub2c8\ub2e4.")
                                    .setNegativeButton("\ud655\uc778", null)
                                    .setCancelable(false)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RalmeniaAccountCheckData> call, @NonNull Throwable t) {
                        new AlertDialog.Builder(requireContext())
                                .setMessage("\uc0ac\uc6a9\uc790 \uad8c\ud55c \uc694\uccad\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.")
                                .setNegativeButton("\ud655\uc778", null)
                                .setCancelable(false)
                                .show();
                    }
                });
            } else if (liveStreamDataItem.isFreeStream()) {
                // A guest joins a free stream with the nickname and no ticket; liveFail still
                // handles any start-up error.
                TwiceJava.live(requireActivity(), "TWICE_SERVICE_ID", scheduleId, freeUser, HomeFragment.this);
            } else {
                new AlertDialog.Builder(requireContext())
                    .setMessage("\uc785\uc7a5 \uad8c\ud55c\uc774 \uc5c6\ub294 \uc0ac\uc6a9\uc790\uc785\ub2c8\ub2e4.")
                    .setNegativeButton("\ud655\uc778", null)
                    .setCancelable(false)
                    .show();
            }
        }
    }

    @Override
    public void liveFail(@NonNull final TwiceLiveResultJava liveResult, final String reason) {
        // Maps each live failure kind to its own dialog. The default case shows nothing. Each
        // dialog must be dismissed with its single button because it is not cancelable.
        switch (liveResult) {
            case LiveApiFail:
                new AlertDialog.Builder(requireContext())
                        .setMessage("\ubc29\uc1a1 \uc811\uc18d\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.")
                        .setNegativeButton("\ud655\uc778", null)
                        .setCancelable(false)
                        .show();
                break;
            case UserAuthFail:
                new AlertDialog.Builder(requireContext())
                        .setMessage("\uc0ac\uc6a9\uc790 \uc778\uc99d\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.")
                        .setNegativeButton("\ud655\uc778", null)
                        .setCancelable(false)
                        .show();
                break;
            case LiveNotStarted:
                new AlertDialog.Builder(requireContext())
                        .setMessage("\ud604\uc7ac \uc9c4\ud589\uc911\uc778 \ubc29\uc1a1\uc774 \uc544\ub2d9\ub2c8\ub2e4.")
                        .setNegativeButton("\ud655\uc778", null)
                        .setCancelable(false)
                        .show();
                break;
            case BanedUser:
                new AlertDialog.Builder(requireContext())
                        .setMessage("\uac15\uc81c \ud1f4\uc7a5\ub41c \uc0ac\uc6a9\uc7a1 \uc785\ub2c8\ub2e4.")
                        .setNegativeButton("\ud655\uc778", null)
                        .setCancelable(false)
                        .show();
                break;
            case LiveNotAvailable:
                new AlertDialog.Builder(requireContext())
                        .setMessage("\ubc29\uc1a1 \uc811\uadfc \uad8c\ud55c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.")
                        .setNegativeButton("\ud655\uc778", null)
                        .setCancelable(false)
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Carries one signal per real-time update. A PublishSubject keeps nothing, so ticks that
     * arrive while no throttled subscriber exists (after onDisappear) are dropped.
     */
    PublishSubject<String> publishSubject = PublishSubject.create();

    /**
     * -1 means no group has been expanded yet.
     */
    protected int previousGroup = -1;

    @Override
    public void onUpdateShortRecentStockData(ShortRecentStockData data) {

    }

    @Override
    public void onUpdateRecentStockData(RecentStockData data) {
        // A linear search over the rows by full code. Only the first matching row is updated, and
        // a code that is not in the list is ignored.
        for(int i = 0 ; i < catchStockList.size() ; i++) {
            CatchStockItem item = homeTodayListAdapter.getGroup(i);
            if(TextUtils.equals(item.getStockFullCode(), data.getCode())) {
                item.setGapValue(data.getGapFloat());
                item.setTradePrice(data.getTradePrice());
                // Writes the updated item back at the same index, then signals the throttled
                // redraw instead of redrawing on every tick. The signal's value is never read.
                homeTodayListAdapter.set(i, item);
                publishSubject.onNext("");
                return;
            }
        }
    }

    @Override
    public void onUpdateShortForexData(ShortForexData data) {

    }

    @Override
    public void onUpdateForexData(ForexData data) {

    }

    @Override
    public void onUpdateShortIndexData(ShortIndexData data) {

    }

    @Override
    public void onUpdateIndexData(IndexData data) {

    }

    @Override
    public void onUpdateTraderData(TraderData data) {

    }

    @Override
    public void onUpdateQuoteSizeData(QuoteSizeData data) {

    }

    @Override
    public void onUpdateViData(ViData data) {

    }

    @Override
    public void onUpdateTradeData(TradeData data) {

    }
}

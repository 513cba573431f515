/*
 * Hosts a stock screen made of a spinner of search-history stocks, a price header and a three-page
 * pager of tab fragments, all driven by the stock picked in the spinner. A pick stores its codes
 * and a StockChartData in shared fields. A row-0 pick pushes that data into the tab fragments and,
 * when logged in, fetches a price snapshot off the main thread and then subscribes to real-time
 * updates for that one code. Those updates land in onUpdateRecentStockData and restyle the same
 * header views. onAppear resumes the subscriber and rebuilds the spinner, while onDisappear pauses
 * it and cancels pending requests.
 */
package net.ralmenia.android.stockradar.view.chart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import co.kr.braterex.master.master.dao.StockMasterDao;
import co.kr.braterex.master.retrofit.CandleRetrofit;
import co.kr.braterex.master.util.StringPatterns;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.inject.Inject;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.chart.ChartTabSpinnerAdapter;
import net.ralmenia.android.stockradar.controller.trading.KakaoStockInfo;
import net.ralmenia.android.stockradar.controller.trading.KakaoTrading;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.base.BaseFragment;
import net.ralmenia.android.stockradar.etc.component.ToastManager;
import net.ralmenia.android.stockradar.etc.event.EventDefine;
import net.ralmenia.android.stockradar.model.SearchHistoryItem;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;
import net.ralmenia.android.stockradar.view.LoginActivity;
import net.ralmenia.android.stockradar.view.SearchActivity;

import org.greenrobot.eventbus.Subscribe;

import wings.event.TEvent;

public class ChartFragment extends Hilt_ChartFragment implements OnUpdateRealTimeDataListener {

    @BindView(R.id.chart_tab_empty_unregister)
    LinearLayout chartTabEmptyLayout;
    @BindView(R.id.chart_tab_favorite_layout)
    LinearLayout chartTabFavoriteLayout;
    @BindView(R.id.chart_tab_viewpager)
    ViewPager chartTabViewPager;
    @BindView(R.id.chart_tab_current_price)
    TextView currentPrice;
    @BindView(R.id.chart_tab_favorite_star_btn)
    ImageView favoriteButton;
    @BindView(R.id.header_rader_notice)
    LinearLayout headerNotice;
    @BindView(R.id.chart_tab_price_variance)
    TextView priceVariance;
    @BindView(R.id.chart_tab_search_spinner)
    AppCompatSpinner spinner;
    @BindView(R.id.chart_tab_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.chart_tab_trade_volumn)
    TextView tradeVolumn;
    @BindView(R.id.chart_tab_price_variance_indicator)
    ImageView varianceIndicator;
    @BindView(R.id.chart_tab_price_variance_ratio)
    TextView varianceRatio;

    /**
     * Read by the spinner listener, injectStockCode and tab selection. It stays null until search
     * history has at least one item, which is why tab selection checks it.
     */
    private StockChartData currentData = null;

    private NumberFormat formatter;
    /**
     * Holds in-flight snapshot requests. onDisappear clears it, which disposes them but, unlike
     * dispose, leaves the container usable for later requests.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private RealTimeSubscriber realTimeSubscriber;

    private FragmentStatePagerAdapter adapter;
    /**
     * Set by the adapter in getItem or instantiateItem and null until the pager creates or
     * restores that page, so every use checks for null.
     */
    private GeneralTabFragment generalTabFragment;
    private ChartTabFragment chartTabFragment;
    private PastCatchTabFragment pastCatchTabFragment;

    ChartTabSpinnerAdapter spinnerAdapter;
    private String stockName;
    private String shortCode;
    /**
     * Full code of the chosen stock, used both as the snapshot request key and as the only code
     * subscribed to in real time.
     */
    private String selectedStockCode;
    /**
     * Written directly by ChartFragment_MembersInjector, so it cannot be private.
     */
    @Inject
    StockMasterDao stockMasterDao;

    /**
     * Pager positions, which must match the order of the three addTab calls and the getItem switch
     * because tabs and pages are linked only by index.
     */
    private static final int TAB_GENERAL = 0;
    private static final int TAB_CHART = 1;
    private static final int TAB_PHOCHAK = 2;

    @Override
    public Category getCategory() {
        return Category.CHART;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chart,null);

        ButterKnife.bind(this,v);

        // Created once per view with the application context; onAppear and onDisappear depend on
        // it being non-null.
        realTimeSubscriber = new RealTimeSubscriber(requireContext().getApplicationContext());

        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.str_chart_tab_01)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.str_chart_tab_02)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.str_chart_tab_03)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        // Default-locale currency format with the symbol blanked, keeping grouping and decimals.
        // getDecimalFormatSymbols returns a copy, so the edited symbols have to be set back.
        formatter = NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat) formatter).getDecimalFormatSymbols();
        decimalFormatSymbols.setCurrencySymbol("");

        ((DecimalFormat) formatter).setDecimalFormatSymbols(decimalFormatSymbols);

        // setSpinner runs before setupViewPager, so currentData may already hold history item 0
        // when the first tab is selected.
        setSpinner();

        setupViewPager();
        // Starts on TAB_CHART instead of page 0. The switch is posted 200 ms later rather than
        // applied here, and the page change then also selects the chart tab through the
        // page-change listener.
        chartTabViewPager.postDelayed(() -> chartTabViewPager.setCurrentItem(TAB_CHART), 200);

        return v;
    }

    @Override
    public void onAppear() {
        // The visible flag is set before onResume receives this fragment as its listener.
        realTimeSubscriber.setViewVisible(true);

        realTimeSubscriber.onResume(this);
        // Rebuilding the adapter each time makes the list follow the current search history on
        // every appearance.
        setSpinner();
        setRealTimeUI();
        TrackingHelper.trackEvent(Category.CHART, Action.CHART_INIT);
    }

    @Override
    public void onDisappear() {
        // Mirrors onAppear in reverse. Clearing disposable cancels any snapshot request still in
        // flight, so its callback no longer updates the views.
        realTimeSubscriber.setViewVisible(false);

        realTimeSubscriber.onPause();
        disposable.clear();
    }

    /**
     * Only adds. Before a stock is chosen, or if the stock is already a favorite, the tap does
     * nothing, so removal is not offered here.
     */
    @OnClick(R.id.chart_tab_favorite_star_btn)
    void setFavoriteButton(ImageView view) {
        TrackingHelper.trackEvent(Category.CHART, Action.MASTER_ADD_FAVORIT_CLICK);
        if (selectedStockCode == null || FavoriteManager.getInstance().isFavorite(selectedStockCode)) {
            return;
        }
        showFavoriteDialog(shortCode, selectedStockCode, stockName);
    }

    private void showFavoriteDialog(String shortCode, String fullCode, String stockName) {
        // The tapped row's index in this array is passed to addStock as the group index, so the
        // array order defines the group numbering.
        String[] items = getResources().getStringArray(R.array.favorite_group);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("관심종목");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int groupIndex) {
                // addStock's result drives both the star and the message. true selects the star
                // and reloads the favorites, while false deselects it and shows the other toast.
                boolean bAdded = FavoriteManager.getInstance().addStock(requireContext(), groupIndex, shortCode, fullCode, stockName);

                favoriteButton.setSelected(bAdded);

                if (bAdded) {
                    ToastManager.getInstance().shortToast(getActivity(), "관심종목에 추가되었습니다.");
                    FavoriteManager.getInstance().reload(requireContext());
                } else {
                    ToastManager.getInstance().shortToast(getActivity(), "이미 관심종목에 등록되어 있습니다.");
                }
            }
        });
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    @OnClick(R.id.chart_tab_search_btn)
    void onClickSearchButton(View view){
        TrackingHelper.trackEvent(Category.CHART, Action.MASTER_SEARCH_CLICK);
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("call_by_chart_fragment", true);
        intent.putExtra("title", "종목 검색");
        startActivity(intent);
    }

    @OnClick(R.id.btn_order)
    public void btnOrderOnClick() {
        TrackingHelper.trackEvent(Category.CHART, Action.MOVE_ORDER_CLICK);
        if (ProjectCommon.getInstance().isYuanta()) {
            KakaoTrading.moveToKakaoTrading(getActivity(), shortCode, KakaoStockInfo.UANTA_ORDER, Category.CHART);
        } else {
            KakaoTrading.moveToKakaoTradeLogin(getActivity(), KakaoStockInfo.UANTA_LOGIN, Category.CHART);
        }
    }

    @OnClick(R.id.login_button)
    public void btnLoginOnClick() {
        TrackingHelper.trackEvent(Category.CHART_REALTIME_LOGIN, Action.REALTIME_CLICK);
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @OnClick(R.id.btn_live_sise)
    public void listSiseOnClick() {
        TrackingHelper.trackEvent(Category.CHART_REALTIME, Action.REALTIME_CLICK);
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Does nothing when logged out. Otherwise it requests a snapshot list for selectedStockCode on
     * the io scheduler, flattens it so each element is handled on the main thread, and fills the
     * header. An error is only recorded to Crashlytics, leaving the header unchanged and no
     * real-time subscription made.
     */
    private void stockDataReq() {
        if(ProjectCommon.getInstance().isLogined()) {
            disposable.add(
                    CandleRetrofit.postRecentSecuritiesManyJava(selectedStockCode)
                            .flatMapIterable(list -> list)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(snapshot -> {
                                        // The snapshot uses the global accumulated volume, whereas
                                        // real-time updates use getAccTradeVolume.
                                        currentPrice.setText(StringPatterns.numberFormat(snapshot.getTradePrice()));
                                        tradeVolumn.setText(StringPatterns.numberFormat(snapshot.getGlobalAccTradeVolume()));

                                        // Upper limit is styled as a rise and lower limit as a
                                        // fall; any other change value gets the neutral color and
                                        // icon.
                                        switch (snapshot.getChange()) {
                                            case UPPER_LIMIT:
                                            case RISE:
                                                varianceRatio.setBackgroundResource(R.color.chartPriceRatioUp);
                                                varianceIndicator.setImageResource(R.drawable.icon_up);
                                                priceVariance.setTextColor(ContextCompat.getColor(requireContext(), R.color.chartPriceVarUp));
                                                break;
                                            case LOWER_LIMIT:
                                            case FALL:
                                                varianceRatio.setBackgroundResource(R.color.chartPriceRatioDown);
                                                varianceIndicator.setImageResource(R.drawable.icon_down);
                                                priceVariance.setTextColor(ContextCompat.getColor(requireContext(), R.color.chartPriceVarDown));
                                                break;
                                            default:
                                                varianceRatio.setBackgroundResource(R.color.chartPriceRatioNormal);
                                                varianceIndicator.setImageResource(R.drawable.icon_no_change);
                                                priceVariance.setTextColor(ContextCompat.getColor(requireContext(), R.color.chartPriceVarNormal));
                                                break;
                                        }

                                        varianceRatio.setText(StringPatterns.percentFormat(snapshot.getGapFloat()) + "%");
                                        priceVariance.setText(StringPatterns.numberFormat(snapshot.getChangePrice()));

                                        // Refreshes the star for the newly loaded stock, since
                                        // favorites may have changed since the last pick.
                                        favoriteButton.setSelected(FavoriteManager.getInstance().isFavorite(selectedStockCode));

                                        ArrayList<String> codes = new ArrayList<>();
                                        codes.add(selectedStockCode);

                                        // Runs only after a successful snapshot. Clearing comes
                                        // first and then only the selected code is subscribed, so
                                        // the real-time feed follows a single stock.
                                        realTimeSubscriber.unsubscribeAllCommand();
                                        realTimeSubscriber.subscribeRecentStock(codes);
                                    },
                                    throwable -> FirebaseCrashlytics.getInstance().recordException(throwable))
            );
        }

    }

    /**
     * Replaces the adapter with one built from the current search history. When history is
     * non-empty, item 0 fills selectedStockCode and currentData here, while stockName and
     * shortCode are filled only by the listener.
     */
    private void setSpinner() {

        spinnerAdapter = new ChartTabSpinnerAdapter(getActivity(), ProjectCommon.getInstance().getSearchHistory());
        spinner.setAdapter(spinnerAdapter);
        if(spinnerAdapter.getCount() > 0){
            SearchHistoryItem item = (SearchHistoryItem) spinnerAdapter.getItem(0);
            selectedStockCode = item.getFullCode();
            currentData = new StockChartData(item.getFullCode(), item.getShortCode(),item.getStockName());
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                TrackingHelper.trackEvent(getCategory(), Action.CHART_HISTORY_CLICK);

                SearchHistoryItem item = (SearchHistoryItem) spinnerAdapter.getItem(position);

                selectedStockCode = item.getFullCode();
                stockName = item.getStockName();
                shortCode = item.getShortCode();
                currentData = new StockChartData(item.getFullCode(), item.getShortCode(),item.getStockName());

                // Only a row-0 call pushes data to the tabs and fetches. For example, picking row
                // 2 just stores the fields, and the setSelection(0) below then leads to a second
                // call with position 0 that takes this branch.
                if (position == 0) {
                    injectStockCode();
                    stockDataReq();
                }
                // History is updated on every pick, row 0 included.
                ProjectCommon.getInstance().addSearchHistory(item);
                // The listener already runs on the UI thread, so runOnUiThread executes this
                // immediately.
                requireActivity().runOnUiThread(() -> {
                    spinnerAdapter.notifyDataSetChanged();
                    // Spinner calls its listener only when the selected position changes, so
                    // reselecting 0 after a row-0 pick triggers no further call and no loop.
                    spinner.setSelection(0);
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Pushes currentData to each tab fragment that exists. Pages not yet created are skipped and
     * receive the data when their tab is selected. Callers set currentData first, since it is not
     * checked here.
     */
    private void injectStockCode() {
        if (generalTabFragment != null) {
            generalTabFragment.setStockCode(currentData);
        }
        if (chartTabFragment != null) {
            chartTabFragment.setStockCode(currentData);
        }
        if (pastCatchTabFragment != null) {
            pastCatchTabFragment.setStockCode(currentData);
        }
    }

    /**
     * getItem records each new tab in its field, and instantiateItem each tab the pager restored,
     * so injectStockCode and tab selection can reach it.
     */
    private void setupViewPager() {
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A position outside 0–2 would return null, and getCount keeps positions within
                // that range.
                BaseFragment fragment = null;

                switch (position) {
                    case TAB_GENERAL:
                        generalTabFragment = (GeneralTabFragment) Fragment.instantiate(getActivity(), GeneralTabFragment.class.getName());
                        fragment = generalTabFragment;
                        break;
                    case TAB_CHART:
                        chartTabFragment = (ChartTabFragment) Fragment.instantiate(getActivity(), ChartTabFragment.class.getName());
                        fragment = chartTabFragment;
                        break;
                    case TAB_PHOCHAK:
                        pastCatchTabFragment = (PastCatchTabFragment) Fragment.instantiate(getActivity(), PastCatchTabFragment.class.getName());
                        fragment = pastCatchTabFragment;
                        break;
                    default:
                }
                return fragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object fragment = super.instantiateItem(container, position);
                if (fragment instanceof GeneralTabFragment) generalTabFragment = (GeneralTabFragment) fragment;
                if (fragment instanceof ChartTabFragment) chartTabFragment = (ChartTabFragment) fragment;
                if (fragment instanceof PastCatchTabFragment) pastCatchTabFragment = (PastCatchTabFragment) fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                // Must equal the number of TAB_ constants and added tabs.
                return 3;
            }
        };
        chartTabViewPager.setAdapter(adapter);
        // A limit of 3 exceeds the two neighbours any page can have, so all three tab fragments
        // stay created and their fields stay valid while the pager lives.
        chartTabViewPager.setOffscreenPageLimit(3);
        // Swiping moves the tab indicator; the tab listener below handles taps in the other
        // direction.
        chartTabViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabItem) {
                // Hands currentData to the tab being shown, covering a fragment that did not exist
                // when injectStockCode ran, and then switches the page without animation.
                switch (tabItem.getPosition()) {
                    case TAB_GENERAL:
                        if (generalTabFragment != null && currentData != null) {
                            generalTabFragment.setStockCode(currentData);
                        }
                        break;
                    case TAB_CHART:
                        if (chartTabFragment != null && currentData != null) {
                            chartTabFragment.setStockCode(currentData);
                        }
                        break;
                    case TAB_PHOCHAK:
                        if (pastCatchTabFragment != null && currentData != null) {
                            pastCatchTabFragment.setStockCode(currentData);
                        }
                        break;
                    default:
                }
                chartTabViewPager.setCurrentItem(tabItem.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabItem) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tabItem) {

            }
        });
    }

    /**
     * Exactly one of the empty and favorite layouts is visible, and the notice header shows only
     * when logged out.
     */
    public void setRealTimeUI() {
        if (ProjectCommon.getInstance().isLogined()) {
            headerNotice.setVisibility(View.GONE);
            chartTabEmptyLayout.setVisibility(View.GONE);
            chartTabFavoriteLayout.setVisibility(View.VISIBLE);
        } else {
            headerNotice.setVisibility(View.VISIBLE);
            chartTabEmptyLayout.setVisibility(View.VISIBLE);
            chartTabFavoriteLayout.setVisibility(View.GONE);
        }
    }

    @Override
    @Subscribe
    public void onEvent(TEvent event) {
        // Only the three login-state tags refresh the layout; every other event is ignored.
        if (EventDefine.RALMENIA_LOGIN_SUCCESS.endsWith(event.getTag())
                || EventDefine.RALMENIA_LOGIN_FAIL.endsWith(event.getTag())
                || EventDefine.RALMENIA_LOGOUT_SUCCESS.endsWith(event.getTag())){
            setRealTimeUI();
        }

    }

    @Override
    public void onUpdateRecentStockData(RecentStockData stockData) {
        currentPrice.setText(StringPatterns.numberFormat(stockData.getTradePrice()));
        tradeVolumn.setText(StringPatterns.numberFormat(stockData.getAccTradeVolume()));

        switch (stockData.getChange()) {
            case UPPER_LIMIT:
            case RISE:
                varianceRatio.setBackgroundResource(R.color.chartPriceRatioUp);
                varianceIndicator.setImageResource(R.drawable.icon_up);
                priceVariance.setTextColor(ContextCompat.getColor(requireContext(), R.color.chartPriceVarUp));
                break;
            case LOWER_LIMIT:
            case FALL:
                varianceRatio.setBackgroundResource(R.color.chartPriceRatioDown);
                varianceIndicator.setImageResource(R.drawable.icon_down);
                priceVariance.setTextColor(ContextCompat.getColor(requireContext(), R.color.chartPriceVarDown));
                break;
            default:
                varianceRatio.setBackgroundResource(R.color.chartPriceRatioNormal);
                varianceIndicator.setImageResource(R.drawable.icon_no_change);
                priceVariance.setTextColor(ContextCompat.getColor(requireContext(), R.color.chartPriceVarNormal));
                break;
        }

        varianceRatio.setText(StringPatterns.percentFormat(stockData.getGapFloat()) + "%");
        priceVariance.setText(StringPatterns.numberFormat(stockData.getChangePrice()));

    }

    /**
     * This and the remaining callbacks have empty bodies, so those update kinds leave this screen
     * unchanged.
     */
    @Override
    public void onUpdateIndexData(IndexData indexData) {
    }

    @Override
    public void onUpdateShortIndexData(ShortIndexData shortIndexData) {
    }

    @Override
    public void onUpdateTradeData(TradeData tradeData) {
    }

    @Override
    public void onUpdateViData(ViData viData) {

    }

    @Override
    public void onUpdateForexData(ForexData forexData) {

    }

    @Override
    public void onUpdateShortForexData(ShortForexData shortForexData) {

    }

    @Override
    public void onUpdateTraderData(TraderData traderData) {

    }

    @Override
    public void onUpdateQuoteSizeData(QuoteSizeData quoteSizeData) {
        //호가
    }

    @Override
    public void onUpdateShortRecentStockData(ShortRecentStockData stockData) {
    }

    /**
     * Contract for a tab page that receives the selected stock as a StockChartData.
     */
    public interface ChartTabSubFragment {
        void setStockCode(StockChartData data);
    }
}

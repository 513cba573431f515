/*
 * Lists the stocks of one favorite group and keeps their prices current through real-time updates.
 * onCreateView reads the group index from the arguments and sets up the adapter over
 * favoriteStockList. Each onAppear resumes the RealTimeSubscriber, rebuilds the stock list and its
 * parallel list of full codes from FavoriteManager, and subscribes those codes. Incoming
 * recent-stock data replaces the price info of matching stocks, and onDisappear pauses the
 * subscriber and drops pending lookups. Tapping a row looks up the stock's master data, records a
 * search and posts an event for the detail screen.
 */
package net.ralmenia.android.stockradar.view.favorite;

import android.os.Bundle;
import android.text.TextUtils;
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
import co.kr.braterex.master.master.dao.StockMasterDao;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.favorite.FavoriteListAdapter;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.component.ToastManager;
import net.ralmenia.android.stockradar.etc.event.EventDefine;
import net.ralmenia.android.stockradar.model.favorite.CurrentPriceInfo;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager;
import net.ralmenia.android.stockradar.model.favorite.FavoriteStock;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;

import wings.event.TEvent;

@AndroidEntryPoint
public class FavoriteListFragment extends Hilt_FavoriteListFragment implements OnUpdateRealTimeDataListener {

    @BindView(R.id.fragment_favorite_listview)
    ListView listView;
    @Inject
    StockMasterDao stockMasterDao;

    private FavoriteListAdapter adapter;
    private List<FavoriteStock> favoriteStockList;
    /**
     * Filled in the same loop as favoriteStockList, so both lists keep the same length and order;
     * this one holds the codes that get subscribed.
     */
    private List<String> favoriteStockFullCodeList;

    private int favoriteGroupPosition;

    /**
     * Holds the master-data lookups started by row taps; onDisappear clears it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    private RealTimeSubscriber realTimeSubscriber;

    public FavoriteListFragment() {
        super();
    }

    @Override
    public Category getCategory() {
        return Category.FAVORITE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_favorite_list, container, false);
        ButterKnife.bind(this, mainView);
        realTimeSubscriber = new RealTimeSubscriber(requireContext().getApplicationContext());

        // getArguments must not be null here; the fragment has to be created with a bundle holding
        // "favorite_group".
        favoriteGroupPosition = getArguments().getInt("favorite_group");

        favoriteStockList = new ArrayList<>();
        favoriteStockFullCodeList = new ArrayList<>();

        // The adapter shares favoriteStockList, so in-place changes show after
        // notifyDataSetChanged.
        adapter = new FavoriteListAdapter(getActivity(), favoriteStockList);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            TrackingHelper.trackEvent(getCategory(), Action.MASTER_CLICK);

            // 종목 마스터 정보를 조회한 뒤 상세 화면 이벤트를 보낸다
            FavoriteStock favoriteStock = favoriteStockList.get(position);

            // The lookup runs on the io scheduler and its result arrives on the main thread, where
            // the history update and the event post happen; any error shows a toast instead.
            disposable.add(stockMasterDao.findByShortCode(favoriteStock.stockInfo.getStockShortCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(stockMasterData -> {
                        // 검색 기록에 추가하고 상세 화면 이벤트를 보낸다
                        ProjectCommon.getInstance().addSearchHistory(stockMasterData.getKoreanName(),
                                stockMasterData.get_shortCode(), stockMasterData.get_code());
                        TEvent.postEvent(EventDefine.FAVORITE_STOCK_DETAIL);
                    }, throwable -> {
                        ToastManager.getInstance().shortToast(requireActivity(), "상장페지된 종목입니다.");
                    }));
        });

        return mainView;
    }

    @Override
    public void onAppear() {
        realTimeSubscriber.setViewVisible(true);
        realTimeSubscriber.onResume(this);

        // Clearing first keeps repeated appearances from adding the group's stocks twice.
        clear();
        getFavoriteStockList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDisappear() {
        realTimeSubscriber.setViewVisible(false);
        realTimeSubscriber.onPause();
        // clear, unlike dispose, leaves the CompositeDisposable usable for lookups after the next
        // onAppear.
        disposable.clear();
    }

    public void registerRealTime() {
        // Nothing is subscribed for an empty group or when the user is not logged in.
        if(favoriteStockFullCodeList.size() == 0) return;

        // check Logined ?
        if (!ProjectCommon.getInstance().isLogined()) return;

        realTimeSubscriber.subscribeRecentStock(favoriteStockFullCodeList);
    }

    private void clear() {
        favoriteStockList.clear();
        favoriteStockFullCodeList.clear();
    }

    private void getFavoriteStockList() {
        FavoriteManager.StockInfo[] stockInfos = FavoriteManager.getInstance().getGroup(favoriteGroupPosition);

        if(stockInfos != null) {
            for(FavoriteManager.StockInfo stockInfo : stockInfos) {
                FavoriteStock favoriteStock = new FavoriteStock(stockInfo);
                favoriteStockList.add(favoriteStock);
                favoriteStockFullCodeList.add(favoriteStock.stockInfo.getStockFullCode());
            }
        }

        // Subscribing here, after both lists are rebuilt, sends the full current set of codes.
        registerRealTime();
    }

    // 실시간 리스너
    @Override
    public void onUpdateTraderData(TraderData traderData) {

    }

    /**
     * This callback and the other empty ones ignore their feed types; only onUpdateRecentStockData
     * changes the list.
     */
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
    public void onUpdateIndexData(IndexData indexData) {

    }

    @Override
    public void onUpdateShortIndexData(ShortIndexData shortIndexData) {

    }

    @Override
    public void onUpdateQuoteSizeData(QuoteSizeData quoteSizeData) {

    }

    @Override
    public void onUpdateRecentStockData(RecentStockData recentStockData) {
        // 리스트를 순회 체크하면서 비교하여 변동사항 업데이트 한다.
        for (FavoriteStock stock : favoriteStockList) {
            // Matching is by full code, and every entry with that code gets the update, so a stock
            // listed twice shows the same values.
            if (TextUtils.equals(recentStockData.getCode(), stock.stockInfo.getStockFullCode())) {
                // 데이터를 설정해준다.
                stock.currentPriceInfo = new CurrentPriceInfo();

                stock.currentPriceInfo.setChangeMarkValue(recentStockData.getChange());
                stock.currentPriceInfo.setChangePriceDouble(recentStockData.getChangePrice());
                stock.currentPriceInfo.setChangeRate(recentStockData.getGapFloat());
                stock.currentPriceInfo.setTotalVolumeDouble(recentStockData.getAccTradeVolume());
                stock.currentPriceInfo.setTradePriceDouble(recentStockData.getTradePrice());
            }
        }

        // Runs once per message even when no stock matched.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateShortRecentStockData(ShortRecentStockData shortRecentStockData) {

    }
}

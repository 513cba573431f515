/*
 * Shows a grade leaderboard in an expandable list that refreshes every ten minutes while the tab
 * is visible, and lets the user add a listed stock to a favorite group. On creation it loads the
 * full stock master list from StockMasterDao on an io thread. Leaderboard rows are matched against
 * that list to set their favorite flag and to find the codes needed when a favorite is added. One
 * CompositeDisposable holds both the master load and the refresh interval, so onDisappear and a
 * group collapse stop both.
 */
package net.ralmenia.android.stockradar.view.riserader;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.kr.braterex.master.master.dao.StockMasterDao;
import co.kr.braterex.master.master.model.SimpleStockMaster;
import co.kr.braterex.master.util.KoreanUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.APIControllerListener;
import net.ralmenia.android.stockradar.controller.ralmenia.data.GradeLeaderBoardData;
import net.ralmenia.android.stockradar.controller.stockcatch.GradeRankListAdapter;
import net.ralmenia.android.stockradar.controller.stockcatch.OnFavoriteListener;
import net.ralmenia.android.stockradar.controller.stockcatch.RiseRaderItemClickListener;
import net.ralmenia.android.stockradar.controller.stockcatch.StockCatchController2;
import net.ralmenia.android.stockradar.etc.component.ProgressDialogManager;
import net.ralmenia.android.stockradar.etc.component.ToastManager;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager;
import net.ralmenia.android.stockradar.model.stockcatch.OpenStockItem;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;

@AndroidEntryPoint
public class GradeRankFragment extends Hilt_GradeRankFragment implements RiseRaderItemClickListener {
    /**
     * Cleared in onDisappear and when a group collapses. clear disposes the subscriptions it holds
     * but leaves the composite usable for later adds.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();

    @BindView(R.id.grade_stock_list)
    ExpandableListView gradeStockList;
    @BindView(R.id.empty_text) TextView emptyText;

    private GradeRankListAdapter gradeRankListAdapter;
    private OnFavoriteListener onFavoriteListener;

    @Override
    public Category getCategory() {
        return Category.RISERADER_TAB4;
    }

    /**
     * This list and masterList are handed to the adapter in onCreateView. After that they are only
     * refilled in place with clear and addAll, never reassigned.
     */
    private List<GradeLeaderBoardData> stockGradeList = new ArrayList<>();

    private List<SimpleStockMaster> masterList = new ArrayList<>();

    private Timer timer;
    /**
     * Index of the last clicked group, -1 before any click. The click handler uses it to collapse
     * the previously clicked group.
     */
    protected int previousGroup = -1;

    @Inject
    StockMasterDao stockMasterDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grade_rank, null);
        ButterKnife.bind(this, rootView);

        // Until this load finishes, masterList is empty, so searchMasterData returns null and rows
        // get favorite set to false. Errors are only reported to Crashlytics.
        disposable.add(
            StockMasterDao.Companion.getAllStocks(stockMasterDao)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            stockMasterList -> {
                masterList.clear();
                masterList.addAll(stockMasterList);
            }
            , throwable -> FirebaseCrashlytics.getInstance().recordException(throwable)
            )
        );

        gradeRankListAdapter = new GradeRankListAdapter(getActivity(), stockGradeList, masterList, this);
        gradeStockList.setAdapter(gradeRankListAdapter);
        // Clicking another group first collapses the previous one. For example, with group 2 open,
        // tapping 5 collapses 2, sets previousGroup to 5 and expands 5. Tapping 5 again collapses
        // it, disposes all subscriptions and restarts the interval, which sends a request at once.
        // Returning true consumes the click, so the list's own expand toggle does not also run.
        gradeStockList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (groupPosition != previousGroup) {
                gradeStockList.collapseGroup(previousGroup);
            }
            previousGroup = groupPosition;

            if (gradeStockList.isGroupExpanded(groupPosition)) {
                gradeStockList.collapseGroup(previousGroup);
                disposable.clear();
                timerReStart();
            } else {
                TrackingHelper.trackEvent(getCategory(), Action.MASTER_CLICK);
                gradeStockList.expandGroup(previousGroup);
            }
            return true;
        });
        gradeStockList.setEmptyView(emptyText);
        return rootView;
    }

    @Override
    public void onAppear() {
        // The interval fires immediately, so each appearance triggers a fresh request.
        timerReStart();
        TrackingHelper.trackEvent(Category.RISERADER_TAB4, Action.RISERADER_TAB4_INIT);
    }

    @Override
    public void onDisappear() {
        // Stops the refresh interval and, if it is still running, the master list load.
        disposable.clear();
    }

    /**
     * interval(0, 10, MINUTES) emits at 0, 10, 20 minutes and so on. Each tick calls
     * gradeRankListrequest on the main thread, while the computation scheduler runs the timer.
     */
    public void timerReStart(){
        disposable.add(
        Observable.interval(0, 10, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                (l) -> gradeRankListrequest(),
                (throwable) -> FirebaseCrashlytics.getInstance().recordException(throwable)
            )
        );
    }

    public void gradeRankListrequest(){
        // A hidden tab sends no request and only dismisses any progress dialog.
        if(isViewVisible()) {
            StockCatchController2.stockGradeList(this, apiControllerListener);
        }else{
            ProgressDialogManager.getInstance().dismiss();
        }
    }

    private final APIControllerListener apiControllerListener = new APIControllerListener() {
        @Override
        public void onResult(boolean isSuccess, Object obj) {
            // A response that arrives after the tab is hidden is dropped, apart from dismissing
            // the dialog.
            if(!isViewVisible()){
                ProgressDialogManager.getInstance().dismiss();
                return;
            }

            // On failure this list stays empty, so the displayed list is cleared and the empty
            // view appears. On success, obj is cast to a list of GradeLeaderBoardData without a
            // check.
            List<GradeLeaderBoardData> leaderBoardList = new ArrayList<>();
            if (isSuccess) {
                for (GradeLeaderBoardData gradeLeaderBoard : (List<GradeLeaderBoardData>) obj) {
                    SimpleStockMaster stockMaster = searchMasterData(gradeLeaderBoard.getStockCode());
                    // A row is marked favorite only when its stock code matches a master entry and
                    // FavoriteManager reports that entry's code as a favorite.
                    gradeLeaderBoard.setFavorite(stockMaster == null ? false : FavoriteManager.getInstance().isFavorite(stockMaster.getCode()));
                    leaderBoardList.add(gradeLeaderBoard);
                }
            }

            stockGradeList.clear();
            stockGradeList.addAll(leaderBoardList);

            gradeRankListAdapter.notifyDataSetChanged();

            ProgressDialogManager.getInstance().dismiss();
        }
    };

    /**
     * Left empty, so this fragment does nothing for this callback.
     */
    @Override
    public void onStockTouchOpen(int position, OpenStockItem openStockItem) {
    }

    @Override
    public void onBroadcastClick(int position) {
    }

    @Override
    public void onStockFavoriteClick(boolean checked, int position, OnFavoriteListener onFavoriteListener) {
        // Kept so that the dialog's item callback can report the outcome later.
        this.onFavoriteListener = onFavoriteListener;

        // Unchecking does nothing here; only a checked box combined with a found master entry
        // opens the dialog.
        GradeLeaderBoardData gradeLeaderBoardData = gradeRankListAdapter.getGroup(position);
        SimpleStockMaster stockMaster = searchMasterData(gradeLeaderBoardData.getStockCode());

        // the master list may not be loaded yet or may not contain the stock
        if(checked && stockMaster != null) {
            TrackingHelper.trackEvent(this.getCategory(), Action.MASTER_ADD_FAVORIT_CLICK);
            showFavoriteDialog(stockMaster.getShortCode(), stockMaster.getCode(), stockMaster.getKoreanName());
        }
    }

    /**
     * Returns the first master entry, in masterList order, where the code is contained in the
     * short code, in the Korean name, or in the lower- or upper-case form of the name produced by
     * KoreanUtils.getKoreanInitialSound. The code is trimmed only for the blank check; a blank
     * code, or an empty master list, gives null. For example, the code "12" matches both "123450"
     * and "001200", and whichever comes first wins.
     */
    private SimpleStockMaster searchMasterData(String stockCode) {
        boolean[] choSungArray = KoreanUtils.INSTANCE.toIsChoSungArray(stockCode);
        String query = stockCode.trim();
        if(!TextUtils.isEmpty(query)) {
            for (SimpleStockMaster stockMaster : masterList) {
                String stockName = KoreanUtils.INSTANCE.getKoreanInitialSound(stockMaster.getKoreanName(), choSungArray);
                if(stockName.toLowerCase().contains(stockCode) || stockName.toUpperCase().contains(stockCode) || stockMaster.getShortCode().contains(stockCode) || stockMaster.getKoreanName().contains(stockCode)) {
                    return stockMaster;
                }
            }
        }
        return null;
    }

    private void showFavoriteDialog(String shortCode, String stockCode, String stockName){
        // Dialog items come from the favorite_group string array. which is the index of the tapped
        // item and is passed to addStock as the group.
        String[] favoriteGroup = getResources().getStringArray(R.array.favorite_group);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("관심종목");
        builder.setItems(favoriteGroup, (dialog, which) -> {
            boolean isSucess = FavoriteManager.getInstance().addStock(requireContext(), which, shortCode, stockCode, stockName);
            // On success, a toast is shown, the favorites are reloaded and the listener receives
            // true. When addStock returns false, a different toast is shown and the listener
            // receives false.
            if(isSucess){
                ToastManager.getInstance().shortToast(getActivity(), "관심종목에 추가되었습니다.");
                FavoriteManager.getInstance().reload(requireContext());
                onFavoriteListener.onFavoriteResult(true);
            }else{
                ToastManager.getInstance().shortToast(getActivity(), "이미 관심종목에 등록되어 있습니다.");
                onFavoriteListener.onFavoriteResult(false);
            }
        });
        builder.create().show();
    }
}

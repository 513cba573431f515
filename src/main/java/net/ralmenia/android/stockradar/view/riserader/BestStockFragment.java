/*
 * Shows the best-stock tab and chooses between a login prompt, an empty-state panel and the list,
 * based on login state, guest status and the getAnalId() string in ProjectCommon. The opened-stock
 * history is read from AppPreference when the view is created and again on each loadStockList, and
 * it is then used by the inherited list code. allOpenStock marks every listed stock as opened and
 * writes the map back. Loading is allowed only when the service list contains "17". A request goes
 * out only while the view is visible; otherwise the progress dialog is dismissed.
 */
package net.ralmenia.android.stockradar.view.riserader;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Map;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.stockcatch.StockCatchController;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.component.ProgressDialogManager;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.model.stockcatch.CatchStockItem;
import net.ralmenia.android.stockradar.model.stockcatch.OpenStockItem;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;
import net.ralmenia.android.stockradar.view.LoginActivity;

public class BestStockFragment extends StockBaseFragment {
    @Override
    public Category getCategory() {
        return Category.RISERADER_TAB3;
    }

    @Override
    public ExpandableListView getStockListView() {
        return bestStockListView;
    }

    @BindView(R.id.login_button) Button loginButton;
    @BindView(R.id.best_stock_list) ExpandableListView bestStockListView;

    @BindView(R.id.title_rader) TextView raderTitleTextView;
    @BindView(R.id.title_new) TextView newTitleTextView;

    @BindView(R.id.empty_layout) LinearLayout emptyLayout;
    @BindView(R.id.empty_text) TextView emptyText;

    @BindView(R.id.best_stock_title) TextView bestStockTitleTextView;
    @BindView(R.id.title_compared_beginning) TextView comparedTextView;

    /**
     * Rechecks the empty and login panels first. INVISIBLE, unlike GONE, hides the comparison
     * caption but keeps its space in the header.
     */
    @Override
    public void setRealTimeUI(boolean realTime){
        initListData();
        if (realTime) {
            comparedTextView.setVisibility(View.VISIBLE);
        } else {
            comparedTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * There are three outcomes. When logged out, the empty panel, the login button and the
     * logged-out title are shown. A logged-in service guest sees the empty panel only when
     * getAnalId() lacks "17": "12,17" keeps it hidden and "12" shows it. Any other logged-in user
     * always sees it. The login button is hidden whenever a login exists.
     */
    public void initListData() {
        if(ProjectCommon.getInstance().isLogined()){
            emptyLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);

            bestStockTitleTextView.setText("슈퍼리치 회원전용");

            if(ProjectCommon.getInstance().isServiceGuest()) {
                if(ProjectCommon.getInstance().getAnalId().indexOf("17") < 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
            bestStockTitleTextView.setText("가치넷 회원전용");

            loginButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_best_stock, null);
        ButterKnife.bind(this, rootView);

        // stock list
        Map<String, OpenStockItem> openStockItemMap = AppPreference.getInstance().getOpenBestStockHistoryMap();
        // Passes the persisted opened-stock map and the BEST_STOCK mode to the base class's init.
        this.init(openStockItemMap, BEST_STOCK);

        // When the adapter has no groups, emptyText is shown instead of a blank list.
        bestStockListView.setEmptyView(emptyText);

        raderTitleTextView.setVisibility(View.GONE);
        newTitleTextView.setVisibility(View.INVISIBLE);

        return rootView;
    }

    @OnClick(R.id.login_button)
    public void loginButtonAction(){
        TrackingHelper.trackEvent(this.getCategory(), Action.RALMENIA_LOGIN_CLICK);

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * When logged in, each adapter group whose full code is not yet a key in openStockItemMap gets
     * a new entry and existing entries are kept. With five groups of which two are already open,
     * three are added. The whole map is then saved and the panels are refreshed. When logged out,
     * it opens the login screen instead.
     */
    @OnClick(R.id.btn_all_open)
    public void allOpenStock() {
        TrackingHelper.trackEvent(this.getCategory(), Action.ALL_OPEN);

        if(ProjectCommon.getInstance().isLogined()){
            for(int i = 0; i < stockCatchExAdapter.getGroupCount(); i++){
                CatchStockItem catchStockItem = stockCatchExAdapter.getGroup(i);

                if(openStockItemMap.get(catchStockItem.getStockFullCode()) == null) {
                    OpenStockItem openStockItem = new OpenStockItem(catchStockItem.getStockName(), catchStockItem.getStockFullCode());
                    openStockItemMap.put(openStockItem.getStockFullCode(), openStockItem);
                }
            }
            AppPreference.getInstance().setOpenBestStockHistoryMap(openStockItemMap);
            initListData();
        }else{
            // Skips starting an activity when the fragment has no activity or that activity is
            // finishing.
            if(getActivity() == null || getActivity().isFinishing()){
                return;
            }

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean isLoadStockList(){
        // Loading depends on the service code "17" being present in ProjectCommon's service list.
        return ProjectCommon.getInstance().isContainService("17");
    }

    @Override
    public void loadStockList(){
        this.removeRealTime();
        Map<String, OpenStockItem> openStockItemMap = AppPreference.getInstance().getOpenBestStockHistoryMap();
        // The inherited map is cleared and refilled rather than replaced by a new one, so any
        // holder of that map object sees the reloaded history.
        this.openStockItemMap.clear();
        this.openStockItemMap.putAll(openStockItemMap);

        // A hidden tab sends no request, and any progress dialog already showing is dismissed so
        // it does not stay on screen.
        if(isViewVisible()) {
            StockCatchController.bestStockRequest(getActivity(), apiControllerListener);
        }else{
            ProgressDialogManager.getInstance().dismiss();
        }
    }
}

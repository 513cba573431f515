/*
 * Shows one tab's stock list in an expandable list, using the adapter, openStockItemMap and
 * apiControllerListener inherited from StockBaseFragment. onCreateView binds the views and passes
 * the persisted Nlm open-history map to the base init. loadStockList reloads that map and, when
 * the view is visible, requests Nlm stock data from StockCatchController. The show-all button
 * marks every listed group as opened, saves the map and reloads, but sends logged-out users to
 * LoginActivity instead.
 */
package net.ralmenia.android.stockradar.view.riserader;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class NlmStockFragment extends StockBaseFragment {

    @BindView(R.id.nlm_stock_list)
    ExpandableListView nlmStockListView;
    @BindView(R.id.empty_text)
    TextView emptyText;

    /**
     * Shown only to logged-in users through setRealTimeUI; when hidden it is INVISIBLE rather than
     * GONE, so it keeps its space in the layout.
     */
    @BindView(R.id.title_compared_beginning)
    TextView comparedTextView;

    @Override
    public ExpandableListView getStockListView() {
        return nlmStockListView;
    }

    @Override
    public Category getCategory() {
        return Category.RISERADER_TAB2;
    }

    @Override
    public boolean isLoadStockList() {
        return true;
    }

    @Override
    public void setRealTimeUI(boolean isLogined) {
        if (isLogined) {
            comparedTextView.setVisibility(View.VISIBLE);
        } else {
            comparedTextView.setVisibility(View.INVISIBLE);
        }
    }

    public NlmStockFragment()  {}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nlm_stock, null);
        ButterKnife.bind(this, view);
        // The base class receives the saved open-history map and the NLM_STOCK constant; binding
        // comes first because the empty view attached next is a bound field.
        super.init(AppPreference.getInstance().getOpenNlmStockHistoryMap(), NLM_STOCK);
        nlmStockListView.setEmptyView(emptyText);
        return view;
    }

    /**
     * 全部見る
     */
    @OnClick(R.id.btn_all_open)
    public void allOpenStock() {
        TrackingHelper.trackEvent(getCategory(), Action.ALL_OPEN);
        if (ProjectCommon.getInstance().isLogined()) {
            // Walks every group now in the adapter, and a code already in the map keeps its
            // existing entry, so repeated taps add nothing. Example: 5 groups with 2 already
            // opened adds 3 entries.
            for (int i = 0; i < stockCatchExAdapter.getGroupCount(); i++) {
                CatchStockItem catchStockItem = stockCatchExAdapter.getGroup(i);
                OpenStockItem openStockItem = openStockItemMap.get(catchStockItem.getStockFullCode());
                if (openStockItem == null) {
                    openStockItem = new OpenStockItem(catchStockItem.getStockName(), catchStockItem.getStockFullCode());
                    openStockItemMap.put(openStockItem.getStockFullCode(), openStockItem);
                }
            }
            // Saving before loadStockList matters, because that method rebuilds openStockItemMap
            // from the stored map and would otherwise drop the new entries.
            AppPreference.getInstance().setOpenNlmStockHistoryMap(openStockItemMap);
            loadStockList();
        } else {
            // Skips navigation when the fragment is detached or its activity is finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }
    }

    @Override
    public void loadStockList() {
        removeRealTime();
        Map<String, OpenStockItem> nlmOpenStockItemMap = AppPreference.getInstance().getOpenNlmStockHistoryMap();
        // The map is cleared and refilled in place rather than reassigned, so the inherited map
        // object keeps its identity.
        openStockItemMap.clear();
        openStockItemMap.putAll(nlmOpenStockItemMap);
        // 画面表示時のみ読み込む
        if (isViewVisible()) {
            StockCatchController.getInstance().nlmStockRequest(getActivity(), apiControllerListener);
        } else {
            // When the view is hidden, no request is made and the progress dialog is dismissed
            // instead.
            ProgressDialogManager.getInstance().dismiss();
        }
    }
}

/*
 * Shows the expandable list of today's stocks, built on the shared StockBaseFragment logic, and
 * tracks its events under the RISERADER_TAB1 category. The view is created with the persisted map
 * of opened stocks keyed by full stock code. The "all open" button adds every listed stock to that
 * map, stores it and reloads the list, or opens the login screen when the user is not logged in.
 * Each reload rebuilds the in-memory map from AppPreference before requesting data from the
 * server.
 */
package net.ralmenia.android.stockradar.view.riserader;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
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

/**
 * A simple {@link StockBaseFragment} subclass.
 */
public class TodayStockFragment extends StockBaseFragment {

    /**
     * These fields stay null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.today_stock_list)
    ExpandableListView todayStockListView;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.title_compared_beginning)
    TextView comparedTextView;

    @Override
    public Category getCategory() {
        return Category.RISERADER_TAB1;
    }

    public TodayStockFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_today_stock, null);
        ButterKnife.bind(this, v);

        // The stored map holds the stocks opened earlier, keyed by full stock code, and is handed
        // to init together with the TODAY_STOCK mode.
        Map<String, OpenStockItem> map = AppPreference.getInstance().getOpenTodayStockHistoryMap();
        init(map, TODAY_STOCK);

        // The list shows emptyText in its place whenever its adapter has no rows, which works only
        // because bind has already filled both fields.
        todayStockListView.setEmptyView(emptyText);

        return v;
    }

    @Override
    public ExpandableListView getStockListView() {
        return todayStockListView;
    }

    @Override
    public void setRealTimeUI(boolean isReal) {
        if (isReal) {
            comparedTextView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the header text but keeps its space in the layout, unlike GONE.
            comparedTextView.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.btn_all_open)
    public void allOpenStock() {
        // The event is tracked before the login check, so taps by logged-out users are counted
        // too.
        TrackingHelper.trackEvent(getCategory(), Action.ALL_OPEN);
        if (ProjectCommon.getInstance().isLogined()) {
            for (int i = 0; i < stockCatchExAdapter.getGroupCount(); i++) {
                CatchStockItem item = stockCatchExAdapter.getGroup(i);
                // Only stocks missing from the map get a new OpenStockItem, so existing entries
                // are left as they are.
                if (openStockItemMap.get(item.getStockFullCode()) == null) {
                    OpenStockItem openStockItem = new OpenStockItem(item.getStockName(), item.getStockFullCode());
                    openStockItemMap.put(openStockItem.getStockFullCode(), openStockItem);
                }
            }

            // loadStockList clears openStockItemMap and refills it from AppPreference, so the map
            // must be stored first or the new entries would not survive the reload.
            AppPreference.getInstance().setOpenTodayStockHistoryMap(openStockItemMap);
            loadStockList();
        } else {
            // Starting an Intent needs a live activity, so a detached or finishing fragment does
            // nothing.
            if (getActivity() == null || getActivity().isFinishing())
                return;
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void loadStockList() {
        removeRealTime();
        Map<String, OpenStockItem> todayOpenStockItemMap = AppPreference.getInstance().getOpenTodayStockHistoryMap();
        // Clearing before putAll drops entries that are no longer in the stored map.
        openStockItemMap.clear();
        openStockItemMap.putAll(todayOpenStockItemMap);

        // The server is asked only when the view is visible; otherwise the progress dialog is
        // dismissed so it does not stay on screen.
        if (isViewVisible()) {
            StockCatchController.todayStockRequest(getActivity(), apiControllerListener);
        } else {
            ProgressDialogManager.getInstance().dismiss();
        }
    }

    @Override
    public boolean isLoadStockList() {
        // Always true, so this tab always loads its list.
        return true;
    }
}

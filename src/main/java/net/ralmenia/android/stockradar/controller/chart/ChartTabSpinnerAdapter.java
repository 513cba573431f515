/*
 * Fills a spinner with search-history entries, each row showing the stock name and short code plus
 * the market type. getView reuses or inflates a row with the ViewHolder kept in its tag, and
 * processView sets the name at once. It then starts an RxJava lookup of the short code in the
 * stock master table on the io scheduler. The result comes back on the main thread and is written
 * only if the row's market view still carries the same item in its tag.
 */
package net.ralmenia.android.stockradar.controller.chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.kr.braterex.master.master.dao.StockMasterDao;
import co.kr.braterex.master.util.hilt.StockMasterDaoEntryPoint;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.hilt.android.EntryPointAccessors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.model.SearchHistoryItem;

public class ChartTabSpinnerAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchHistoryItem> searchHistoryList;
    private StockMasterDao stockMasterDao;

    public ChartTabSpinnerAdapter(Context context, List<SearchHistoryItem> searchHistoryList) {
        mContext = context;
        this.searchHistoryList = searchHistoryList;
        // The StockMasterDao is taken from a Hilt entry point on the application context, so the
        // adapter is built with a plain constructor and needs no injection of its own.
        this.stockMasterDao = EntryPointAccessors.fromApplication(context.getApplicationContext(),
                StockMasterDaoEntryPoint.class).getStockMasterDao();
    }

    @Override
    public int getCount() {
        return searchHistoryList.size();
    }

    @Override
    public Object getItem(int i) {
        return searchHistoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The item is resolved first, so an out-of-range position throws before any view is
        // inflated.
        SearchHistoryItem searchHistoryItem = searchHistoryList.get(i);
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.spinner_search_history, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        processView(viewHolder,searchHistoryItem);
        return view;
    }

    public void processView(ViewHolder viewHolder, SearchHistoryItem searchHistoryItem){
        // A null holder or item leaves the row untouched and starts no lookup.
        if(viewHolder == null || searchHistoryItem == null) return;

        String stockName = searchHistoryItem.getStockName();
        String shortCode = searchHistoryItem.getShortCode();
        // For example, name "Foo" with code "123" is shown as "Foo 123".
        viewHolder.stockName.setText(stockName+" "+shortCode);

        // Market type is looked up asynchronously from the stock master table. Until then a
        // recycled row shows none, and only the lookup for the row's latest item may fill it.
        viewHolder.stockMarketType.setText("");
        // The tag is set before subscribing, so the callback can compare against the item this row
        // shows at the moment the result arrives.
        viewHolder.stockMarketType.setTag(searchHistoryItem);
        stockMasterDao.findByShortCode(searchHistoryItem.getShortCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data->{
                    // This compares references with ==, so a result is dropped once the row has
                    // been rebound to any other item object, even one with the same short code.
                    if (viewHolder.stockMarketType.getTag() == searchHistoryItem)
                        viewHolder.stockMarketType.setText(data.getMarket().getKoreanName());
                },exception->{
                    // On failure the error is only reported, and the market type stays empty.
                    FirebaseCrashlytics.getInstance().recordException(exception);
                });
    }

    public class ViewHolder {
        @BindView(R.id.spinner_search_history_item_stock_name)
        TextView stockName;

        @BindView(R.id.spinner_search_history_item_market_type)
        TextView stockMarketType;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}

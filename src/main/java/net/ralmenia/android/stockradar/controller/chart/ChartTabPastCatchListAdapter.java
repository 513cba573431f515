/*
 * Shows a list of CatchStockDayItem entries, one row each with the item's position, catch date and
 * gap. getView fetches the item first, then reuses or inflates the row along with the ViewHolder
 * kept in its tag. It passes both to processView, which sets the texts and picks the gap's colour
 * from its sign.
 */
package net.ralmenia.android.stockradar.controller.chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.model.stockcatch.CatchStockDayItem;

public class ChartTabPastCatchListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CatchStockDayItem> catchList;

    public ChartTabPastCatchListAdapter(Context context, List<CatchStockDayItem> catchList) {
        mContext = context;
        this.catchList = catchList;
    }

    /**
     * Clears the list passed to the constructor, which the caller still shares; no change
     * notification is sent.
     */
    public void clear(){
        catchList.clear();
    }

    @Override
    public int getCount() {
        return catchList.size();
    }

    @Override
    public CatchStockDayItem getItem(int i) {
        return catchList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The item is read before any view work, so a position past the end of the list throws
        // here.
        CatchStockDayItem catchItem = catchList.get(i);
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.list_chart_tab_catch_listview_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        processView(viewHolder,catchItem);
        return view;
    }

    public void processView(ViewHolder viewHolder, CatchStockDayItem catchItem){
        // A null holder or item returns early and leaves the row as its recycled view had it.
        if(viewHolder == null || catchItem == null) return;
        String catchNo = catchItem.getPosition();
        String catchDate = catchItem.getCatchDate();
        viewHolder.catchNo.setText(catchNo);
        viewHolder.catchDate.setText(catchDate);
        viewHolder.catchRatio.setText(catchItem.getGap());

        // The colour follows the gap text: a leading minus means down, exactly "0", "0.0" or
        // "0.00" means unchanged, and anything else, for example "1.25" or "0.000", means up.
        if(catchItem.getGap().startsWith("-"))
            viewHolder.catchRatio.setTextColor(ContextCompat.getColor(mContext, R.color.chartPriceVarDown));
        else if(catchItem.getGap().equals("0") || catchItem.getGap().equals("0.0") || catchItem.getGap().equals("0.00"))
            viewHolder.catchRatio.setTextColor(ContextCompat.getColor(mContext, R.color.chartPriceVarNormal));
        else
            viewHolder.catchRatio.setTextColor(ContextCompat.getColor(mContext, R.color.chartPriceVarUp));
    }

    public class ViewHolder {
        @BindView(R.id.catch_number)
        TextView catchNo;

        @BindView(R.id.catch_date)
        TextView catchDate;

        @BindView(R.id.catch_ratio)
        TextView catchRatio;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}

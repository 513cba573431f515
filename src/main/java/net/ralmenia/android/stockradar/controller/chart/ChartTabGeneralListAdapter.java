/*
 * Feeds a ListView with one row per string in the supplied list, pairing each value with a fixed
 * label picked by position and colouring some prices. getView inflates a row only when no recycled
 * view is passed in and keeps its ViewHolder in the view's tag. It then hands the holder and the
 * position to processView, which sets the label, the value and the colour.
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

public class ChartTabGeneralListAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> stockInfo;
    /**
     * Row labels are read by position: row i shows priceType[i] beside stockInfo.get(i), so the
     * list must follow this order and positions run from 0 to 8.
     */
    private final String[] priceType = {
            "거래량", "시가", "고가", "저가", "종가","상한","하한","PER","PBR"};

    public ChartTabGeneralListAdapter(Context context, List<String> stockInfo) {
        mContext = context;
        this.stockInfo = stockInfo;
    }

    /**
     * Empties the caller's own list, since the constructor stored that reference; no
     * notifyDataSetChanged call is made here.
     */
    public void clear(){
        stockInfo.clear();
    }

    @Override
    public int getCount() {
        return stockInfo.size();
    }

    @Override
    public Object getItem(int i) {
        return stockInfo.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply its position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.list_chart_tab_general_listview_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled row reuses the holder kept in its tag, so no view lookup is repeated.
            viewHolder = (ViewHolder) view.getTag();
        }
        processView(viewHolder,i);
        return view;
    }

    private void processView(ViewHolder viewHolder,int position){
        // While the list is empty nothing is set, so a row drawn then keeps whatever its recycled
        // view showed.
        if(viewHolder == null || stockInfo.size() == 0) return;

        viewHolder.type.setText(priceType[position]);
        viewHolder.price.setText(stockInfo.get(position));

        // Positions 2 and 5 get the up colour, 3 and 6 the down colour. The other positions take
        // the label's plain colour back, which a recycled row may have lost.
        switch (position){
            case 2:
                viewHolder.price.setTextColor(ContextCompat.getColor(mContext, R.color.chartPriceVarUp));
                break;
            case 3:
                viewHolder.price.setTextColor(ContextCompat.getColor(mContext, R.color.chartPriceVarDown));
                break;
            case 5:
                viewHolder.price.setTextColor(ContextCompat.getColor(mContext, R.color.chartPriceVarUp));
                break;
            case 6:
                viewHolder.price.setTextColor(ContextCompat.getColor(mContext, R.color.chartPriceVarDown));
                break;
            default:
                viewHolder.price.setTextColor(viewHolder.type.getTextColors());
        }
    }

    public class ViewHolder {
        @BindView(R.id.chart_tab_general_listview_price_type)
        TextView type;

        @BindView(R.id.chart_tab_general_listview_price)
        TextView price;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}

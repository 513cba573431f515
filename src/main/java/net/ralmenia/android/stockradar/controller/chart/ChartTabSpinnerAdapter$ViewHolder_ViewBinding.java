/*
 * Binds a ChartTabSpinnerAdapter.ViewHolder to its row view: the constructor finds the stock-name
 * and market-type TextViews by id and stores them on the holder, and unbind clears both.
 */
package net.ralmenia.android.stockradar.controller.chart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class ChartTabSpinnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChartTabSpinnerAdapter.ViewHolder target;

  public ChartTabSpinnerAdapter$ViewHolder_ViewBinding(ChartTabSpinnerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.stockName = Utils.findRequiredViewAsType(source, R.id.spinner_search_history_item_stock_name, "field 'stockName'", TextView.class);
    target.stockMarketType = Utils.findRequiredViewAsType(source, R.id.spinner_search_history_item_market_type, "field 'stockMarketType'", TextView.class);
  }

  @Override
  public void unbind() {
    ChartTabSpinnerAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stockName = null;
    target.stockMarketType = null;
  }
}

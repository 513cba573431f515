/*
 * Binds a ChartTabGeneralListAdapter.ViewHolder to its row view: the constructor finds the label
 * and price TextViews by id and stores them on the holder, and unbind clears both again.
 */
package net.ralmenia.android.stockradar.controller.chart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class ChartTabGeneralListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChartTabGeneralListAdapter.ViewHolder target;

  public ChartTabGeneralListAdapter$ViewHolder_ViewBinding(ChartTabGeneralListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.type = Utils.findRequiredViewAsType(source, R.id.chart_tab_general_listview_price_type, "field 'type'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.chart_tab_general_listview_price, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
    ChartTabGeneralListAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.price = null;
  }
}

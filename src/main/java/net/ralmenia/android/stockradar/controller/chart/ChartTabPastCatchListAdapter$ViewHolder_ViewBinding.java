/*
 * Binds a ChartTabPastCatchListAdapter.ViewHolder to its row view: the constructor finds the
 * number, date and ratio TextViews by id and sets them on the holder, and unbind sets all three
 * back to null.
 */
package net.ralmenia.android.stockradar.controller.chart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class ChartTabPastCatchListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChartTabPastCatchListAdapter.ViewHolder target;

  public ChartTabPastCatchListAdapter$ViewHolder_ViewBinding(
      ChartTabPastCatchListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.catchNo = Utils.findRequiredViewAsType(source, R.id.catch_number, "field 'catchNo'", TextView.class);
    target.catchDate = Utils.findRequiredViewAsType(source, R.id.catch_date, "field 'catchDate'", TextView.class);
    target.catchRatio = Utils.findRequiredViewAsType(source, R.id.catch_ratio, "field 'catchRatio'", TextView.class);
  }

  @Override
  public void unbind() {
    ChartTabPastCatchListAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call cleared target before nulling the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catchNo = null;
    target.catchDate = null;
    target.catchRatio = null;
  }
}

/*
 * Looks up the list view and the data and empty-state layouts of a PastCatchTabFragment in its
 * inflated layout and stores them in the fragment's fields. unbind nulls them again and throws if
 * the bindings were already cleared.
 */
package net.ralmenia.android.stockradar.view.chart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class PastCatchTabFragment_ViewBinding implements Unbinder {
  private PastCatchTabFragment target;

  /**
   * Each lookup throws if its id is missing from source or belongs to a view of another type.
   */
  public PastCatchTabFragment_ViewBinding(PastCatchTabFragment target, View source) {
    this.target = target;

    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.chart_tab_exist_data_layout, "field 'dataLayout'", LinearLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.chart_tab_no_data_bg, "field 'noDataLayout'", RelativeLayout.class);
    target.catchListView = Utils.findRequiredViewAsType(source, R.id.chart_tab_phochak_listview, "field 'catchListView'", ListView.class);
  }

  @Override
  public void unbind() {
    PastCatchTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataLayout = null;
    target.noDataLayout = null;
    target.catchListView = null;
  }
}

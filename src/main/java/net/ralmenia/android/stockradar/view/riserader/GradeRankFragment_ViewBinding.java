/*
 * Binds GradeRankFragment's expandable list and empty-text view from an inflated tree, and throws
 * if either id is missing or has the wrong type. unbind sets both fields to null and throws if
 * called a second time.
 */
package net.ralmenia.android.stockradar.view.riserader;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class GradeRankFragment_ViewBinding implements Unbinder {
  private GradeRankFragment target;

  public GradeRankFragment_ViewBinding(GradeRankFragment target, View source) {
    this.target = target;

    target.gradeStockList = Utils.findRequiredViewAsType(source, R.id.grade_stock_list, "field 'gradeStockList'", ExpandableListView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    GradeRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gradeStockList = null;
    target.emptyText = null;
  }
}

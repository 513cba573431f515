/*
 * Fills the chart button, order button and grade spinner of GradeRankListAdapter.ChildViewHolder
 * from an inflated row view, and releases them on unbind; the holder's ButterKnife.bind call
 * reaches this class by its name.
 */
package net.ralmenia.android.stockradar.controller.stockcatch;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class GradeRankListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private GradeRankListAdapter.ChildViewHolder target;

  /**
   * Each lookup fails with an error naming the field when the id is missing or the view has a
   * different type.
   */
  public GradeRankListAdapter$ChildViewHolder_ViewBinding(GradeRankListAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    target.btnChart = Utils.findRequiredViewAsType(source, R.id.btn_chart, "field 'btnChart'", TextView.class);
    target.btnOrder = Utils.findRequiredViewAsType(source, R.id.btn_order, "field 'btnOrder'", TextView.class);
    target.btnGrade = Utils.findRequiredViewAsType(source, R.id.btn_grade, "field 'btnGrade'", Spinner.class);
  }

  @Override
  public void unbind() {
    GradeRankListAdapter.ChildViewHolder target = this.target;
    // Unbinding works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnChart = null;
    target.btnOrder = null;
    target.btnGrade = null;
  }
}

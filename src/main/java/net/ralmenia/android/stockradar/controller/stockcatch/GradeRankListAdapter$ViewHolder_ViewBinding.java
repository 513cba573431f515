/*
 * Fills the five group-row views of GradeRankListAdapter.ViewHolder (rank, favorite icon, stock
 * name, grade and review count) from an inflated row view, and sets them back to null on unbind;
 * the holder's ButterKnife.bind call reaches this class by its name.
 */
package net.ralmenia.android.stockradar.controller.stockcatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class GradeRankListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GradeRankListAdapter.ViewHolder target;

  /**
   * A lookup fails with an error naming the field when its id is absent or the view has a
   * different type.
   */
  public GradeRankListAdapter$ViewHolder_ViewBinding(GradeRankListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.gradeRank = Utils.findRequiredViewAsType(source, R.id.grade_rank, "field 'gradeRank'", TextView.class);
    target.btnFavorite = Utils.findRequiredViewAsType(source, R.id.btn_favorite, "field 'btnFavorite'", ImageView.class);
    target.stockName = Utils.findRequiredViewAsType(source, R.id.stock_name, "field 'stockName'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.gradeCount = Utils.findRequiredViewAsType(source, R.id.grade_count, "field 'gradeCount'", TextView.class);
  }

  @Override
  public void unbind() {
    GradeRankListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target reference was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gradeRank = null;
    target.btnFavorite = null;
    target.stockName = null;
    target.tvGrade = null;
    target.gradeCount = null;
  }
}

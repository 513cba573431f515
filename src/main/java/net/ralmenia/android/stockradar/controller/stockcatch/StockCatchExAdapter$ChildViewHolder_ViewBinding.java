/*
 * Fills and clears the view fields of a StockCatchExAdapter.ChildViewHolder. The constructor finds
 * each of the ten views by resource ID inside the inflated child row and casts it to the field's
 * widget type. unbind() sets every one of them back to null. ButterKnife.bind in the holder's base
 * constructor reaches this class, so the fields are set before setEvent or processChildView use
 * them. A row layout that lacks one of these IDs, or has a different widget type under it, fails
 * here when the row is built, not later when the field is used.
 */
package net.ralmenia.android.stockradar.controller.stockcatch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class StockCatchExAdapter$ChildViewHolder_ViewBinding implements Unbinder {

    /**
     * Kept only so unbind() can clear it; it becomes null after the first unbind, which marks the
     * binding as spent.
     */
    private StockCatchExAdapter.ChildViewHolder target;

    /**
     * Each findRequiredViewAsType call throws if source has no view with that ID or the view is
     * not of the given class; the quoted field text only labels that error.
     */
    public StockCatchExAdapter$ChildViewHolder_ViewBinding(StockCatchExAdapter.ChildViewHolder target, View source) {
        this.target = target;
        target.buttonView = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.button_view, "field 'buttonView'", LinearLayout.class);
        target.headerView = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", LinearLayout.class);
        target.itemView = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", LinearLayout.class);
        target.bottomView = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
        target.btnChart = (TextView)Utils.findRequiredViewAsType(source, R.id.btn_chart, "field 'btnChart'", TextView.class);
        target.btnOrder = (TextView)Utils.findRequiredViewAsType(source, R.id.btn_order, "field 'btnOrder'", TextView.class);
        target.btnGrade = (Spinner)Utils.findRequiredViewAsType(source, R.id.btn_grade, "field 'btnGrade'", Spinner.class);
        target.catchPosition = (TextView)Utils.findRequiredViewAsType(source, R.id.catch_position, "field 'catchPosition'", TextView.class);
        target.catchDate = (TextView)Utils.findRequiredViewAsType(source, R.id.catch_date, "field 'catchDate'", TextView.class);
        target.catchGap = (TextView)Utils.findRequiredViewAsType(source, R.id.catch_gap, "field 'catchGap'", TextView.class);
    }

    /**
     * Drops the holder's view references; a second call finds target already null and throws
     * IllegalStateException instead of clearing twice.
     */
    @Override
    public void unbind() {
        StockCatchExAdapter.ChildViewHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.buttonView = null;
            target.headerView = null;
            target.itemView = null;
            target.bottomView = null;
            target.btnChart = null;
            target.btnOrder = null;
            target.btnGrade = null;
            target.catchPosition = null;
            target.catchDate = null;
            target.catchGap = null;
        }
    }
}

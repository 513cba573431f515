/*
 * Binds the three action views of the child row to a ChildViewHolder's fields, and unbind later
 * clears them. The constructor looks each view up by id in the inflated row. ButterKnife's lookup
 * fails when a required view is absent or has another type. unbind drops the stored reference
 * first, so it works only once.
 */
package net.ralmenia.android.stockradar.controller.home;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class HomeTodayListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
    private HomeTodayListAdapter.ChildViewHolder target;

    public HomeTodayListAdapter$ChildViewHolder_ViewBinding(HomeTodayListAdapter.ChildViewHolder target, View source) {
        this.target = target;

        target.btnChart = Utils.findRequiredViewAsType(source, R.id.btn_chart, "field 'btnChart'", TextView.class);
        target.btnOrder = Utils.findRequiredViewAsType(source, R.id.btn_order, "field 'btnOrder'", TextView.class);
        target.btnGrade = Utils.findRequiredViewAsType(source, R.id.btn_grade, "field 'btnGrade'", Spinner.class);
    }

    @Override
    public void unbind() {
        HomeTodayListAdapter.ChildViewHolder target = this.target;
        // A second unbind finds the target already null and throws rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnChart = null;
        target.btnOrder = null;
        target.btnGrade = null;
    }
}

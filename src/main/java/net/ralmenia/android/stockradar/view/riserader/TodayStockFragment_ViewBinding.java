/*
 * Connects TodayStockFragment to its layout by looking up three views by id and assigning them to
 * its fields. It also routes taps on btn_all_open to allOpenStock. unbind nulls those fields and
 * removes the click listener. A second unbind throws, because target is cleared on the first one.
 */
package net.ralmenia.android.stockradar.view.riserader;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class TodayStockFragment_ViewBinding implements Unbinder {
    private TodayStockFragment target;

    private View btnAllOpenView;

    public TodayStockFragment_ViewBinding(final TodayStockFragment target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type makes the lookup throw, and the exception
        // text names the field.
        target.todayStockListView = Utils.findRequiredViewAsType(source, R.id.today_stock_list, "field 'todayStockListView'", ExpandableListView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
        target.comparedTextView = Utils.findRequiredViewAsType(source, R.id.title_compared_beginning, "field 'comparedTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_all_open, "method 'allOpenStock'");
        btnAllOpenView = view;
        // DebouncingOnClickListener drops taps that arrive too quickly after the previous one, so
        // a double tap runs allOpenStock once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.allOpenStock();
            }
        });
    }

    @Override
    public void unbind() {
        TodayStockFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the check above rejects any later unbind.
        this.target = null;

        target.todayStockListView = null;
        target.emptyText = null;
        target.comparedTextView = null;

        // The stored button reference lets unbind remove the listener, which still holds the
        // fragment.
        btnAllOpenView.setOnClickListener(null);
        btnAllOpenView = null;
    }
}

/*
 * Connects ListPopupMenu to its layout. Three fields are looked up by id, and four views get click
 * listeners that call back into the dialog: parent_view and bottom_view both route to
 * dismissAction, btn_chart to btnChartAction and btn_order to btnOrderAction. Each clickable view
 * is kept in a field so unbind can remove its listener. Lookups throw when an id is missing, so
 * any layout passed to ListPopupMenu must contain all seven ids.
 */
package net.ralmenia.android.stockradar.etc.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class ListPopupMenu_ViewBinding implements Unbinder {

    private ListPopupMenu target;

    /**
     * Each of these four fields holds one clickable view found in the constructor, and only unbind
     * reads them.
     */
    private View view2131362541;

    private View view2131361944;

    private View view2131361970;

    private View view2131361979;

    public ListPopupMenu_ViewBinding(ListPopupMenu target) {
        this(target, target.getWindow().getDecorView());
    }

    public ListPopupMenu_ViewBinding(final ListPopupMenu target, View source) {
        this.target = target;

        // One local is reused for each clickable lookup before being copied into its field.
        View view;
        target.btnGrade = Utils.findRequiredViewAsType(source, R.id.btn_grade, "field 'btnGrade'", Spinner.class);
        target.tempView = Utils.findRequiredView(source, R.id.temp_view, "field 'tempView'");
        target.subView = Utils.findRequiredViewAsType(source, R.id.sub_view, "field 'subView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.parent_view, "method 'dismissAction'");
        view2131362541 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap runs the
        // target method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismissAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_view, "method 'dismissAction'");
        view2131361944 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismissAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_chart, "method 'btnChartAction'");
        view2131361970 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnChartAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_order, "method 'btnOrderAction'");
        view2131361979 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOrderAction();
            }
        });
    }

    @Override
    public void unbind() {
        ListPopupMenu target = this.target;
        // A second unbind throws. On the first, the view fields are cleared before the listeners
        // are removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnGrade = null;
        target.tempView = null;
        target.subView = null;

        // Removing each listener drops the reference to the dialog that the view was holding.
        view2131362541.setOnClickListener(null);
        view2131362541 = null;
        view2131361944.setOnClickListener(null);
        view2131361944 = null;
        view2131361970.setOnClickListener(null);
        view2131361970 = null;
        view2131361979.setOnClickListener(null);
        view2131361979 = null;
    }
}

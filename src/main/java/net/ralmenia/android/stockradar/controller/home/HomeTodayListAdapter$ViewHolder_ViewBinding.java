/*
 * Binds the eight views of a group row in the home today list to a ViewHolder's fields by looking
 * each one up by id in the inflated row. unbind must follow construction and may run only once. It
 * takes the target, nulls the stored reference so that a repeat call throws, and then nulls every
 * bound field so the holder no longer keeps the views.
 */
package net.ralmenia.android.stockradar.controller.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class HomeTodayListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeTodayListAdapter.ViewHolder target;

    public HomeTodayListAdapter$ViewHolder_ViewBinding(HomeTodayListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails during construction when the row lacks the id or the view has a
        // different type, so the row layout must carry all eight ids.
        target.btnFavorite = Utils.findRequiredViewAsType(source, R.id.btn_favorite, "field 'btnFavorite'", ImageView.class);
        target.btnOpen = Utils.findRequiredViewAsType(source, R.id.btn_open, "field 'btnOpen'", ImageView.class);
        target.stockName = Utils.findRequiredViewAsType(source, R.id.stock_name, "field 'stockName'", TextView.class);
        target.iconGap = Utils.findRequiredViewAsType(source, R.id.img_gap, "field 'iconGap'", ImageView.class);
        target.tvGap = Utils.findRequiredViewAsType(source, R.id.tv_gap, "field 'tvGap'", TextView.class);
        target.raderTime = Utils.findRequiredViewAsType(source, R.id.rader_time, "field 'raderTime'", TextView.class);
        target.gapLayout = Utils.findRequiredViewAsType(source, R.id.gap_layout, "field 'gapLayout'", RelativeLayout.class);
        target.btnBroadcast = Utils.findRequiredViewAsType(source, R.id.btn_broadcast, "field 'btnBroadcast'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeTodayListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnFavorite = null;
        target.btnOpen = null;
        target.stockName = null;
        target.iconGap = null;
        target.tvGap = null;
        target.raderTime = null;
        target.gapLayout = null;
        target.btnBroadcast = null;
    }
}

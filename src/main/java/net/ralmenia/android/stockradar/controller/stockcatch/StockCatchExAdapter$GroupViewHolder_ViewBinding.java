/*
 * Fills and clears the view fields of a StockCatchExAdapter.GroupViewHolder, one group row of the
 * expandable stock list. The constructor looks up eleven views by resource ID in the inflated row
 * and casts each to the field's widget type. unbind() sets them all back to null. ButterKnife.bind
 * in the holder's base constructor reaches this class, so the fields are ready before
 * processStockView toggles the open and favourite buttons and fills the gap, time and grade views.
 * A missing ID or a wrong widget type makes construction fail at once.
 */
package net.ralmenia.android.stockradar.controller.stockcatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class StockCatchExAdapter$GroupViewHolder_ViewBinding implements Unbinder {

    /**
     * Held only for unbind(); null afterwards, so a repeated unbind can be detected.
     */
    private StockCatchExAdapter.GroupViewHolder target;

    /**
     * Each lookup throws when the ID is absent from source or the view cannot be cast to the
     * requested class; the quoted text only names the field in that error.
     */
    public StockCatchExAdapter$GroupViewHolder_ViewBinding(StockCatchExAdapter.GroupViewHolder target, View source) {
        this.target = target;
        target.btnFavorite = (ImageView)Utils.findRequiredViewAsType(source, R.id.btn_favorite, "field 'btnFavorite'", ImageView.class);
        target.btnOpen = (ImageView)Utils.findRequiredViewAsType(source, R.id.btn_open, "field 'btnOpen'", ImageView.class);
        target.stockName = (TextView)Utils.findRequiredViewAsType(source, R.id.stock_name, "field 'stockName'", TextView.class);
        target.iconGap = (ImageView)Utils.findRequiredViewAsType(source, R.id.img_gap, "field 'iconGap'", ImageView.class);
        target.tvGap = (TextView)Utils.findRequiredViewAsType(source, R.id.tv_gap, "field 'tvGap'", TextView.class);
        target.newBadge = (ImageView)Utils.findRequiredViewAsType(source, R.id.new_badge, "field 'newBadge'", ImageView.class);
        target.raderTime = (TextView)Utils.findRequiredViewAsType(source, R.id.rader_time, "field 'raderTime'", TextView.class);
        target.gapLayout = (RelativeLayout)Utils.findRequiredViewAsType(source, R.id.gap_layout, "field 'gapLayout'", RelativeLayout.class);
        target.gradeLayout = (LinearLayout)Utils.findRequiredViewAsType(source, R.id.grade_layout, "field 'gradeLayout'", LinearLayout.class);
        target.grade = (TextView)Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
        target.gradeCount = (TextView)Utils.findRequiredViewAsType(source, R.id.grade_count, "field 'gradeCount'", TextView.class);
    }

    /**
     * Clears the holder's view references in one pass; calling it again throws
     * IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        StockCatchExAdapter.GroupViewHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.btnFavorite = null;
            target.btnOpen = null;
            target.stockName = null;
            target.iconGap = null;
            target.tvGap = null;
            target.newBadge = null;
            target.raderTime = null;
            target.gapLayout = null;
            target.gradeLayout = null;
            target.grade = null;
            target.gradeCount = null;
        }
    }
}

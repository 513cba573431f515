/*
 * Looks up PopupDialog's five views by id in a given root view, casting each to its field type,
 * and sets all five fields back to null on unbind. Without a source view it searches the dialog
 * window's decor view, which holds the content set in onCreate.
 */
package net.ralmenia.android.stockradar.etc.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class PopupDialog_ViewBinding implements Unbinder {
    private PopupDialog target;

    public PopupDialog_ViewBinding(PopupDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public PopupDialog_ViewBinding(PopupDialog target, View source) {
        this.target = target;

        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The id here is tb_subtitle while the field is tvSubtitle; this id must match the one
        // used in the layout.
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tb_subtitle, "field 'tvSubtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PopupDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnOk = null;
        target.btnCancel = null;
        target.btnClose = null;
        target.tvTitle = null;
        target.tvSubtitle = null;
    }
}

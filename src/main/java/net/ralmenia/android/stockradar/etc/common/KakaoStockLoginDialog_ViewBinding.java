/*
 * Looks up KakaoStockLoginDialog's five view fields by id, assigns them, and nulls them all in
 * unbind. The single-argument constructor uses the dialog's decor view as the search root, so it
 * only finds views after setContentView. A missing id or a view of another type raises an
 * exception naming the field.
 */
package net.ralmenia.android.stockradar.etc.common;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class KakaoStockLoginDialog_ViewBinding implements Unbinder {

    private KakaoStockLoginDialog target;

    public KakaoStockLoginDialog_ViewBinding(KakaoStockLoginDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public KakaoStockLoginDialog_ViewBinding(KakaoStockLoginDialog target, View view) {
        this.target = target;

        target.bodyLayout = Utils.findRequiredViewAsType(view, R.id.body, "field 'bodyLayout'", LinearLayout.class);
        target.btnOk = Utils.findRequiredViewAsType(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        target.checkBoxLayout = Utils.findRequiredViewAsType(view, R.id.checkbox_layout, "field 'checkBoxLayout'", LinearLayout.class);
        target.checkBox = Utils.findRequiredViewAsType(view, R.id.check_box, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        KakaoStockLoginDialog target = this.target;
        // Copying target into a local and nulling the field first makes a repeat unbind throw
        // rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bodyLayout = null;
        target.btnOk = null;
        target.btnCancel = null;
        target.checkBoxLayout = null;
        target.checkBox = null;
    }
}

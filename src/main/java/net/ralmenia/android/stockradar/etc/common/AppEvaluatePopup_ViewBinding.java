/*
 * Binds AppEvaluatePopup's three view fields to views found by id and clears them again in unbind.
 * The one-argument constructor searches the dialog's decor view, so it has to run after
 * setContentView. Each lookup fails with an exception naming the field when the id is absent or
 * the view has another type.
 */
package net.ralmenia.android.stockradar.etc.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class AppEvaluatePopup_ViewBinding implements Unbinder {

    private AppEvaluatePopup target;

    public AppEvaluatePopup_ViewBinding(AppEvaluatePopup target) {
        this(target, target.getWindow().getDecorView());
    }

    public AppEvaluatePopup_ViewBinding(AppEvaluatePopup target, View view) {
        this.target = target;

        target.btnClose = Utils.findRequiredViewAsType(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
        target.btnEvaluate = Utils.findRequiredViewAsType(view, R.id.btn_evaluate, "field 'btnEvaluate'", TextView.class);
        target.btnLate = Utils.findRequiredViewAsType(view, R.id.btn_late, "field 'btnLate'", TextView.class);
    }

    @Override
    public void unbind() {
        AppEvaluatePopup target = this.target;
        // Nulling the stored target first makes a second unbind throw instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnClose = null;
        target.btnEvaluate = null;
        target.btnLate = null;
    }
}

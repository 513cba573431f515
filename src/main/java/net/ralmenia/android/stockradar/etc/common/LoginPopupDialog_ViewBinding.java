/*
 * Wires a LoginPopupDialog's OK, cancel and close views into its fields, then clears them on
 * unbind. The one-argument constructor searches the dialog window's decor view, so the dialog's
 * content must already be set. A view that is missing, or has the wrong type, makes the lookup
 * throw.
 */
package net.ralmenia.android.stockradar.etc.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class LoginPopupDialog_ViewBinding implements Unbinder {
    private LoginPopupDialog target;

    public LoginPopupDialog_ViewBinding(LoginPopupDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginPopupDialog_ViewBinding(LoginPopupDialog target, View source) {
        this.target = target;

        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        LoginPopupDialog target = this.target;
        // A second unbind throws rather than repeating quietly, because the first call drops the
        // target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnOk = null;
        target.btnCancel = null;
        target.btnClose = null;
    }
}

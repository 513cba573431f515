/*
 * Looks up the popup's image view, text view and two button views by id and stores them in
 * PushPopupActivity's fields; unbind, allowed once, sets them back to null. No listeners are
 * attached here, because the activity wires its buttons itself in initView.
 */
package net.ralmenia.android.stockradar.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class PushPopupActivity_ViewBinding implements Unbinder {
  private PushPopupActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public PushPopupActivity_ViewBinding(PushPopupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushPopupActivity_ViewBinding(PushPopupActivity target, View source) {
    this.target = target;

    target.notiImage = Utils.findRequiredViewAsType(source, R.id.noti_image, "field 'notiImage'", ImageView.class);
    target.notiText = Utils.findRequiredViewAsType(source, R.id.noti_text, "field 'notiText'", TextView.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    PushPopupActivity target = this.target;
    // A second call throws, because the first call sets target to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notiImage = null;
    target.notiText = null;
    target.btnOk = null;
    target.btnCancel = null;
  }
}

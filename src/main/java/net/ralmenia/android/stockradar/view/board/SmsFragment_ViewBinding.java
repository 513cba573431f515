/*
 * Binds an SmsFragment's list, empty text, layout groups and login button from a source view, and
 * routes login button clicks to the fragment's onClick with the clicked view passed as a Button.
 * The button view is kept so unbind can remove its listener; unbind also nulls the fragment's
 * fields and throws if called twice.
 */
package net.ralmenia.android.stockradar.view.board;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class SmsFragment_ViewBinding implements Unbinder {
  private SmsFragment target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View view2131362412;

  public SmsFragment_ViewBinding(final SmsFragment target, View source) {
    this.target = target;

    View view;
    target.smsListLayout = Utils.findRequiredViewAsType(source, R.id.sms_list_layout, "field 'smsListLayout'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.sms_listview, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyView'", TextView.class);
    target.nonLoginViewGroup = Utils.findRequiredViewAsType(source, R.id.non_login_layout, "field 'nonLoginViewGroup'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onClick'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    view2131362412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked View to the Button type that onClick declares; if the
        // types differ it fails with a message naming doClick and onClick.
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    SmsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smsListLayout = null;
    target.listView = null;
    target.emptyView = null;
    target.nonLoginViewGroup = null;
    target.loginButton = null;

    // Removing the listener releases the anonymous listener's hold on the fragment.
    view2131362412.setOnClickListener(null);
    view2131362412 = null;
  }
}

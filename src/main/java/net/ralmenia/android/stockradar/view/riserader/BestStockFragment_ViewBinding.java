/*
 * Binds BestStockFragment's list, title, empty-state and comparison views from an inflated tree,
 * and wires the login and open-all buttons to loginButtonAction and allOpenStock. Every lookup is
 * required, so a layout missing any of these ids throws during construction. unbind sets the eight
 * view fields to null and detaches both click listeners, and it may be called only once.
 */
package net.ralmenia.android.stockradar.view.riserader;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class BestStockFragment_ViewBinding implements Unbinder {
  private BestStockFragment target;

  /**
   * Holds the login button so that unbind can detach its listener.
   */
  private View view7f0a026c;

  /**
   * Holds the open-all button. The fragment has no field for it, so this is the only reference
   * unbind can use.
   */
  private View view7f0a00af;

  public BestStockFragment_ViewBinding(final BestStockFragment target, View source) {
    this.target = target;

    View view;
    target.bestStockListView = Utils.findRequiredViewAsType(source, R.id.best_stock_list, "field 'bestStockListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'loginButtonAction'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    view7f0a026c = view;
    // The listener is debounced, so a quick double tap is dropped and does not reach
    // loginButtonAction twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginButtonAction();
      }
    });
    target.raderTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_rader, "field 'raderTitleTextView'", TextView.class);
    target.newTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_new, "field 'newTitleTextView'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.bestStockTitleTextView = Utils.findRequiredViewAsType(source, R.id.best_stock_title, "field 'bestStockTitleTextView'", TextView.class);
    target.comparedTextView = Utils.findRequiredViewAsType(source, R.id.title_compared_beginning, "field 'comparedTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_all_open, "method 'allOpenStock'");
    view7f0a00af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allOpenStock();
      }
    });
  }

  @Override
  public void unbind() {
    BestStockFragment target = this.target;
    // A second call throws. target is set to null before the fields are cleared, so this check
    // catches every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bestStockListView = null;
    target.loginButton = null;
    target.raderTitleTextView = null;
    target.newTitleTextView = null;
    target.emptyLayout = null;
    target.emptyText = null;
    target.bestStockTitleTextView = null;
    target.comparedTextView = null;

    view7f0a026c.setOnClickListener(null);
    view7f0a026c = null;
    view7f0a00af.setOnClickListener(null);
    view7f0a00af = null;
  }
}

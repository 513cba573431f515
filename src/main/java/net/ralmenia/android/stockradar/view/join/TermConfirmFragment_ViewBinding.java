/*
 * Finds the term and policy checkboxes and web views in an inflated view tree, stores them on the
 * fragment, and sends clicks on both checkboxes and on the cancel and OK buttons to the fragment's
 * action methods. The constructor does all the binding at once, and unbind undoes it. The four
 * View fields exist so that unbind can reach the clicked views after the fragment's own fields are
 * cleared.
 */
package net.ralmenia.android.stockradar.view.join;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class TermConfirmFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as already released.
   */
  private TermConfirmFragment target;

  private View view7f0a03a6;

  private View view7f0a02f9;

  private View view7f0a03a5;

  private View view7f0a03a7;

  public TermConfirmFragment_ViewBinding(final TermConfirmFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout without this checkbox fails here
    // rather than on first use. The message names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.term_confirm_check, "field 'termCheckBox' and method 'termConfirmAction'");
    target.termCheckBox = Utils.castView(view, R.id.term_confirm_check, "field 'termCheckBox'", CheckBox.class);
    view7f0a03a6 = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives while an earlier one is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termConfirmAction();
      }
    });
    target.termWebView = Utils.findRequiredViewAsType(source, R.id.term_confirm_webview, "field 'termWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.policy_confirm_check, "field 'policyCheckBox' and method 'policyConfirmAction'");
    target.policyCheckBox = Utils.castView(view, R.id.policy_confirm_check, "field 'policyCheckBox'", CheckBox.class);
    view7f0a02f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.policyConfirmAction();
      }
    });
    target.policyWebView = Utils.findRequiredViewAsType(source, R.id.policy_confirm_webview, "field 'policyWebView'", WebView.class);
    // The cancel and OK buttons have no field on the fragment, only a click method, so these View
    // fields are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.term_confirm_cancel, "method 'cancelButtonAction'");
    view7f0a03a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelButtonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.term_confirm_ok, "method 'okButtonAction'");
    view7f0a03a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okButtonAction();
      }
    });
  }

  @Override
  public void unbind() {
    TermConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termCheckBox = null;
    target.termWebView = null;
    target.policyCheckBox = null;
    target.policyWebView = null;

    // Detaching the listeners matters because the anonymous classes capture the fragment, and the
    // views would otherwise keep it reachable.
    view7f0a03a6.setOnClickListener(null);
    view7f0a03a6 = null;
    view7f0a02f9.setOnClickListener(null);
    view7f0a02f9 = null;
    view7f0a03a5.setOnClickListener(null);
    view7f0a03a5 = null;
    view7f0a03a7.setOnClickListener(null);
    view7f0a03a7 = null;
  }
}

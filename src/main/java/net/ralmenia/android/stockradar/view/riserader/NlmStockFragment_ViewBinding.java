/*
 * Connects NlmStockFragment to its layout. The constructor finds the list, the empty text and the
 * comparison title by id and stores them in the fragment's fields, then routes clicks on the
 * show-all button to allOpenStock; unbind reverses all of this.
 */
package net.ralmenia.android.stockradar.view.riserader;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class NlmStockFragment_ViewBinding implements Unbinder {
  private NlmStockFragment target;

  private View allOpenView;

  @UiThread
  public NlmStockFragment_ViewBinding(final NlmStockFragment target, View source) {
    this.target = target;

    target.nlmStockListView = Utils.findRequiredViewAsType(source, R.id.nlm_stock_list, "field 'nlmStockListView'", ExpandableListView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.comparedTextView = Utils.findRequiredViewAsType(source, R.id.title_compared_beginning, "field 'comparedTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_all_open, "method 'allOpenStock'");
    // Kept only so that unbind can remove the click listener, since the fragment has no field for
    // this button.
    allOpenView = view;
    // The debouncing listener drops rapid repeat taps before it calls allOpenStock.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allOpenStock();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NlmStockFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nlmStockListView = null;
    target.emptyText = null;
    target.comparedTextView = null;

    allOpenView.setOnClickListener(null);
    allOpenView = null;
  }
}

/*
 * Fills a ChildViewHolder's text field from the row's textView1 view and clears it again on
 * unbind, which may be called only once per binding.
 */
package net.ralmenia.android.stockradar.controller.broadcast;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class VodExpandableListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private VodExpandableListAdapter.ChildViewHolder target;

  public VodExpandableListAdapter$ChildViewHolder_ViewBinding(VodExpandableListAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming field text if the row layout has no textView1 or it is not a
    // TextView.
    target.text = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    VodExpandableListAdapter.ChildViewHolder target = this.target;
    // Clearing target makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}

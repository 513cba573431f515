/*
 * Looks up the five views of a group row (thumbnail, title, description, type badge and time) and
 * stores them in a GroupViewHolder, then on unbind clears all five references so the holder no
 * longer keeps the row's views. Unbinding is allowed once.
 */
package net.ralmenia.android.stockradar.controller.broadcast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class VodExpandableListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private VodExpandableListAdapter.GroupViewHolder target;

  public VodExpandableListAdapter$GroupViewHolder_ViewBinding(VodExpandableListAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if its id is absent from the row or has
    // the wrong view type, so the layout must contain all five ids.
    target.profile = Utils.findRequiredViewAsType(source, R.id.list_thumbnail, "field 'profile'", ImageView.class);
    target.analNick = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'analNick'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.list_description, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.list_type, "field 'status'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.list_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    VodExpandableListAdapter.GroupViewHolder target = this.target;
    // A cleared target means unbind already ran; repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields lets the row views be released while the holder object may live
    // on.
    target.profile = null;
    target.analNick = null;
    target.title = null;
    target.status = null;
    target.time = null;
  }
}

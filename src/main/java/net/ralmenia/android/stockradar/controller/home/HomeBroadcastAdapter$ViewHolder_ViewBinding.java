/*
 * Binds the five views of a home broadcast page into a HomeBroadcastAdapter.ViewHolder by id and
 * releases them on unbind, which may run only once.
 */
package net.ralmenia.android.stockradar.controller.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class HomeBroadcastAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeBroadcastAdapter.ViewHolder target;

  public HomeBroadcastAdapter$ViewHolder_ViewBinding(HomeBroadcastAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing from the page or has another type.
    target.masterProfile = Utils.findRequiredViewAsType(source, R.id.master_profile, "field 'masterProfile'", ImageView.class);
    target.masterName = Utils.findRequiredViewAsType(source, R.id.master_name, "field 'masterName'", TextView.class);
    // The id is spelled boradcast_type both here and in the ViewHolder's annotation, and both must
    // match the layout for the lookup to succeed.
    target.broadcastType = Utils.findRequiredViewAsType(source, R.id.boradcast_type, "field 'broadcastType'", TextView.class);
    target.broadcastInfo = Utils.findRequiredViewAsType(source, R.id.broadcast_info, "field 'broadcastInfo'", TextView.class);
    target.broadcastTime = Utils.findRequiredViewAsType(source, R.id.broadcast_time, "field 'broadcastTime'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeBroadcastAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.masterProfile = null;
    target.masterName = null;
    target.broadcastType = null;
    target.broadcastInfo = null;
    target.broadcastTime = null;
  }
}

/*
 * Binds FavoriteListFragment's list view at construction and clears it on unbind. The lookup is
 * required, so a layout without that id fails at bind time.
 */
package net.ralmenia.android.stockradar.view.favorite;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class FavoriteListFragment_ViewBinding implements Unbinder {
  private FavoriteListFragment target;

  public FavoriteListFragment_ViewBinding(FavoriteListFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_favorite_listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    FavoriteListFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}

/*
 * Binds the two views of a favorite-edit row into a FavoriteEditAdapter.Holder by id, and unbind
 * later drops those references.
 */
package net.ralmenia.android.stockradar.controller.favorite;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class FavoriteEditAdapter$Holder_ViewBinding implements Unbinder {
  private FavoriteEditAdapter.Holder target;

  public FavoriteEditAdapter$Holder_ViewBinding(FavoriteEditAdapter.Holder target, View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.list_favorite_edit_checkbox, "field 'checkBox'", CheckBox.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.list_favorite_edit_name_textview, "field 'nameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoriteEditAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.nameTextView = null;
  }
}

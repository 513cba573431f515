/*
 * Fills the seven view fields of a FavoriteListAdapter.Holder from a favorite-list row by id, and
 * nulls them again on unbind. Each lookup fails if its id is absent from the row or the view has
 * another type, so the layout and the Holder's field types must agree.
 */
package net.ralmenia.android.stockradar.controller.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class FavoriteListAdapter$Holder_ViewBinding implements Unbinder {
  private FavoriteListAdapter.Holder target;

  public FavoriteListAdapter$Holder_ViewBinding(FavoriteListAdapter.Holder target, View source) {
    // The holder is kept so that unbind can clear the same fields later.
    this.target = target;

    // The quoted field name is what appears in the error message when a required view cannot be
    // found.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.list_favorite_name_textview, "field 'nameTextView'", TextView.class);
    target.currentPriceLayout = Utils.findRequiredViewAsType(source, R.id.list_favorite_current_price_layout, "field 'currentPriceLayout'", LinearLayout.class);
    target.currentPriceTextView = Utils.findRequiredViewAsType(source, R.id.list_favorite_current_price_textview, "field 'currentPriceTextView'", TextView.class);
    target.volumeTextView = Utils.findRequiredViewAsType(source, R.id.list_favorite_volume_textview, "field 'volumeTextView'", TextView.class);
    target.indicatorImageView = Utils.findRequiredViewAsType(source, R.id.list_favorite_indicator_imageview, "field 'indicatorImageView'", ImageView.class);
    target.fluctuationRateTextView = Utils.findRequiredViewAsType(source, R.id.list_favorite_fluctuation_rate_textview, "field 'fluctuationRateTextView'", TextView.class);
    target.fluctuationPriceTextView = Utils.findRequiredViewAsType(source, R.id.list_favorite_fluctuation_price_textview, "field 'fluctuationPriceTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoriteListAdapter.Holder target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.currentPriceLayout = null;
    target.currentPriceTextView = null;
    target.volumeTextView = null;
    target.indicatorImageView = null;
    target.fluctuationRateTextView = null;
    target.fluctuationPriceTextView = null;
  }
}

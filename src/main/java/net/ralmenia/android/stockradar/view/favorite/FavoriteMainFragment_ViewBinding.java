/*
 * Connects FavoriteMainFragment to its inflated layout and later disconnects it. The constructor
 * looks up five required views by id and stores them in the fragment's fields. It also gives three
 * buttons click listeners that call onClickAdd, onClickEdit and listSiseOnClick. unbind nulls
 * those fields and removes the listeners. It may run only once for each binding.
 */
package net.ralmenia.android.stockradar.view.favorite;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class FavoriteMainFragment_ViewBinding implements Unbinder {
  private FavoriteMainFragment target;

  /**
   * The button views are kept so that unbind can remove their listeners.
   */
  private View view7f0a01b4;

  private View view7f0a01b5;

  private View view7f0a00b8;

  public FavoriteMainFragment_ViewBinding(final FavoriteMainFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout without one of these ids or with a view of another type
    // fails here rather than later.
    target.favoriteGroupSpinner = Utils.findRequiredViewAsType(source, R.id.favorite_group_name_spinner, "field 'favoriteGroupSpinner'", Spinner.class);
    target.currentPriceTitle = Utils.findRequiredViewAsType(source, R.id.current_price_title_textview, "field 'currentPriceTitle'", TextView.class);
    target.currentPercentTitle = Utils.findRequiredViewAsType(source, R.id.current_price_percent_textview, "field 'currentPercentTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.favorite_viewpager, "field 'viewPager'", ViewPager.class);
    target.headerNotice = Utils.findRequiredViewAsType(source, R.id.header_rader_notice, "field 'headerNotice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.favorite_add_button, "method 'onClickAdd'");
    view7f0a01b4 = view;
    // The debouncing listener suppresses rapid repeat clicks, so one quick double tap does not
    // open the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_edit_button, "method 'onClickEdit'");
    view7f0a01b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_live_sise, "method 'listSiseOnClick'");
    view7f0a00b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listSiseOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteMainFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding counts as released even before the fields below
    // are nulled.
    this.target = null;

    target.favoriteGroupSpinner = null;
    target.currentPriceTitle = null;
    target.currentPercentTitle = null;
    target.viewPager = null;
    target.headerNotice = null;

    // Removing the listeners drops the references they hold to the fragment.
    view7f0a01b4.setOnClickListener(null);
    view7f0a01b4 = null;
    view7f0a01b5.setOnClickListener(null);
    view7f0a01b5 = null;
    view7f0a00b8.setOnClickListener(null);
    view7f0a00b8 = null;
  }
}

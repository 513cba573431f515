/*
 * Connects ChartFragment to the views of its layout and to its click handlers, and unbind undoes
 * that connection. The constructor looks up twelve views and stores them in the fragment's fields.
 * It also attaches debouncing click listeners to five views. Those listeners call the fragment's
 * handler methods. The five clicked views are kept in this object so that unbind can remove their
 * listeners. unbind then clears the fragment's view fields and the stored target. The constructor
 * must run once on the inflated layout, and unbind may run only once after it.
 */
package net.ralmenia.android.stockradar.view.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.ralmenia.android.stockradar.R;

public class ChartFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bound views. unbind sets it to null, and the null check there
   * uses it to allow only one unbind.
   */
  private ChartFragment target;

  /**
   * These five fields keep only the views that got listeners, so that unbind can detach the
   * listeners after the fragment's fields are cleared.
   */
  private View favoriteStarButtonView;

  private View searchButtonView;

  private View orderButtonView;

  private View loginButtonView;

  private View liveSiseButtonView;

  public ChartFragment_ViewBinding(ChartFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or if the view has a different
    // type. The quoted text names the field in that error, so the layout must contain every id
    // used here.
    target.chartTabEmptyLayout = Utils.findRequiredViewAsType(source, R.id.chart_tab_empty_unregister, "field 'chartTabEmptyLayout'", LinearLayout.class);
    target.chartTabFavoriteLayout = Utils.findRequiredViewAsType(source, R.id.chart_tab_favorite_layout, "field 'chartTabFavoriteLayout'", LinearLayout.class);
    // The favorite star is both a field and a click target. It is looked up once as a plain View,
    // cast to ImageView for the field, and the same object gets the listener.
    view = Utils.findRequiredView(source, R.id.chart_tab_favorite_star_btn, "field 'favoriteButton' and method 'setFavoriteButton'");
    target.favoriteButton = Utils.castView(view, R.id.chart_tab_favorite_star_btn, "field 'favoriteButton'", ImageView.class);
    favoriteStarButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener is attached to this same ImageView, so casting the clicked view to the
        // ImageView parameter of setFavoriteButton always matches.
        target.setFavoriteButton(Utils.castParam(clicked, "doClick", 0, "setFavoriteButton", 0, ImageView.class));
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.chart_tab_search_spinner, "field 'spinner'", AppCompatSpinner.class);
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.chart_tab_current_price, "field 'currentPrice'", TextView.class);
    target.varianceRatio = Utils.findRequiredViewAsType(source, R.id.chart_tab_price_variance_ratio, "field 'varianceRatio'", TextView.class);
    target.varianceIndicator = Utils.findRequiredViewAsType(source, R.id.chart_tab_price_variance_indicator, "field 'varianceIndicator'", ImageView.class);
    target.priceVariance = Utils.findRequiredViewAsType(source, R.id.chart_tab_price_variance, "field 'priceVariance'", TextView.class);
    target.tradeVolumn = Utils.findRequiredViewAsType(source, R.id.chart_tab_trade_volumn, "field 'tradeVolumn'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.chart_tab_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.chartTabViewPager = Utils.findRequiredViewAsType(source, R.id.chart_tab_viewpager, "field 'chartTabViewPager'", ViewPager.class);
    target.headerNotice = Utils.findRequiredViewAsType(source, R.id.header_rader_notice, "field 'headerNotice'", LinearLayout.class);
    // The remaining four ids are only click targets and have no fragment field. Search passes the
    // clicked view to its handler, and the order, login and live buttons call handlers that take
    // no arguments.
    view = Utils.findRequiredView(source, R.id.chart_tab_search_btn, "method 'onClickSearchButton'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSearchButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'btnOrderOnClick'");
    orderButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnOrderOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "method 'btnLoginOnClick'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnLoginOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_live_sise, "method 'listSiseOnClick'");
    liveSiseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.listSiseOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChartFragment target = this.target;
    // A second call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the fragment holding no views from the layout that was bound.
    target.chartTabEmptyLayout = null;
    target.chartTabFavoriteLayout = null;
    target.favoriteButton = null;
    target.spinner = null;
    target.currentPrice = null;
    target.varianceRatio = null;
    target.varianceIndicator = null;
    target.priceVariance = null;
    target.tradeVolumn = null;
    target.tabLayout = null;
    target.chartTabViewPager = null;
    target.headerNotice = null;

    // Each stored view gets a null listener before the reference is dropped, so the views no
    // longer refer back to the fragment through the click callbacks.
    favoriteStarButtonView.setOnClickListener(null);
    favoriteStarButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    orderButtonView.setOnClickListener(null);
    orderButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    liveSiseButtonView.setOnClickListener(null);
    liveSiseButtonView = null;
  }
}

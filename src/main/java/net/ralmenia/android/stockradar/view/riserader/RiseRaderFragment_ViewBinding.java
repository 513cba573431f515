/*
 * Binds RiseRaderFragment to its layout. The constructor fills the header, tab layout, pager and
 * banner fields by id, and wires clicks on the banner and on btn_live_sise to bannerClickAction
 * and listSiseOnClick. unbind clears those fields and listeners and may be called only once.
 */
package net.ralmenia.android.stockradar.view.riserader;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.ralmenia.android.stockradar.R;

public class RiseRaderFragment_ViewBinding implements Unbinder {
  private RiseRaderFragment target;

  /**
   * Both click views are held here so that unbind can detach their listeners; the btn_live_sise
   * view has no fragment field of its own.
   */
  private View bottomBannerView;

  private View liveSiseView;

  @UiThread
  public RiseRaderFragment_ViewBinding(final RiseRaderFragment target, View source) {
    this.target = target;

    target.headerNotice = Utils.findRequiredViewAsType(source, R.id.header_rader_notice, "field 'headerNotice'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.raderViewPager = Utils.findRequiredViewAsType(source, R.id.rader_viewpager, "field 'raderViewPager'", ViewPager.class);
    View view;
    // The banner view is both a field and a click target, so it is found once and then cast to
    // ImageView for the field.
    view = Utils.findRequiredView(source, R.id.bottom_banner, "field 'bottomBanner' and method 'bannerClickAction'");
    target.bottomBanner = Utils.castView(view, R.id.bottom_banner, "field 'bottomBanner'", ImageView.class);
    bottomBannerView = view;
    // Debouncing listeners drop rapid repeat taps before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bannerClickAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_live_sise, "method 'listSiseOnClick'");
    liveSiseView = view;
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
    RiseRaderFragment target = this.target;
    // Setting target to null on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerNotice = null;
    target.tabLayout = null;
    target.raderViewPager = null;
    target.bottomBanner = null;

    bottomBannerView.setOnClickListener(null);
    bottomBannerView = null;
    liveSiseView.setOnClickListener(null);
    liveSiseView = null;
  }
}

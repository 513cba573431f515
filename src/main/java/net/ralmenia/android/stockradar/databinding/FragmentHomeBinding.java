/*
 * Holds the home tab's views as public final fields, so a caller reads them straight from the
 * binding instead of calling findViewById. inflate builds the layout through the data binding
 * library, which passes each view to the protected constructor once, and the fields never change
 * afterwards.
 */
package net.ralmenia.android.stockradar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import net.ralmenia.android.stockradar.R;

/**
 * Binding of fragment_home, the home tab: the caught-stock list, the broadcast pager and the
 * bottom banner.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableListView homeStockList;

  @NonNull
  public final View emptyText;

  @NonNull
  public final ViewPager homeBroadcastViewPager;

  @NonNull
  public final LinearLayout pageMark;

  @NonNull
  public final WebView homeBottomBannerWebview;

  @NonNull
  public final View homeBottomBannerLayout;

  @NonNull
  public final ImageView bottomBanner;

  @NonNull
  public final View titleBestStock;

  @NonNull
  public final View homeBottomBroadcastLayout;

  /**
   * Each view argument is stored as given, in the order the subclass casts them out of its
   * bindings array; a swapped argument would put one view in another's field.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableListView homeStockList,
      View emptyText,
      ViewPager homeBroadcastViewPager,
      LinearLayout pageMark,
      WebView homeBottomBannerWebview,
      View homeBottomBannerLayout,
      ImageView bottomBanner,
      View titleBestStock,
      View homeBottomBroadcastLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeStockList = homeStockList;
    this.emptyText = emptyText;
    this.homeBroadcastViewPager = homeBroadcastViewPager;
    this.pageMark = pageMark;
    this.homeBottomBannerWebview = homeBottomBannerWebview;
    this.homeBottomBannerLayout = homeBottomBannerLayout;
    this.bottomBanner = bottomBanner;
    this.titleBestStock = titleBestStock;
    this.homeBottomBroadcastLayout = homeBottomBroadcastLayout;
  }

  /**
   * root and attachToRoot go straight to the inflater: with attachToRoot false, root only supplies
   * layout parameters and the caller adds the view itself. The default component is passed because
   * DataBindingComponent declares no getters.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}

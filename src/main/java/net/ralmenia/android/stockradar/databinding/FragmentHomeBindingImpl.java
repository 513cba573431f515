/*
 * Binds fragment_home by id alone: the constructor asks mapBindings for ten slots, slot 0 for the
 * root and slots 1 to 9 for the views that sViewsWithIds lists, then hands those slots to the base
 * class as its public fields. After that the dirty flag is the only state: invalidateAll sets it
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * still set.
 */
package net.ralmenia.android.stockradar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import net.ralmenia.android.stockradar.R;

/**
 * The layout has no variables or expressions: the views are mapped once by id and executeBindings
 * has nothing to set.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to the slot the private constructor casts it from, e.g. home_stock_list to slot
    // 1, read as ExpandableListView; a slot changed here but not there gives the wrong view or a
    // ClassCastException.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.home_stock_list, 1);
    sViewsWithIds.put(R.id.empty_text, 2);
    sViewsWithIds.put(R.id.home_broadcast_view_pager, 3);
    sViewsWithIds.put(R.id.page_mark, 4);
    sViewsWithIds.put(R.id.home_bottom_banner_webview, 5);
    sViewsWithIds.put(R.id.home_bottom_banner_layout, 6);
    sViewsWithIds.put(R.id.bottom_banner, 7);
    sViewsWithIds.put(R.id.title_best_stock, 8);
    sViewsWithIds.put(R.id.home_bottom_broadcast_layout, 9);
  }

  // views
  @NonNull
  private final View mboundView0;

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is one slot for the root plus one for each of the nine ids listed above, so the highest
    // slot, 9, fits.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ExpandableListView) bindings[1]
        , (View) bindings[2]
        , (ViewPager) bindings[3]
        , (LinearLayout) bindings[4]
        , (WebView) bindings[5]
        , (View) bindings[6]
        , (ImageView) bindings[7]
        , (View) bindings[8]
        , (View) bindings[9]
        );
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so the binding can be found again from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so there is nothing to set.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

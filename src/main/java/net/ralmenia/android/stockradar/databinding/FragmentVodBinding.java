/*
 * Holds the VOD list view as a public final field, set once by the protected constructor when
 * inflate builds the layout through the data binding library.
 */
package net.ralmenia.android.stockradar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.ralmenia.android.stockradar.R;

/**
 * Binding of fragment_vod, the VOD list.
 */
public abstract class FragmentVodBinding extends ViewDataBinding {
  @NonNull
  public final ListView vodListview;

  protected FragmentVodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView vodListview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vodListview = vodListview;
  }

  @NonNull
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller attaches the
    // returned view itself.
    return ViewDataBinding.<FragmentVodBinding>inflateInternal(inflater, R.layout.fragment_vod, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}

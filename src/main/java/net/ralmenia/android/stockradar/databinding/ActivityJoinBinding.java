package net.ralmenia.android.stockradar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_join. No caller reads its views, so only its root is kept.
 */
public abstract class ActivityJoinBinding extends ViewDataBinding {
  protected ActivityJoinBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

package net.ralmenia.android.stockradar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_intro. The layout binds no views of its own; only its root is kept.
 */
public abstract class ActivityIntroBinding extends ViewDataBinding {
  protected ActivityIntroBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

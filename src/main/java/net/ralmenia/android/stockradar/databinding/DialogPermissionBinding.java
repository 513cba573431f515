package net.ralmenia.android.stockradar.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.ralmenia.android.stockradar.R;

/**
 * Binding of dialog_permission, the permission notice. PermissionChecker inflates it and finds its
 * buttons in the root itself, so only the root is kept.
 */
public abstract class DialogPermissionBinding extends ViewDataBinding {
  protected DialogPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogPermissionBinding>inflateInternal(inflater, R.layout.dialog_permission, null, false, DataBindingUtil.getDefaultComponent());
  }
}

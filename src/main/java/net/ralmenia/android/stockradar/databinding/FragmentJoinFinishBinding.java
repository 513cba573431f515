/*
 * Holds the two buttons of the join finish layout as public final fields, set once by the
 * protected constructor when inflate builds the layout through the data binding library.
 */
package net.ralmenia.android.stockradar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.ralmenia.android.stockradar.R;

/**
 * Binding of fragment_join_finish, the last join step with its home and log-in buttons.
 */
public abstract class FragmentJoinFinishBinding extends ViewDataBinding {
  @NonNull
  public final View joinFinishHome;

  @NonNull
  public final View joinFinishLogin;

  /**
   * The two views arrive in the order the subclass casts them from slots 1 and 2: home first, then
   * login.
   */
  protected FragmentJoinFinishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View joinFinishHome,
      View joinFinishLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.joinFinishHome = joinFinishHome;
    this.joinFinishLogin = joinFinishLogin;
  }

  @NonNull
  public static FragmentJoinFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root only supplies layout parameters unless attachToRoot is true.
    return ViewDataBinding.<FragmentJoinFinishBinding>inflateInternal(inflater, R.layout.fragment_join_finish, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}

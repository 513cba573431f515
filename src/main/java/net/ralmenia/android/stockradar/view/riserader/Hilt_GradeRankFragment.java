package net.ralmenia.android.stockradar.view.riserader;

import android.content.Context;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import net.ralmenia.android.stockradar.etc.base.BaseFragment;

/**
 * Base of GradeRankFragment. Fills stockMasterDao on attach. Its fragment component is built under the hosting activity's component, so the host must be a Hilt activity (MainActivity).
 */
public abstract class Hilt_GradeRankFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_GradeRankFragment() {
    super();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((GradeRankFragment_GeneratedInjector) this.generatedComponent()).injectGradeRankFragment(UnsafeCasts.<GradeRankFragment>unsafeCast(this));
    }
  }
}

/*
 * Injects LandscapeChartActivity once its context is available. The constructor adds a listener
 * that calls inject(), which resolves the activity component through a lazily built manager and
 * passes the activity to LandscapeChartActivity_GeneratedInjector. The manager is created once,
 * behind a lock, and the injected flag leaves any further inject() call without effect.
 */
package net.ralmenia.android.stockradar.view.chart;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of LandscapeChartActivity. Fills its @Inject fields through the activity component before onCreate's body runs.
 */
public abstract class Hilt_LandscapeChartActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile, so callers that read the field without the lock never see a partly built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_LandscapeChartActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The listener runs in ComponentActivity.onCreate, before the subclass's onCreate body.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked: after creation no lock is taken, and the inner test makes sure racing first
    // calls produce a single manager.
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
      // Set before the injector runs, so the fields are filled at most once for this activity.
      injected = true;
      ((LandscapeChartActivity_GeneratedInjector) this.generatedComponent()).injectLandscapeChartActivity(UnsafeCasts.<LandscapeChartActivity>unsafeCast(this));
    }
  }
}

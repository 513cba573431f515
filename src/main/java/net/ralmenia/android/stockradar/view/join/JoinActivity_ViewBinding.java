/*
 * Connects JoinActivity's title and pager views and its close button, and disconnects them in
 * unbind. A click on the close button, debounced, calls closeButtonAction.
 */
package net.ralmenia.android.stockradar.view.join;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class JoinActivity_ViewBinding implements Unbinder {
  private JoinActivity target;

  private View view7f0a0215;

  @UiThread
  public JoinActivity_ViewBinding(JoinActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinActivity_ViewBinding(final JoinActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.join_title, "field 'title'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.join_viewpager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.join_close, "method 'closeButtonAction'");
    view7f0a0215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButtonAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.pager = null;

    // Removing the listener drops its reference to the activity.
    view7f0a0215.setOnClickListener(null);
    view7f0a0215 = null;
  }
}

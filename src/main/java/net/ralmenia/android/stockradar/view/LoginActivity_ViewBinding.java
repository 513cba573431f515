/*
 * Connects LoginActivity's layout views to its fields and click handlers, and undoes that on
 * request. The constructor looks up each view by id in the source view, stores it in the activity
 * field and, for clickable views, in a private field of its own, then attaches a ButterKnife
 * DebouncingOnClickListener that forwards the click to an activity method. unbind may run once,
 * after the constructor: it clears the activity fields and detaches every listener the constructor
 * attached.
 */
package net.ralmenia.android.stockradar.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Clicked views are kept here so unbind can remove their listeners, including the close,
   * call-center and naver_login views, which have no activity field.
   */
  private View loginButtonView;
  private View saveLoginView;
  private View joinButtonView;
  private View closeBtnView;
  private View callCenterView;
  private View naverLoginView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is not
    // in the layout or the view has another type.
    target.userIdInput = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userIdInput'", EditText.class);
    target.userPwInput = Utils.findRequiredViewAsType(source, R.id.user_pw, "field 'userPwInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'loginButtonAction'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // Each handler captures target, so the view keeps the activity reachable until unbind clears
    // the listener; debouncing drops a repeat click that arrives before the first one has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginButtonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_login, "field 'saveLoginLayout' and method 'autoLoginAction'");
    target.saveLoginLayout = Utils.castView(view, R.id.save_login, "field 'saveLoginLayout'", LinearLayout.class);
    saveLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler passes the clicked view, the save_login layout, on to the activity
        // method.
        target.autoLoginAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_button, "field 'joinButton' and method 'joinButtonAction'");
    target.joinButton = Utils.castView(view, R.id.join_button, "field 'joinButton'", TextView.class);
    joinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinButtonAction();
      }
    });
    // The close, call-center and naver_login views get a handler only, so unbind has no activity
    // field to clear for them.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'closeButtonAction'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButtonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.callcenter, "method 'callCenterAction'");
    callCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callCenterAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.naver_login, "method 'naverLoginAction'");
    naverLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.naverLoginAction();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because the first call sets target to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIdInput = null;
    target.userPwInput = null;
    target.loginButton = null;
    target.saveLoginLayout = null;
    target.joinButton = null;

    // Clearing the listeners releases the references to the activity held by the anonymous
    // handlers.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    saveLoginView.setOnClickListener(null);
    saveLoginView = null;
    joinButtonView.setOnClickListener(null);
    joinButtonView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    callCenterView.setOnClickListener(null);
    callCenterView = null;
    naverLoginView.setOnClickListener(null);
    naverLoginView = null;
  }
}

/*
 * Wires a SettingActivity to its layout: the constructor looks up each required view in a source
 * view, stores the ones the activity keeps as fields, and attaches debounced click listeners that
 * forward taps to the activity's action methods. Each view that gets a listener is also held in a
 * private field so that unbind can detach that listener later. The one-argument constructor uses
 * the activity window's decor view as the source. unbind clears the activity's fields and
 * listeners, then leaves this object with no target, so it can run only once.
 */
package net.ralmenia.android.stockradar.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private SettingActivity target;

  /**
   * Each view that gets a click listener is kept in a field like this one, set in the two-argument
   * constructor and nulled in unbind.
   */
  private View view2131362006;

  private View view2131362005;

  private View view2131362004;

  private View view2131362002;

  private View view2131363293;

  private View view2131363292;

  private View view2131363289;

  private View view2131363288;

  private View view2131363291;

  private View view2131363287;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searching from the decor view lets the lookups find any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the view is missing; the description string names the field and
    // method so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.setting_check_alarm_exploration, "field 'alarmExploration' and method 'alarmExplorationButtonAction'");
    // castView checks that the found view is a CheckBox before assigning it; the same view object
    // is both the field and the click source.
    target.alarmExploration = Utils.castView(view, R.id.setting_check_alarm_exploration, "field 'alarmExploration'", CheckBox.class);
    view2131362006 = view;
    // DebouncingOnClickListener sends clicks to doClick and suppresses repeat clicks that arrive
    // in quick succession, so a rapid double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alarmExplorationButtonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_check_alarm_new_post, "field 'alarmNewPost' and method 'alarmNewPostButtonAction'");
    target.alarmNewPost = Utils.castView(view, R.id.setting_check_alarm_new_post, "field 'alarmNewPost'", CheckBox.class);
    view2131362005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alarmNewPostButtonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_check_alarm_master, "field 'alarmMaster' and method 'alarmMasterButtonAction'");
    target.alarmMaster = Utils.castView(view, R.id.setting_check_alarm_master, "field 'alarmMaster'", CheckBox.class);
    view2131362004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alarmMasterButtonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_check_auto_unveil, "field 'autoUnveil' and method 'autoUnveilButtonAction'");
    target.autoUnveil = Utils.castView(view, R.id.setting_check_auto_unveil, "field 'autoUnveil'", CheckBox.class);
    view2131362002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.autoUnveilButtonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn_login_logout, "field 'loginLogout' and method 'loginLogoutButtonAction'");
    target.loginLogout = Utils.castView(view, R.id.setting_btn_login_logout, "field 'loginLogout'", TextView.class);
    view2131363293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginLogoutButtonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn_join, "field 'joinTextView' and method 'joinButtonAction'");
    target.joinTextView = Utils.castView(view, R.id.setting_btn_join, "field 'joinTextView'", TextView.class);
    view2131363292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinButtonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_shaky_checkbox, "field 'shakyCheckBox' and method 'setShakyActiveMode'");
    target.shakyCheckBox = Utils.castView(view, R.id.setting_shaky_checkbox, "field 'shakyCheckBox'", CheckBox.class);
    view2131363289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShakyActiveMode();
      }
    });
    // version gets no listener, so it has no stored view field and nothing to detach in unbind.
    target.version = Utils.findRequiredViewAsType(source, R.id.setting_version, "field 'version'", TextView.class);
    // The last three views bind only a click method and no field, so the activity holds no
    // reference to them; only the private view fields keep them for unbind.
    view = Utils.findRequiredView(source, R.id.setting_call, "method 'serviceCenterCall'");
    view2131363288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serviceCenterCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_close, "method 'closeButtonAction'");
    view2131363291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButtonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn_clear_favorite, "method 'clearButtonAction'");
    view2131363287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearButtonAction();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmExploration = null;
    target.alarmNewPost = null;
    target.alarmMaster = null;
    target.autoUnveil = null;
    target.loginLogout = null;
    target.joinTextView = null;
    target.shakyCheckBox = null;
    target.version = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity;
    // nulling the field then stops this object from holding the view.
    view2131362006.setOnClickListener(null);
    view2131362006 = null;
    view2131362005.setOnClickListener(null);
    view2131362005 = null;
    view2131362004.setOnClickListener(null);
    view2131362004 = null;
    view2131362002.setOnClickListener(null);
    view2131362002 = null;
    view2131363293.setOnClickListener(null);
    view2131363293 = null;
    view2131363292.setOnClickListener(null);
    view2131363292 = null;
    view2131363289.setOnClickListener(null);
    view2131363289 = null;
    view2131363288.setOnClickListener(null);
    view2131363288 = null;
    view2131363291.setOnClickListener(null);
    view2131363291 = null;
    view2131363287.setOnClickListener(null);
    view2131363287 = null;
  }
}

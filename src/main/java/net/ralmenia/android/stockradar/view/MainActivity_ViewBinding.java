/*
 * Connects MainActivity's toolbar and bottom-tab views to its fields and click handlers, and
 * undoes that on request. The constructor resolves each id in the source view, stores the view in
 * the activity field and, for clickable views, in a private field here, then attaches a
 * ButterKnife DebouncingOnClickListener that forwards to an activity method. unbind may run once:
 * it nulls the activity fields and removes each listener attached in the constructor, using the
 * private fields.
 */
package net.ralmenia.android.stockradar.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Clicked views are kept here so unbind can detach their listeners; the daily-check and
   * broadcast buttons exist only here, since the activity has no field for them.
   */
  private View loginBtnView;
  private View settingBtnView;
  private View bottomTabRadarView;
  private View bottomTabBroadcastView;
  private View bottomTabFavoriteView;
  private View bottomTabChartView;
  private View bottomTabBoardView;
  private View bottomTabHomeView;
  private View dailyCheckView;
  private View broadcastView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing from the layout or the view is not a Toolbar.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_toolbar_login, "field 'loginBtn' and method 'toolbarLoginAction'");
    target.loginBtn = Utils.castView(view, R.id.btn_toolbar_login, "field 'loginBtn'", ImageButton.class);
    loginBtnView = view;
    // Each handler captures target, so until unbind the clicked view keeps the activity reachable;
    // debouncing drops a repeat click that lands before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarLoginAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_setting, "field 'settingBtn' and method 'toolbarSettingAction'");
    target.settingBtn = Utils.castView(view, R.id.btn_toolbar_setting, "field 'settingBtn'", ImageButton.class);
    settingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarSettingAction();
      }
    });
    // All six bottom tabs call the same tabClickAction and pass the clicked view, so that method
    // has to tell the tabs apart by the view it receives; a new tab needs its own block like this
    // one and a matching line in unbind.
    view = Utils.findRequiredView(source, R.id.bottomtab_radar, "field 'bottomTabRadar' and method 'tabClickAction'");
    target.bottomTabRadar = Utils.castView(view, R.id.bottomtab_radar, "field 'bottomTabRadar'", LinearLayout.class);
    bottomTabRadarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomtab_broadcast, "field 'bottomTabBroadcast' and method 'tabClickAction'");
    target.bottomTabBroadcast = Utils.castView(view, R.id.bottomtab_broadcast, "field 'bottomTabBroadcast'", LinearLayout.class);
    bottomTabBroadcastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomtab_favorite, "field 'bottomTabFavorite' and method 'tabClickAction'");
    target.bottomTabFavorite = Utils.castView(view, R.id.bottomtab_favorite, "field 'bottomTabFavorite'", LinearLayout.class);
    bottomTabFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomtab_chart, "field 'bottomTabChart' and method 'tabClickAction'");
    target.bottomTabChart = Utils.castView(view, R.id.bottomtab_chart, "field 'bottomTabChart'", LinearLayout.class);
    bottomTabChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomtab_board, "field 'bottomTabBoard' and method 'tabClickAction'");
    target.bottomTabBoard = Utils.castView(view, R.id.bottomtab_board, "field 'bottomTabBoard'", LinearLayout.class);
    bottomTabBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClickAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomtab_home, "field 'bottomTabHome' and method 'tabClickAction'");
    target.bottomTabHome = Utils.castView(view, R.id.bottomtab_home, "field 'bottomTabHome'", LinearLayout.class);
    bottomTabHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClickAction(p0);
      }
    });
    // Bound as a plain View, with no cast to a subtype.
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    // Like every lookup here, this throws IllegalStateException if the id is missing or the view
    // is not an ImageView.
    target.toolbarTitleImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_title_imageview, "field 'toolbarTitleImageView'", ImageView.class);
    target.pushBroadcastLoading = Utils.findRequiredViewAsType(source, R.id.pushBroadcastLoading, "field 'pushBroadcastLoading'", LinearLayout.class);
    // One click runs dailyCheckAction first and toolbarDailyCheckAction second; any listener set
    // later on this view would replace both.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_daily_check, "method 'dailyCheckAction' and method 'toolbarDailyCheckAction'");
    dailyCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dailyCheckAction();
        target.toolbarDailyCheckAction();
      }
    });
    // Only a handler is attached here, so unbind has no activity field to clear for this button.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_broadcast, "method 'toolbarBroadcastAction'");
    broadcastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarBroadcastAction();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because the first call sets target to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields leaves them unusable until a new binding fills them again.
    target.toolBar = null;
    target.loginBtn = null;
    target.settingBtn = null;
    target.bottomTabRadar = null;
    target.bottomTabBroadcast = null;
    target.bottomTabFavorite = null;
    target.bottomTabChart = null;
    target.bottomTabBoard = null;
    target.bottomTabHome = null;
    target.toolbarShadow = null;
    target.toolbarTitleImageView = null;
    target.pushBroadcastLoading = null;

    // Removing the listeners releases the references to the activity held by the anonymous
    // handlers.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
    bottomTabRadarView.setOnClickListener(null);
    bottomTabRadarView = null;
    bottomTabBroadcastView.setOnClickListener(null);
    bottomTabBroadcastView = null;
    bottomTabFavoriteView.setOnClickListener(null);
    bottomTabFavoriteView = null;
    bottomTabChartView.setOnClickListener(null);
    bottomTabChartView = null;
    bottomTabBoardView.setOnClickListener(null);
    bottomTabBoardView = null;
    bottomTabHomeView.setOnClickListener(null);
    bottomTabHomeView = null;
    dailyCheckView.setOnClickListener(null);
    dailyCheckView = null;
    broadcastView.setOnClickListener(null);
    broadcastView = null;
  }
}

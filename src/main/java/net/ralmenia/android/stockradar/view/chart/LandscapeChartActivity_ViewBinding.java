/*
 * Connects a LandscapeChartActivity to its layout. The constructor looks up the title, the two
 * radio groups, the minute radio button and the chart view inside a root view and stores them in
 * the activity's fields. It then attaches click listeners to thirteen views, which forward to the
 * activity's chartRadioAction, chartMinuteAction and closeButtonAction methods. The activity and
 * each clicked view are kept in fields so that unbind can later detach every listener and null
 * every field. unbind works once per instance; a second call throws because the target has already
 * been cleared.
 */
package net.ralmenia.android.stockradar.view.chart;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fcl.futurewizchart.ChartView;

import net.ralmenia.android.stockradar.R;

/**
 * Implements ButterKnife's Unbinder so the owner can release all the bindings with a single unbind
 * call.
 */
public class LandscapeChartActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is what marks the bindings as
   * already released.
   */
  private LandscapeChartActivity target;

  /**
   * Each View field like this one holds a view that received a click listener, so unbind can
   * remove exactly those listeners.
   */
  private View view7f0a00ec;

  private View view7f0a00de;

  private View view7f0a00ea;

  private View view7f0a00ee;

  private View view7f0a00ed;

  private View view7f0a00e1;

  private View view7f0a00e4;

  private View view7f0a00e7;

  private View view7f0a00e2;

  private View view7f0a00e3;

  private View view7f0a00e5;

  private View view7f0a00e6;

  private View view7f0a00e8;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the required lookups below fail with an exception.
   */
  public LandscapeChartActivity_ViewBinding(LandscapeChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong type throws during
   * construction, and the message names the field or method the view was meant for.
   */
  public LandscapeChartActivity_ViewBinding(final LandscapeChartActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.chart_landscape_title, "field 'title'", TextView.class);
    target.chartRadioGroup = Utils.findRequiredViewAsType(source, R.id.chart_radio_group, "field 'chartRadioGroup'", RadioGroup.class);
    target.minuteRadioGroup = Utils.findRequiredViewAsType(source, R.id.chart_minute_radio_group, "field 'minuteRadioGroup'", RadioGroup.class);
    // This radio button is both stored in a field and given a listener, so it is first found as a
    // plain View and then cast, and the same View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.chart_radio_minute, "field 'chartRadioMinute' and method 'chartRadioAction'");
    target.chartRadioMinute = Utils.castView(view, R.id.chart_radio_minute, "field 'chartRadioMinute'", RadioButton.class);
    view7f0a00ec = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chartRadioAction(clicked);
      }
    });
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", ChartView.class);
    // The close button has no field; it is looked up only so its listener can be attached.
    view = Utils.findRequiredView(source, R.id.chart_landscape_close, "method 'closeButtonAction'");
    view7f0a00de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeButtonAction();
      }
    });
    // Day, week and month share chartRadioAction with the minute button; the handler receives the
    // clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.chart_radio_day, "method 'chartRadioAction'");
    view7f0a00ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chartRadioAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_radio_week, "method 'chartRadioAction'");
    view7f0a00ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chartRadioAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_radio_month, "method 'chartRadioAction'");
    view7f0a00ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chartRadioAction(clicked);
      }
    });
    // The seven minute-interval buttons all call chartMinuteAction with the clicked view, so one
    // handler serves every interval.
    view = Utils.findRequiredView(source, R.id.chart_minute_1, "method 'chartMinuteAction'");
    view7f0a00e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chartMinuteAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_minute_3, "method 'chartMinuteAction'");
    view7f0a00e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chartMinuteAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_minute_5, "method 'chartMinuteAction'");
    view7f0a00e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chartMinuteAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_minute_10, "method 'chartMinuteAction'");
    view7f0a00e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chartMinuteAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_minute_15, "method 'chartMinuteAction'");
    view7f0a00e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chartMinuteAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_minute_30, "method 'chartMinuteAction'");
    view7f0a00e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chartMinuteAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_minute_45, "method 'chartMinuteAction'");
    view7f0a00e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chartMinuteAction(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_minute_60, "method 'chartMinuteAction'");
    view7f0a00e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.chartMinuteAction(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LandscapeChartActivity target = this.target;
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released even if the activity object
    // lives on.
    target.title = null;
    target.chartRadioGroup = null;
    target.minuteRadioGroup = null;
    target.chartRadioMinute = null;
    target.chartView = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and nulling
    // the field leaves this binding holding no views.
    view7f0a00ec.setOnClickListener(null);
    view7f0a00ec = null;
    view7f0a00de.setOnClickListener(null);
    view7f0a00de = null;
    view7f0a00ea.setOnClickListener(null);
    view7f0a00ea = null;
    view7f0a00ee.setOnClickListener(null);
    view7f0a00ee = null;
    view7f0a00ed.setOnClickListener(null);
    view7f0a00ed = null;
    view7f0a00e1.setOnClickListener(null);
    view7f0a00e1 = null;
    view7f0a00e4.setOnClickListener(null);
    view7f0a00e4 = null;
    view7f0a00e7.setOnClickListener(null);
    view7f0a00e7 = null;
    view7f0a00e2.setOnClickListener(null);
    view7f0a00e2 = null;
    view7f0a00e3.setOnClickListener(null);
    view7f0a00e3 = null;
    view7f0a00e5.setOnClickListener(null);
    view7f0a00e5 = null;
    view7f0a00e6.setOnClickListener(null);
    view7f0a00e6 = null;
    view7f0a00e8.setOnClickListener(null);
    view7f0a00e8 = null;
  }
}

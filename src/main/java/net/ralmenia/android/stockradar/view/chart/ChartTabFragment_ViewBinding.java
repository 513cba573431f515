/*
 * Connects the views of a ChartTabFragment's layout to its fields and click handlers, and undoes
 * that on unbind. The constructor looks up each required view in the source tree and writes the
 * four field views into the target. It attaches debounced click listeners that forward to
 * chartRadioAction, chartMinuteAction or landscapeButtonAction, and keeps every clicked view in a
 * field here. unbind is meant to be called once after construction: it clears the target's fields
 * and detaches each listener, and a second call throws.
 */
package net.ralmenia.android.stockradar.view.chart;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fcl.futurewizchart.ChartView;

import net.ralmenia.android.stockradar.R;

public class ChartTabFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views and clicks; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private ChartTabFragment target;

  /**
   * Views kept only so unbind can remove the click listeners attached to them; each is non-null
   * once the constructor returns, because a missing required view makes the lookup throw.
   */
  private View chartRadioMinuteView;

  private View chartDayView;

  private View chartWeekView;

  private View chartMonthView;

  private View chartMinute1View;

  private View chartMinute3View;

  private View chartMinute5View;

  private View chartMinute10View;

  private View chartMinute15View;

  private View chartMinute30View;

  private View chartMinute45View;

  private View chartMinute60View;

  private View chartLandscapeView;

  /**
   * The lookups throw IllegalStateException if an id is absent from source or the view has the
   * wrong type; the quoted description text is used only in that error message.
   */
  public ChartTabFragment_ViewBinding(final ChartTabFragment target, View source) {
    this.target = target;

    // Reused for each click target in turn; its value is copied into a dedicated field before the
    // next lookup overwrites it.
    View view;
    target.chartRadioGroup = Utils.findRequiredViewAsType(source, R.id.chart_radio_group, "field 'chartRadioGroup'", RadioGroup.class);
    target.minuteRadioGroup = Utils.findRequiredViewAsType(source, R.id.chart_minute_radio_group, "field 'minuteRadioGroup'", RadioGroup.class);
    // The minute radio button is both a target field and a click target, so it is found once, cast
    // for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.chart_radio_minute, "field 'chartRadioMinute' and method 'chartRadioAction'");
    target.chartRadioMinute = Utils.castView(view, R.id.chart_radio_minute, "field 'chartRadioMinute'", RadioButton.class);
    chartRadioMinuteView = view;
    // Each listener is debounced, so rapid repeated clicks are collapsed, and it passes the
    // clicked view on so a single handler can tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chartRadioAction(p0);
      }
    });
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", ChartView.class);
    // Day, week and month buttons get no field in the target; they only share chartRadioAction
    // with the minute button.
    view = Utils.findRequiredView(source, R.id.chart_radio_day, "method 'chartRadioAction'");
    chartDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chartRadioAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_radio_week, "method 'chartRadioAction'");
    chartWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chartRadioAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_radio_month, "method 'chartRadioAction'");
    chartMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chartRadioAction(p0);
      }
    });
    // The eight interval buttons (1, 3, 5, 10, 15, 30, 45 and 60) all route to chartMinuteAction
    // with the clicked view.
    view = Utils.findRequiredView(source, R.id.chart_minute_1, "method 'chartMinuteAction'");
    chartMinute1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chartMinuteAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_minute_3, "method 'chartMinuteAction'");
    chartMinute3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chartMinuteAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_minute_5, "method 'chartMinuteAction'");
    chartMinute5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chartMinuteAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_minute_10, "method 'chartMinuteAction'");
    chartMinute10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chartMinuteAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_minute_15, "method 'chartMinuteAction'");
    chartMinute15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chartMinuteAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_minute_30, "method 'chartMinuteAction'");
    chartMinute30View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chartMinuteAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_minute_45, "method 'chartMinuteAction'");
    chartMinute45View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chartMinuteAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_minute_60, "method 'chartMinuteAction'");
    chartMinute60View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chartMinuteAction(p0);
      }
    });
    // The landscape handler takes no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.chart_landscape, "method 'landscapeButtonAction'");
    chartLandscapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.landscapeButtonAction();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the method keep using the fragment after the field is nulled; a null
    // field means unbind already ran.
    ChartTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields drops its references to the layout.
    target.chartRadioGroup = null;
    target.minuteRadioGroup = null;
    target.chartRadioMinute = null;
    target.chartView = null;

    // Removing each listener breaks the link from the view back to the fragment, which the
    // anonymous listeners capture through the constructor's target parameter.
    chartRadioMinuteView.setOnClickListener(null);
    chartRadioMinuteView = null;
    chartDayView.setOnClickListener(null);
    chartDayView = null;
    chartWeekView.setOnClickListener(null);
    chartWeekView = null;
    chartMonthView.setOnClickListener(null);
    chartMonthView = null;
    chartMinute1View.setOnClickListener(null);
    chartMinute1View = null;
    chartMinute3View.setOnClickListener(null);
    chartMinute3View = null;
    chartMinute5View.setOnClickListener(null);
    chartMinute5View = null;
    chartMinute10View.setOnClickListener(null);
    chartMinute10View = null;
    chartMinute15View.setOnClickListener(null);
    chartMinute15View = null;
    chartMinute30View.setOnClickListener(null);
    chartMinute30View = null;
    chartMinute45View.setOnClickListener(null);
    chartMinute45View = null;
    chartMinute60View.setOnClickListener(null);
    chartMinute60View = null;
    chartLandscapeView.setOnClickListener(null);
    chartLandscapeView = null;
  }
}

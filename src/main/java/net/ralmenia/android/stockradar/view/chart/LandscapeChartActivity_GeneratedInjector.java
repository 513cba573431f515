/*
 * Declares the hook that generated injection code uses to inject LandscapeChartActivity.
 */
package net.ralmenia.android.stockradar.view.chart;

public interface LandscapeChartActivity_GeneratedInjector {
  void injectLandscapeChartActivity(LandscapeChartActivity landscapeChartActivity);
}

/*
 * Hook through which Hilt's generated component injects a ChartFragment.
 */
package net.ralmenia.android.stockradar.view.chart;

public interface ChartFragment_GeneratedInjector {
  void injectChartFragment(ChartFragment chartFragment);
}

/*
 * Declares one method that takes a GeneralTabFragment for Hilt injection.
 */
package net.ralmenia.android.stockradar.view.chart;

public interface GeneralTabFragment_GeneratedInjector {
  void injectGeneralTabFragment(GeneralTabFragment generalTabFragment);
}

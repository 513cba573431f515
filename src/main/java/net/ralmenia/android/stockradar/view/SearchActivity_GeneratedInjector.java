/*
 * Entry point through which Hilt's component injects a SearchActivity.
 */
package net.ralmenia.android.stockradar.view;

public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}

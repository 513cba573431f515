/*
 * Declares a single method that injects into a MainActivity.
 */
package net.ralmenia.android.stockradar.view;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}

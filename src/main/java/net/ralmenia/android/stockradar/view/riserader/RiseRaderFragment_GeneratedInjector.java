/*
 * Declares one method, injectRiseRaderFragment, which takes a RiseRaderFragment instance.
 */
package net.ralmenia.android.stockradar.view.riserader;

public interface RiseRaderFragment_GeneratedInjector {
  void injectRiseRaderFragment(RiseRaderFragment riseRaderFragment);
}

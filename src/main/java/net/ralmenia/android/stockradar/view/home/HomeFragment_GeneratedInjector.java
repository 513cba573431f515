/*
 * Declares one method that injects dependencies into a HomeFragment.
 */
package net.ralmenia.android.stockradar.view.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}

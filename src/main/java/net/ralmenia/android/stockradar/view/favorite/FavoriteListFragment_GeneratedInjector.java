/*
 * Declares the method that injects a FavoriteListFragment's dependencies.
 */
package net.ralmenia.android.stockradar.view.favorite;

public interface FavoriteListFragment_GeneratedInjector {
  void injectFavoriteListFragment(FavoriteListFragment favoriteListFragment);
}

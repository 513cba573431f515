/*
 * Declares one method that injects dependencies into a FavoriteMainFragment.
 */
package net.ralmenia.android.stockradar.view.favorite;

public interface FavoriteMainFragment_GeneratedInjector {
  void injectFavoriteMainFragment(FavoriteMainFragment favoriteMainFragment);
}

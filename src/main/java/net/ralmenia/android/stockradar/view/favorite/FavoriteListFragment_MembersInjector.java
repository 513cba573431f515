/*
 * Injects FavoriteListFragment's StockMasterDao: injectMembers asks the provider for an instance
 * and assigns it to the fragment's field.
 */
package net.ralmenia.android.stockradar.view.favorite;

import co.kr.braterex.master.master.dao.StockMasterDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteListFragment_MembersInjector implements MembersInjector<FavoriteListFragment> {
  private final Provider<StockMasterDao> stockMasterDaoProvider;

  public FavoriteListFragment_MembersInjector(Provider<StockMasterDao> stockMasterDaoProvider) {
    this.stockMasterDaoProvider = stockMasterDaoProvider;
  }

  public static MembersInjector<FavoriteListFragment> create(
      Provider<StockMasterDao> stockMasterDaoProvider) {
    return new FavoriteListFragment_MembersInjector(stockMasterDaoProvider);
  }

  @Override
  public void injectMembers(FavoriteListFragment instance) {
    // Calls get on each injection, so which instance arrives depends on the provider's scope.
    injectStockMasterDao(instance, stockMasterDaoProvider.get());
  }

  public static void injectStockMasterDao(FavoriteListFragment instance,
      StockMasterDao stockMasterDao) {
    // Assigns the field directly, which works because the field is package-private and this class
    // is in the same package.
    instance.stockMasterDao = stockMasterDao;
  }
}

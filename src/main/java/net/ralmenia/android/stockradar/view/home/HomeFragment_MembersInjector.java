/*
 * Sets HomeFragment's stockMasterDao field from a Provider, and create is a static factory for the
 * injector. injectStockMasterDao assigns the field directly, so that field must be visible within
 * this package.
 */
package net.ralmenia.android.stockradar.view.home;

import co.kr.braterex.master.master.dao.StockMasterDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<StockMasterDao> stockMasterDaoProvider;

  public HomeFragment_MembersInjector(Provider<StockMasterDao> stockMasterDaoProvider) {
    this.stockMasterDaoProvider = stockMasterDaoProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<StockMasterDao> stockMasterDaoProvider) {
    return new HomeFragment_MembersInjector(stockMasterDaoProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Calls get() on the Provider on each injection, so whether instances are shared depends on
    // how the Provider is scoped.
    injectStockMasterDao(instance, stockMasterDaoProvider.get());
  }

  public static void injectStockMasterDao(HomeFragment instance, StockMasterDao stockMasterDao) {
    instance.stockMasterDao = stockMasterDao;
  }
}

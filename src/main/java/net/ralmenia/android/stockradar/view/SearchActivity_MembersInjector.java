/*
 * Dagger members injector for SearchActivity. injectMembers takes a StockMasterDao from the
 * provider and writes it straight into the activity's stockMasterDao field, which must therefore
 * be visible inside the package.
 */
package net.ralmenia.android.stockradar.view;

import co.kr.braterex.master.master.dao.StockMasterDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<StockMasterDao> stockMasterDaoProvider;

  public SearchActivity_MembersInjector(Provider<StockMasterDao> stockMasterDaoProvider) {
    this.stockMasterDaoProvider = stockMasterDaoProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<StockMasterDao> stockMasterDaoProvider) {
    return new SearchActivity_MembersInjector(stockMasterDaoProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // The provider is asked on every injection, so its scope decides whether activities share one
    // DAO.
    injectStockMasterDao(instance, stockMasterDaoProvider.get());
  }

  public static void injectStockMasterDao(SearchActivity instance, StockMasterDao stockMasterDao) {
    instance.stockMasterDao = stockMasterDao;
  }
}

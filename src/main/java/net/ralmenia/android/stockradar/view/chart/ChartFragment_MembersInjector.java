/*
 * Dagger members injector that fills ChartFragment's stockMasterDao from a provider. create and
 * the constructor only store the provider, and each injectMembers call asks it for an instance, so
 * sharing depends on the provider's binding. The static injectStockMasterDao writes the field
 * directly.
 */
package net.ralmenia.android.stockradar.view.chart;

import co.kr.braterex.master.master.dao.StockMasterDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartFragment_MembersInjector implements MembersInjector<ChartFragment> {
  private final Provider<StockMasterDao> stockMasterDaoProvider;

  public ChartFragment_MembersInjector(Provider<StockMasterDao> stockMasterDaoProvider) {
    this.stockMasterDaoProvider = stockMasterDaoProvider;
  }

  public static MembersInjector<ChartFragment> create(
      Provider<StockMasterDao> stockMasterDaoProvider) {
    return new ChartFragment_MembersInjector(stockMasterDaoProvider);
  }

  @Override
  public void injectMembers(ChartFragment instance) {
    injectStockMasterDao(instance, stockMasterDaoProvider.get());
  }

  public static void injectStockMasterDao(ChartFragment instance, StockMasterDao stockMasterDao) {
    instance.stockMasterDao = stockMasterDao;
  }
}

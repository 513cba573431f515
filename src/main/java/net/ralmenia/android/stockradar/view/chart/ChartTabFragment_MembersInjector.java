/*
 * Performs field injection for ChartTabFragment. The injector is built around a provider of
 * StockMasterDao. For each fragment instance, it takes a value from that provider and stores it in
 * the fragment's stockMasterDao field.
 */
package net.ralmenia.android.stockradar.view.chart;

import co.kr.braterex.master.master.dao.StockMasterDao;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ChartTabFragment_MembersInjector implements MembersInjector<ChartTabFragment> {
  private final Provider<StockMasterDao> stockMasterDaoProvider;

  public ChartTabFragment_MembersInjector(Provider<StockMasterDao> stockMasterDaoProvider) {
    this.stockMasterDaoProvider = stockMasterDaoProvider;
  }

  public static MembersInjector<ChartTabFragment> create(
      Provider<StockMasterDao> stockMasterDaoProvider) {
    return new ChartTabFragment_MembersInjector(stockMasterDaoProvider);
  }

  @Override
  public void injectMembers(ChartTabFragment instance) {
    // A fresh get() call on the provider runs for every instance injected.
    injectStockMasterDao(instance, stockMasterDaoProvider.get());
  }

  public static void injectStockMasterDao(ChartTabFragment instance,
      StockMasterDao stockMasterDao) {
    instance.stockMasterDao = stockMasterDao;
  }
}

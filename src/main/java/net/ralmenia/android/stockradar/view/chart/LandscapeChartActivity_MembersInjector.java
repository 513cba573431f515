/*
 * Fills LandscapeChartActivity's injected stockMasterDao field: injectMembers takes a fresh
 * instance from the provider on each call and hands it to the static injectStockMasterDao, which
 * can also be called directly without a Provider.
 */
package net.ralmenia.android.stockradar.view.chart;

import co.kr.braterex.master.master.dao.StockMasterDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LandscapeChartActivity_MembersInjector implements MembersInjector<LandscapeChartActivity> {
  private final Provider<StockMasterDao> stockMasterDaoProvider;

  public LandscapeChartActivity_MembersInjector(Provider<StockMasterDao> stockMasterDaoProvider) {
    this.stockMasterDaoProvider = stockMasterDaoProvider;
  }

  public static MembersInjector<LandscapeChartActivity> create(
      Provider<StockMasterDao> stockMasterDaoProvider) {
    return new LandscapeChartActivity_MembersInjector(stockMasterDaoProvider);
  }

  @Override
  public void injectMembers(LandscapeChartActivity instance) {
    injectStockMasterDao(instance, stockMasterDaoProvider.get());
  }

  public static void injectStockMasterDao(LandscapeChartActivity instance,
      StockMasterDao stockMasterDao) {
    // Assigns the package-visible field directly, so the field must stay non-private for this to
    // compile.
    instance.stockMasterDao = stockMasterDao;
  }
}

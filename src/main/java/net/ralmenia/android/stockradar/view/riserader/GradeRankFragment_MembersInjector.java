/*
 * Sets GradeRankFragment's stockMasterDao from a Dagger provider. injectMembers takes one DAO from
 * the provider on each call and passes it to the static setter. The setter writes the
 * package-private field directly, so this class has to stay in the fragment's package.
 */
package net.ralmenia.android.stockradar.view.riserader;

import co.kr.braterex.master.master.dao.StockMasterDao;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class GradeRankFragment_MembersInjector implements MembersInjector<GradeRankFragment> {
  private final Provider<StockMasterDao> stockMasterDaoProvider;

  public GradeRankFragment_MembersInjector(Provider<StockMasterDao> stockMasterDaoProvider) {
    this.stockMasterDaoProvider = stockMasterDaoProvider;
  }

  public static MembersInjector<GradeRankFragment> create(
      Provider<StockMasterDao> stockMasterDaoProvider) {
    return new GradeRankFragment_MembersInjector(stockMasterDaoProvider);
  }

  @Override
  public void injectMembers(GradeRankFragment instance) {
    injectStockMasterDao(instance, stockMasterDaoProvider.get());
  }

  public static void injectStockMasterDao(GradeRankFragment instance,
      StockMasterDao stockMasterDao) {
    instance.stockMasterDao = stockMasterDao;
  }
}

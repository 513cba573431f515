/*
 * Sets the stockMasterDao field of a StockBaseFragment. injectMembers pulls a value from the
 * Provider given at construction, while the static injectStockMasterDao assigns a DAO the caller
 * already holds.
 */
package net.ralmenia.android.stockradar.view.riserader;

import co.kr.braterex.master.master.dao.StockMasterDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StockBaseFragment_MembersInjector implements MembersInjector<StockBaseFragment> {
    private final Provider<StockMasterDao> stockMasterDaoProvider;

    public StockBaseFragment_MembersInjector(Provider<StockMasterDao> stockMasterDaoProvider) {
        this.stockMasterDaoProvider = stockMasterDaoProvider;
    }

    public static MembersInjector<StockBaseFragment> create(Provider<StockMasterDao> stockMasterDaoProvider) {
        return new StockBaseFragment_MembersInjector(stockMasterDaoProvider);
    }

    @Override
    public void injectMembers(StockBaseFragment instance) {
        // Provider.get() runs on every injection, so each call assigns whatever the provider
        // returns at that moment.
        injectStockMasterDao(instance, this.stockMasterDaoProvider.get());
    }

    public static void injectStockMasterDao(StockBaseFragment instance, StockMasterDao stockMasterDao) {
        instance.stockMasterDao = stockMasterDao;
    }
}

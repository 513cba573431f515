// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.master.database;

import android.content.Context;

import co.kr.braterex.master.master.dao.StockMasterDao;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

/**
 * Provides the one StockMasterDao of the application, on the stock master database.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class MasterDatabaseModule {
    @Provides
    @Singleton
    static StockMasterDao provideStockMasterDao(@ApplicationContext Context context) {
        return new StockMasterDao(new MasterDatabase(context));
    }
}

// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.util.hilt;

import co.kr.braterex.master.master.dao.StockMasterDao;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Gives code that is not injected the stock master DAO, through EntryPointAccessors.fromApplication.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface StockMasterDaoEntryPoint {
    StockMasterDao getStockMasterDao();
}

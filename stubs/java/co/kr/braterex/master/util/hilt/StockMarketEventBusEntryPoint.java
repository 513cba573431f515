// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.util.hilt;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Named by the app's singleton component; nothing in the app reads through it, so it has no methods.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface StockMarketEventBusEntryPoint {
}

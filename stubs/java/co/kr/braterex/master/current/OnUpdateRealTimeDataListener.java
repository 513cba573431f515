// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.current;

import co.kr.braterex.master.current.model.market.ForexData;
import co.kr.braterex.master.current.model.market.IndexData;
import co.kr.braterex.master.current.model.market.QuoteSizeData;
import co.kr.braterex.master.current.model.market.RecentStockData;
import co.kr.braterex.master.current.model.market.ShortForexData;
import co.kr.braterex.master.current.model.market.ShortIndexData;
import co.kr.braterex.master.current.model.market.ShortRecentStockData;
import co.kr.braterex.master.current.model.market.TradeData;
import co.kr.braterex.master.current.model.market.TraderData;
import co.kr.braterex.master.current.model.market.ViData;

/**
 * Receives realtime data on the main thread. RealTimeSubscriber calls only onUpdateRecentStockData.
 */
public interface OnUpdateRealTimeDataListener {
    void onUpdateShortRecentStockData(ShortRecentStockData data);

    void onUpdateRecentStockData(RecentStockData data);

    void onUpdateShortForexData(ShortForexData data);

    void onUpdateForexData(ForexData data);

    void onUpdateShortIndexData(ShortIndexData data);

    void onUpdateIndexData(IndexData data);

    void onUpdateTraderData(TraderData data);

    void onUpdateQuoteSizeData(QuoteSizeData data);

    void onUpdateViData(ViData data);

    void onUpdateTradeData(TradeData data);
}

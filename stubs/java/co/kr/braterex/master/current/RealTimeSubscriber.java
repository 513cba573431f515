// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.current;

import android.content.Context;

import co.kr.braterex.master.current.model.market.RecentStockData;
import co.kr.braterex.master.retrofit.MarketDataRetrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Realtime prices of the subscribed stocks (full codes). While the view is visible, a listener is set
 * (onResume) and some code is subscribed, it asks the market-data backend for their latest prices every
 * 3 seconds on the io scheduler and hands each new trade to onUpdateRecentStockData on the main thread:
 * the first poll after subscribing hands each code's latest trade, later polls only trades not handed yet.
 * subscribeRecentStock makes the given codes the subscribed ones. onPause, setViewVisible(false) and
 * unsubscribeAllCommand stop it. Call it from the main thread.
 */
public class RealTimeSubscriber {
    private static final long PERIOD_SECONDS = 3;

    private final Api api = MarketDataRetrofit.create(Api.class);
    private final Set<String> codes = new LinkedHashSet<>();
    /** Per code, the trade (time and accumulated volume) last handed to the listener. */
    private final Map<String, String> handed = new HashMap<>();
    private boolean viewVisible;
    private OnUpdateRealTimeDataListener listener;
    private Disposable polling;

    public RealTimeSubscriber(Context context) {
    }

    public void setViewVisible(boolean visible) {
        viewVisible = visible;
        restart();
    }

    public void onResume(OnUpdateRealTimeDataListener listener) {
        this.listener = listener;
        restart();
    }

    public void onPause() {
        listener = null;
        restart();
    }

    public void subscribeRecentStock(List<String> fullCodes) {
        codes.clear();
        handed.clear();
        codes.addAll(fullCodes);
        restart();
    }

    public void unsubscribeAllCommand() {
        codes.clear();
        handed.clear();
        restart();
    }

    /** Stops the polling, and starts it again (at once) if it should run. */
    private void restart() {
        if (polling != null) {
            polling.dispose();
            polling = null;
        }
        if (!viewVisible || listener == null || codes.isEmpty()) {
            return;
        }
        OnUpdateRealTimeDataListener target = listener;
        String joined = String.join(",", codes);
        polling = Observable.interval(0, PERIOD_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                .concatMap(tick -> api.realtime(joined)
                        .onErrorResumeNext(Observable.<List<RecentStockData>>empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prices -> {
                    for (RecentStockData price : prices) {
                        String trade = price.getTradeTime() + "/" + price.getAccTradeVolume();
                        if (listener == target && codes.contains(price.getCode()) && !trade.equals(handed.put(price.getCode(), trade))) {
                            target.onUpdateRecentStockData(price);
                        }
                    }
                });
    }

    interface Api {
        @GET("realtime")
        Observable<List<RecentStockData>> realtime(@Query(value = "codes", encoded = true) String codes);
    }
}

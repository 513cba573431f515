// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.retrofit;

import co.kr.braterex.master.retrofit.model.candle.BaseCandle;
import co.kr.braterex.master.retrofit.model.snapshot.RecentSecuritiesMany;
import co.kr.braterex.master.retrofit.model.summary.FinancialSummary;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Candles, snapshots and the financial summary from the market-data backend. Candle lists come newest
 * first, at most count of them, all before {@code to} when it is given (null or empty: up to now).
 * The {@code from} argument is not sent: the backend pages by {@code to} alone.
 */
public final class CandleRetrofit {
    private final Api api;

    private CandleRetrofit(Api api) {
        this.api = api;
    }

    public static final class Companion {
        private Companion() {
        }

        public static CandleRetrofit create() {
            return new CandleRetrofit(MarketDataRetrofit.create(Api.class));
        }
    }

    /** Snapshots of the stock with this full code (one element). */
    public static Observable<List<RecentSecuritiesMany>> postRecentSecuritiesManyJava(String fullCode) {
        return Companion.create().api.snapshots(fullCode);
    }

    /** {@code to} is "yyyy-MM-dd HH:mm". */
    public Observable<List<BaseCandle>> getCandleMinutes(int interval, String code, int count, String from, String to) {
        return api.minutes(interval, code, count, orEmpty(to));
    }

    /** {@code to} is "yyyy-MM-dd", as for weeks and months. */
    public Observable<List<BaseCandle>> getCandleDays(String code, int count, String from, String to) {
        return api.candles("days", code, count, orEmpty(to));
    }

    public Observable<List<BaseCandle>> getCandleWeeks(String code, int count, String from, String to) {
        return api.candles("weeks", code, count, orEmpty(to));
    }

    public Observable<List<BaseCandle>> getCandleMonths(String code, int count, String from, String to) {
        return api.candles("months", code, count, orEmpty(to));
    }

    /** PER and PBR of the stock with this short code ("A005930"). */
    public Observable<FinancialSummary> financialSummary(String shortCode) {
        return api.financialSummary(shortCode);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    interface Api {
        @GET("candles/minutes/{interval}")
        Observable<List<BaseCandle>> minutes(@Path("interval") int interval, @Query("code") String code,
                                             @Query("count") int count, @Query("to") String to);

        @GET("candles/{unit}")
        Observable<List<BaseCandle>> candles(@Path("unit") String unit, @Query("code") String code,
                                             @Query("count") int count, @Query("to") String to);

        @GET("snapshots")
        Observable<List<RecentSecuritiesMany>> snapshots(@Query(value = "codes", encoded = true) String codes);

        @GET("financial-summary")
        Observable<FinancialSummary> financialSummary(@Query("shortCode") String shortCode);
    }
}

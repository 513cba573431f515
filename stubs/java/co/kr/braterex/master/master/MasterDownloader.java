// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.master;

import android.content.Context;

import co.kr.braterex.master.master.dao.StockMasterDao;
import co.kr.braterex.master.master.model.StockMasterData;
import co.kr.braterex.master.retrofit.MarketDataRetrofit;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.http.GET;

/**
 * Downloads the stock master from the market-data backend into the local table. Used from Java as
 * MasterDownloader.INSTANCE.
 */
public final class MasterDownloader {
    public static final MasterDownloader INSTANCE = new MasterDownloader();

    private MasterDownloader() {
    }

    /** The master is fetched and stored on the io scheduler; completion or the error comes on the main thread. */
    public Completable download(Context context) {
        StockMasterDao dao = EntryPointAccessors.fromApplication(context, MasterDatabaseEntryPoint.class)
                .stockMasterDao();
        return MarketDataRetrofit.create(Api.class).stocks()
                .flatMapCompletable(stocks -> Completable.fromAction(() -> dao.replaceAll(stocks)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface MasterDatabaseEntryPoint {
        StockMasterDao stockMasterDao();
    }

    interface Api {
        @GET("master/stocks")
        Single<List<StockMasterData>> stocks();
    }
}

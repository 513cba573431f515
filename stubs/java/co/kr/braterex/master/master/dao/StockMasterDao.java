// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.master.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import co.kr.braterex.master.master.database.MasterDatabase;
import co.kr.braterex.master.master.database.search.KoreaSearchQuery;
import co.kr.braterex.master.master.database.search.KoreaSearchQueryGenerator;
import co.kr.braterex.master.master.model.SimpleStockMaster;
import co.kr.braterex.master.master.model.StockMasterData;
import co.kr.braterex.master.master.model.stock.Market;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Reads and writes the stock master table. The Singles run their query on the thread that subscribes.
 */
public class StockMasterDao {
    private final MasterDatabase database;

    public StockMasterDao(MasterDatabase database) {
        this.database = database;
    }

    /** The stock with this short code ("A005930"); fails with NoSuchElementException when there is no row. */
    public Single<StockMasterData> findByShortCode(String shortCode) {
        return Single.fromCallable(() -> {
            try (Cursor cursor = database.getReadableDatabase().rawQuery(
                    "SELECT code, short_code, korean_name, market FROM stock_master WHERE short_code = ?",
                    new String[]{shortCode})) {
                if (!cursor.moveToFirst()) {
                    throw new NoSuchElementException("no row for short code " + shortCode);
                }
                return new StockMasterData(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        Market.valueOf(cursor.getString(3)));
            }
        });
    }

    /** Replaces the whole master with these stocks, in one transaction. */
    public void replaceAll(List<StockMasterData> stocks) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM stock_master");
            SQLiteStatement insert = db.compileStatement("INSERT OR REPLACE INTO stock_master"
                    + " (code, short_code, korean_name, market, initial_sound) VALUES (?, ?, ?, ?, ?)");
            for (StockMasterData stock : stocks) {
                Market market = stock.getMarket() == null ? Market.UNKNOWN : stock.getMarket();
                insert.bindString(1, stock.get_code());
                insert.bindString(2, stock.get_shortCode());
                insert.bindString(3, stock.getKoreanName());
                insert.bindString(4, market.name());
                insert.bindString(5, KoreaSearchQueryGenerator.initialSoundsOf(stock.getKoreanName()));
                insert.executeInsert();
            }
            insert.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<SimpleStockMaster> query(String sql, String[] args) {
        List<SimpleStockMaster> result = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                result.add(new SimpleStockMaster(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return result;
    }

    public static final class Companion {
        private Companion() {
        }

        /** Every stock of the master, by name. */
        public static Single<List<SimpleStockMaster>> getAllStocks(StockMasterDao dao) {
            return Companion_2.searchKoreaStocks(dao, new KoreaSearchQueryGenerator().showAllListQuery());
        }
    }

    public static final class Companion_2 {
        private Companion_2() {
        }

        /** Runs a query of KoreaSearchQueryGenerator that has no values (showAllListQuery). */
        public static Single<List<SimpleStockMaster>> searchKoreaStocks(StockMasterDao dao, String query) {
            return Single.fromCallable(() -> dao.query(query, null));
        }

        /** Runs a query of KoreaSearchQueryGenerator with its values bound (searchQueryJava). */
        public static Single<List<SimpleStockMaster>> searchKoreaStocks(StockMasterDao dao, KoreaSearchQuery query) {
            return Single.fromCallable(() -> dao.query(query.getSql(), query.getArgs()));
        }
    }
}

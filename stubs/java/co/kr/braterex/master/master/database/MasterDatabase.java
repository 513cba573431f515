// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.master.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local SQLite database of the stock master: one table, filled by MasterDownloader. initial_sound
 * holds the name with every syllable turned into its initial consonant, for chosung search.
 */
public class MasterDatabase extends SQLiteOpenHelper {
    private static final String NAME = "stock_master.db";
    private static final int VERSION = 1;

    public MasterDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE stock_master (code TEXT PRIMARY KEY, short_code TEXT NOT NULL,"
                + " korean_name TEXT NOT NULL, market TEXT NOT NULL, initial_sound TEXT NOT NULL)");
        db.execSQL("CREATE INDEX stock_master_short_code ON stock_master (short_code)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

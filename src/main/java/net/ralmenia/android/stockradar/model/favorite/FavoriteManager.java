/*
 * Keeps up to ten favorite-stock groups in memory as a StockInfo[][] and mirrors them to a JSON
 * file through FileJson. reload fills favoriteGroup from the file, or creates ten empty groups and
 * writes them when no file exists. getGroup, isFavorite, addStock and putGroup then work on that
 * array, and both addStock and putGroup call commit so the file follows each change. The selected
 * group index lives separately in SharedPreferences. Group indexes are not checked here and must
 * lie inside the loaded array.
 */
package net.ralmenia.android.stockradar.model.favorite;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import net.ralmenia.android.stockradar.AppApplication;
import net.ralmenia.android.stockradar.etc.ScopedStorageUtil;

public class FavoriteManager {
    /**
     * Number of rows in a freshly created array, and the number of groups isFavorite scans.
     */
    public static final int MAX_GROUP_COUNT = 10;
    /**
     * Limit checked only by putGroup: an array of 16 stocks is rejected with a message, while one
     * of 15 is saved.
     */
    private static final int MAX_STOCK_COUNT = 15;
    private static final String FILE_NAME = "favorite.cfg";
    private static final String OLD_FILE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/stockradar/";
    private static final String OLD_FILE_NAME = OLD_FILE_PATH + FILE_NAME;
    private static final String PREFERENCE_TAG_CURRENT_INDEX = "currentFavoriteGroupIndex";

    /**
     * Null until reload assigns it; getGroup and isFavorite test for null, while addStock and
     * putGroup index it directly.
     */
    private StockInfo[][] favoriteGroup;
    private Context context;


    public FavoriteManager(Context context) {
        this.context = context;
    }

    public int getCurrentGroupIndex() {
        // Reads the application-wide pref file, not the stored context, and returns 0 when no
        // index has been saved.
        SharedPreferences pref = AppApplication.getInstance().getSharedPreferences("pref", Context.MODE_PRIVATE);
        return pref.getInt(PREFERENCE_TAG_CURRENT_INDEX, 0);
    }

    public void setCurrentGroupIndex(int index) {
        SharedPreferences pref = AppApplication.getInstance().getSharedPreferences("pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PREFERENCE_TAG_CURRENT_INDEX, index);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getCurrentGroupIndex already sees the new value.
        editor.apply();
    }

    public static FavoriteManager getInstance() {
        AppApplication.getInstance();
        // Returns the manager held in the AppApplication static field; nothing is created here.
        return AppApplication.favoriteManager;
    }

    public void reload(Context context) {
        try {
            if (ScopedStorageUtil.existFile(context, FILE_NAME)) {
                // The parsed array reaches favoriteGroup only through this callback.
                FileJson.fileToJson(
                        context,
                        StockInfo[][].class,
                        FILE_NAME,
                        favoriteGroup -> this.favoriteGroup = favoriteGroup
                );

            } else {
                // No saved file yet: start with empty groups and persist them
                favoriteGroup = new StockInfo[MAX_GROUP_COUNT][0];
                commit(context);
            }
        } catch (Exception e) {
            // Failures are only printed. favoriteGroup keeps its previous value.
            e.printStackTrace();
        }
        // No load has succeeded (an unreadable or empty file): the groups start empty, as on a
        // first run, and the file is written again with the next change.
        if (favoriteGroup == null) {
            favoriteGroup = new StockInfo[MAX_GROUP_COUNT][0];
        }
    }

    public void clear(Context context) {
        // Only the file under the app files directory is deleted; reload then rebuilds the groups,
        // writing ten empty ones when no file is found.
        final File f = new File(context.getFilesDir(), FILE_NAME);
        if (ScopedStorageUtil.existFile(context, FILE_NAME)) {
            f.delete();
        }
        reload(context);
    }

    public void commit(Context context) throws Exception {
        // Writes the whole array, every group at once, and any exception from FileJson passes to
        // the caller.
        FileJson.jsonToFile(context, favoriteGroup, FILE_NAME);
    }

    public StockInfo[] getGroup(int groupIndex) {
        if(favoriteGroup == null) return null;
        // Returns the stored array itself, so changing its elements alters the in-memory group
        // without a commit.
        return favoriteGroup[groupIndex];
    }

    public void putGroup(Context context, int groupIndex, StockInfo stocks[], OnFavoriteEditLisener lisener) {
        // The size check runs before anything changes, so a rejected array leaves both memory and
        // file untouched.
        if (stocks.length > MAX_STOCK_COUNT) {
            lisener.onFavoriteEditComplete(false,"관심종목은 그룹당 " + MAX_STOCK_COUNT + "개까지만 저장 할 수 있습니다.");
            return;
        }
        // The group is replaced before the save, so when commit throws, the listener gets the
        // error message while the new array stays in memory.
        favoriteGroup[groupIndex] = stocks;
        try {
            commit(context);
            lisener.onFavoriteEditComplete(true,"관심종목이 변경되었습니다.");
        } catch (Exception e) {
            lisener.onFavoriteEditComplete(false,"관심종목을 저장하는 도중 에러가 발생하였습니다.");
        }
    }

    public boolean addStock(Context context, int groupIndex, String shortCode, String fullCode , String stockName) {
        {
            // Duplicates are found by full code within this group only; the same stock may sit in
            // other groups.
            for (int i = 0, n = favoriteGroup[groupIndex].length; i < n; i++) {
                StockInfo stockInfo = favoriteGroup[groupIndex][i];
                if (stockInfo.getStockFullCode().equals(fullCode)) return false;
            }
            // Arrays have fixed length, so the group is copied into one a slot longer: a group of
            // 3 becomes 4, with the new stock at index 3.
            StockInfo[] newArr = new StockInfo[favoriteGroup[groupIndex].length + 1];
            System.arraycopy(favoriteGroup[groupIndex], 0, newArr, 0, favoriteGroup[groupIndex].length);
            newArr[favoriteGroup[groupIndex].length] = new StockInfo(shortCode, fullCode, stockName);
            favoriteGroup[groupIndex] = newArr;
            try {
                commit(context);
                return true;
            } catch (Exception e) {
                // The grown array stays in memory after a failed save; only the false return
                // reports it.
                Log.e("FavoriteManager", "addStockCommitErr");
                return false;
            }
        }
    }

    public boolean isFavorite(String fullCode) {
        // Null or empty codes never match any stock.
        if (TextUtils.isEmpty(fullCode))
        {
            return false;
        }
        boolean state = false;
        if (this.favoriteGroup != null)
        {
            // Scans all ten groups without stopping early and returns true if any group holds the
            // code.
            for (int i=0; i< MAX_GROUP_COUNT; i++)
            {
                StockInfo[] stocks = getGroup(i);
                if (stocks != null)
                {
                    for (int j=0; j<stocks.length; j++)
                    {
                        if (fullCode.equals(stocks[j].getStockFullCode()))
                        {
                            state = true;
                        }
                    }
                }
            }
        }
        return state;
    }

    /**
     * Element type of the array that reload and commit pass to FileJson; the constructor or
     * setters fill the codes and name.
     */
    public static class StockInfo {
        String stockShortCode;

        public String getStockShortCode() {
            return stockShortCode;
        }

        public void setStockShortcode(String shortCode) {
            this.stockShortCode = shortCode;
        }

        private String stockFullCode;
        public String getStockFullCode() {
            return stockFullCode;
        }

        public void setStockFullCode(String code) {this.stockFullCode = code;}

        private String stockName;

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public StockInfo(String shortCdoe, String fullCode, String stockName) { this.stockShortCode = shortCdoe; this.stockFullCode = fullCode; this.stockName = stockName;}
    }
}

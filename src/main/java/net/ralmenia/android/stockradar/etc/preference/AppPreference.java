/*
 * Stores the app's settings, login fields, notification toggles, search history and opened-stock
 * histories in one private SharedPreferences file. Access goes through a singleton that is created
 * lazily and holds the application context. Every public getter and setter goes through the typed
 * private saveValue and loadValue overloads. These share one cached Editor and commit on each
 * write. Lists and maps are kept as JSON strings: search history through org.json and the
 * open-stock histories through Gson. The open-stock histories are trimmed on read according to the
 * login state reported by ProjectCommon.
 */
package net.ralmenia.android.stockradar.etc.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralmenia.android.stockradar.AppApplication;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.model.SearchHistoryItem;
import net.ralmenia.android.stockradar.model.stockcatch.OpenStockItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppPreference {

    private static final String PREFERENCE_NAME = "ralmeniaInfomation";

    private static final String IS_GCM_REGISTERED = "isRegistered";

    private static final String USER_ID = "userId";
    private static final String USER_PW = "userPw";
    private static final String SAVE_LOGIN = "saveLogin";

    //알림목록 저장 Key
    private static final String EXPLORATION_NOTI = "explorationNotification";
    private static final String NEW_POST_NOTI = "newPostNotification";
    private static final String MASTER_NOTI = "masterNotification";

    private static final String SHAKY_ACTIVE = "shakyActiveState";

    private static final String AUTO_UNVEIL = "autoUnveil";

    private static final String APP_EVALUATE = "appEvaluate";
    private static final String APP_RUN_COUNT = "appRunCount";
    private static final String APP_LATE_EVALUATE_DATE = "appLateEvaluateDate";

    private static final String SAVE_DATE = "saveDate";

    /*
    * 카카오 관련 팝업
    */
    private static final String POPUP_REFER = "referPopupOpen";
    private static final String POPUP_WARNING = "warningPopupOpen";

    private static final String SEARCH_HISTORY = "searchHistory";

    private static final String OPEN_TODAY_STOCK_HISTORY   = "openTodayStockHistory";
    private static final String OPEN_NLM_STOCK_HISTORY     = "openNlmStockHistory";
    private static final String OPEN_BEST_STOCK_HISTORY    = "openBestStockHistory";

    //가장 최신의 클릭한 종목 코드
    private static final String STOCK_CODE = "currentStockCode";
    //즐겨찾기 체크여부 Prefix에 종목 코드로 관리
    private static final String FAVORITE_CHECK = "favoriteCheck";
    private static final String USER_NICKNAME = "userNickname";
    private static final String URL_NICKNAME = "urlNickname";

    /**
     * Created on the first getInstance call and reused after that. The context it captures is used
     * by every accessor.
     */
    private static AppPreference mInstance = null;

    /**
     * Builds the instance from AppApplication.getInstance(), so that object must already exist on
     * the first call.
     */
    public static AppPreference getInstance() {
        if (mInstance == null) {
            mInstance = new AppPreference(AppApplication.getInstance());
        }
        return mInstance;
    }

    /**
     * Both are created lazily on first use. The single mEditor is shared by all writes, so each
     * saveValue puts one key and commits it before returning.
     */
    private SharedPreferences mPref = null;
    private SharedPreferences.Editor mEditor = null;

    private SharedPreferences mPrefFavoriteGroup = null;
    private SharedPreferences.Editor mEditorFavoriteGroup = null;

    private SharedPreferences mPrefFavoriteStock = null;
    private SharedPreferences.Editor mEditorFavoriteStock = null;

    private Context mContext;

    private AppPreference(Context context) {
        mContext = context;
    }

    /**
     * Opens the named file once in MODE_PRIVATE and caches it, so the context argument only
     * matters on the first call.
     */
    private SharedPreferences getPref(Context context) {
        if (mPref == null) {
            mPref = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return mPref;
    }

    private SharedPreferences.Editor getEditor(Context context) {
        if (mEditor == null) {
            mEditor = getPref(context).edit();
        }
        return mEditor;
    }

    private SharedPreferences.Editor getEditorFavoriteGroup(Context context) {
        if (mEditorFavoriteGroup == null) {
            mEditorFavoriteGroup = getPref(context).edit();
        }
        return mEditorFavoriteGroup;
    }

    private SharedPreferences.Editor getEditorFavoriteStock(Context context) {
        if (mEditorFavoriteStock == null) {
            mEditorFavoriteStock = getPref(context).edit();
        }
        return mEditorFavoriteStock;
    }

    /**
     * Clears every key in the file and commits synchronously, including login fields, histories
     * and per-stock favorite flags.
     */
    public void resetPreference(final Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.clear();
        editor.commit();
    }

    /* ---------------- Method ---------------- */
    private void saveValue(final Context context, String key, boolean value) {
        // Each saveValue overload writes a single key through the shared editor and commits
        // synchronously, so the value is on disk when the call returns.
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Each loadValue overload returns defValue when the key is absent. Reading a key through an
     * overload of a different type than it was stored with makes SharedPreferences throw
     * ClassCastException.
     */
    private boolean loadValue(final Context context, String key, boolean defValue) {
        return getPref(context).getBoolean(key, defValue);
    }

    private void saveValue(final Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value);
        editor.commit();
    }

    private String loadValue(final Context context, String key, String defValue) {
        return getPref(context).getString(key, defValue);
    }

    private void saveValue(final Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, value);
        editor.commit();
    }

    private int loadValue(final Context context, String key, int defValue) {
        return getPref(context).getInt(key, defValue);
    }

    private void saveValue(final Context context, String key, float value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putFloat(key, value);
        editor.commit();
    }

    private float loadValue(final Context context, String key, float defValue) {
        return getPref(context).getFloat(key, defValue);
    }

    private void saveValue(final Context context, String key, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(key, value);
        editor.commit();
    }

    private long loadValue(final Context context, String key, long defValue) {
        return getPref(context).getLong(key, defValue);
    }

    /* ---------------- Getter/Setter ---------------- */
    public void setIsGcmRegistered(boolean value) {
        saveValue(mContext, IS_GCM_REGISTERED, value);
    }

    public boolean getIsGcmRegistered() {
        // Reports false until setIsGcmRegistered(true) has been called.
        return loadValue(mContext, IS_GCM_REGISTERED, false);
    }

    public void setUserId(String value) {
        saveValue(mContext, USER_ID, value);
    }

    public String getUserId() {
        // Returns an empty string, not null, when no id has been saved; getUserPw follows the same
        // rule.
        return loadValue(mContext, USER_ID, "");
    }

    public void setUserPw(String value) {
        saveValue(mContext, USER_PW, value);
    }

    public String getUserPw() {
        return loadValue(mContext, USER_PW, "");
    }

    public void setSaveLogin(boolean value) {
        saveValue(mContext, SAVE_LOGIN, value);
    }

    public boolean getSaveLogin() {
        return loadValue(mContext, SAVE_LOGIN, false);
    }

    public void setExplorationNoti(boolean value) {
        saveValue(mContext, EXPLORATION_NOTI, value);
    }

    public void setNewPostNoti(boolean value) {
        saveValue(mContext, NEW_POST_NOTI, value);
    }

    public void setMasterNoti(boolean value) {
        saveValue(mContext, MASTER_NOTI, value);
    }

    public void setAutoUnveil(boolean value) {
        saveValue(mContext, AUTO_UNVEIL, value);
    }

    public boolean getExplorationNoti() {
        // Exploration notifications default to on, while new-post and master notifications default
        // to off.
        return loadValue(mContext, EXPLORATION_NOTI, true);
    }

    public boolean getNewPostNoti() {
        return loadValue(mContext, NEW_POST_NOTI, false);
    }

    public boolean getMasterNoti() {
        return loadValue(mContext, MASTER_NOTI, false);
    }

    public boolean getAutoUnveil() {
        return loadValue(mContext, AUTO_UNVEIL, false);
    }

    public void setShakyMode(boolean value) {
        saveValue(mContext, SHAKY_ACTIVE, value);
    }

    public boolean getShakyMode() {
        return loadValue(mContext, SHAKY_ACTIVE, false);
    }

    public void setIsAppEvaluate(boolean value) {
        saveValue(mContext, APP_EVALUATE, value);
    }

    public boolean getIsAppEvaluate() {
        return loadValue(mContext, APP_EVALUATE, false);
    }

    public void setAppRunCount(int count) {
        saveValue(mContext, APP_RUN_COUNT, count);
    }

    public int getAppRunCount() {
        // Defaults to 1, not 0, when no count has been stored yet.
        return loadValue(mContext, APP_RUN_COUNT, 1);
    }

    public void setAppLateEvaluateDate(String date) {
        saveValue(mContext, APP_LATE_EVALUATE_DATE, date);
    }

    public String getAppLateEvaluateDate() {
        return loadValue(mContext, APP_LATE_EVALUATE_DATE, "");
    }

    /**
     * The caller supplies the whole key, so this pair reads or writes any boolean in the file. It
     * returns false for a key never set.
     */
    public boolean getAskKakaoDesc(String key) {
        return loadValue(mContext, key, false);
    }

    public void setAskKakaoDesc(String key, boolean value) {
        saveValue(mContext, key, value);
    }

    /**
     * Replaces the whole stored history with a JSON array of objects holding three string fields,
     * in list order. A null field is left out by JSONObject.put, so on reading optString turns it
     * into an empty string. An empty list is stored as "[]".
     */
    public void setSearchHistory(List<SearchHistoryItem> items) throws JSONException {
        JSONArray array = new JSONArray();
        for (SearchHistoryItem item : items) {
            JSONObject object = new JSONObject();
            object.put("stockName", item.getStockName());
            object.put("shortCode", item.getShortCode());
            object.put("fullCode", item.getFullCode());
            array.put(object);
        }
        saveValue(mContext, SEARCH_HISTORY, array.toString());
    }

    /**
     * Returns a raw List of SearchHistoryItem, or an empty list when nothing has been stored.
     * Malformed stored JSON propagates as JSONException.
     */
    public List getSearchHistory() throws JSONException {
        List items = new ArrayList();
        String history = loadValue(mContext, SEARCH_HISTORY, null);
        if (history == null) {
            return items;
        }

        JSONArray historyArray = new JSONArray(history);
        for (int i = 0; i < historyArray.length(); i++) {
            JSONObject obj = historyArray.getJSONObject(i);
            SearchHistoryItem item = new SearchHistoryItem(
                    obj.optString("stockName"),
                    obj.optString("shortCode"),
                    obj.optString("fullCode"));
            items.add(item);
        }
        return items;
    }

    /**
     * Parses the stored Gson JSON for the given key into a map. A missing, empty or unparseable
     * value yields an empty HashMap. When isLogined is false, only the first count keys in the
     * map's iteration order are kept. The trimming affects only the returned map, not the stored
     * string.
     */
    private Map<String, OpenStockItem> getOpenStockItemMap(String key, boolean isLogined, int count) {
        Map<String, OpenStockItem> map = null;
        try {
            String openHistory = loadValue(mContext, key, null);
            // TextUtils.isEmpty treats both a missing key (null) and an empty string as no
            // history.
            if (TextUtils.isEmpty(openHistory)) {
                return new HashMap<>();
            }
            map = new Gson().fromJson(openHistory, new TypeToken<Map<String, OpenStockItem>>() {
            }.getType());
        } catch (Exception e) {
            // 파싱 실패 시 빈 맵으로 처리
        }
        // Gson returns null for the stored text "null", which toJson(null) produces, and map stays
        // null when parsing throws.
        if (map == null) {
            map = new HashMap<>();
        }
        // Example: with count 2 and 5 entries, the keys at positions 2, 3 and 4 of the key array
        // are removed, leaving 2 entries.
        if (!isLogined && map.size() > count) {
            // Copying the keys into an array first lets entries be removed without iterating over
            // the live key set.
            String mapKey[] = map.keySet().toArray(new String[0]);
            for (int i = count; i < mapKey.length; i++) {
                map.remove(mapKey[i]);
            }
        }
        return map;
    }

    public void setOpenTodayStockHistoryMap(Map<String, OpenStockItem> map) {
        saveValue(mContext, OPEN_TODAY_STOCK_HISTORY, new Gson().toJson(map));
    }

    public Map<String, OpenStockItem> getOpenTodayStockHistoryMap() {
        // A user who is not logged in sees at most 2 entries of this history; a logged-in user
        // sees all of them. The NLM history below uses the same rule.
        return getOpenStockItemMap(OPEN_TODAY_STOCK_HISTORY, ProjectCommon.getInstance().isLogined(), 2);
    }

    public void setOpenNlmStockHistoryMap(Map<String, OpenStockItem> map) {
        saveValue(mContext, OPEN_NLM_STOCK_HISTORY, new Gson().toJson(map));
    }

    public Map<String, OpenStockItem> getOpenNlmStockHistoryMap() {
        return getOpenStockItemMap(OPEN_NLM_STOCK_HISTORY, ProjectCommon.getInstance().isLogined(), 2);
    }

    public void setOpenBestStockHistoryMap(Map<String, OpenStockItem> map) {
        saveValue(mContext, OPEN_BEST_STOCK_HISTORY, new Gson().toJson(map));
    }

    /**
     * The flag passed is true only when the user is both logged in and a service guest. Otherwise
     * count 0 empties any non-empty map, so for example a logged-in non-guest gets an empty map
     * back.
     */
    public Map<String, OpenStockItem> getOpenBestStockHistoryMap() {
        return getOpenStockItemMap(OPEN_BEST_STOCK_HISTORY,
                ProjectCommon.getInstance().isLogined() && ProjectCommon.getInstance().isServiceGuest(),
                0);
    }

    public void setSaveDate(String date) {
        saveValue(mContext, SAVE_DATE, date);
    }

    public String getSaveDate() {
        // Falls back to the fixed string "19900101" when no date has been saved.
        return loadValue(mContext, SAVE_DATE, "19900101");
    }

    /**
     * The key is the stock code followed by the suffix, for example code "005930" gives
     * "005930favoriteCheck", so each code keeps its own flag.
     */
    public void setFavoriteCheck(String code, boolean check) {
        saveValue(mContext, code + FAVORITE_CHECK, check);
    }

    public boolean getFavoriteCheck(String code) {
        return loadValue(mContext, code + FAVORITE_CHECK, false);
    }
}

package net.ralmenia.android.stockradar.etc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.ralmenia.android.stockradar.AppApplication;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.model.SearchHistoryItem;

import org.json.JSONException;

/**
 * Session state of the running app (login, user names, service flags, analyst ids) and the
 * recent-search list. Memory only, except the search list, which AppPreference keeps.
 */
public class ProjectCommon {

    private Context mApplicationContext;

    // 로그인 여부
    private boolean isLogined = false;
    // 아이디
    private String username = "";
    // 필명
    private String userNickname = "";
    // 서비스 회원이 아닌 사용자 (코드가 99로 시작하지 않음)
    private boolean isServiceGuest = false;
    // 유안타 로그인 여부
    private boolean isYuanta = false;
    // 가입한 서비스(애널리스트) 아이디, 2자리
    private final List<String> analId = new ArrayList<>();
    // 최근 검색 종목, 최신순. 처음 쓸 때 AppPreference에서 읽는다.
    private List<SearchHistoryItem> searchHistory;

    /**
     * Returns the shared instance kept on AppApplication, not a new one.
     */
    public static ProjectCommon getInstance() {
        return AppApplication.projectCommon;
    }

    public ProjectCommon(Context application) {
        mApplicationContext = application;
    }

    public boolean isLogined() {
        return isLogined;
    }

    public void setIsLogined(boolean isLogined) {
        this.isLogined = isLogined;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public boolean isServiceGuest() {
        return isServiceGuest;
    }

    public void setIsServiceGuest(boolean isServiceGuest) {
        this.isServiceGuest = isServiceGuest;
    }

    public boolean isYuanta() {
        return isYuanta;
    }

    public void setIsYuanta(boolean isYuanta) {
        this.isYuanta = isYuanta;
    }

    /**
     * The live list: callers read it and join it into push channels and query parameters.
     */
    public List<String> getAnalId() {
        return analId;
    }

    public void addAnalId(String id) {
        analId.add(id);
    }

    public void clearAnalid() {
        analId.clear();
    }

    public void sortAnalid() {
        Collections.sort(analId);
    }

    /**
     * Whether the user has joined the given service (analyst id).
     */
    public boolean isContainService(String serviceId) {
        return analId.contains(serviceId);
    }

    /**
     * True for one or more ASCII digits only, e.g. "17"; false for "", null or "9a".
     */
    public static boolean isStringNumber(String str) {
        return str != null && str.matches("[0-9]+");
    }

    /**
     * Formats a rate with two decimals, e.g. 3.456 gives "3.46" and -0.001 gives "-0.00".
     */
    public static String changeGap(double gap) {
        return String.format("%.2f", gap);
    }

    /**
     * Opens the system's app-details screen, where the user can grant permissions.
     */
    public void showInstalledAppDetails(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        activity.startActivity(intent);
    }

    /**
     * The live list, newest first. The chart spinner's adapter holds this same list, so additions
     * show after notifyDataSetChanged.
     */
    public List<SearchHistoryItem> getSearchHistory() {
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
            try {
                List stored = AppPreference.getInstance().getSearchHistory();
                for (Object item : stored) {
                    searchHistory.add((SearchHistoryItem) item);
                }
            } catch (JSONException e) {
                // An unreadable stored list starts over empty.
                e.printStackTrace();
            }
        }
        return searchHistory;
    }

    public void addSearchHistory(String stockName, String shortCode, String fullCode) {
        addSearchHistory(new SearchHistoryItem(stockName, shortCode, fullCode));
    }

    /**
     * Puts the stock first. An entry with the same full code is removed, so each stock is listed
     * once. The list is then stored.
     */
    public void addSearchHistory(SearchHistoryItem item) {
        List<SearchHistoryItem> history = getSearchHistory();
        Iterator<SearchHistoryItem> iterator = history.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getFullCode().equals(item.getFullCode())) {
                iterator.remove();
            }
        }
        history.add(0, item);
        try {
            AppPreference.getInstance().setSearchHistory(history);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

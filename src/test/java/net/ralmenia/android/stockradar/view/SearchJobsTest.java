/*
 * Robolectric tests that drive the stock search screen from two entry points. From the favourites
 * tab it adds each tapped stock to the selected group and stays open. From the chart tab it
 * records the stock as the newest recent search and closes. Each test launches the app through
 * AppHost, opens the search screen as the next started activity, and types into its field through
 * type(). Rows are read and tapped through names(), row() and tap(), which rebuild or find row
 * views from the list's adapter.
 */
package net.ralmenia.android.stockradar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.ralmenia.android.stockradar.AppHost;
import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.model.SearchHistoryItem;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager.StockInfo;
import net.ralmenia.android.stockradar.view.favorite.FavoriteJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 22 and 23: searching the stock master to add a favourite, and to pick the chart's stock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchJobsTest {

    /**
     * The six names that the initial-consonant query ㅅㅅ must list, compared as a set so order does
     * not matter.
     */
    private static final Set<String> SAMSUNG_NAMES = Set.of("삼성전자", "삼성SDI", "삼성바이오로직스", "삼성물산",
            "삼성전기", "삼성화재");
    /** Fifteen stocks other than 삼성전자: a full group. */
    private static final String[][] FULL_GROUP = {{"A006400", "KR7006400006", "삼성SDI"},
            {"A207940", "KR7207940008", "삼성바이오로직스"}, {"A028260", "KR7028260004", "삼성물산"},
            {"A009150", "KR7009150004", "삼성전기"}, {"A000810", "KR7000810002", "삼성화재"},
            {"A000660", "KR7000660001", "SK하이닉스"}, {"A373220", "KR7373220003", "LG에너지솔루션"},
            {"A005380", "KR7005380001", "현대차"}, {"A000270", "KR7000270009", "기아"},
            {"A035420", "KR7035420009", "NAVER"}, {"A035720", "KR7035720002", "카카오"},
            {"A068270", "KR7068270008", "셀트리온"}, {"A005490", "KR7005490008", "POSCO홀딩스"},
            {"A051910", "KR7051910008", "LG화학"}, {"A247540", "KR7247540008", "에코프로비엠"}};

    @Test
    public void searchByNameCodeChosungAndVoiceAddsToTheGroup() {
        StockInfo[] full = new StockInfo[FULL_GROUP.length];
        for (int i = 0; i < full.length; i++) {
            full[i] = new StockInfo(FULL_GROUP[i][0], FULL_GROUP[i][1], FULL_GROUP[i][2]);
        }
        // The first group is stored empty and the second full. This matches the later checks:
        // storedNames(0) grows from empty, and storedNames(1) stays at 15.
        FavoriteJobsTest.store(new StockInfo[0], full);
        MainActivity main = AppHost.launch();
        main.findViewById(R.id.bottomtab_favorite).performClick();
        AppHost.idle();
        main.findViewById(R.id.favorite_add_button).performClick();
        Activity search = AppHost.startNext(main).get();
        assertEquals("관심종목 추가", ((TextView) search.findViewById(R.id.toolbar_title)).getText().toString());
        ListView list = search.findViewById(R.id.search_list);

        // empty, the whole master that the intro downloaded; then by initial consonants, by code, by name
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getCount() == 20, 5_000));
        type(search, "ㅅㅅ", SAMSUNG_NAMES);
        type(search, "005930", Set.of("삼성전자"));
        // The code column shows the six digits as typed, without the letter prefix the stored
        // short codes carry.
        assertEquals("005930", row(list, 0, R.id.search_list_code));
        type(search, "삼성전", Set.of("삼성전자", "삼성전기"));

        // a tap adds the stock to the group and the screen stays; a second tap finds it there
        tap(list, "삼성전자");
        assertEquals("관심종목에 추가되었습니다.", ShadowToast.getTextOfLatestToast());
        // The second tap on the same stock gives the duplicate toast, and the group still holds
        // one 삼성전자.
        tap(list, "삼성전자");
        assertEquals("이미 관심종목에 추가되어 있습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("삼성전자"), FavoriteJobsTest.storedNames(0));

        // voice: once RECORD_AUDIO is allowed, the recognizer is asked in Korean and its answer is searched
        search.findViewById(R.id.voice_search).performClick();
        // The recognizer request is only started after RECORD_AUDIO is granted, so it is read from
        // the shadow after the grant.
        AppHost.grantAskedPermissions(search);
        ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals("ko-KR", asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        ArrayList<String> heard = new ArrayList<>(List.of("카카오", "카카오뱅크"));
        // Two candidates are returned, but only the first, 카카오, is put into the field and
        // searched.
        shadowOf(search).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("카카오", ((EditText) search.findViewById(R.id.search_stock_textview)).getText().toString());
        assertTrue(AppHost.waitUntil(() -> Set.of("카카오").equals(names(list)), 5_000));
        tap(list, "카카오");
        assertEquals(List.of("삼성전자", "카카오"), FavoriteJobsTest.storedNames(0));
        // Adding a favourite leaves the search screen open, unlike the chart search, which
        // finishes it.
        assertFalse(search.isFinishing());

        // a group that holds 15 stocks takes no more
        search.findViewById(R.id.toolbar_back).performClick();
        ((Spinner) main.findViewById(R.id.favorite_group_name_spinner)).setSelection(1);
        AppHost.idle();
        main.findViewById(R.id.favorite_add_button).performClick();
        Activity second = AppHost.startNext(main).get();
        type(second, "삼성전자", Set.of("삼성전자"));
        tap(second.findViewById(R.id.search_list), "삼성전자");
        assertEquals("관심종목은 그룹당 15개까지만 저장 할 수 있습니다.", ShadowToast.getTextOfLatestToast());
        // The refused add leaves the full group at exactly 15 names.
        assertEquals(15, FavoriteJobsTest.storedNames(1).size());
    }

    @Test
    public void quickTypingShowsTheLastTextsMatches() {
        MainActivity main = AppHost.launch();
        main.findViewById(R.id.bottomtab_favorite).performClick();
        AppHost.idle();
        main.findViewById(R.id.favorite_add_button).performClick();
        Activity search = AppHost.startNext(main).get();
        ListView list = search.findViewById(R.id.search_list);
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getCount() == 20, 5_000));

        // two keystrokes while their queries run; the earlier text's query is the slower one
        Deque<Runnable> queries = new ArrayDeque<>();
        // Each io-scheduler task is pushed onto the front of the deque instead of running. Popping
        // then runs the 삼성전 query before the 삼 query, so the earlier text's results arrive last.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(queries::push));
        try {
            EditText field = search.findViewById(R.id.search_stock_textview);
            field.setText("삼");
            field.setText("삼성전");
        } finally {
            // The handler is reset in finally so later code gets the normal io scheduler; the two
            // queries are already captured in the deque.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Runs the captured queries on the test thread in LIFO order. Idling afterwards delivers
        // their results on the main looper.
        while (!queries.isEmpty()) {
            queries.pop().run();
        }
        AppHost.idle();
        // The list must show the matches for the last text, so a late answer for 삼 must not
        // replace them.
        assertEquals(Set.of("삼성전자", "삼성전기"), names(list));
    }

    @Test
    public void chartSearchMakesTheStockTheNewestRecentSearch() {
        MainActivity main = AppHost.launch();
        main.findViewById(R.id.bottomtab_chart).performClick();
        AppHost.idle();

        chartSearch(main, "카카오");
        chartSearch(main, "삼성전자");
        // History is newest first: 카카오 was searched before 삼성전자, so it comes second.
        assertEquals(List.of("삼성전자", "카카오"), historyNames(ProjectCommon.getInstance().getSearchHistory()));
        // a stock picked again moves to the front, once; the list is stored
        chartSearch(main, "카카오");
        assertEquals(List.of("카카오", "삼성전자"), historyNames(ProjectCommon.getInstance().getSearchHistory()));
        SearchHistoryItem newest = ProjectCommon.getInstance().getSearchHistory().get(0);
        assertEquals("A035720", newest.getShortCode());
        assertEquals("KR7035720002", newest.getFullCode());
        // The stored copy must match the in-memory list. Its JSONException is rethrown as an
        // AssertionError so the test fails instead of declaring the exception.
        try {
            assertEquals(List.of("카카오", "삼성전자"), historyNames(AppPreference.getInstance().getSearchHistory()));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        // this search never touches the favourites
        assertEquals(0, FavoriteManager.getInstance().getGroup(0).length);
    }

    /** The chart tab's search button, the name typed, its row tapped: the screen closes. */
    private static void chartSearch(MainActivity main, String name) {
        main.findViewById(R.id.chart_tab_search_btn).performClick();
        Activity search = AppHost.startNext(main).get();
        assertEquals("종목 검색", ((TextView) search.findViewById(R.id.toolbar_title)).getText().toString());
        // Expecting exactly {name} requires the typed name to match that single row.
        type(search, name, Set.of(name));
        tap(search.findViewById(R.id.search_list), name);
        assertTrue(search.isFinishing());
    }

    /** Types the text into the search field and waits until the list shows these names. */
    private static void type(Activity search, String text, Set<String> expected) {
        ListView list = search.findViewById(R.id.search_list);
        ((EditText) search.findViewById(R.id.search_stock_textview)).setText(text);
        // The wait's result is ignored. The assertion below then fails with the actual set if the
        // list never settled.
        AppHost.waitUntil(() -> expected.equals(names(list)), 5_000);
        assertEquals(expected, names(list));
    }

    private static Set<String> names(ListView list) {
        // A TreeSet makes the comparison ignore row order and collapses duplicate names.
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(row(list, i, R.id.search_list_name));
        }
        return names;
    }

    private static String row(ListView list, int position, int id) {
        ListAdapter adapter = list.getAdapter();
        // A null convertView makes the adapter build a fresh row, so any position can be read,
        // even one not on screen.
        return ((TextView) adapter.getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static void tap(ListView list, String name) {
        // Idling first lets pending list updates finish, so the scanned rows match what is
        // displayed.
        AppHost.idle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(row(list, i, R.id.search_list_name))) {
                // getChildAt counts from the first visible row, so the adapter position is shifted
                // by getFirstVisiblePosition. The matched row must therefore be on screen.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, 0);
                AppHost.idle();
                return;
            }
        }
        // Reached only when no row's name equals the given one.
        throw new AssertionError(name + " is not listed");
    }

    /**
     * Takes List<?> so it accepts both the in-memory and the stored history. Each element is cast
     * to SearchHistoryItem.
     */
    private static List<String> historyNames(List<?> history) {
        List<String> names = new ArrayList<>();
        for (Object item : history) {
            names.add(((SearchHistoryItem) item).getStockName());
        }
        return names;
    }
}

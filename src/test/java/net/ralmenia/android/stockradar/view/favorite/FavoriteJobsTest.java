/*
 * Robolectric tests of the favourites tab and its edit screen. Each test first writes the
 * favourites file favorite.cfg with store, launches the app through AppHost, and drives the UI
 * with taps, selections and synthetic touch drags. Results are checked on the visible rows and,
 * through storedNames, on the file itself, so that saving is proven on disk. The tests share state
 * only through that file, the FavoriteManager and ProjectCommon singletons, and the main loop,
 * which AppHost.idle, settle and waitUntil advance.
 */
package net.ralmenia.android.stockradar.view.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.ralmenia.android.stockradar.AppHost;
import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager.StockInfo;
import net.ralmenia.android.stockradar.view.MainActivity;
import net.ralmenia.android.stockradar.view.chart.ChartFragment;

import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 20 and 21: the favourites by group, and editing a group. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavoriteJobsTest {

    /**
     * The fixtures are matched back by display name in the assertions; NAVER's full code is what
     * the chart step expects at the head of the search history.
     */
    private static final StockInfo SAMSUNG = new StockInfo("A005930", "KR7005930003", "삼성전자");
    private static final StockInfo HYNIX = new StockInfo("A000660", "KR7000660001", "SK하이닉스");
    private static final StockInfo KAKAO = new StockInfo("A035720", "KR7035720002", "카카오");
    private static final StockInfo NAVER = new StockInfo("A035420", "KR7035420009", "NAVER");
    /** Delisted: no longer in the stock master, so no price comes for it. */
    private static final StockInfo DELISTED = new StockInfo("A900310", "KR7900310000", "상장폐지종목");

    @Test
    public void groupsPagesStoredGroupPricesAndChart() {
        // Two groups are given; store pads the rest up to MAX_GROUP_COUNT with empty arrays, so
        // empty groups also get spinner entries and pager pages.
        store(new StockInfo[]{SAMSUNG, KAKAO}, new StockInfo[]{NAVER});
        MainActivity main = AppHost.launch();
        FavoriteMainFragment favorites = openFavorites(main);
        Spinner spinner = favorites.requireView().findViewById(R.id.favorite_group_name_spinner);
        ViewPager pager = favorites.requireView().findViewById(R.id.favorite_viewpager);

        // one page per group; logged out, the rows carry no prices and the header asks for a login
        assertEquals(10, spinner.getCount());
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, favorites.requireView().findViewById(R.id.header_rader_notice).getVisibility());
        // page finds the child fragment by its "favorite_group" argument, not by pager position,
        // so it works whichever page is current.
        ListView page = page(favorites, 0);
        assertEquals(List.of("삼성전자", "카카오"), names(page));
        // The price layout is hidden with INVISIBLE, not GONE, while logged out.
        assertEquals(View.INVISIBLE, page.getChildAt(0).findViewById(R.id.list_favorite_current_price_layout).getVisibility());

        // the group chosen in the spinner turns the pager and is stored
        spinner.setSelection(1);
        // Idling lets the spinner's selection listener run before the pager and stored index are
        // checked.
        AppHost.idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, FavoriteManager.getInstance().getCurrentGroupIndex());
        assertEquals(List.of("NAVER"), names(page(favorites, 1)));

        // logged in, the screen opens again on the stored group, and its rows get real-time prices
        AppHost.logIn(main, "demo", "demo1234");
        click(main.findViewById(R.id.bottomtab_home));
        AppHost.settle();
        favorites = openFavorites(main);
        assertEquals(View.GONE, favorites.requireView().findViewById(R.id.header_rader_notice).getVisibility());
        assertEquals(1, ((ViewPager) favorites.requireView().findViewById(R.id.favorite_viewpager)).getCurrentItem());
        ListView naver = page(favorites, 1);
        TextView price = naver.getChildAt(0).findViewById(R.id.list_favorite_current_price_textview);
        // Prices arrive asynchronously; waitUntil polls for up to ten seconds and returns false on
        // timeout.
        assertTrue(AppHost.waitUntil(() -> price.getText().length() > 0, 10_000));
        assertEquals(View.VISIBLE, naver.getChildAt(0).findViewById(R.id.list_favorite_current_price_layout).getVisibility());
        assertTrue(((TextView) naver.getChildAt(0).findViewById(R.id.list_favorite_fluctuation_rate_textview))
                .getText().toString().endsWith("%"));

        // a row opens its chart: the stock becomes the newest recent search
        naver.performItemClick(naver.getChildAt(0), 0, 0);
        assertTrue(AppHost.waitUntil(() -> content(main) instanceof ChartFragment, 5_000));
        // Index 0 of the search history is the newest entry.
        assertEquals(NAVER.getStockFullCode(), ProjectCommon.getInstance().getSearchHistory().get(0).getFullCode());
    }

    @Test
    public void editMovesSelectsDeletesAndSaves() {
        store(new StockInfo[]{SAMSUNG, HYNIX, KAKAO, NAVER});
        MainActivity main = AppHost.launch();
        click(openFavorites(main).requireView().findViewById(R.id.favorite_edit_button));
        // startNext yields the activity that the edit button started.
        Activity edit = AppHost.startNext(main).get();
        DragSortListView list = edit.findViewById(R.id.favorite_edit_drag_sort_listview);
        assertEquals(List.of("삼성전자", "SK하이닉스", "카카오", "NAVER"), editNames(list));

        // a finger drags the first row onto the third: the group is reordered and saved
        drag(list, 0, 2);
        assertEquals(List.of("SK하이닉스", "카카오", "삼성전자", "NAVER"), editNames(list));
        // storedNames rereads the file, so this proves the drag alone saved the order, before the
        // complete button is tapped.
        assertEquals(List.of("SK하이닉스", "카카오", "삼성전자", "NAVER"), storedNames(0));

        // select all checks every row, a second tap clears them; delete needs a checked row
        View selectAll = edit.findViewById(R.id.favorite_edit_select_all_button);
        View delete = edit.findViewById(R.id.favorite_edit_delete_button);
        // A single row tap toggles only that row's check box.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(List.of(false, true, false, false), checks(list));
        click(selectAll);
        assertEquals(List.of(true, true, true, true), checks(list));
        click(selectAll);
        assertEquals(List.of(false, false, false, false), checks(list));
        click(delete);
        assertEquals("삭제할 관심종목을 선택해 주세요.", ShadowToast.getTextOfLatestToast());
        // With nothing checked, delete only shows the toast and the file keeps all four stocks.
        assertEquals(4, storedNames(0).size());

        // the checked rows are deleted and the group saved
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(3), 3, 3);
        click(delete);
        assertEquals("관심종목이 삭제되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("카카오", "삼성전자"), editNames(list));
        assertEquals(List.of("카카오", "삼성전자"), storedNames(0));

        // Complete finishes the edit activity, and the saved group stays as the delete left it.
        click(edit.findViewById(R.id.favorite_edit_complete_button));
        assertTrue(edit.isFinishing());
        assertEquals(List.of("카카오", "삼성전자"), storedNames(0));
    }

    /** A row with no price shows none, also where another stock's row was drawn before. */
    @Test
    public void rowWithoutPriceShowsNone() {
        // DELISTED gets no price, so its row must show empty price and rate texts.
        store(new StockInfo[]{SAMSUNG, DELISTED});
        MainActivity main = AppHost.launch();
        AppHost.logIn(main, "demo", "demo1234");
        FavoriteMainFragment favorites = openFavorites(main);
        ListView page = page(favorites, 0);
        // Wait until Samsung, in row 0, shows a price, so that row 0 has drawn a price before the
        // reorder.
        assertTrue(AppHost.waitUntil(() -> price(page, 0).length() > 0, 10_000));

        // the user drags the stock below the delisted one
        click(favorites.requireView().findViewById(R.id.favorite_edit_button));
        Activity edit = AppHost.startNext(main).get();
        // Dragging row 0 onto row 1 puts the delisted stock into the row position that showed
        // Samsung's price.
        drag(edit.findViewById(R.id.favorite_edit_drag_sort_listview), 0, 1);
        click(edit.findViewById(R.id.favorite_edit_complete_button));
        // Back returns to the same favorites fragment, so page still refers to the live list.
        AppHost.back(edit);
        // Both the new order and Samsung's price in row 1 must appear before row 0 is checked.
        assertTrue(AppHost.waitUntil(() -> names(page).equals(List.of("상장폐지종목", "삼성전자"))
                && price(page, 1).length() > 0, 10_000));
        assertEquals("", price(page, 0));
        assertEquals("", ((TextView) page.getChildAt(0).findViewById(R.id.list_favorite_fluctuation_rate_textview)).getText().toString());
    }

    /** A favourites file that a broken save left unreadable: the groups start empty, and an added favourite is saved. */
    @Test
    public void unreadableFileStartsEmptyGroups() throws IOException {
        // The file holds a cut-off JSON array, so the app cannot parse it at start.
        try (Writer out = new OutputStreamWriter(RuntimeEnvironment.getApplication().openFileOutput("favorite.cfg",
                Context.MODE_PRIVATE), StandardCharsets.UTF_8)) {
            out.write("[[{\"stockShortCode\":\"A005930\",");
        }
        MainActivity main = AppHost.launch();
        ExpandableListView home = main.findViewById(R.id.home_stock_list);
        // The home list loads asynchronously, hence the long wait before its Samsung row can be
        // tapped.
        assertTrue(AppHost.waitUntil(() -> AppHost.row(home, "삼성전자") != null, 15_000));
        AppHost.row(home, "삼성전자").findViewById(R.id.btn_favorite).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppHost.idle();
        assertEquals("관심종목에 추가되었습니다.", ShadowToast.getTextOfLatestToast());
        // The file is now valid JSON again, holding just the added stock in group 0.
        assertEquals(List.of("삼성전자"), storedNames(0));
    }

    /** The favourites file that the intro reads, as the user's earlier runs left it. */
    public static void store(StockInfo[]... groups) {
        // Each of the MAX_GROUP_COUNT slots starts as an empty array, so groups not passed
        // serialize as [] rather than null.
        StockInfo[][] all = new StockInfo[FavoriteManager.MAX_GROUP_COUNT][0];
        // More groups than MAX_GROUP_COUNT make arraycopy throw.
        System.arraycopy(groups, 0, all, 0, groups.length);
        Context app = RuntimeEnvironment.getApplication();
        try (Writer out = new OutputStreamWriter(app.openFileOutput("favorite.cfg", Context.MODE_PRIVATE),
                StandardCharsets.UTF_8)) {
            // Gson writes the two-dimensional array as nested JSON arrays, one per group.
            new Gson().toJson(all, out);
        } catch (java.io.IOException e) {
            // I/O failure fails the test directly instead of being declared by every caller.
            throw new AssertionError(e);
        }
    }

    /** The names of a group as the favourites file holds them. */
    public static List<String> storedNames(int group) {
        try (Reader in = new InputStreamReader(RuntimeEnvironment.getApplication().openFileInput("favorite.cfg"),
                StandardCharsets.UTF_8)) {
            List<String> names = new ArrayList<>();
            // The whole file is parsed on each call; a group index past the stored count throws,
            // and an unparseable file makes Gson throw.
            for (StockInfo info : new Gson().fromJson(in, StockInfo[][].class)[group]) {
                names.add(info.getStockName());
            }
            return names;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on a button; the app's click handlers take one tap per main-loop turn. */
    private static void click(View button) {
        button.performClick();
        // Idling after the tap lets the handler's posted work finish and readies the next tap.
        AppHost.idle();
    }

    private static FavoriteMainFragment openFavorites(MainActivity main) {
        // The favourites fragment is read from the main content container after idling; any other
        // fragment there makes the cast throw.
        main.findViewById(R.id.bottomtab_favorite).performClick();
        AppHost.idle();
        return (FavoriteMainFragment) content(main);
    }

    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
    }

    /** The list of the page that shows this group. */
    private static ListView page(FavoriteMainFragment favorites, int group) {
        for (Fragment f : favorites.getChildFragmentManager().getFragments()) {
            // requireArguments throws for a child fragment without arguments.
            if (f.requireArguments().getInt("favorite_group") == group) {
                return f.requireView().findViewById(R.id.fragment_favorite_listview);
            }
        }
        throw new AssertionError("no page for group " + group);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Only rows currently laid out are children, so rows scrolled off screen are not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.list_favorite_name_textview)).getText().toString());
        }
        return names;
    }

    private static String price(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.list_favorite_current_price_textview)).getText().toString();
    }

    private static List<String> editNames(ListView list) {
        // Idle first so that adapter changes made by the last action are laid out before the rows
        // are read.
        AppHost.idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.list_favorite_edit_name_textview)).getText().toString());
        }
        return names;
    }

    private static List<Boolean> checks(ListView list) {
        // As with editNames, idling first lets a toggle be redrawn before the check boxes are
        // read.
        AppHost.idle();
        List<Boolean> checks = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            checks.add(((CheckBox) list.getChildAt(i).findViewById(R.id.list_favorite_edit_checkbox)).isChecked());
        }
        return checks;
    }

    /** A finger presses row {@code from}, moves down in small steps to row {@code to} and lifts. */
    private static void drag(ListView list, int from, int to) {
        // The drag runs down the horizontal middle of the list.
        float x = list.getWidth() / 2f;
        View start = list.getChildAt(from);
        View end = list.getChildAt(to);
        // The start and end points are the vertical centres of the two rows.
        float y0 = (start.getTop() + start.getBottom()) / 2f;
        float y1 = (end.getTop() + end.getBottom()) / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y0, 0));
        // Ten moves, 16 ms apart, cover the distance in equal steps; for y0 = 50 and y1 = 250 they
        // land at 70, 90 and so on up to 250.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE,
                    x, y0 + (y1 - y0) * step / 10, 0));
        }
        // The finger lifts at the target row 200 ms after pressing, later than the last move at
        // 160 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y1, 0));
        // Idling lets the list apply the drop and the resulting save before the caller checks.
        AppHost.idle();
    }
}

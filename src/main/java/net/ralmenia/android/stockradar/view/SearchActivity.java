/*
 * Lets the user find a Korean stock by typing or speaking, then either records it in the search
 * history or adds it to a favorite group. Each text change calls searchKorea. It drops any pending
 * query, runs a database search on the io scheduler and, on the main thread, replaces
 * processedList and notifies SearchDataAdapter. A tap reads processedList at the tapped position,
 * and the intent extras read in onCreate decide where that item goes. The voice button checks
 * RECORD_AUDIO before launching speech recognition, and the recognized text set into the search
 * field triggers a new search.
 */
package net.ralmenia.android.stockradar.view;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.kr.braterex.master.master.dao.StockMasterDao;
import co.kr.braterex.master.master.database.search.KoreaSearchQueryGenerator;
import co.kr.braterex.master.master.model.SimpleStockMaster;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.component.ToastManager;
import net.ralmenia.android.stockradar.model.SearchHistoryItem;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;

import org.greenrobot.eventbus.EventBus;

import wings.dialog.MessageDlg;

import static co.kr.braterex.master.master.dao.StockMasterDao.Companion_2.searchKoreaStocks;

/**
 * This activity shows the search list of Korean Stocks
 */
@AndroidEntryPoint
public class SearchActivity extends Hilt_SearchActivity {
    /**
     * flag that indicates if this activity is called from Chart Tab
     */
    private boolean callByChartTabFlag;

    /**
     * The request code of Activity.startActivityForResult() for speech recognition
     * @see android.app.Activity#onActivityResult(int, int, Intent)
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * The serial number of requestPermissions()
     * @see ActivityCompat.OnRequestPermissionsResultCallback#onRequestPermissionsResult(int, String[], int[])
     */
    private static final int REQUEST_CODE_RECORD_AUDIO = 1002;
    private static final int MASTER_INDEX = 0;
    /**
     * Created in onCreate; the list reads its rows from processedList through this adapter.
     */
    private SearchDataAdapter adapter;

    @BindView(R.id.toolbar) Toolbar toolBar;
    @BindView(R.id.toolbar_title) TextView titleTextView;
    @BindView(R.id.search_stock_textview) EditText searchEditText;
    @BindView(R.id.search_list) ListView searchList;
    @BindView(R.id.voice_search) ImageView voiceSearchBtn;

    @Inject StockMasterDao stockMasterDao;
    /**
     * Supplies the query text for both the all-stocks search and the per-input search, and
     * matchJava re-checks each returned row against the input.
     */
    private final KoreaSearchQueryGenerator koreaSearchQueryGenerator = new KoreaSearchQueryGenerator();
    /**
     * Holds the running search subscription. It is cleared before each new search and in
     * onDestroy, so a late result is not delivered to a replaced query or a destroyed activity.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    
    /**
     * index of the favorite group the selected stock is added to
     */
    private int favoriteGroupIndex;

    /**
     * Rows currently on screen. Each search result replaces the whole list. The adapter and the
     * click listener both index it, so a list position maps straight to an element here.
     */
    private final ArrayList<SimpleStockMaster> processedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_search);
        // Binding has to follow setContentView because it looks the annotated views up in the
        // inflated layout; the listeners set below would otherwise hit null fields.
        ButterKnife.bind(this);

        TrackingHelper.trackEvent(Category.FAVORITE_ADD, Action.FAVORITE_ADD_INIT);

        setSupportActionBar(toolBar);
        // The toolbar's built-in title is hidden; titleTextView shows the screen title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Every edit re-runs the search, including text written from a speech result.
        searchEditText.addTextChangedListener(textWatcher);

        adapter = new SearchDataAdapter();
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(listOnItemClickListener);

        // obtain the flag that indicates if this activity is called from Chart Tab
        Intent intent = getIntent();
        // Without this extra the activity takes the favorite-add path on a tap, and without
        // favorite_group the item goes to group 0.
        callByChartTabFlag = intent.getBooleanExtra("call_by_chart_fragment", false);

        // get the favorite group index
        favoriteGroupIndex = intent.getIntExtra("favorite_group", 0);

        String title = intent.getStringExtra("title");
        // With no title extra the layout's own text stays.
        if (title != null) titleTextView.setText(title);
        // The field is still empty here, so the first search lists every stock.
        searchKorea();
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TrackingHelper.trackEvent(Category.FAVORITE_ADD, Action.SYSTEM_BACKKEY);
    }

    @Override
    protected void onDestroy() {
        // The pending search is disposed before the views it updates go away.
        disposable.clear();
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Cancellation or missing data leaves the search text alone. Otherwise the first
                // recognition candidate replaces the text, which fires the text watcher and a new
                // search, and the cursor is moved to the end.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    searchEditText.setText(result.get(0));
                    searchEditText.setSelection(searchEditText.length());
                }
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_RECORD_AUDIO:
                // An empty result array is treated as a denial.
                if( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // Permission just granted, so recognition starts without a second tap.
                    googleVoice();
                }else if(!isFinishing()){
                    MessageDlg.makeDoubleButtonDlg(this,"알림","음성인식 사용을 위해 접근권한이 필요합니다.\n* 환경설정 > 앱정보 > 접근권한","설정화면 이동","취소", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(DialogInterface.BUTTON_POSITIVE == which) {
                                        ProjectCommon.getInstance().showInstalledAppDetails(SearchActivity.this, getPackageName());
                                    }
                                }
                            }
                    ).setCancelable(false).show();
                }
                break;
        }
    }

    /**
     * Starts recognition at once when RECORD_AUDIO is already held; otherwise it asks, and
     * onRequestPermissionsResult continues under REQUEST_CODE_RECORD_AUDIO.
     */
    private void requestPermissions()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_RECORD_AUDIO);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_CODE_RECORD_AUDIO);
            }
        }else{
            googleVoice();
        }
    }    

    /**
     * 입력된 검색어로 국내 종목 검색 (검색어가 없으면 전체 목록)
     */
    private void searchKorea() {
        // A query still running for an earlier text is dropped, so its late result cannot replace
        // this one.
        disposable.clear();
        // Trimming makes whitespace-only input count as empty, so "  " lists every stock.
        String input = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            String query = koreaSearchQueryGenerator.showAllListQuery();
            // Empty input loads the full list with no row filtering. Errors are only reported to
            // Crashlytics, and the previous rows stay on screen.
            disposable.add(searchKoreaStocks(stockMasterDao, query)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            list -> {
                                processedList.clear();
                                processedList.addAll(list);

                                adapter.notifyDataSetChanged();
                            },
                            e -> FirebaseCrashlytics.getInstance().recordException(e)
                    )
            );
        } else {
            // The database query narrows the rows first. Each row is then re-checked with
            // matchJava and the matches are gathered back into one list. subscribeOn keeps the
            // query and the filter off the main thread.
            disposable.add(searchKoreaStocks(stockMasterDao, koreaSearchQueryGenerator.searchQueryJava(input))
                    .toObservable()
                    .flatMapIterable(list -> list)
                    .filter(item -> koreaSearchQueryGenerator.matchJava(input, item))
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            list -> {
                                // Results replace rather than append, so the rows belong to the
                                // latest completed query.
                                processedList.clear();
                                processedList.addAll(list);

                                adapter.notifyDataSetChanged();
                            },
                            e -> FirebaseCrashlytics.getInstance().recordException(e)
                    )
            );
        }
    }

    // ==========================================================================================================
    // region Data Adapter

    private class SearchDataAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows processedList, so notifyDataSetChanged after each replacement
            // resizes the list.
            return processedList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View listLayout = view;

            // A recycled row view is reused; a new one is inflated only when none is supplied.
            if(listLayout == null) {
                listLayout = View.inflate(SearchActivity.this, R.layout.list_search, null);
            }

            // The row shows the short code without its first character, e.g. "X12345" shows as
            // "12345", next to the Korean name.
            SimpleStockMaster item = processedList.get(position);

            ((TextView) listLayout.findViewById(R.id.search_list_code)).setText(item.getShortCode().substring(1));
            ((TextView) listLayout.findViewById(R.id.search_list_name)).setText(item.getKoreanName());

            return listLayout;
        }
    }

    // endregion


    // ==========================================================================================================
    // region Events
    private final AdapterView.OnItemClickListener listOnItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SimpleStockMaster item = processedList.get(position);
            // From the chart tab a tap only records search history and closes; favorites are not
            // touched.
            if (callByChartTabFlag) {
                // when the key word is selected, add it to the search history
                ProjectCommon.getInstance().addSearchHistory(new SearchHistoryItem(
                        item.getKoreanName(),
                        item.getShortCode(),
                        item.getCode()
                ));
                finish();
                return;
            }
            // try to save the item which is selected by user.
            FavoriteManager.StockInfo info = new FavoriteManager.StockInfo(item.getShortCode(), item.getCode(), item.getKoreanName());
            // A null group means the group has no saved stocks yet, so the new item becomes its
            // only entry.
            FavoriteManager.StockInfo[] arrItems = FavoriteManager.getInstance().getGroup(favoriteGroupIndex);

            List<FavoriteManager.StockInfo> listItems = new ArrayList<>();

            if (arrItems != null) {
                // Duplicates are detected by full stock code; a match shows a toast and stops
                // before anything is saved.
                listItems.addAll(Arrays.asList(arrItems));

                // check if the item is already added. if yes, notify the user.
                for (FavoriteManager.StockInfo temp : listItems) {
                    if (info.getStockFullCode().equals(temp.getStockFullCode())) {
                        ToastManager.getInstance().shortToast(SearchActivity.this, "이미 관심종목에 추가되어 있습니다.");
                        return;
                    }
                }
            }

            // The new stock is appended after the existing ones.
            listItems.add(info);

            // The whole group array is written back; the callback toasts either a fixed success
            // text or the message passed back.
            FavoriteManager.getInstance().putGroup(SearchActivity.this, favoriteGroupIndex, listItems.toArray(new FavoriteManager.StockInfo[listItems.size()]), (success, message) -> {
                if (success) {
                    ToastManager.getInstance().shortToast(SearchActivity.this,"관심종목에 추가되었습니다.");
                } else {
                    ToastManager.getInstance().shortToast(SearchActivity.this,message);
                }
            });

        }
    };

    private void googleVoice() {
        // Asks the system recognizer for Korean speech with a spoken-input prompt.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ko-KR");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "말을 하세요.");
        try {
            // The result comes back to onActivityResult under REQ_CODE_SPEECH_INPUT; with no
            // recognizer installed, a toast is shown instead.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            ToastManager.getInstance().longToast(this, "음성인식을 사용할 수 없습니다.[E402]");
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Searching on every keystroke is kept cheap because searchKorea disposes the previous
            // query first.
            searchKorea();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    // endregion


    // ==========================================================================================================
    // region Button Actions
    @OnClick(R.id.toolbar_back) public void toolbarBackAction() {
        // Tracks the toolbar back button separately from the system back key before closing.
        TrackingHelper.trackEvent(Category.FAVORITE_ADD, Action.TOOBAR_BACKKEY);
        finish();
    }

    @OnClick(R.id.voice_search) public void voiceSearchAction() {
        TrackingHelper.trackEvent(Category.FAVORITE_ADD, Action.FAVORITE_ADD_VOICE_CLICK);
        // Goes through the permission check before recognition can start.
        requestPermissions();
    }

    // endregion
}

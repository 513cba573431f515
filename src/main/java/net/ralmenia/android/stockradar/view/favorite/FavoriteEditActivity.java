/*
 * Lets the user reorder and delete the stocks of one favorite group. A spinner picks the group,
 * and its selection listener refills the shared list from FavoriteManager. The adapter and the
 * drag-sort list view display that same list. Taps toggle an item's check, a drop moves an item,
 * and the select-all and delete buttons act on the checks. Each change to order or contents is
 * written back through saveFavoriteGroup, which sends the list in its current order to the group
 * at the spinner's selected position.
 */
package net.ralmenia.android.stockradar.view.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ralmenia.android.stockradar.BaseActivity;
import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.favorite.FavoriteEditAdapter;
import net.ralmenia.android.stockradar.etc.component.ToastManager;
import net.ralmenia.android.stockradar.model.favorite.FavoriteEditItem;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;

public class FavoriteEditActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolBar;
    @BindView(R.id.favorite_group_name_spinner) Spinner favoriteGroupNameSpinner;
    @BindView(R.id.favorite_edit_drag_sort_listview) DragSortListView listView;

    private FavoriteEditAdapter adapter;
    /**
     * The adapter holds this same list, so it is only changed in place, with notifyDataSetChanged
     * called afterwards.
     */
    private List<FavoriteEditItem> list;
    /**
     * Recomputed by onClickSelectAllButton from the checks; it keeps its last value when the list
     * is empty.
     */
    private boolean isAllChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_favorite_edit);

        ButterKnife.bind(this);

        TrackingHelper.trackEvent(Category.FAVORITE_EDIT, Action.FAVORITE_EDIT_INIT);

        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        favoriteGroupNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears before refilling so items of the previous group do not remain; a null
                // group leaves the list empty.
                list.clear();

                FavoriteManager.StockInfo[] stockInfos = FavoriteManager.getInstance().getGroup(i);

                if(stockInfos != null)
                {
                    for(int idx = 0; idx < stockInfos.length; idx++)
                    {
                        FavoriteEditItem favoriteEditItem = new FavoriteEditItem(stockInfos[idx]);
                        list.add(favoriteEditItem);
                    }
                }

                adapter.notifyDataSetChanged();

                // Records the chosen group as FavoriteManager's current group, the value onCreate
                // reads to preselect the spinner.
                FavoriteManager.getInstance().setCurrentGroupIndex(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // 값 설정 및 어댑터에 적용
        list = new ArrayList<>();
        adapter = new FavoriteEditAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setDragEnabled(true);

        // 리스트뷰 아이템 클릭 리스너 등록
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Only toggles the check; nothing is saved until delete is pressed.
                list.get(position).toggle();
                adapter.notifyDataSetChanged();

                TrackingHelper.trackEvent(Category.FAVORITE_EDIT, Action.FAVORITE_EDIT_CHECK);
            }
        });

        // 드래그 후 놓았을 때의 리스너를 등록한다
        listView.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {

                // 위치변경이 발생했다면, 그대로 이동
                if (from != to) {
                    TrackingHelper.trackEvent(Category.FAVORITE_EDIT, Action.FAVORITE_EDIT_MOVE);

                    move(from, to);
                    adapter.notifyDataSetChanged();

                    // 변경된 순서를 저장한다
                    saveFavoriteGroup(false, "");
                }
            }
        });

        // Selecting the group here fires onItemSelected, which fills the list. The list and
        // adapter are created above, so they exist when it runs.
        favoriteGroupNameSpinner.setSelection(FavoriteManager.getInstance().getCurrentGroupIndex());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        TrackingHelper.trackEvent(Category.FAVORITE_EDIT, Action.SYSTEM_BACKKEY);
    }

    @OnClick(R.id.toolbar_back)
    public void toolbarBackAction() {
        TrackingHelper.trackEvent(Category.FAVORITE_EDIT, Action.TOOBAR_BACKKEY);

        finish();
    }

    @OnClick(R.id.favorite_edit_complete_button)
    public void onClickCompleteButton() {
        // Saves with showToast false, so only a failed save shows a message.
        TrackingHelper.trackEvent(Category.FAVORITE_EDIT, Action.FAVORITE_EDIT_COMPLETE);

        // save Favorite and close Activity

        saveFavoriteGroup(false, "");

        finish();
    }

    @OnClick(R.id.favorite_edit_select_all_button)
    public void onClickSelectAllButton() {
        TrackingHelper.trackEvent(Category.FAVORITE_EDIT, Action.FAVORITE_EDIT_ALL_CHECK);

        // 플래그를 확인한다
        // 플래그가 체크 상태라면 전부 해제
        // 해제 상태라면 전부 체크상태

        // 리스트가 전부 체크 되었는지 확인하여 isAllCheck 변수 값 결정
        for (FavoriteEditItem item : list) {
            // Stops at the first unchecked item, so the flag is true only if every item is
            // checked; e.g. checked, checked, unchecked gives false and the next loop checks all
            // three.
            if (!item.isChecked()) {
                isAllChecked = false;
                break;
            } else {
                isAllChecked = true;
            }
        }

        // 플래그를 확인하여 순회하면서 작업한다
        for (FavoriteEditItem item : list) {
            // A fully checked list gets every check cleared; any other state ends with every item
            // checked.
            if (isAllChecked) {
                // 전부 선택 해제
                if (item.isChecked()) {
                    item.toggle();
                }
            } else {
                // 전부 선택
                if (!item.isChecked()) {
                    item.toggle();
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.favorite_edit_delete_button)
    public void onClickDeleteButton() {
        TrackingHelper.trackEvent(Category.FAVORITE_EDIT, Action.FAVORITE_EDIT_DELETE);
        // 선택한 목록이 있으면
        // 삭제를 하고, 저장한다
        // 선택한 목록이 없으면
        // 선택해달라는 Toast를 띄워준다.

        List<Integer> selectedIndexList = new ArrayList<>();

        // 제거를 위해 선택한 인덱스를 Save한다
        for (int i = 0; i < list.size() ; i++) {
            if (list.get(i).isChecked()) {
                selectedIndexList.add(i);
            }
        }

        // 저장한 인덱스에 대해 삭제 작업한다.
        if (selectedIndexList.size() == 0) {
            // 선택한 목록이 없으면
            // 선택해달라고 한다.
            ToastManager.getInstance().shortToast(this, "삭제할 관심종목을 선택해 주세요.");
        } else {
            // 저장한 인덱스 순회하면서 작업한다.
            // 거꾸로 삭제작업 들어가야 원하는대로 작업 되므로 역순으로 for문 초기화한다.
            Collections.reverse(selectedIndexList);

            // Removing from the highest index down keeps lower indexes valid. For example, checked
            // indexes 1 and 3 become 3, 1, so removing 3 first leaves index 1 on the same item.
            // The int loop variable makes remove take an index, not an object.
            for (int position : selectedIndexList) {
                list.remove(position);
            }

            // 변경된 목록을 저장한다
            saveFavoriteGroup(true, "관심종목이 삭제되었습니다.");

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies each item's StockInfo, in list order, into an array and hands it to FavoriteManager
     * for the spinner's selected group. A failure always shows the returned message. A success
     * shows successMsg only when showToast is true, so callers passing false with an empty message
     * show nothing.
     */
    private void saveFavoriteGroup(boolean showToast, String successMsg) {
        List<FavoriteManager.StockInfo> stockInfoList = new ArrayList<>();

        for (FavoriteEditItem item : list) {
            stockInfoList.add(item.getStockInfo());
        }

        FavoriteManager.getInstance().putGroup(this, favoriteGroupNameSpinner.getSelectedItemPosition(), stockInfoList.toArray(new FavoriteManager.StockInfo[stockInfoList.size()]),
                (isSuccess, message) -> {
                    if(isSuccess) {
                        if(showToast)
                            ToastManager.getInstance().shortToast(FavoriteEditActivity.this, successMsg);
                    } else {
                        ToastManager.getInstance().shortToast(FavoriteEditActivity.this, message);
                    }
                }
        );
    }



    /**
     * Removes the item, then inserts it at pos2 in the shortened list; e.g. moving 0 to 2 in A, B,
     * C gives B, C, A.
     */
    private void move(int pos1, int pos2) {
        FavoriteEditItem item = list.get(pos1);

        list.remove(pos1);
        list.add(pos2, item);
    }
}

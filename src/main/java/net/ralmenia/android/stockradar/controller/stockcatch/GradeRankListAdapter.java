/*
 * Feeds an expandable list of stock rating leaderboard entries. Each group row shows rank, stock
 * name, average score, review count and a favorite toggle, and each group has exactly one child
 * row with chart, order and grade controls. Binding a group resolves its stock code against the
 * master list, caches hits in masterDataMap, and stores the matched short code on the entry; the
 * child row's actions later read that short code through getGroup. Favorite changes go through
 * RiseRaderItemClickListener, and grade choices go through the stock DAO and then
 * StockCatchController, whose text reply decides the toast shown.
 */
package net.ralmenia.android.stockradar.controller.stockcatch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.kr.braterex.master.master.dao.StockMasterDao;
import co.kr.braterex.master.master.model.SimpleStockMaster;
import co.kr.braterex.master.util.KoreanUtils;
import co.kr.braterex.master.util.hilt.StockMasterDaoEntryPoint;

import dagger.hilt.android.EntryPointAccessors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.APIControllerListener;
import net.ralmenia.android.stockradar.controller.ralmenia.data.GradeLeaderBoardData;
import net.ralmenia.android.stockradar.controller.trading.KakaoStockInfo;
import net.ralmenia.android.stockradar.controller.trading.KakaoTrading;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.common.SpinnerAdapter;
import net.ralmenia.android.stockradar.etc.component.ToastManager;
import net.ralmenia.android.stockradar.etc.event.EventDefine;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;

import okhttp3.ResponseBody;

import wings.event.TEvent;

public class GradeRankListAdapter extends BaseExpandableListAdapter {
    /**
     * The Activity is used to inflate rows, resolve colors, show toasts and open the trading
     * screens.
     */
    protected Activity context;
    /**
     * Leaderboard entries in display order; an entry's index plus one is the rank shown, and a
     * null list yields zero groups.
     */
    private List<GradeLeaderBoardData> stockGradeList = null;

    /**
     * Replaced by the list passed to the constructor and scanned front to back, so its order
     * decides which stock a partial code matches.
     */
    private List<SimpleStockMaster> masterList = new ArrayList<>();                 // 주식 종목 리스트
    /**
     * Filled only by processGradeList and never cleared, so a stock code keeps its first match for
     * the adapter's lifetime.
     */
    private Map<String, SimpleStockMaster> masterDataMap = new HashMap<>();         // stockCode에 따른 종목 데이터 맵

    private StockMasterDao stockMasterDao;                                          // 종목 데이터 조회용 Dao
    private RiseRaderItemClickListener riseRaderItemListenr;                        // 주식종목 리스트 클릭 리스너
    private SpinnerAdapter spinnerAdapter;                                          // 스피너 어댑터

    /**
     * The spinner adapter built here is shared by every child row, and the DAO is taken from the
     * application's Hilt component.
     */
    public GradeRankListAdapter(Activity activity, List<GradeLeaderBoardData> data, List<SimpleStockMaster> master, RiseRaderItemClickListener listener) {
        this.context = activity;
        stockGradeList = data;
        masterList = master;
        riseRaderItemListenr = listener;

        StockMasterDaoEntryPoint entryPoint = EntryPointAccessors.fromApplication(activity.getApplicationContext(), StockMasterDaoEntryPoint.class);
        stockMasterDao = entryPoint.getStockMasterDao();

        // Entries come from the grade_group array, then one extra label is appended last; that
        // label's index equals the array length, and the child rows treat that index as the
        // no-choice position.
        String[] gradeGroup = activity.getResources().getStringArray(R.array.grade_group);
        spinnerAdapter = new SpinnerAdapter(activity, R.layout.spinner_grade);
        spinnerAdapter.addAll(gradeGroup);
        spinnerAdapter.add("평점");

        spinnerAdapter.setDropDownViewResource(R.layout.spinner_grade_dropdown);
    }

    @Override
    public int getGroupCount() {
        if (stockGradeList == null) {
            return 0;
        } else {
            return stockGradeList.size();
        }
    }

    @Override
    public GradeLeaderBoardData getGroup(int groupPosition) {
        return stockGradeList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are a constant 0 and hasStableIds returns false, so the list does not rely on them.
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child: the row of chart, order and grade controls for that
        // stock.
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GradeLeaderBoardData item = getGroup(groupPosition);

        ViewHolder viewHolder = null;

        // A row is inflated once and afterwards reuses the ViewHolder kept in its tag; the binding
        // below always runs, so reused rows are refreshed for their new position.
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.list_grade_rank, null);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        processGradeList(viewHolder, item, groupPosition);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated against the parent without being attached to it, and its holder
            // is again cached in the tag.
            convertView = inf.inflate(R.layout.list_item_menu, parent, false);

            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Listeners are set on every bind, so they capture the current group position and not the
        // one a recycled row was first made for.
        viewHolder.setEvent(groupPosition);

        return convertView;
    }

    /**
     * Method Org : processGradeList
     * 설명 : 등록된 종목 평점 Holder 만들기
     *
     * @param viewHolder
     * @param item
     * @param groupPosition
     */
    private void processGradeList(ViewHolder viewHolder, GradeLeaderBoardData item, int groupPosition) {
        // Returns without touching the views, so in this case a recycled row keeps whatever it
        // last showed.
        if (viewHolder == null || item == null) {
            return;
        }

        // Flags are derived from the stock code once and reused for every master entry in the scan
        // below.
        boolean[] isCho = KoreanUtils.INSTANCE.toIsChoSungArray(item.getStockCode());

        SimpleStockMaster simpleStockMaster = null;
        // A blank code skips the lookup entirely and falls through to the blanking branch.
        if (!TextUtils.isEmpty(item.getStockCode().trim())) {
            simpleStockMaster = masterDataMap.get(item.getStockCode());
            if (simpleStockMaster == null) {
                // On a cache miss, a linear scan takes the first entry whose KoreanUtils form of
                // the Korean name (in lower or upper case), short code or full Korean name
                // contains the code; matching is by substring, so a code "12" is matched by the
                // first short code containing it, such as "012345".
                for (SimpleStockMaster simpleStock : masterList) {
                    String search_koreaName = KoreanUtils.INSTANCE.getKoreanInitialSound(simpleStock.getKoreanName(), isCho);

                    if (search_koreaName.toString().toLowerCase().contains(item.getStockCode())
                            || search_koreaName.toString().toUpperCase().contains(item.getStockCode())
                            || simpleStock.getShortCode().contains(item.getStockCode())
                            || simpleStock.getKoreanName().contains(item.getStockCode())) {

                        simpleStockMaster = simpleStock;
                        break;
                    }
                }

                // Only hits are cached, so a code with no match is scanned again on every bind.
                if (simpleStockMaster != null) {
                    masterDataMap.put(item.getStockCode(), simpleStockMaster);
                }
            }
        }

        // With no match the texts are blank, as on a new view, so a recycled view shows nothing of
        // the stock it showed before, and no short code is set for the actions.
        if (simpleStockMaster != null) {
            // Writes the matched short code onto the shared data item, where the chart, order and
            // grade actions later read it through getGroup.
            item.setShortenCode(simpleStockMaster.getShortCode());

            // The rank is the position plus one; for example, group 0 shows "1".
            viewHolder.gradeRank.setText(String.valueOf(groupPosition + 1));
            viewHolder.stockName.setText(simpleStockMaster.getKoreanName());
            viewHolder.tvGrade.setText(ProjectCommon.changeGap(item.getAverageScore()));
            // Groups 0 to 2 (ranks 1 to 3) get the larger orange bold italic style; the else
            // branch restores the normal style, which is needed because rows are reused.
            if (groupPosition < 3) {
                viewHolder.gradeRank.setTextSize(24f);
                viewHolder.gradeRank.setTextColor(ContextCompat.getColor(context, R.color.btnOrangeColor));
                viewHolder.gradeRank.setTypeface(null, Typeface.BOLD_ITALIC);
            } else {
                viewHolder.gradeRank.setTextSize(15f);
                viewHolder.gradeRank.setTextColor(0xFF616161);
                viewHolder.gradeRank.setTypeface(null, Typeface.BOLD);
            }

            viewHolder.gradeCount.setText(item.getReviewCountString());
        } else {
            viewHolder.gradeRank.setText("");
            viewHolder.stockName.setText("");
            viewHolder.tvGrade.setText("");
            viewHolder.gradeCount.setText("");
        }

        // The favorite icon's selected state mirrors the item's flag on each bind.
        viewHolder.btnFavorite.setSelected(item.isFavorite());
        viewHolder.btnFavorite.setOnClickListener(v -> {
            // Asks the listener for the opposite of the current state; the icon and the item
            // change only when the callback reports success, so a failure leaves both as they
            // were.
            riseRaderItemListenr.onStockFavoriteClick(!v.isSelected(), groupPosition, isSuccess -> {

                if (isSuccess) {
                    v.setSelected(!v.isSelected());
                    item.setFavorite(v.isSelected());
                }
            });
        });
    }

    public class ViewHolder {
        @BindView(R.id.grade_rank)
        TextView gradeRank;

        @BindView(R.id.btn_favorite)
        ImageView btnFavorite;

        @BindView(R.id.stock_name)
        TextView stockName;

        @BindView(R.id.tv_grade)
        TextView tvGrade;

        @BindView(R.id.grade_count)
        TextView gradeCount;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holds the child row's chart and order buttons and the grade spinner.
     */
    public class ChildViewHolder {
        @BindView(R.id.btn_chart)
        TextView btnChart;

        @BindView(R.id.btn_order)
        TextView btnOrder;

        @BindView(R.id.btn_grade)
        Spinner btnGrade;

        public ChildViewHolder(View v) {
            ButterKnife.bind(this, v);

        }

        /**
         * Wires the three controls to the given group; it is called on every child bind, so each
         * call replaces the previous listeners.
         */
        public void setEvent(final int groupPosition) {
            btnChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChartButtonClick(groupPosition);
                }
            });

            btnOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOrderButtonClick(groupPosition);
                }
            });

            btnGrade.setAdapter(spinnerAdapter);
            // Starts on the position equal to getCount(), the no-choice position the listener
            // ignores, so setting it here does not submit a grade.
            btnGrade.setSelection(spinnerAdapter.getCount());

            btnGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == spinnerAdapter.getCount()) {
                        return;
                    }
                    // Resets to the no-choice position before submitting; because Spinner reports
                    // only changes, this lets the same grade be chosen again later, and the event
                    // the reset fires is ignored by the check above.
                    btnGrade.setSelection(spinnerAdapter.getCount());
                    // The grade sent is the label with every non-digit removed; for example, a
                    // label "4점" gives "4".
                    gradeSelect(groupPosition, spinnerAdapter.getItem(position).replaceAll("[^0-9]", ""));
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Method Org : onChartButtonClick
     * 설명 : 차트 버튼 클릭한 경우 처리
     *
     * @param groupPosition
     */
    public void onChartButtonClick(int groupPosition) {
        TrackingHelper.trackEvent(Category.RISERADER_TAB4_MASTER, Action.MOVE_CHART_CLICK);
        // Resolves the stock by the short code processGradeList stored, working on the I/O
        // scheduler and delivering results on the main thread; on success it records a search
        // history entry and posts FAVORITE_STOCK_DETAIL_CHART_TAB, and on any error it shows the
        // delisted-stock toast.
        stockMasterDao.findByShortCode(getGroup(groupPosition).getShortenCode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(stockMaster -> {
                    ProjectCommon.getInstance().addSearchHistory(stockMaster.getKoreanName(), stockMaster.get_shortCode(), stockMaster.get_code());
                    TEvent.postEvent(EventDefine.FAVORITE_STOCK_DETAIL_CHART_TAB);
                }, throwable -> {
                    ToastManager.getInstance().shortToast(context, "상장페지된 종목입니다.");
                });
    }

    /**
     * Method Org : onOrderButtonClick
     * 설명 : 주문추가 버튼 클릭할 경우 처리
     *
     * @param groupPosition
     */
    public void onOrderButtonClick(int groupPosition) {
        TrackingHelper.trackEvent(Category.RISERADER_TAB4_MASTER, Action.MOVE_ORDER_CLICK);
        // When the ProjectCommon flag checked here is set, opens the order screen for the stock's
        // short code; otherwise it opens the login screen.
        if (ProjectCommon.getInstance().isYuanta()) {
            KakaoTrading.moveToKakaoTrading(context, getGroup(groupPosition).getShortenCode(), KakaoStockInfo.UANTA_ORDER, Category.RISERADER_TAB4_MASTER);
        } else {
            KakaoTrading.moveToKakaoTradeLogin(context, KakaoStockInfo.UANTA_LOGIN, Category.RISERADER_TAB4_MASTER);
        }
    }

    /**
     * Method Org : gradeSelect
     * 설명 : 평점선택한 경우 해당 평가 수정
     *
     * @param groupPosition
     * @param grade
     */
    public void gradeSelect(int groupPosition, String grade) {
        TrackingHelper.trackEvent(Category.RISERADER_TAB4_MASTER, Action.SELECT_GRADE_CLICK);
        // The DAO lookup only confirms that the stock exists before submitting, and its result is
        // not used; a failed lookup shows the delisted toast instead of sending the grade.
        stockMasterDao.findByShortCode(getGroup(groupPosition).getShortenCode()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(stockMaster -> {
                    // Sends only the digits of the short code; for example, "A005930" becomes
                    // "005930".
                    StockCatchController.getInstance().stockEvaluation(getGroup(groupPosition).getShortenCode().replaceAll("[^0-9]", ""), grade,
                            new APIControllerListener() {
                                @Override
                                public void onResult(boolean result, Object resultObject) {
                                    ResponseBody response = (ResponseBody) resultObject;
                                    // A failed request arrives as (false, null), so this return
                                    // also covers network errors.
                                    if (response == null) {
                                        return;
                                    }

                                    try {
                                        // Reads the whole body as text; an I/O error here is only
                                        // logged, and no toast is shown.
                                        String stringBody = response.string();

                                        // The reply is split on "<BR>" and only the first segment
                                        // is compared; any status other than the three below shows
                                        // nothing.
                                        String[] resultArray = stringBody.split("<BR>");
                                        if ("sucess".equals(resultArray[0])) {
                                            ToastManager.getInstance().shortToast(context, "평가가 완료되었습니다.");
                                            TrackingHelper.trackEvent(Category.RISERADER_TAB4_MASTER, Action.SELECT_GRADE_SUCCESS);
                                        } else if ("Idfail".equals(resultArray[0])) {
                                            ToastManager.getInstance().shortToast(context, "이미 참여하셨습니다");
                                            TrackingHelper.trackEvent(Category.RISERADER_TAB4_MASTER, Action.SELECT_GRADE_FAIL);
                                        } else if ("fail".equals(resultArray[0])) {
                                            ToastManager.getInstance().shortToast(context, "평가 실패하였습니다. 다시 시도해주세요.[E304]");
                                            TrackingHelper.trackEvent(Category.RISERADER_TAB4_MASTER, Action.SELECT_GRADE_FAIL);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }, throwable -> {
                    ToastManager.getInstance().shortToast(context, "상장페지된 종목입니다.");
                });
    }

    /**
     * Method Org : searchMasterData
     * 설명 : 주식 종목 리스트에서 shortenCode 데이터 검색
     *
     * @param shortenCode
     * @return
     */
    private SimpleStockMaster searchMasterData(String shortenCode) {
        // Runs the same search as processGradeList's scan, but without reading or filling
        // masterDataMap; it returns the first matching entry, or null, including for a blank code.
        boolean[] isCho = KoreanUtils.INSTANCE.toIsChoSungArray(shortenCode);

        if (!TextUtils.isEmpty(shortenCode.trim())) {
            for (SimpleStockMaster simpleStock : masterList) {
                String search_koreaName = KoreanUtils.INSTANCE.getKoreanInitialSound(simpleStock.getKoreanName(), isCho);

                if (search_koreaName.toString().toLowerCase().contains(shortenCode)
                        || search_koreaName.toString().toUpperCase().contains(shortenCode)
                        || simpleStock.getShortCode().contains(shortenCode)
                        || simpleStock.getKoreanName().contains(shortenCode)) {
                    return simpleStock;
                }
            }
        }

        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}

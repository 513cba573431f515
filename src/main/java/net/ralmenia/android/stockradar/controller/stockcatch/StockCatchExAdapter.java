/*
 * Feeds a two-level expandable stock list. Each group row is a caught stock from catchStockList,
 * and its children are the dated catch entries that catchDateList holds under that stock's short
 * code. getGroupView and getChildView inflate or reuse rows, then pass the holder to
 * processStockView or processChildView. Those set text, colours and visibility from the login
 * state, the opened-stock map and the tab type. Taps on a row's open, favourite, chart, order and
 * grade controls go to the RiseRaderItemClickListener, to stockMasterDao lookups run on the IO
 * scheduler, or to StockCatchController. The data collections are the caller's own objects, which
 * set and setCatchDateList change in place.
 */
package net.ralmenia.android.stockradar.controller.stockcatch;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.kr.braterex.master.master.dao.StockMasterDao;
import co.kr.braterex.master.master.model.StockMasterData;
import co.kr.braterex.master.util.hilt.StockMasterDaoEntryPoint;

import dagger.hilt.android.EntryPointAccessors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.APIControllerListener;
import net.ralmenia.android.stockradar.controller.trading.KakaoStockInfo;
import net.ralmenia.android.stockradar.controller.trading.KakaoTrading;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.common.SpinnerAdapter;
import net.ralmenia.android.stockradar.etc.component.ToastManager;
import net.ralmenia.android.stockradar.etc.event.EventDefine;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.model.stockcatch.CatchStockDayItem;
import net.ralmenia.android.stockradar.model.stockcatch.CatchStockItem;
import net.ralmenia.android.stockradar.model.stockcatch.OpenStockItem;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;

import okhttp3.ResponseBody;

import wings.event.TEvent;

public class StockCatchExAdapter extends BaseExpandableListAdapter {

    /**
     * Tab types given to the constructor; they choose the tracking category, the open-button rules
     * and whether the catch time and the new badge are shown.
     */
    public static final int TODAY_FRAGMENT = 0;
    public static final int NLM_FRAGMENT = 1;
    public static final int BEST_FRAGMENT = 2;

    //Top Data
    private List<CatchStockItem> catchStockList = null;
    //Bottom Data
    private Map<String, List<CatchStockDayItem>> catchDateList = null;

    /**
     * The default is the today tab, but the constructor always overwrites it with the given type.
     */
    private int fragmentType = TODAY_FRAGMENT;

    /**
     * Built once from the activity and used for group rows; child rows use an inflater taken from
     * the system service instead.
     */
    private LayoutInflater inflater  = null;

    /**
     * Shared by every child row's grade spinner; it holds the grade_group strings followed by one
     * extra label item.
     */
    private SpinnerAdapter spinnerAdapter;

    //해제된 종목 리스트
    private Map<String, OpenStockItem> openStockItemMap;

    /**
     * Receives open, limit and favourite events; it is called without a null check, so the
     * constructor must get a real listener.
     */
    private RiseRaderItemClickListener riseRaderItemListenr;                                //리스너

    /**
     * Obtained through a Hilt entry point on the application context; used to check that a stock
     * still exists before chart and grade actions.
     */
    private StockMasterDao stockMasterDao;
    /**
     * Plays sound_beep when a stock is opened; the pool allows up to five streams at once on the
     * music stream.
     */
    private SoundPool sound_pool;
    /**
     * Sound ID that load() returned for R.raw.open_effect, passed to every play() call.
     */
    private int sound_beep;

    //Parent View
    protected Activity context;

    /**
     * 생성자
     * @param context   Context 정보
     * @param topData   Top 데이터
     * @param bottomData    Bottom 데이터
     * @param openStockItemMap  해제한 종목 정보
     * @param type  fragment 타입
     * @param listener 리스너
     */
    public StockCatchExAdapter(Activity context, List<CatchStockItem> topData,
                               Map<String, List<CatchStockDayItem>> bottomData,
                               Map<String, OpenStockItem> openStockItemMap,
                               int type,
                               RiseRaderItemClickListener listener) {
        super();
        this.context =  context;
        this.inflater = LayoutInflater.from(context);

        // Stores the given references, not copies. Later set and setCatchDateList calls write into
        // the caller's list and map, and any change the caller makes to openStockItemMap shows on
        // the next render.
        this.catchStockList = topData;
        this.catchDateList = bottomData;
        this.openStockItemMap = openStockItemMap;
        this.fragmentType = type;
        this.riseRaderItemListenr = listener;

        this.stockMasterDao =
                EntryPointAccessors.fromApplication(
                                context.getApplicationContext(),
                                StockMasterDaoEntryPoint.class)
                        .getStockMasterDao();

        this.sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC,0);
        this.sound_beep = sound_pool.load(context, R.raw.open_effect, 1);

        // The spinner lists grade_group in order, then the extra label item; setEvent selects
        // index getCount() so the spinner rests without sending a grade.
        String[] gradeSpinnerList = context.getResources().getStringArray(R.array.grade_group);
        this.spinnerAdapter = new SpinnerAdapter(context, R.layout.spinner_grade);
        spinnerAdapter.addAll(gradeSpinnerList);
        spinnerAdapter.add("평점");
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_grade_dropdown);

    }

    /**
     * Maps fragmentType to the tab's tracking category; any other type gives null, which every
     * trackEvent call here passes along unchanged.
     */
    @Nullable
    private Category getCategoryMaster() {
        switch (fragmentType) {
            case TODAY_FRAGMENT:
                return Category.RISERADER_TAB1_MASTER;
            case NLM_FRAGMENT:
                return Category.RISERADER_TAB2_MASTER;
            case BEST_FRAGMENT:
                return Category.RISERADER_TAB3_MASTER;
            default:
                return null; }
    }

    /**
     * 종목 포착 데이터
     * @param groupIndex    그룹 인덱스
     * @param datas     종목 데이터
     */
    public void set(int groupIndex, CatchStockItem datas) {
        // An index at or past the end is ignored, not appended; for example, with three groups
        // set(3, x) does nothing.
        if(catchStockList.size() <= groupIndex)
            return;
        catchStockList.set(groupIndex, datas);
    }


    /**
     * 종목 날짜 상세 데이터
     * @param stock_code    종목코드(키)
     * @param dateList  날짜 데이터 리스트
     */
    public void setCatchDateList(String stock_code, List<CatchStockDayItem> dateList) {
        // Replaces any earlier list for this code. The key must be the short code, because
        // getChild and getChildrenCount look children up by getStockShortCode().
        catchDateList.put(stock_code, dateList);
    }

    /**
     * Out-of-range positions return null, which processStockView treats as nothing to draw.
     */
    @Override
    public CatchStockItem getGroup(int groupPosition) {
        if (catchStockList.size() <= groupPosition) {
            return null;
        }
        return catchStockList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        return catchStockList == null ? 0 : catchStockList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are simply positions, as getGroupId and getChildId return them.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        CatchStockItem data = getGroup(groupPosition);

        // A new row is inflated and bound once, and its holder is stored as the tag. A reused row
        // gets its holder back from the tag, so processStockView must set every field it depends
        // on.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_stock, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        processStockView(holder, data, convertView, groupPosition);
        return convertView;
    }


    //Child Methods
    @Override
    public CatchStockDayItem getChild(int groupPosition, int childPosition) {
        // Logged-out users get no child data, and neither do stocks with a missing or empty date
        // list. getChildrenCount still reports one child in those cases, so getChildView runs with
        // null data.
        if(!ProjectCommon.getInstance().isLogined())
            return null;
        List<CatchStockDayItem> childList = catchDateList.get(catchStockList.get(groupPosition).getStockShortCode());
        if (childList == null)
            return null;

        if (childList.isEmpty())
            return null;

        return childList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Never returns less than 1, so each expanded group shows at least one row. For example, 4
        // dates give 4 children, while no dates or a logged-out user give 1.
        if(!ProjectCommon.getInstance().isLogined())
            return 1;
        List<CatchStockDayItem> childList = catchDateList.get(catchStockList.get(groupPosition).getStockShortCode());

        if (childList == null)
            return 1;
        if (childList.isEmpty())
            return 1;

        return childList.size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        CatchStockDayItem data = getChild(groupPosition, childPosition);

        // Child rows are inflated against parent without attaching, and the new holder is kept in
        // the tag for reuse.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_stock_catch, parent, false);

            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ((ChildViewHolder) holder).setEvent(groupPosition);
        // setEvent has just rebound the buttons to this groupPosition, since a recycled row may
        // have served another group. When logged out, buttonView and bottomView are shown and the
        // header and item parts are hidden, so no catch data appears.
        if(!ProjectCommon.getInstance().isLogined()) {
            ((ChildViewHolder) holder).buttonView.setVisibility(View.VISIBLE);
            ((ChildViewHolder) holder).headerView.setVisibility(View.GONE);
            ((ChildViewHolder) holder).itemView.setVisibility(View.GONE);
            ((ChildViewHolder) holder).bottomView.setVisibility(View.VISIBLE);
        } else {
            // Null data here means a logged-in user whose stock has no dates; the row is then left
            // as inflated or as last drawn.
            if(data != null)
                processChildView(holder, data, groupPosition, childPosition);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // -------------------------------------------------------------------
    // UI init
    // -------------------------------------------------------------------
    /**
     * 메인 종목 리스트 Render
     * @param holder    ViewHolder
     * @param data  종목 리스트 데이터
     */
    private void processStockView(ViewHolder holder, final CatchStockItem data, View view, int groupPosition) {
        // Nothing is drawn for a null holder or item, for example a group position past the end of
        // catchStockList.
        if (holder == null || data == null)
            return;

        GroupViewHolder groupHolder = ((GroupViewHolder) holder);

        // The gap text picks the icon and colour. "-1.20" counts as down, exactly "0", "0.0" or
        // "0.00" as no change, and anything else, such as "2.5", as up. getGap() must not be null,
        // because startsWith is called on it first.
        if(data.getGap().startsWith("-")) {
            groupHolder.iconGap.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_down));
            groupHolder.tvGap.setTextColor(ContextCompat.getColor(context, R.color.chartPriceVarDown));
        } else if(data.getGap().equals("0") || data.getGap().equals("0.0") || data.getGap().equals("0.00")) {
            groupHolder.iconGap.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_no_change));
            groupHolder.tvGap.setTextColor(ContextCompat.getColor(context, R.color.chartPriceVarNormal));
        } else {
            groupHolder.iconGap.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_up));
            groupHolder.tvGap.setTextColor(ContextCompat.getColor(context, R.color.chartPriceVarUp));
        }

        try {
            groupHolder.tvGap.setText(data.getGap());
        } catch(Exception e) {
            groupHolder.tvGap.setText("0.00");
        }

        // INVISIBLE hides the gap area from logged-out users but keeps its space in the layout.
        if (ProjectCommon.getInstance().isLogined()) {
            groupHolder.gapLayout.setVisibility(View.VISIBLE);
        } else {
            groupHolder.gapLayout.setVisibility(View.INVISIBLE);
        }

        // 이미 오픈한 종목인지 체크
        boolean isOpened = false;
        // openStockItemMap is keyed by the full stock code, unlike catchDateList, which uses the
        // short code.
        if (openStockItemMap.get(data.getStockFullCode()) != null) {
            isOpened = true;
        }

        // The name and favourite button show at once when the user is logged in with auto-unveil
        // on, or when the stock was opened before. Otherwise the open button covers them and a
        // click listener is installed.
        if( (ProjectCommon.getInstance().isLogined() && AppPreference.getInstance().getAutoUnveil())
                || isOpened) {
            groupHolder.btnOpen.setVisibility(View.GONE);
            groupHolder.btnFavorite.setVisibility(View.VISIBLE);
            groupHolder.stockName.setVisibility(View.VISIBLE);
        } else {
            groupHolder.btnOpen.setVisibility(View.VISIBLE);
            groupHolder.btnFavorite.setVisibility(View.INVISIBLE);
            groupHolder.stockName.setVisibility(View.INVISIBLE);
            groupHolder.btnOpen.setOnClickListener(v -> {
                // Logged-out users can open a stock only while openStockItemMap holds fewer than
                // two entries. With one entry the open goes ahead; with two, the listener gets
                // LIMIT and a null item. This adapter never writes the map, so the count reflects
                // only what the map's owner has put in it.
                boolean isLeftOpen = openStockItemMap.size() < 2;
                boolean isCanOpen = false;
                if(!ProjectCommon.getInstance().isLogined() && isLeftOpen) {
                    isCanOpen = true;
                }

                // The today and NLM tabs share the same rules. A successful open reveals the row
                // at once, plays the beep and reports an OpenStockItem tagged with the tab type.
                switch (fragmentType) {
                    case TODAY_FRAGMENT:
                        if (ProjectCommon.getInstance().isLogined()) {
                            groupHolder.btnOpen.setVisibility(View.GONE);
                            groupHolder.btnFavorite.setVisibility(View.VISIBLE);
                            groupHolder.stockName.setVisibility(View.VISIBLE);
                            // Left volume 0.5, right volume 1, priority 0, no loop, normal
                            // playback rate.
                            sound_pool.play(sound_beep, 0.5f, 1f, 0, 0, 1); //사운드재생
                            riseRaderItemListenr.onStockTouchOpen(TODAY_FRAGMENT,
                                    new OpenStockItem(data.getStockName(), data.getStockFullCode()));
                        } else if (isCanOpen) {// 비로그인시 오픈 개수 제한
                            groupHolder.btnOpen.setVisibility(View.GONE);
                            groupHolder.btnFavorite.setVisibility(View.VISIBLE);
                            groupHolder.stockName.setVisibility(View.VISIBLE);
                            sound_pool.play(sound_beep, 0.5f, 1f, 0, 0, 1); //사운드재생
                            riseRaderItemListenr.onStockTouchOpen(TODAY_FRAGMENT,
                                    new OpenStockItem(data.getStockName(), data.getStockFullCode()));
                        }
                        else {
                            riseRaderItemListenr.onStockTouchOpen(RiseRaderItemClickListener.LIMIT,null);
                        }
                        break;
                    case NLM_FRAGMENT:
                        if (ProjectCommon.getInstance().isLogined()) {
                            groupHolder.btnOpen.setVisibility(View.GONE);
                            groupHolder.btnFavorite.setVisibility(View.VISIBLE);
                            groupHolder.stockName.setVisibility(View.VISIBLE);
                            sound_pool.play(sound_beep, 0.5f, 1f, 0, 0, 1); //사운드재생
                            riseRaderItemListenr.onStockTouchOpen(NLM_FRAGMENT,
                                    new OpenStockItem(data.getStockName(), data.getStockFullCode()));
                        }else if(isCanOpen) {// 비로그인시 오픈 개수 제한
                            groupHolder.btnOpen.setVisibility(View.GONE);
                            groupHolder.btnFavorite.setVisibility(View.VISIBLE);
                            groupHolder.stockName.setVisibility(View.VISIBLE);
                            sound_pool.play(sound_beep, 0.5f, 1f, 0, 0, 1); //사운드재생
                            riseRaderItemListenr.onStockTouchOpen(NLM_FRAGMENT,
                                    new OpenStockItem(data.getStockName(), data.getStockFullCode()));
                        } else {
                            riseRaderItemListenr.onStockTouchOpen(RiseRaderItemClickListener.LIMIT,null);
                        }
                        break;
                    case BEST_FRAGMENT:
                        // The best tab opens only for a logged-in user for whom isServiceGuest()
                        // is true. In every other case the click does nothing, not even a LIMIT
                        // event.
                        if (ProjectCommon.getInstance().isLogined()
                                && ProjectCommon.getInstance().isServiceGuest()) {
                            groupHolder.btnOpen.setVisibility(View.GONE);
                            groupHolder.btnFavorite.setVisibility(View.VISIBLE);
                            groupHolder.stockName.setVisibility(View.VISIBLE);
                            sound_pool.play(sound_beep, 0.5f, 1f, 0, 0, 1); //사운드재생
                            riseRaderItemListenr.onStockTouchOpen(BEST_FRAGMENT,
                                    new OpenStockItem(data.getStockName(), data.getStockFullCode()));
                        }
                        break;
                    default:
                        break;
                }
            });
        }

        //관심종목 등록 이벤트
        groupHolder.btnFavorite.setSelected(data.isFavorite());
        // The request carries the wanted state, the opposite of the current selection. Only a true
        // result flips the button and writes the new state into the item, so a failed request
        // leaves both as they were.
        groupHolder.btnFavorite.setOnClickListener(v ->
            riseRaderItemListenr.onStockFavoriteClick(!v.isSelected(), groupPosition, result -> {
                if(result) {
                    v.setSelected(!v.isSelected());
                    data.setFavorite(v.isSelected());
                }
            }));

        groupHolder.stockName.setText(data.getStockName());

        /**
         * 0 : 오늘의 종목
         * 1 : NLM
         * 2: 베스트
         */
        if(fragmentType == BEST_FRAGMENT){
            // Best-tab rows hide the catch time, and the new badge stays invisible while keeping
            // its space.
            groupHolder.raderTime.setVisibility(View.GONE);
            groupHolder.newBadge.setVisibility(View.INVISIBLE);
        }else {
            groupHolder.raderTime.setVisibility(View.VISIBLE);
            // Only the first four characters are used: "0935" and "093512" both show as "09:35",
            // and an empty or shorter value shows nothing.
            if(TextUtils.isEmpty(data.getCatchTime()))
                groupHolder.raderTime.setText("");
            else if(data.getCatchTime().length() >= 4)
                groupHolder.raderTime.setText(data.getCatchTime().substring(0, 2) + ":"
                        + data.getCatchTime().substring(2, 4));
            else
                groupHolder.raderTime.setText("");
            groupHolder.newBadge.setVisibility(data.isNew() ? View.VISIBLE : View.INVISIBLE);
        }

        // A grade of exactly zero shows "0". Any other value is rounded to two decimals in the
        // default locale, so 3.456 shows as "3.46". The count is followed by the people counter
        // word.
        if(data.getGrade() == 0.00) {
            groupHolder.grade.setText("0");
        }else {
            groupHolder.grade.setText(String.format("%.2f", data.getGrade()));
        }
        groupHolder.gradeCount.setText(String.format("%s명", data.getGradeCount()));
    }

    /**
     * 서브 종목 리스트 Render
     * @param holder    ViewHolder
     * @param data  For bottom List 종목 리스트 데이터
     */
    private void processChildView(ViewHolder holder, final CatchStockDayItem data,
                                  int groupPosition, int childPosition) {
        if (holder == null || data == null)
            return;

        String catchPosition = data.getPosition();                   // 가격
        String catchDate = data.getCatchDate();                         // 포착일
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;

        // The row's role comes from childPosition. The first child shows buttons and header, the
        // last shows the bottom strip, and those between show only the item. With three children
        // that means positions 0, 2 and 1 respectively. A single child takes the first-child
        // branch, so its bottom strip stays hidden.
        if (childPosition == 0) {//첫번째 상세 아이템
            childViewHolder.buttonView.setVisibility(View.VISIBLE);
            childViewHolder.headerView.setVisibility(View.VISIBLE);
            childViewHolder.itemView.setVisibility(View.VISIBLE);
            childViewHolder.bottomView.setVisibility(View.GONE);
        } else if (childPosition == getChildrenCount(groupPosition) - 1) {
            //마지막 아이템
            childViewHolder.buttonView.setVisibility(View.GONE);
            childViewHolder.headerView.setVisibility(View.GONE);
            childViewHolder.itemView.setVisibility(View.VISIBLE);
            childViewHolder.bottomView.setVisibility(View.VISIBLE);
        } else {
            //가운데 아이템
            childViewHolder.buttonView.setVisibility(View.GONE);
            childViewHolder.headerView.setVisibility(View.GONE);
            childViewHolder.itemView.setVisibility(View.VISIBLE);
            childViewHolder.bottomView.setVisibility(View.GONE);
        }

        childViewHolder.catchPosition.setText(catchPosition);
        childViewHolder.catchDate.setText(catchDate);

        // Uses the same sign rules as the group gap, but only the text colour changes; there is no
        // icon here.
        if (data.getGap().startsWith("-")) {
            childViewHolder.catchGap.setTextColor(ContextCompat.getColor(context, R.color.chartPriceVarDown));
        } else if(data.getGap().equals("0") || data.getGap().equals("0.0") || data.getGap().equals("0.00")){
            childViewHolder.catchGap.setTextColor(ContextCompat.getColor(context, R.color.chartPriceVarNormal));
        } else {
            childViewHolder.catchGap.setTextColor(ContextCompat.getColor(context, R.color.chartPriceVarUp));
        }

        childViewHolder.catchGap.setText(data.getGap());
    }

    /**
     * Looks up the group's stock in stockMasterDao on the IO scheduler and handles the result on
     * the main thread. A found stock is added to the search history and the chart-tab event is
     * posted. An error shows the delisted-stock toast.
     */
    public void onChartButtonClick(int groupPosition) {
        TrackingHelper.trackEvent(getCategoryMaster(), Action.MOVE_CHART_CLICK);
        stockMasterDao.findByShortCode(getGroup(groupPosition).getStockShortCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StockMasterData>() {
                    @Override
                    public void accept(StockMasterData stockMasterData) {
                        ProjectCommon.getInstance().addSearchHistory(stockMasterData.getKoreanName(),
                                stockMasterData.get_shortCode(), stockMasterData.get_code());
                        //종목상세 > 차트 페이지
                        TEvent.postEvent(EventDefine.FAVORITE_STOCK_DETAIL_CHART_TAB);
                    }
                }, throwable -> ToastManager.getInstance().shortToast(context, "상장폐지된 종목입니다."));
    }

    /**
     * Tracks the click. If the ProjectCommon flag checked here is set, it opens the order screen
     * for this group's short code; otherwise it opens the trading login screen. Both calls carry
     * the tab's tracking category.
     */
    public void onOrderButtonClick(int groupPosition) {
        TrackingHelper.trackEvent(getCategoryMaster(), Action.MOVE_ORDER_CLICK);

        if(ProjectCommon.getInstance().isYuanta())
            KakaoTrading.moveToKakaoTrading(context,catchStockList.get(groupPosition).getStockShortCode(),
                    KakaoStockInfo.UANTA_ORDER, getCategoryMaster());
        else
            KakaoTrading.moveToKakaoTradeLogin(context,KakaoStockInfo.UANTA_LOGIN, getCategoryMaster());
    }

    /**
     * 평점 클릭시 평점 Update
     * @param groupPosition 어뎁터 포지션
     * @param startValue 평점
     */
    public void gradeSelect(int groupPosition, @NonNull String startValue) {
        TrackingHelper.trackEvent(getCategoryMaster(), Action.SELECT_GRADE_CLICK);
        // Logged-out users get only a login toast, with no lookup or request. Otherwise the stock
        // is first looked up to confirm it still exists. The grade is then sent with the short
        // code reduced to digits, so "A12345" becomes "12345".
        if(!ProjectCommon.getInstance().isLogined()) {
            ToastManager.getInstance().shortToast(context, "샘플앱 로그인이 필요한 메뉴입니다.");
            return;
        }

        // 현재 선택된 종목이 상폐된 종목인지 조회한다.
        stockMasterDao.findByShortCode(getGroup(groupPosition).getStockShortCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stockMasterData -> {
                    //평점 업데이트 코드
                    StockCatchController.getInstance().stockEvaluation(
                            getGroup(groupPosition).getStockShortCode().replaceAll("[^0-9]",""), startValue,
                            new APIControllerListener() {
                                @Override
                                public void onResult(boolean is_success, Object obj) {
                                    // The body is read as text and split on "<BR>", and only the
                                    // first piece picks the toast. For example, a body starting
                                    // "Idfail<BR>" shows the already-voted message and tracks a
                                    // failure. A first piece other than "sucess", "Idfail" or
                                    // "fail" shows nothing.
                                    ResponseBody res = (ResponseBody) obj;

                                    try {
                                        String[] temp = res.string().split("<BR>");
                                        if ("sucess".equals(temp[0])) {
                                            ToastManager.getInstance().shortToast(context, "평가가 완료되었습니다.");
                                            TrackingHelper.trackEvent(getCategoryMaster(), Action.SELECT_GRADE_SUCCESS);
                                        } else if ("Idfail".equals(temp[0])) {
                                            ToastManager.getInstance().shortToast(context, "이미 참여하셨습니다");
                                            TrackingHelper.trackEvent(getCategoryMaster(), Action.SELECT_GRADE_FAIL);
                                        } else if ("fail".equals(temp[0])) {
                                            ToastManager.getInstance().shortToast(context, "평가 실패하였습니다. 다시 시도해주세요.[E304]");
                                            TrackingHelper.trackEvent(getCategoryMaster(), Action.SELECT_GRADE_FAIL);
                                        }
                                    } catch (IOException e) {
                                        // A failed body read only prints the stack trace; no toast
                                        // is shown and no tracking event is sent.
                                        e.printStackTrace();
                                    }
                                }
                            });
                }, throwable -> ToastManager.getInstance().shortToast(context, "상장폐지된 종목입니다."));
    }
    // -------------------------------------------------------------------
    // //UI init
    // -------------------------------------------------------------------

    // -------------------------------------------------------------------
    // Helper Class
    // -------------------------------------------------------------------
    public class ViewHolder {
        /**
         * ButterKnife.bind works from the runtime class, so a GroupViewHolder or ChildViewHolder
         * gets its own binding filled in here, before the subclass constructor body runs.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of one group row; processStockView sets the visibility of btnOpen, btnFavorite and
     * stockName on each call.
     */
    public class GroupViewHolder extends ViewHolder {
        @BindView(R.id.btn_favorite)
        ImageView btnFavorite;

        @BindView(R.id.btn_open)
        ImageView btnOpen;

        @BindView(R.id.stock_name)
        TextView stockName;

        @BindView(R.id.img_gap)
        ImageView iconGap;

        @BindView(R.id.tv_gap)
        TextView tvGap;

        @BindView(R.id.new_badge)
        ImageView newBadge;

        @BindView(R.id.rader_time)
        TextView raderTime;

        @BindView(R.id.gap_layout)
        RelativeLayout gapLayout;

        @BindView(R.id.grade_layout)
        LinearLayout gradeLayout;

        @BindView(R.id.grade)
        TextView grade;

        @BindView(R.id.grade_count)
        TextView gradeCount;

        public GroupViewHolder(View view) {
            super(view);
        }
    }

    //Bottom View Holder
    public class ChildViewHolder extends ViewHolder {
        /**
         * buttonView, headerView, itemView and bottomView are the row sections that
         * processChildView and getChildView show or hide by child position and login state.
         */
        @BindView(R.id.button_view)
        LinearLayout buttonView;
        @BindView(R.id.header_view)
        LinearLayout headerView;
        @BindView(R.id.item_view)
        LinearLayout itemView;
        @BindView(R.id.bottom_view)
        LinearLayout bottomView;
        @BindView(R.id.btn_chart)
        TextView btnChart;
        @BindView(R.id.btn_order)
        TextView btnOrder;
        @BindView(R.id.btn_grade)
        Spinner btnGrade;
        @BindView(R.id.catch_position)
        TextView catchPosition;
        @BindView(R.id.catch_date)
        TextView catchDate;
        @BindView(R.id.catch_gap)
        TextView catchGap;

        public ChildViewHolder(View view) {
            super(view);
        }

        /**
         * Called on every getChildView so the listeners capture the current groupPosition.
         * Replacing them, and resetting the spinner, keeps a recycled row from acting on its old
         * group.
         */
        public void setEvent(int groupPosition) {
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

            btnGrade.setAdapter(spinnerAdapter);//평점선택
            // Starts at index getCount(), which onItemSelected ignores, so attaching the adapter
            // does not send a grade.
            btnGrade.setSelection(spinnerAdapter.getCount());

            btnGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView,
                                           View selectedView, int position, long id) {
                    // Ignoring this index also stops the reset below from sending a second
                    // request.
                    if(position == spinnerAdapter.getCount()) {
                        return;
                    }
                    // The spinner is reset before the request, so the same grade can be picked
                    // again and the row never keeps a chosen value. The chosen item's text is
                    // reduced to its digits before gradeSelect.
                    btnGrade.setSelection(spinnerAdapter.getCount());

                    //평점업데이트
                    gradeSelect(groupPosition, spinnerAdapter.getItem(position).replaceAll("[^0-9]",""));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });
        }
    }
}

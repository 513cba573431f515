/*
 * Feeds an expandable list in which each group is one caught stock and has a single child row of
 * chart, order and grade controls. getGroupView fills a group row through processTodayList. That
 * method decides whether the stock name is revealed, sends favorite, reveal and broadcast clicks
 * to the RiseRaderItemClickListener, formats the catch time and colors the gap. The child row's
 * controls call onChartButtonClick, onOrderButtonClick and gradeSelect, and two of these look the
 * stock up in StockMasterDao on an IO thread before acting. The adapter holds the caller's list
 * and maps by reference rather than copying them.
 */
package net.ralmenia.android.stockradar.controller.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.kr.braterex.master.master.dao.StockMasterDao;
import co.kr.braterex.master.util.StringPatterns;
import co.kr.braterex.master.util.hilt.StockMasterDaoEntryPoint;

import dagger.hilt.android.EntryPointAccessors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.APIControllerListener;
import net.ralmenia.android.stockradar.controller.stockcatch.RiseRaderItemClickListener;
import net.ralmenia.android.stockradar.controller.stockcatch.StockCatchController;
import net.ralmenia.android.stockradar.controller.trading.KakaoStockInfo;
import net.ralmenia.android.stockradar.controller.trading.KakaoTrading;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.common.SpinnerAdapter;
import net.ralmenia.android.stockradar.etc.component.ToastManager;
import net.ralmenia.android.stockradar.etc.event.EventDefine;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.model.stockcatch.CatchStockItem;
import net.ralmenia.android.stockradar.model.stockcatch.OpenStockItem;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;

import okhttp3.ResponseBody;

import wings.event.TEvent;

public class HomeTodayListAdapter extends BaseExpandableListAdapter {

    protected Activity context;
    private List<CatchStockItem> catchStockList;
    /**
     * Keyed by full stock code. A non-null entry marks a stock whose name is already revealed, and
     * the map's size limits how many stocks a logged-out user can reveal.
     */
    private Map<String, OpenStockItem> openStockItemMap;
    private SpinnerAdapter spinnerAdapter;
    /**
     * Lowest catch price per short stock code, used with the trade price to compute the gap. A
     * missing entry is treated as 0, which turns the computed gap off.
     */
    private Map<String, Double> lowestCatchData;
    private RiseRaderItemClickListener riseRaderItemListenr;
    private StockMasterDao stockMasterDao;

    public HomeTodayListAdapter(Activity context, List<CatchStockItem> catchStockList,
                                Map<String, Double> lowestCatchData, Map<String, OpenStockItem> openStockItemMap,
                                RiseRaderItemClickListener riseRaderItemListenr) {
        this.context = context;
        this.catchStockList = catchStockList;
        this.lowestCatchData = lowestCatchData;
        this.openStockItemMap = openStockItemMap;
        this.riseRaderItemListenr = riseRaderItemListenr;
        // Fetched from the application component through a Hilt entry point, so the Activity must
        // already be attached to its application.
        stockMasterDao = EntryPointAccessors.fromApplication(context.getApplicationContext(),
            StockMasterDaoEntryPoint.class).getStockMasterDao();
        // The pool allows up to five streams at once. load returns an id at once and decodes in
        // the background, so a play issued before loading finishes produces no sound.
        sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        sound_beep = sound_pool.load(context, R.raw.open_effect, 1);


        // The grade labels come first and one extra label is appended last. The child row uses
        // that last position as its resting, no-choice state.
        final String[] array = context.getResources().getStringArray(R.array.grade_group);
        spinnerAdapter = new SpinnerAdapter(context, R.layout.spinner_grade);
        spinnerAdapter.addAll(array);
        spinnerAdapter.add("평점");
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_grade_dropdown);
    }

    /**
     * Replaces one item in place and ignores an index at or past the end of the list.
     */
    public void set(int i, CatchStockItem catchStockItem) {
        if (catchStockList.size() > i) {
            catchStockList.set(i, catchStockItem);
        }
    }

    @Override
    public CatchStockItem getGroup(int groupPosition) {
        return catchStockList.get(groupPosition);
    }

    /**
     * Every group reports id 0, which agrees with hasStableIds returning false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        // A null list is shown as an empty list.
        if (catchStockList == null) return 0;
        return catchStockList.size();
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        // Child rows are recycled through the view tag. A new row is inflated against the parent
        // for its layout params but is not attached to it.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_menu, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Listeners are set again on every call because a recycled row may now belong to a
        // different group.
        holder.setEvent(groupPosition);
        return convertView;
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // getGroup throws on an out-of-range position. A null item leaves the row's previous
        // contents as they were.
        CatchStockItem item = getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root layout params of the group layout are not
            // applied.
            convertView = inflater.inflate(R.layout.list_home_stock, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (item != null) {
            processTodayList(holder, item, groupPosition);

        }
        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Each group has exactly one child, the action row. getChild returns null and getChildId
     * returns 0 because that row carries no data of its own.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * Fills one group row. Rows are recycled, so both branches set the visibility of the reveal
     * button, the favorite button and the name, and the selected state is reset for each item.
     */
    private void processTodayList(final ViewHolder holder, final CatchStockItem item, final int position) {
        if (holder != null && item != null) {
            // A stock counts as revealed when its full code is in openStockItemMap. A logged-in
            // user with auto unveil sees every name regardless.
            boolean opened = openStockItemMap.get(item.getStockFullCode()) != null;

            if ((ProjectCommon.getInstance().isLogined() && AppPreference.getInstance().getAutoUnveil()) || opened) {
                holder.btnOpen.setVisibility(View.GONE);
                holder.btnFavorite.setVisibility(View.VISIBLE);
                holder.stockName.setVisibility(View.VISIBLE);

            } else {
                holder.btnOpen.setVisibility(View.VISIBLE);
                holder.btnFavorite.setVisibility(View.INVISIBLE);
                holder.stockName.setVisibility(View.INVISIBLE);
                // A logged-out user may reveal a stock only while fewer than two are open; at two
                // or more the listener gets code 3 with no item. Otherwise the row switches to the
                // revealed state on the spot, plays the beep and passes code 0 with a new
                // OpenStockItem.
                holder.btnOpen.setOnClickListener(v -> {
                    // True while fewer than two stocks are revealed: a size of 1 gives true and a
                    // size of 2 gives false.
                    boolean membercheck = openStockItemMap.size() >= 2 ? false : true;
                    if (!ProjectCommon.getInstance().isLogined() && !membercheck) {
                        riseRaderItemListenr.onStockTouchOpen(3, null);
                    } else {
                        if (ProjectCommon.getInstance().isLogined()) {
                            holder.btnOpen.setVisibility(View.GONE);
                            holder.btnFavorite.setVisibility(View.VISIBLE);
                            holder.stockName.setVisibility(View.VISIBLE);

                            // Left volume 0.5, right volume 1.0, priority 0, no loop and normal
                            // playback rate.
                            sound_pool.play(sound_beep, 0.5F, 1.0F, 0, 0, 1.0F);
                            riseRaderItemListenr.onStockTouchOpen(0, new OpenStockItem(item.getStockName(), item.getStockFullCode()));

                        } else if (membercheck) {
                            holder.btnOpen.setVisibility(View.GONE);
                            holder.btnFavorite.setVisibility(View.VISIBLE);
                            holder.stockName.setVisibility(View.VISIBLE);
                            sound_pool.play(sound_beep, 0.5F, 1.0F, 0, 0, 1.0F);
                            riseRaderItemListenr.onStockTouchOpen(0, new OpenStockItem(item.getStockName(), item.getStockFullCode()));

                        }
                    }
                });
            }
            // The selected state mirrors the item's favorite flag, so a recycled row is reset for
            // each item.
            holder.btnFavorite.setSelected(item.isFavorite());
            holder.btnFavorite.setOnClickListener(view -> {
                // Asks for the opposite of the current state. The view and the item flip only when
                // the callback reports true, so a refused request leaves both unchanged.
                riseRaderItemListenr.onStockFavoriteClick(!view.isSelected(), position, isFavorite -> {
                    if (isFavorite) {
                        view.setSelected(!view.isSelected());
                        item.setFavorite(view.isSelected());
                    }
                });
            });
            holder.stockName.setText(item.getStockName());

            // The first four characters are shown as two pairs, so "093015" is shown as 09:30. A
            // null or empty value, or one shorter than four characters, is shown as blank.
            String time = item.getCatchTime();
            if (TextUtils.isEmpty(time)) {
                holder.raderTime.setText("");
            } else {
                if (time.length() >= 4) {
                    holder.raderTime.setText(time.substring(0, 2) + ":" + time.substring(2, 4));
                } else {
                    holder.raderTime.setText("");
                }
            }

            holder.btnBroadcast.setOnClickListener(v -> riseRaderItemListenr.onBroadcastClick(position));

            // INVISIBLE rather than GONE keeps the gap area's space when the user is logged out,
            // so the row layout does not shift.
            if (ProjectCommon.getInstance().isLogined()) {
                holder.gapLayout.setVisibility(View.VISIBLE);
            } else {
                holder.gapLayout.setVisibility(View.INVISIBLE);
            }
            // A missing lowest price becomes 0.0, which forces the computed gap below to 0.
            Double lowestPrice = lowestCatchData.get(item.getStockShortCode());
            if (lowestPrice == null) lowestPrice = 0.0;
            // An empty gap text from the item is shown as "0".
            String gap = TextUtils.isEmpty(item.getGap()) ? "0" : item.getGap();
            try {
                // Gap from the lowest catch price as a percentage of the trade price: a trade
                // price of 10000 and a lowest price of 9000 give (10000 - 9000) / 10000 * 100 =
                // 10.0. A zero in either price yields 0.
                double curGap = item.tradePrice != 0 && lowestPrice != 0 ? ((item.tradePrice - lowestPrice) / item.tradePrice) * 100 : 0;
                // The computed value replaces the item's text only when it is larger than the
                // item's numeric gapValue.
                if (item.gapValue < curGap) {
                    gap = StringPatterns.percentFormat(curGap);
                }
                // The direction is read from the text. A leading minus means down, the three zero
                // spellings mean no change, and anything else means up, each with its own icon and
                // color.
                if (gap.startsWith("-")) {
                    holder.iconGap.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_down));
                    holder.tvGap.setTextColor(Color.rgb(0x4F, 0x69, 0xFF));
                } else if (gap.equals("0") || gap.equals("0.0") || gap.equals("0.00")) {
                    holder.iconGap.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_no_change));
                    holder.tvGap.setTextColor(Color.rgb(0x62, 0x62, 0x62));
                } else {
                    holder.iconGap.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_up));
                    holder.tvGap.setTextColor(Color.rgb(0xFF, 0x33, 0x00));
                }
                holder.tvGap.setText(gap);
            } catch (Exception e) {
                holder.iconGap.setImageDrawable(null);
                holder.tvGap.setText("");
            }
        }
    }

    /**
     * Looks the short code up in the master table on an IO thread and handles the result on the
     * main thread. On success the stock is added to search history and an event asks for the chart
     * tab. Any error from the lookup shows a toast.
     */
    public void onChartButtonClick(int position) {
        TrackingHelper.trackEvent(Category.HOME, Action.MOVE_CHART_CLICK);
        stockMasterDao.findByShortCode(getGroup(position).getStockShortCode())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(data -> {
                ProjectCommon.getInstance().addSearchHistory(data.getKoreanName(), data.get_shortCode(), data.get_code());
                TEvent.postEvent(EventDefine.FAVORITE_STOCK_DETAIL_CHART_TAB);
            }, e -> ToastManager.getInstance().shortToast(context, "상장페지된 종목입니다."));
    }

    public void onOrderButtonClick(int position) {
        TrackingHelper.trackEvent(Category.HOME, Action.MOVE_ORDER_CLICK);
        // Opens the order screen for this stock only when isYuanta holds. Otherwise it opens the
        // trading login without a stock.
        if (ProjectCommon.getInstance().isYuanta()) {
            KakaoTrading.moveToKakaoTrading(context, catchStockList.get(position).getStockShortCode(), KakaoStockInfo.UANTA_ORDER, Category.HOME_MASTER);
        } else {
            KakaoTrading.moveToKakaoTradeLogin(context, KakaoStockInfo.UANTA_LOGIN, Category.HOME_MASTER);
        }
    }

    /**
     * Requires login. The grade is the label's digits from the spinner. The master lookup only
     * decides whether the request is sent and its record is not used. The request sends the short
     * code stripped to digits, so "A123456" becomes "123456".
     */
    public void gradeSelect(int position, String grade) {
        TrackingHelper.trackEvent(Category.HOME, Action.SELECT_GRADE_CLICK);
        if (!ProjectCommon.getInstance().isLogined()) {
            ToastManager.getInstance().shortToast(context, "가치넷 로그인이 필요한 메뉴입니다.");
            return;
        }

        stockMasterDao.findByShortCode(getGroup(position).getStockShortCode())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(data -> {
                StockCatchController.getInstance().stockEvaluation(getGroup(position).getStockShortCode().replaceAll("[^0-9]", ""), grade, new APIControllerListener() {
                    @Override
                    public void onResult(boolean isSuccess, Object response) {
                        final ResponseBody responseBody = (ResponseBody) response;
                        try {
                            final String result = responseBody.string();
                            // The body is split on the literal <BR> marker and only the first part
                            // is compared with three status tokens. Any other first part shows
                            // nothing.
                            final String[] element = result.split("<BR>");

                            if ("sucess".equals(element[0])) {
                                TrackingHelper.trackEvent(Category.HOME, Action.SELECT_GRADE_SUCCESS);
                                ToastManager.getInstance().shortToast(context, "평가가 완료되었습니다.");
                            } else if ("Idfail".equals(element[0])) {
                                TrackingHelper.trackEvent(Category.HOME, Action.SELECT_GRADE_FAIL);
                                ToastManager.getInstance().shortToast(context, "이미 참여하셨습니다");
                            } else if ("fail".equals(element[0])) {
                                TrackingHelper.trackEvent(Category.HOME, Action.SELECT_GRADE_FAIL);
                                ToastManager.getInstance().shortToast(context, "평가 실패하였습니다. 다시 시도해주세요.[E304]");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }, e -> ToastManager.getInstance().shortToast(context, "상장페지된 종목입니다."));
    }

    /**
     * Holds the views of a group row. ButterKnife fills the fields in the constructor through the
     * generated binding.
     */
    public class ViewHolder {

        @BindView(R.id.btn_open)
        ImageView btnOpen;
        @BindView(R.id.stock_name)
        TextView stockName;
        @BindView(R.id.img_gap)
        ImageView iconGap;
        @BindView(R.id.tv_gap)
        TextView tvGap;
        @BindView(R.id.rader_time)
        TextView raderTime;
        @BindView(R.id.gap_layout)
        RelativeLayout gapLayout;
        @BindView(R.id.btn_broadcast)
        ImageView btnBroadcast;
        @BindView(R.id.btn_favorite)
        ImageView btnFavorite;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views of the child action row and connects them to the adapter's actions for one
     * group position.
     */
    public class ChildViewHolder {

        @BindView(R.id.btn_chart)
        TextView btnChart;
        @BindView(R.id.btn_order)
        TextView btnOrder;
        @BindView(R.id.btn_grade)
        Spinner btnGrade;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Runs on every getChildView and replaces the previous listeners, so clicks act on the
         * current group position.
         */
        public void setEvent(final int position) {
            btnChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onChartButtonClick(position);
                }
            });

            btnOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOrderButtonClick(position);
                }
            });

            // Spinner
            btnGrade.setAdapter(spinnerAdapter);
            // Starts the spinner at the index equal to getCount, the resting position that the
            // listener below ignores.
            btnGrade.setSelection(spinnerAdapter.getCount());

            btnGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The resting position means no choice, and that includes the selection this
                    // method makes itself, so nothing is sent.
                    if (i == spinnerAdapter.getCount()) {
                        return;
                    } else {
                        // Returns to the resting position before grading so that the same grade
                        // can be picked again. Only the label's digits are sent.
                        btnGrade.setSelection(spinnerAdapter.getCount());
                        gradeSelect(position, spinnerAdapter.getItem(i).replaceAll("[^0-9]", ""));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

    }

    /**
     * Created in the constructor. The pool plays the reveal beep, and sound_beep is the id that
     * load returned.
     */
    private SoundPool sound_pool;
    private int sound_beep;
}

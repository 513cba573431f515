/*
 * Shows the broadcast screen: on each appearance it requests the live list and splits it into free
 * broadcasts, shown as swipeable pages with a dot indicator, and paid broadcasts, shown as a list.
 * If no free live broadcast exists, it falls back to the VOD list and then to the older broadcast
 * API, keeping only the first free entry it finds. Both adapters read the two shared lists and the
 * freeIsVOD flag, so every refill clears or fills those lists first, rebuilds the dots and then
 * notifies the adapters. A tap goes through startVideo, which picks the VOD or live route, fetches
 * a ticket and only then opens the Twice player. Live failures come back to this fragment through
 * liveFail.
 */
package net.ralmenia.android.stockradar.view.broadcast;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Joiner;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import kr.co.braterex.twice.open.Twice;
import kr.co.braterex.twice.open.TwiceJava;
import kr.co.braterex.twice.open.result.TwiceLiveFailJava;
import kr.co.braterex.twice.open.result.TwiceLiveResultJava;
import kr.co.braterex.twice.open.result.TwiceVodResultJava;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.broadcast.BroadcastAPI;
import net.ralmenia.android.stockradar.controller.ralmenia.RetrofitService;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.base.BaseFragment;
import net.ralmenia.android.stockradar.etc.common.LoginPopupDialog;
import net.ralmenia.android.stockradar.etc.component.ProgressDialogManager;
import net.ralmenia.android.stockradar.model.broadcast.BroadcastList;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;
import net.ralmenia.android.stockradar.view.broadcast.model.RalmeniaAccountCheckData;
import net.ralmenia.android.stockradar.view.broadcast.model.RalmeniaTicketData;
import net.ralmenia.android.stockradar.view.broadcast.model.LiveStreamData;
import net.ralmenia.android.stockradar.view.broadcast.model.LiveStreamDataItem;
import net.ralmenia.android.stockradar.view.broadcast.model.VodStreamData;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements TwiceLiveFailJava so that startVideo can pass this fragment to TwiceJava.live and
 * receive its live failures in liveFail.
 */
public class LiveFragment extends BaseFragment implements TwiceLiveFailJava {


  /**
   * Read by the pager adapter and by initPageMark, so the dots and pages must be rebuilt after
   * each change. When it is filled by either fallback it holds at most one item, because both
   * loops stop at the first free entry.
   */
  private ArrayList<LiveStreamDataItem> freeBroadcastList = new ArrayList<>(); // 무료 방송 데이터 입니다.
  /**
   * Filled only from the live response; the VOD and older-API fallbacks never touch it.
   */
  private ArrayList<LiveStreamDataItem> paidBroadcastList = new ArrayList<>(); // 유료 방송 데이터 입니다.
  /**
   * Reset to false by each live response and set to true once the VOD fallback answers. It changes
   * the page icon in instantiateItem and decides the VOD route in startVideo for every tapped
   * item, free or paid.
   */
  private boolean freeIsVOD = false;
  /**
   * The bound views stay null until ButterKnife.bind runs in onCreateView.
   */
  @BindView(R.id.broadcast_live_viewpager)
  ViewPager pager;
  @BindView(R.id.broadcast_page_mark)
  LinearLayout pageMark;
  @BindView(R.id.broadcast_live_listview)
  ListView listView;
  //---------------------------------------------------------------------------

  //---------------------------------------------------------------------------
  // BaseFragment 의 함수 ----------------------------
  @Override
  public Category getCategory() {
    return Category.BROADCAST_LIVE;
  }

  //---------------------------------------------------------------------------
  // Override Fragment 의 함수
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_live, null);
    // Binding must come before the adapters are set below, because the pager and list fields are
    // null until then.
    ButterKnife.bind(this, view);


    //---------------------------------------------------------------------------
    // 무료 방송 페이지 뷰페이저
    pager.setAdapter(freeBroadcastPagerAdapter);
    // Keeps the selected dot in step with the page the user swipes to.
    pager.addOnPageChangeListener(freePageChangeListener);

    //---------------------------------------------------------------------------
    // 유료 방송 리스트 뷰
    listView.setAdapter(paidBroadcastListAdapter);
    return view;
  }

  @Override
  public void onAppear() {
    List<?> analId = ProjectCommon.getInstance().getAnalId();
    String result = "";
    // The ids are joined with commas, so ["a","b"] gives "a,b"; an empty list keeps "".
    if (analId.size() > 0) {
      result = Joiner.on(",").join(analId);
    }
    // The dialog is dismissed on every way out below: live success with free items, VOD answer,
    // older-API answer or error, and each failure.
    ProgressDialogManager.getInstance().show(getActivity(), "라이브 방송 데이터를 요청중입니다");
    TrackingHelper.trackEvent(getCategory(), Action.BROADCAST_LIVE_INIT);
    // Retrofit delivers these callbacks on the main thread, so the lists and adapters can be
    // changed directly inside them.
    BroadcastAPIs.TwiceAPIs.Companion.create().liveList(13).enqueue(new Callback<LiveStreamData>() {
      @Override
      public void onResponse(Call<LiveStreamData> call, Response<LiveStreamData> response) {
        // A detached fragment has no views or activity to show the lists in.
        if (getActivity() == null) return;
        // An error reply has no body: it fails as the request does.
        if (response.body() == null) {
          onFailure(call, new HttpException(response));
          return;
        }
        // Both lists are cleared before refilling, so a repeated onAppear does not duplicate
        // entries. For example, three items with one free one give one page and two paid rows.
        freeIsVOD = false;
        freeBroadcastList.clear();
        paidBroadcastList.clear();
        LiveStreamData body = response.body();
        for (LiveStreamDataItem data : body) {
          if (data.isFreeStream()) {
            freeBroadcastList.add(data);
          } else {
            paidBroadcastList.add(data);
          }
        }
        // The dots are rebuilt before the adapters are notified, so their count matches the number
        // of pages.
        initPageMark();
        freeBroadcastPagerAdapter.notifyDataSetChanged();
        paidBroadcastListAdapter.notifyDataSetChanged();

        // Only when no free live broadcast exists does a second request fill the free pages from
        // the VOD list.
        if (freeBroadcastList.size() == 0) {
          BroadcastAPIs.TwiceAPIs.Companion.create().vodList(true, 1,50, 13, "PAID").enqueue((new Callback<VodStreamData>() {
            @Override
            public void onResponse(Call<VodStreamData> call, Response<VodStreamData> response) {
              if (getActivity() == null) return;
              if (response.body() == null) {
                onFailure(call, new HttpException(response));
                return;
              }
              // The flag is set before notifying, so instantiateItem draws the VOD icon and a tap
              // takes the VOD route.
              freeIsVOD = true;
              freeBroadcastList.clear();

              VodStreamData body = response.body();
              List<LiveStreamDataItem> content = body.getContent();
              // The break keeps only the first free VOD, so the pager shows one page at most.
              for (LiveStreamDataItem data : content) {
                if (data.isFreeStream()) {
                  freeBroadcastList.add(data);
                  break;
                }
              }
              initPageMark();
              freeBroadcastPagerAdapter.notifyDataSetChanged();

              // The dialog closes here, before the last fallback below starts.
              ProgressDialogManager.getInstance().dismiss();

              // Last fallback: entries from the older broadcast API are converted with
              // convertOldData, and the first free one becomes the only page. freeIsVOD stays true
              // from the VOD answer.
              if (freeBroadcastList.size() == 0){
                List<?> analId = ProjectCommon.getInstance().getAnalId();
                String result = "";
                if (analId.size() > 0) {
                  result = Joiner.on(",").join(analId);
                }
                BroadcastAPI.requestBroadcastList(requireActivity(), "V", result, 0, new BroadcastAPI.OnReceiveBroadcastList() {
                  @Override
                  public boolean onReceiveBroadcastList(BroadcastList broadcastList) {
                    if (getActivity() == null) return false;
                    // A null or empty answer leaves the pager empty and adds no dots.
                    if (broadcastList != null && !broadcastList.data.isEmpty()) {
                      for (BroadcastList.Broadcast data : broadcastList.data) {
                        LiveStreamDataItem item = LiveStreamDataItem.Companion.convertOldData(data);
                        if (item.isFreeStream()){
                          freeBroadcastList.add(item);
                          break;
                        }
                      }
                      initPageMark();
                      freeBroadcastPagerAdapter.notifyDataSetChanged();
                      ProgressDialogManager.getInstance().dismiss();
                    }
                    return false;
                  }

                  @Override
                  public boolean onError() {
                    ProgressDialogManager.getInstance().dismiss();
                    return false;
                  }
                });
              }
            }

            @Override
            public void onFailure(Call<VodStreamData> call, Throwable t) {
              // The toast and dismissal need an attached activity; once detached the failure is
              // ignored.
              if (getActivity() != null) {
                Toast.makeText(getActivity(), "라이브 방송 데이터를 불러오는 데 실패했습니다. 다시 시도해주세요.[E300]", Toast.LENGTH_SHORT).show();
                ProgressDialogManager.getInstance().dismiss();
              }
            }
          }));
        } else {
          // Free live items were found, so no fallback runs and loading ends here.
          ProgressDialogManager.getInstance().dismiss();
        }
      }

      @Override
      public void onFailure(Call<LiveStreamData> call, Throwable t) {
        // The same toast and error code as the VOD failure, so the user cannot tell which request
        // failed.
        if (getActivity() != null) {
          Toast.makeText(getActivity(), "라이브 방송 데이터를 불러오는 데 실패했습니다. 다시 시도해주세요.[E300]", Toast.LENGTH_SHORT).show();
          ProgressDialogManager.getInstance().dismiss();
        }
      }
    });
  }

  @Override
  public void onDisappear() {
    // The loading dialog goes with the screen; onAppear shows it again with its next request.
    ProgressDialogManager.getInstance().dismiss();
  }

  //---------------------------------------------------------------------------
  // 무료 방송 뷰페이저 아이템 표시하는 함수
  private void initPageMark() {
    // Old dots are removed first so repeated calls do not stack them. One dot is added per free
    // item, and only the first is selected, which matches the pager's first page.
    pageMark.removeAllViews();
    for (int i = 0; i < freeBroadcastList.size(); i++) {
      ImageView imageView = new ImageView(getActivity());
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      if (i > 0) {
        // 5dp is turned into pixels for the screen density; at density 2.0 this is
        // Math.round(10.0) = 10 px. The first dot has no margin.
        params.leftMargin = Math.round(5 * getResources().getDisplayMetrics().density);
      }
      imageView.setLayoutParams(params);
      if (i == 0) {
        imageView.setBackgroundResource(R.drawable.icon_dot_select);
      } else {
        imageView.setBackgroundResource(R.drawable.icon_dot_disselect);
      }
      pageMark.addView(imageView);
    }

  }

  // 무료 방송 뷰페이저 Pager 어댑터
  private PagerAdapter freeBroadcastPagerAdapter = new PagerAdapter() {
    @Override
    public int getCount() {
      // The page count follows the list directly, so notifyDataSetChanged must follow every change
      // to freeBroadcastList.
      return freeBroadcastList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      // Each page is inflated new from the same row layout that the paid list uses.
      View view = View.inflate(container.getContext(), R.layout.list_broadcast, null);
      LiveStreamDataItem data = freeBroadcastList.get(position);
      ImageView thumbnail = view.findViewById(R.id.list_thumbnail);
      // A missing or empty image URL leaves the layout's default thumbnail.
      if (!TextUtils.isEmpty(data.getUser().getImageUrl())){
        Picasso.with(getActivity()).load(data.getUser().getImageUrl()).into(thumbnail);
      }
      TextView title = view.findViewById(R.id.list_title);
      title.setText(data.getUser().getNickname());
      TextView description = view.findViewById(R.id.list_description);
      description.setText(data.getTitle());
      TextView time = view.findViewById(R.id.list_time);
      try {
        String endDate = "";
        // The start keeps its first 16 characters after 'T' becomes a space (date plus hours and
        // minutes), and the end keeps characters 11 to 15 (hours and minutes), giving "date
        // HH:mm~HH:mm". An empty end leaves a trailing "~".
        if (!data.getEndDate().isEmpty()){
            endDate = data.getEndDate().substring(11, 16);
        }
        time.setText(data.getStartDate().replace("T", " ").substring(0, 16) + "~" + endDate);
      } catch (Exception e) {
        time.setText("0000-00-00 00:00~00:00");
      }

      // Live pages keep the layout's default type icon; only pages from the VOD fallback get the
      // VOD icon.
      if (freeIsVOD) {
        ImageView type = view.findViewById(R.id.list_type);
        type.setImageResource(R.drawable.img_vod_vod);
      }
      // The item is stored on the view so the click listener can get it back without a position.
      view.setTag(data);
      view.setOnClickListener(freeBroadcastOnClickListener);
      // The pager is the container passed in here, and the returned view is the key that
      // isViewFromObject compares.
      pager.addView(view, 0);
      return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      // Removes the same view object that instantiateItem returned for this position.
      pager.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      // Pages are matched by identity because the returned key is the view itself.
      return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
      // Every page is made again from the list, which may hold other broadcasts since.
      return POSITION_NONE;
    }
  };

  // 무료 방송 뷰페이저에서 페이지가 변경될때 호출되는 페이지 체인지 리스너 어댑터
  private ViewPager.OnPageChangeListener freePageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
      // All dots are cleared and then dot i is selected. This relies on initPageMark having made
      // one dot per page.
      for (int j = 0; j < pageMark.getChildCount(); j++) {
        pageMark.getChildAt(j).setBackgroundResource(R.drawable.icon_dot_disselect);
      }
      pageMark.getChildAt(i).setBackgroundResource(R.drawable.icon_dot_select);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
  };

  // 무료 방송 뷰페이저 클릭 이벤트
  private View.OnClickListener freeBroadcastOnClickListener = view -> {
    // The tag was set in instantiateItem, so it always holds the item of the tapped page.
    LiveStreamDataItem data = (LiveStreamDataItem) view.getTag();
    TrackingHelper.trackEvent(getCategory(), Action.BROADCAST_FREE_CLICK);
    startVideo(data);
  };

  // 유료 방송 리스트 어댑터
  private BaseAdapter paidBroadcastListAdapter = new BaseAdapter() {
    @Override
    public int getCount() {
      // Like the pager, the row count follows the list and needs notifyDataSetChanged after each
      // refill.
      return paidBroadcastList.size();
    }

    @Override
    public Object getItem(int position) {
      // Rows find their item through the view tag, so getItem and getItemId are not used by this
      // fragment.
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Each call inflates a new row and fills it fully; convertView is not used.
      View view = View.inflate(parent.getContext(), R.layout.list_broadcast, null);
      LiveStreamDataItem data = paidBroadcastList.get(position);
      ImageView thumbnail = view.findViewById(R.id.list_thumbnail);
      if (!TextUtils.isEmpty(data.getUser().getImageUrl())){
        Picasso.with(getActivity()).load(data.getUser().getImageUrl()).into(thumbnail);
      }
      TextView title = view.findViewById(R.id.list_title);
      title.setText(data.getUser().getNickname());
      TextView description = view.findViewById(R.id.list_description);
      description.setText(data.getTitle());
      TextView time = view.findViewById(R.id.list_time);
      try {
        String endDate = "";
        if (!data.getEndDate().isEmpty()){
          endDate = data.getEndDate().substring(11, 16);
        }
        time.setText(data.getStartDate().replace("T", " ").substring(0, 16) + "~" + endDate);
      } catch (Exception e) {
        time.setText("0000-00-00 00:00~00:00");
      }

      // Paid rows differ from free pages only in the white time background, the dark text colour
      // and the member icon.
      time.setBackgroundResource(R.drawable.broadcast_time_bg_white);
      time.setTextColor(Color.rgb(0x45, 0x5a, 0x54));

      ImageView type = view.findViewById(R.id.list_type);
      type.setImageResource(R.drawable.img_vod_member);

      view.setTag(data);
      view.setOnClickListener(broadcastOnClickListener);
      return view;
    }
  };
  /**
   * Paid broadcasts need a login before startVideo. Otherwise the login popup opens, but only
   * while the activity is not finishing.
   */
  private View.OnClickListener broadcastOnClickListener = view -> {
    LiveStreamDataItem data = (LiveStreamDataItem) view.getTag();
    TrackingHelper.trackEvent(getCategory(), Action.BROADCAST_CHARGE_CLICK);
    if (ProjectCommon.getInstance().isLogined()) {
      startVideo(data);
    } else {
      if (!getActivity().isFinishing()) {
        new LoginPopupDialog(getActivity(), getCategory()).show();
      }
    }
  };

  //---------------------------------------------------------------------------
  // 동영상 재생 함수
  // 트위스 파라미터 : 액티비티, 키, 스케쥴 아이디, 티켓과 사용자 아이디 또는 닉네임
  private void startVideo(LiveStreamDataItem dataItem) {
    // The nickname is used only when a guest enters a free live broadcast.
    String nickName = ProjectCommon.getInstance().getUserNickname();
    // The id is boxed to Long for the player calls, and its string form is used in the VOD ticket
    // request.
    Long liveShowID = (long) dataItem.getId();
    String masterId = dataItem.getUser().getUsername();

    // The VOD route needs both the fragment-wide VOD flag and a status of "END". Any item that
    // fails either check, including a paid row, takes the live route.
    if (freeIsVOD && "END".equals(dataItem.getStreamingStatus())) {
      // normal Twice Vod

      if (ProjectCommon.getInstance().isLogined()) {
        String username = ProjectCommon.getInstance().getUsername();
        // An item without old files needs a ticket from the server; an item with old files plays
        // its URLs directly.
        if (dataItem.getOldFile().isEmpty()) {
          RetrofitService.Broadcast.Companion.create().vodTicketCall(liveShowID.toString(), username).enqueue(new Callback<RalmeniaTicketData>() {
            @Override
            public void onResponse(Call<RalmeniaTicketData> call, Response<RalmeniaTicketData> response) {
              if (getActivity() == null) return;
              RalmeniaTicketData ticketData = response.body();
              // There are three outcomes: no body gives "" and a generic error; a body with a null
              // ticket shows the server's message; a non-empty ticket starts the player.
              String ticket = ticketData != null ? ticketData.getTicket() : "";
              if (ticket == null) {
                new AlertDialog.Builder(requireContext())
                    .setMessage(ticketData.getMessage())
                    .setNegativeButton("확인", null)
                    .setCancelable(false)
                    .show();
              } else if (TextUtils.isEmpty(ticket)) {
                new AlertDialog.Builder(requireContext())
                    .setMessage("파일 찾기에 실패했습니다.")
                    .setNegativeButton("확인", null)
                    .setCancelable(false)
                    .show();
              } else {
                // start Twice Vod
                TwiceJava.vod(requireActivity(), "YOUR_TWICE_KEY", liveShowID, ticket, username, (TwiceVodResultJava result, String msg) -> {
                  // Each listed failure shows its own dialog; any other result shows nothing.
                  switch (result) {
                    case VodApiFail:
                      // API 요청 실패
                      new AlertDialog.Builder(requireContext())
                          .setMessage("방송 접근에 오류가 발생했습니다.")
                          .setNegativeButton("확인", null)
                          .setCancelable(false)
                          .show();
                      break;
                    case VodNotFound:
                      // VOD 파일 없음
                      new AlertDialog.Builder(requireContext())
                          .setMessage("파일을 찾을 수 없습니다.")
                          .setNegativeButton("확인", null)
                          .setCancelable(false)
                          .show();
                      break;
                    case VodNotAvailable:
                      // VOD 접근 권한 없음
                      new AlertDialog.Builder(requireContext())
                          .setMessage("방송 접근 권한이 없습니다.")
                          .setNegativeButton("확인", null)
                          .setCancelable(false)
                          .show();
                      break;
                  }
                });
              }
            }

            @Override
            public void onFailure(Call<RalmeniaTicketData> call, Throwable t) {
              if (getActivity() == null) return;
              new AlertDialog.Builder(requireContext())
                  .setMessage("파일 찾기에 실패했습니다.")
                  .setNegativeButton("확인", null)
                  .setCancelable(false)
                  .show();
            }
          });
        } else {// VOD Old Twice
          // Old files play straight from their URL list, with no ticket request.
          Twice.INSTANCE.vodWithUrls(requireActivity(), dataItem.getOldVods());
        }
      } else {
        // The VOD route needs a login even for free items.
        new AlertDialog.Builder(requireContext())
            .setMessage("로그인 이후 사용 가능합니다.")
            .setNegativeButton("확인", null)
            .setCancelable(false)
            .show();
      }
    } else {// 라이브 방송
      // Logged-in users always go through the account check, even for free broadcasts. Guests can
      // enter free broadcasts by nickname only, and paid ones are refused.
      if (ProjectCommon.getInstance().isLogined()) {
        String username = ProjectCommon.getInstance().getUsername();
        RetrofitService.Broadcast.Companion.create().accountCheckCall(username, liveShowID, "0").enqueue(new Callback<RalmeniaAccountCheckData>() {
          @Override
          public void onResponse(Call<RalmeniaAccountCheckData> call, Response<RalmeniaAccountCheckData> response) {
            // The user may have left the screen meanwhile.
            if (getActivity() == null) return;
            // A missing body, such as an error reply, is treated like a failed request.
            RalmeniaAccountCheckData body = response.body();
            if (body == null) {
              new AlertDialog.Builder(requireContext())
                  .setMessage("사용자 권한 요청에 실패했습니다.")
                  .setNegativeButton("확인", null)
                  .setCancelable(false)
                  .show();
            } else {
              // Only the role "PAID_USER" gets a live ticket. Any other role is refused, free
              // broadcast or not.
              if (TextUtils.equals("PAID_USER", body.getRole())) {
                RetrofitService.Broadcast.Companion.create().liveTicketCall(masterId, username).enqueue(new Callback<RalmeniaTicketData>() {
                  @Override
                  public void onResponse(Call<RalmeniaTicketData> call, Response<RalmeniaTicketData> response) {
                    if (getActivity() == null) return;
                    RalmeniaTicketData ticketData = response.body();
                    String ticket = ticketData != null ? ticketData.getTicket() : "";
                    // The ticket is checked the same way as for VOD: a null ticket shows the
                    // server message, and an empty one shows the generic failure.
                    if (ticket == null) {
                      new AlertDialog.Builder(requireContext())
                          .setMessage(ticketData.getMessage())
                          .setNegativeButton("확인", null)
                          .setCancelable(false)
                          .show();
                    } else if (TextUtils.isEmpty(ticket)) {
                      new AlertDialog.Builder(requireContext())
                          .setMessage("사용자 인증 요청에 실패했습니다.")
                          .setNegativeButton("확인", null)
                          .setCancelable(false)
                          .show();
                    } else {
                      // Passing this fragment routes the player's failures to liveFail below.
                      TwiceJava.live(requireActivity(), "YOUR_TWICE_KEY", liveShowID, ticket, username, LiveFragment.this);
                    }
                  }

                  @Override
                  public void onFailure(Call<RalmeniaTicketData> call, Throwable t) {
                    if (getActivity() == null) return;
                    new AlertDialog.Builder(requireContext())
                        .setMessage("사용자 인증 요청에 실패했습니다.")
                        .setNegativeButton("확인", null)
                        .setCancelable(false)
                        .show();
                  }
                });
              } else {
                new AlertDialog.Builder(requireContext())
                    .setMessage("입장 권한이 없는 사용자입니다.")
                    .setNegativeButton("확인", null)
                    .setCancelable(false)
                    .show();
              }
            }
          }

          @Override
          public void onFailure(Call<RalmeniaAccountCheckData> call, Throwable t) {
            // Request failures are ignored once the fragment is detached, as in the other
            // callbacks.
            if (getActivity() == null) return;
            new AlertDialog.Builder(requireContext())
                .setMessage("사용자 권한 요청에 실패했습니다.")
                .setNegativeButton("확인", null)
                .setCancelable(false)
                .show();
          }
        });
      } else if (dataItem.isFreeStream()) {
        // 비로그인 사용자는 무료 방송만 닉네임으로 입장
        TwiceJava.live(requireActivity(), "YOUR_TWICE_KEY", liveShowID, nickName, LiveFragment.this);
      } else {
        // A guest is refused paid live broadcasts here, without the login popup the paid list
        // shows on tap.
        new AlertDialog.Builder(requireContext())
            .setMessage("입장 권한이 없는 사용자입니다.")
            .setNegativeButton("확인", null)
            .setCancelable(false)
            .show();
      }
    }
  }

  //---------------------------------------------------------------------------
  // 방송 관련 이벤트 처리

  @Override
  public void liveFail(@NotNull TwiceLiveResultJava result, @NotNull String msg) {
    // Each listed live failure shows its own dialog; any other result value shows nothing.
    switch (result) {
      case LiveApiFail:
        // API 요청 실패
        new AlertDialog.Builder(requireContext())
            .setMessage("방송 접속에 실패했습니다.")
            .setNegativeButton("확인", null)
            .setCancelable(false)
            .show();
        break;
      case UserAuthFail:
        // 사용자 인증 실패
        new AlertDialog.Builder(requireContext())
            .setMessage("사용자 인증에 실패했습니다.")
            .setNegativeButton("확인", null)
            .setCancelable(false)
            .show();
        break;
      case LiveNotStarted:
        // 방송 스케쥴 시작 아직 안함.
        new AlertDialog.Builder(requireContext())
            .setMessage("현재 진행중인 방송이 아닙니다.")
            .setNegativeButton("확인", null)
            .setCancelable(false)
            .show();
        break;
      case BanedUser:
        // 채팅 강퇴
        new AlertDialog.Builder(requireContext())
            .setMessage("강제 퇴장된 사용잡 입니다.")
            .setNegativeButton("확인", null)
            .setCancelable(false)
            .show();
        break;
      case LiveNotAvailable:
        // 라이브 시청 권한 없음.
        new AlertDialog.Builder(requireContext())
            .setMessage("방송 접근 권한이 없습니다.")
            .setNegativeButton("확인", null)
            .setCancelable(false)
            .show();
        break;
    }
  }
}

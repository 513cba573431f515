/*
 * Hosts the app's main screen: a toolbar, six bottom tabs whose fragments are swapped into
 * main_content_layout, and a loading overlay used while a push notification is handled. Startup
 * runs through IntroActivity first, and only when it returns INTRO_RESULT_FINISH_CODE does
 * onActivityResult open the Home tab, maybe show the rating popup, and then process the launch
 * Intent's deep link and push extras. onNewIntent does the same processing for later Intents. Live
 * and recorded broadcasts are entered through chains of Retrofit callbacks (stream list, account
 * role check, ticket request) that end in the TwiceJava player or a dialog. The shared state is
 * tabPosition, the one-shot bundle handed to the next tab fragment, and freeBroadcastList, which
 * is refreshed on every onResume and read by the toolbar broadcast button.
 */
package net.ralmenia.android.stockradar.view;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Joiner;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import kr.co.braterex.twice.open.Twice;
import kr.co.braterex.twice.open.TwiceJava;
import kr.co.braterex.twice.open.TwicePlayerStateResponse;
import kr.co.braterex.twice.open.result.TwiceLiveFailJava;
import kr.co.braterex.twice.open.result.TwiceLiveResultJava;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.APIControllerListener;
import net.ralmenia.android.stockradar.controller.broadcast.BroadcastAPI;
import net.ralmenia.android.stockradar.controller.ralmenia.RetrofitService;
import net.ralmenia.android.stockradar.controller.login.LoginController;
import net.ralmenia.android.stockradar.etc.CheckNetwork;
import net.ralmenia.android.stockradar.etc.ConnectChangeReceiver;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.common.AppEvaluatePopup;
import net.ralmenia.android.stockradar.etc.component.ProgressDialogManager;
import net.ralmenia.android.stockradar.etc.component.ToastManager;
import net.ralmenia.android.stockradar.etc.event.EventDefine;
import net.ralmenia.android.stockradar.etc.event.TabChangeEvent;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.model.broadcast.BroadcastList;
import net.ralmenia.android.stockradar.model.broadcast.BroadcastUrlXml;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;
import net.ralmenia.android.stockradar.view.board.BoardMainFragment;
import net.ralmenia.android.stockradar.view.broadcast.BroadcastAPIs;
import net.ralmenia.android.stockradar.view.broadcast.BroadcastFragment;
import net.ralmenia.android.stockradar.view.broadcast.model.RalmeniaAccountCheckData;
import net.ralmenia.android.stockradar.view.broadcast.model.RalmeniaTicketData;
import net.ralmenia.android.stockradar.view.broadcast.model.LiveStreamData;
import net.ralmenia.android.stockradar.view.broadcast.model.LiveStreamDataItem;
import net.ralmenia.android.stockradar.view.broadcast.model.VodStreamData;
import net.ralmenia.android.stockradar.view.chart.ChartFragment;
import net.ralmenia.android.stockradar.view.event.EventFragment;
import net.ralmenia.android.stockradar.view.favorite.FavoriteMainFragment;
import net.ralmenia.android.stockradar.view.home.HomeFragment;
import net.ralmenia.android.stockradar.view.join.JoinActivity;
import net.ralmenia.android.stockradar.view.riserader.RiseRaderFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import wings.data.Date;
import wings.dialog.MessageDlg;
import wings.event.TEvent;

/**
 * Implements TwiceLiveFailJava so that it can pass itself to TwiceJava.live as the failure
 * listener; liveFail holds the mapping from result to message.
 */
public class MainActivity extends Hilt_MainActivity implements TwiceLiveFailJava {

    // 탭 전환 시 프래그먼트에 전달할 데이터
    private Bundle bundle;

    /*
     * tabClickListener에서 사용하기 위한 하단 탭버튼들
     */
    @BindView(R.id.bottomtab_radar)     LinearLayout bottomTabRadar;
    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null until then. tabClickAction
     * identifies the pressed tab by comparing the clicked view to these references. tabChange and
     * tabChageToEventPage clear the selected state of all six before selecting one.
     */
    @BindView(R.id.bottomtab_broadcast) LinearLayout bottomTabBroadcast;
    @BindView(R.id.bottomtab_favorite)  LinearLayout bottomTabFavorite;
    @BindView(R.id.bottomtab_chart)     LinearLayout bottomTabChart;
    @BindView(R.id.bottomtab_board)     LinearLayout bottomTabBoard;
    @BindView(R.id.bottomtab_home)      LinearLayout bottomTabHome;

    /**
     * Set visible at the start of every tabChange and hidden again for the Radar, Broadcast and
     * Board tabs.
     */
    @BindView(R.id.toolbar_shadow)      View toolbarShadow;

    /**
     * Overlay made visible when checkPush starts handling a notiType push. Many dialogs in
     * checkPush hide it again from their confirm button, and those dialogs are non-cancelable, so
     * pressing the button is the way to dismiss them.
     */
    @BindView(R.id.pushBroadcastLoading) LinearLayout pushBroadcastLoading;

    /**
     * URL schemes and hosts compared in urlSchemeProcess. The first scheme carries the live and
     * vod hosts. The second carries the main host, whose screenType query is compared with the
     * SCHEME_TYPE values. checkPush also builds URIs of the second scheme as a literal string, so
     * changing a value here does not change that string.
     */
    private final String SCHEME_RALMENIA = "ralmenia";
    private final String SCHEME_RALMENIA_STOCKRADAR = "gachinetstockradar";
    private final String SCHEME_HOST_MAIN = "main";
    private final String SCHEME_HOST_LIVE = "live";
    private final String SCHEME_HOST_VOD = "vod";
    private final String SCHEME_TYPE_MAIN = "main";
    private final String SCHEME_TYPE_LOGIN = "login";
    private final String SCHEME_TYPE_JOIN = "join";

    /**
     * Logo image set in onCreate; the action bar's title text is disabled there, so only this
     * image shows in the title area.
     */
    @BindView(R.id.toolbar_title_imageview)
    ImageView toolbarTitleImageView;

    /**
     * Visible only while nobody is logged in; setLoginBtn updates it on every resume and on login
     * or logout events.
     */
    @BindView(R.id.btn_toolbar_login)
    ImageButton loginBtn;

    @BindView(R.id.btn_toolbar_setting)
    ImageButton settingBtn;

    /**
     * Installed as the support action bar in onCreate, which must happen before
     * getSupportActionBar is used.
     */
    @BindView(R.id.toolbar)
    Toolbar toolBar;

    /**
     * 탭 순서 index
     */
    private final int TAB_POSITION_RADAR = 0;
    /**
     * Tab indices used by tabChange. The same numbers arrive as the tabIndex query of a
     * main-scheme deep link, so tabIndex=4 opens the Board tab. TAB_POSITION_DAILY_CHECK lies
     * outside the tab range and is only handled by tabChageToEventPage.
     */
    private final int TAB_POSITION_BROADCAST = 1;
    private final int TAB_POSITION_FAVORITE = 2;
    private final int TAB_POSITION_CHART = 3;
    private final int TAB_POSITION_BOARD = 4;
    private final int TAB_POSITION_HOME = 5;
    private final int TAB_POSITION_COUNT = 6;
    private final int TAB_POSITION_DAILY_CHECK = 11;
    /**
     * Index of the page currently shown. It starts at -1 so that the first
     * tabChange(TAB_POSITION_HOME) after the intro is never skipped by the equal-position early
     * return.
     */
    private int tabPosition = -1;

    /**
     * 인트로 넘어갈 때 쓰는 요청코드
     */
    public final static int INTRO_REQUEST_CODE              = 1001;
    /**
     * Intro result codes. onActivityResult continues startup only on INTRO_RESULT_FINISH_CODE and
     * finishes the activity on any other result. Because of that, the update-error, new-update and
     * permission-denied codes all end the main screen here.
     */
    public final static int INTRO_RESULT_FINISH_CODE        = 1002;
    public final static int INTRO_RESULT_UPDATE_CHECK_ERROR = 2001; // 인트로 업데이드 에러시
    public final static int INTRO_RESULT_NEW_UPDATE         = 2002; // 인트로 화면에서 신규 업데이트 버전이 있을때
    public final static int INTRO_PERMISSION_DENIED         = 3000; // 메인화면에서 필요한 권한이 거절되었을때
    /**
     * Request code for the login started from a LivePaid push when nobody is logged in; the extras
     * of its result Intent are fed back into checkPush.
     */
    public final static int PUSH_LIVE_LOGIN = 3001;

    /**
     * Request code whose result sets a ProjectCommon flag: true only on RESULT_OK, false
     * otherwise.
     */
    public final static int KAKAO_TRADE_LOGIN = 4000;

    /**
     * Connectivity receiver registered in onCreate and unregistered in onDestroy; both calls must
     * use this same instance.
     */
    private ConnectChangeReceiver mReceiver;


    /**
     * Free streams cached by broadcastRequest and consumed by toolbarBroadcastAction, which plays
     * element 0. The list is cleared and refilled whenever a refresh gets a successful response.
     */
    private ArrayList<LiveStreamDataItem> freeBroadcastList = new ArrayList<>();

    /**
     * ButterKnife.bind must run right after setContentView because the toolbar and tab fields are
     * used immediately afterwards. The EventBus registration is undone in onDestroy. IntroActivity
     * is started for a result before any tab is shown, so the first fragment appears only when the
     * intro returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        toolbarTitleImageView.setImageResource(R.drawable.img_youanta_logo_big);

        setSupportActionBar(toolBar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran on the
        // line above; reordering these calls breaks the title setup.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Intent intent = new Intent(MainActivity.this, IntroActivity.class);
        // Startup continues in onActivityResult under INTRO_REQUEST_CODE, which is where the first
        // tab, the deep link and the push extras are handled.
        startActivityForResult(intent, MainActivity.INTRO_REQUEST_CODE);

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiver = new ConnectChangeReceiver();
        //BroadcastReceiver 등록
        registerReceiver(mReceiver, intentFilter);

    }

    /**
     * Handles Intents delivered to the running activity, the deep link first and then the push
     * extras. The new Intent is used directly and is not stored with setIntent, so getIntent()
     * keeps returning the launch Intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // url 스키마 처리
        urlSchemeProcess(intent);

        // 푸시처리
        Bundle extras = intent.getExtras();
        checkPush(extras);

    }
    // 뒤로 가기 클릭시 종료안내 메시지 출력.
    @Override
    public void onBackPressed() {

        // Asks before leaving, and only the confirm button calls super.onBackPressed. Tab switches
        // are committed without back stack entries, so that call has no earlier tab to restore.
        // Logged-in users get the longer message that mentions the attendance check.
        String title = "";

        if (ProjectCommon.getInstance().isLogined()) {
            title = "출석체크만 하셔도 푸심한 선물이!\n" +
                    "정말 종료하시겠습니까?";
        } else {
            title = "정말 종료하시겠습니까?";
        }

        AlertDialog.Builder alertDlg = new AlertDialog.Builder(MainActivity.this);

        alertDlg.setMessage(title)
                .setNegativeButton("아니오", null)
                .setPositiveButton("예", (dialog, which) -> {
                    super.onBackPressed();
                })
                .create().show();
    }

    /**
     * Reads the push extras notiType, screenType, tabIndex, master and masterId and dispatches on
     * them. A notiType that is neither empty nor "App" shows the loading overlay and picks the
     * LiveFree, LivePaid or Link path, or the invalid-data dialog. Otherwise a non-empty
     * screenType is turned into a main-scheme deep link. Null extras do nothing. The method is
     * called from onNewIntent, after the intro finishes, and again with the extras returned from
     * the push login.
     */
    private void checkPush(Bundle extras) {

        if (extras != null) {

            String pushNotiType = extras.getString("notiType");
            String screenType = extras.getString("screenType");
            String tabIndex = extras.getString("tabIndex");
            String master = extras.getString("master");
            String masterId = extras.getString("masterId");

            // an App push opens the screen its screenType names, as a push without notiType does
            if (!TextUtils.isEmpty(pushNotiType) && !"App".equals(pushNotiType)) {

                // Shown before the switch. The branches hide it again either when they hand off to
                // another screen or from a dialog button once their asynchronous work ends.
                pushBroadcastLoading.setVisibility(View.VISIBLE);

                switch (pushNotiType) {

                    case "LiveFree":

                        // LiveFree path: fetches the live list and enters a free stream without
                        // requiring login, using the user's nickname as the viewer name.
                        BroadcastAPIs.TwiceAPIs api = BroadcastAPIs.TwiceAPIs.Companion.create();
                        api.liveList(13).enqueue(new Callback<LiveStreamData>() {
                            @Override
                            public void onResponse(Call<LiveStreamData> call, Response<LiveStreamData> response) {

                                // A null body, for example from an HTTP error status, is routed to
                                // onFailure so that it gets the same Crashlytics logging and
                                // failure dialog as a network error.
                                if(response.body() == null){
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                // An empty list gets its own message, separate from the case below
                                // where the list holds only paid streams.
                                if(response.body().isEmpty()){
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                    builder.setMessage("진행중인 생방송이 없습니다.")
                                            .setNegativeButton("확인", (dialog, which) -> {
                                                pushBroadcastLoading.setVisibility(View.GONE);
                                            })
                                            .setCancelable(false)
                                            .show();
                                }else{

                                    LiveStreamDataItem firstSchedule = null;
                                    LiveStreamDataItem channelSchedule = null;

                                    // One pass picks two candidates: firstSchedule is the first
                                    // item whose paymentInformation is FREE, and channelSchedule
                                    // is the last FREE item whose user username equals the push's
                                    // masterId. For example, with [A FREE by x, B FREE by m, C
                                    // PAID by m] and masterId m, firstSchedule is A and
                                    // channelSchedule is B.
                                    for(LiveStreamDataItem item : response.body()){

                                        if(firstSchedule == null && TextUtils.equals(item.getPaymentInformation(), "FREE")){

                                            firstSchedule = item;
                                        }

                                        // getUser() is dereferenced for every listed item, so each
                                        // stream in the response is expected to carry a user.
                                        if(TextUtils.equals(item.getUser().getUsername(), masterId) && TextUtils.equals(item.getPaymentInformation(), "FREE")){

                                            channelSchedule = item;
                                        }
                                    }

                                    // No FREE item at all means no free broadcast is running, even
                                    // if paid ones are.
                                    if(firstSchedule == null){

                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                        builder.setMessage("진행중인 공개방송이 없습니다.")
                                                .setNegativeButton("확인", (dialog, which) -> {
                                                    pushBroadcastLoading.setVisibility(View.GONE);
                                                })
                                                .setCancelable(false)
                                                .show();

                                    } else {

                                        // 구독 채널의 공개방송이 있으면 우선한다.
                                        LiveStreamDataItem schedule = firstSchedule;

                                        // A FREE stream from the push's own channel wins over the
                                        // first FREE stream of the list.
                                        if(channelSchedule != null){

                                            schedule = channelSchedule;
                                        }

                                        // The chosen item still has to pass isFreeStream, which is
                                        // a separate check from the paymentInformation string
                                        // compared above.
                                        long scheduleId = schedule.getId();
                                        String nickName = ProjectCommon.getInstance().getUserNickname();

                                        if(schedule.isFreeStream()){
                                            // Hidden before the player launches so that the
                                            // overlay is gone when the user returns; the failure
                                            // listener below shows its dialogs without touching
                                            // it.
                                            pushBroadcastLoading.setVisibility(View.GONE);
                                            // 공개 방송
                                            TwiceJava.live(MainActivity.this, "YOUR_TWICE_SUBDOMAIN", scheduleId, nickName, new TwiceLiveFailJava() {
                                                @Override
                                                public void liveFail(TwiceLiveResultJava result, String message) {
                                                    switch (result){

                                                        case LiveApiFail:
                                                            new android.app.AlertDialog.Builder(MainActivity.this)
                                                                    .setMessage("방송 접속에 실패했습니다.")
                                                                    .setNegativeButton("확인", null)
                                                                    .setCancelable(false)
                                                                    .show();
                                                            break;
                                                        case LiveNotAvailable:
                                                            new android.app.AlertDialog.Builder(MainActivity.this)
                                                                    .setMessage("방송 접근 권한이 없습니다.")
                                                                    .setNegativeButton("확인", null)
                                                                    .setCancelable(false)
                                                                    .show();
                                                            break;
                                                        case LiveNotStarted:
                                                            new android.app.AlertDialog.Builder(MainActivity.this)
                                                                    .setMessage("현재 진행중인 방송이 아닙니다.")
                                                                    .setNegativeButton("확인", null)
                                                                    .setCancelable(false)
                                                                    .show();
                                                            break;
                                                        case BanedUser:
                                                            new android.app.AlertDialog.Builder(MainActivity.this)
                                                                    .setMessage("강제 퇴장된 사용잡 입니다.")
                                                                    .setNegativeButton("확인", null)
                                                                    .setCancelable(false)
                                                                    .show();
                                                            break;
                                                        case UserAuthFail:
                                                            new android.app.AlertDialog.Builder(MainActivity.this)
                                                                    .setMessage("사용자 인증에 실패했습니다.")
                                                                    .setNegativeButton("확인", null)
                                                                    .setCancelable(false)
                                                                    .show();
                                                            break;
                                                    }
                                                }


                                            });


                                        }else{
                                            // 유료 채널
                                            new android.app.AlertDialog.Builder(MainActivity.this)
                                                    .setMessage("입장 권한이 없는 사용자입니다.")
                                                    .setNegativeButton("확인", (dialog, which) -> {
                                                        pushBroadcastLoading.setVisibility(View.GONE);
                                                    })
                                                    .setCancelable(false)
                                                    .show();
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<LiveStreamData> call, Throwable t) {
                                FirebaseCrashlytics.getInstance().recordException(t);
                                new AlertDialog.Builder(MainActivity.this)
                                        .setMessage("방송 목록을 불러오는데 실패했습니다.")
                                        .setNegativeButton("확인", (dialog, which) -> {
                                            pushBroadcastLoading.setVisibility(View.GONE);
                                        })
                                        .setCancelable(false)
                                        .show();
                            }
                        });
                        break;

                    // LivePaid path: needs both master, which is compared with the stream users'
                    // nicknames, and masterId. Without login the user is sent to LoginActivity
                    // with the push data. With login, masterId must be in ProjectCommon's analId
                    // list before the live list is fetched.
                    case "LivePaid":

                        if(!TextUtils.isEmpty(master) && !TextUtils.isEmpty(masterId)){

                            if(!ProjectCommon.getInstance().isLogined()){
                                // The overlay is hidden before leaving. checkPush runs again from
                                // onActivityResult under PUSH_LIVE_LOGIN using the returned
                                // Intent's extras, so the flow resumes only if those extras come
                                // back.
                                pushBroadcastLoading.setVisibility(View.GONE);
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                intent.putExtra("notiType", pushNotiType);
                                intent.putExtra("master", master);
                                intent.putExtra("masterId", masterId);
                                startActivityForResult(intent, MainActivity.PUSH_LIVE_LOGIN);
                            } else {

                                // getAnalId is the list that externalLogin fills. contains
                                // compares with equals, so masterId must match a stored entry
                                // exactly.
                                if(ProjectCommon.getInstance().getAnalId().contains(masterId)){

                                    BroadcastAPIs.TwiceAPIs api2 = BroadcastAPIs.TwiceAPIs.Companion.create();

                                    api2.liveList(13).enqueue(new Callback<LiveStreamData>() {
                                        @Override
                                        public void onResponse(Call<LiveStreamData> call, Response<LiveStreamData> response) {

                                            if(response.body() == null){
                                                onFailure(call, new HttpException(response));
                                                return;
                                            }
                                            if(response.body().isEmpty()){

                                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                                builder.setMessage("진행중인 생방송이 없습니다.")
                                                        .setNegativeButton("확인", (dialog, which) -> {
                                                            pushBroadcastLoading.setVisibility(View.GONE);
                                                        })
                                                        .setCancelable(false)
                                                        .show();

                                            }else{

                                                boolean isOk = false;

                                                // Only the first stream whose user nickname equals
                                                // master is used; the break after its chain starts
                                                // ensures that just one permission request is sent.
                                                for(LiveStreamDataItem item : response.body()) {
                                                    if (TextUtils.equals(master, item.getUser().getNickname())) {

                                                        isOk = true;

                                                        String nickName = "";
                                                        nickName = ProjectCommon.getInstance().getUserNickname();

                                                        long scheduleId = item.getId();
                                                        // The same "0" role string is sent by every
                                                        // accountCheckCall in this class.
                                                        String role = "0";

                                                        // Shadows the push's masterId with the matched
                                                        // stream's username, and that username is what
                                                        // liveTicketCall receives.
                                                        String masterId = item.getUser().getUsername();
                                                        // Here analId is the logged-in account's username,
                                                        // not an entry of ProjectCommon's analId list.
                                                        String analId = ProjectCommon.getInstance().getUsername();

                                                        RetrofitService.Broadcast retrofitService = RetrofitService.Broadcast.Companion.create();
                                                        retrofitService.accountCheckCall(analId, scheduleId, role).enqueue(new Callback<RalmeniaAccountCheckData>() {
                                                            @Override
                                                            public void onResponse(@NotNull Call<RalmeniaAccountCheckData> call, @NotNull Response<RalmeniaAccountCheckData> response) {

                                                                RalmeniaAccountCheckData data = response.body();

                                                                if (data == null) {

                                                                    new AlertDialog.Builder(MainActivity.this)
                                                                            .setMessage("사용자 권한 요청에 실패했습니다.")
                                                                            .setNegativeButton("확인", (dialog, which) -> {
                                                                                pushBroadcastLoading.setVisibility(View.GONE);
                                                                            })
                                                                            .setCancelable(false)
                                                                            .show();

                                                                } else if (TextUtils.equals("PAID_USER", data.getRole())) {

                                                                    // Only a PAID_USER role leads to a ticket request.
                                                                    // Any other role gets the no-permission dialog, and
                                                                    // a null body gets the permission-request failure
                                                                    // dialog.
                                                                    RetrofitService.Broadcast liveTicketInfo = RetrofitService.Broadcast.Companion.create();
                                                                    liveTicketInfo.liveTicketCall(masterId, analId).enqueue(new Callback<RalmeniaTicketData>() {

                                                                        @Override
                                                                        public void onResponse(@NotNull Call<RalmeniaTicketData> call, @NotNull Response<RalmeniaTicketData> response) {

                                                                            // One expression yields three outcomes. A null body
                                                                            // becomes "" and shows the generic failure dialog; a
                                                                            // body with a null ticket shows the server's
                                                                            // message; a non-empty ticket enters the stream.
                                                                            // getMessage is reached only when the body is
                                                                            // non-null.
                                                                            String ticketInfo = response.body() == null ? "" : response.body().getTicket();
                                                                            if (ticketInfo == null) {

                                                                                new AlertDialog.Builder(MainActivity.this)
                                                                                        .setMessage(response.body().getMessage())
                                                                                        .setNegativeButton("확인", null)
                                                                                        .setCancelable(false)
                                                                                        .show();
                                                                            } else if (TextUtils.isEmpty(ticketInfo)) {

                                                                                new AlertDialog.Builder(MainActivity.this)
                                                                                        .setMessage("사용자 인증 요청에 실패했습니다.")
                                                                                        .setNegativeButton("확인", (dialog, which) -> {
                                                                                            pushBroadcastLoading.setVisibility(View.GONE);
                                                                                        })
                                                                                        .setCancelable(false)
                                                                                        .show();
                                                                            } else {

                                                                                // 메인 화면 로딩 UI 해제
                                                                                pushBroadcastLoading.setVisibility(View.GONE);
                                                                                // Paid entry passes the ticket and the account
                                                                                // username and uses this activity as the failure
                                                                                // listener.
                                                                                TwiceJava.live(MainActivity.this, "YOUR_TWICE_SUBDOMAIN", scheduleId, ticketInfo, analId, MainActivity.this);
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onFailure(@NotNull Call<RalmeniaTicketData> call, @NotNull Throwable t) {

                                                                            new AlertDialog.Builder(MainActivity.this)
                                                                                    .setMessage("사용자 인증 요청에 실패했습니다.")
                                                                                    .setNegativeButton("확인", (dialog, which) -> {
                                                                                        pushBroadcastLoading.setVisibility(View.GONE);
                                                                                    })
                                                                                    .setCancelable(false)
                                                                                    .show();
                                                                        }
                                                                    });
                                                                } else { // 유료 채널중 업종에 맞지않는 유저.

                                                                    new AlertDialog.Builder(MainActivity.this)
                                                                            .setMessage("입장 권한이 없는 사용자입니다.")
                                                                            .setNegativeButton("확인", (dialog, which) -> {
                                                                                pushBroadcastLoading.setVisibility(View.GONE);
                                                                            })
                                                                            .setCancelable(false)
                                                                            .show();
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(@NotNull Call<RalmeniaAccountCheckData> call, @NotNull Throwable t) {

                                                                new AlertDialog.Builder(MainActivity.this)
                                                                        .setMessage("사용자 권한 요청에 실패했습니다.")
                                                                        .setNegativeButton("확인", (dialog, which) -> {
                                                                            pushBroadcastLoading.setVisibility(View.GONE);
                                                                        })
                                                                        .setCancelable(false)
                                                                        .show();
                                                            }
                                                        });


                                                        break;
                                                    }
                                                }

                                                // Reached with isOk false only when no stream
                                                // matched master, because a match sets isOk before
                                                // the break.
                                                if (!isOk) {

                                                    new AlertDialog.Builder(MainActivity.this)
                                                            .setMessage("진행중인 방송이 아닙니다.")
                                                            .setNegativeButton("확인", (dialog, which) -> {
                                                                pushBroadcastLoading.setVisibility(View.GONE);
                                                            })
                                                            .setCancelable(false)
                                                            .show();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<LiveStreamData> call, Throwable t) {
                                            FirebaseCrashlytics.getInstance().recordException(t);
                                            new AlertDialog.Builder(MainActivity.this)
                                                    .setMessage("방송 목록을 불러오는데 실패했습니다.")
                                                    .setNegativeButton("확인", (dialog, which) -> {
                                                        pushBroadcastLoading.setVisibility(View.GONE);
                                                    })
                                                    .setCancelable(false)
                                                    .show();
                                        }
                                    });
                                }else{

                                    // The user's analId list lacks masterId, so entry is refused.
                                    // No dialog is shown while the activity is finishing.
                                    if(!isFinishing()){

                                        new AlertDialog.Builder(this)
                                                .setTitle("방송 알림")
                                                .setMessage("방송 입장 권한이 없습니다.")
                                                .setNegativeButton("확인", (dialog1, which) -> {
                                                    pushBroadcastLoading.setVisibility(View.GONE);
                                                })
                                                .show();
                                    }
                                }
                            }
                        }
                        break;

                    case "Link":

                        pushBroadcastLoading.setVisibility(View.GONE);

                        // Link path: opens externalLink with an ACTION_VIEW Intent, and Uri.parse
                        // of that string decides which app handles it.
                        String url = extras.getString("externalLink");

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);

                        break;

                    // Any other notiType, such as an unknown or misspelled value, shows the
                    // invalid-data dialog, whose button hides the overlay.
                    default:

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("알림 데이터가 잘못되었습니다.")
                                .setNegativeButton("확인", (dialog, which) -> {
                                    pushBroadcastLoading.setVisibility(View.GONE);
                                })
                                .setCancelable(false)
                                .show();

                        break;

                }

            } else if (!TextUtils.isEmpty(screenType)){

                if (!TextUtils.isEmpty(tabIndex)){

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("gachinetstockradar://main?screenType=%s&tabIndex=%s", screenType, tabIndex))));

                } else {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("gachinetstockradar://main?screenType=%s", screenType))));

                }

            }

        }

    }

    /**
     * Runs on every return to the screen. It refreshes the login button, checks the network again,
     * and restarts broadcastRequest so that freeBroadcastList reflects the current streams.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 로그인 버튼 처리
        setLoginBtn();

        // 네트워크 체크를 한번 더 한다.
        CheckNetwork cn = new CheckNetwork(this);

        // A check() result of 0 shows a dialog whose only button finishes the activity; the
        // isFinishing test keeps it off a screen that is already closing.
        if (cn.check() == 0 && !isFinishing()) {
            MessageDlg.makeSingleButtonDlg(this, "알림", "네트워크를 연결 할 수 없습니다.[E400]", "확인", (dialog, which) -> {
                finish();
            }).show();
        }

        // Called on every resume, so the free stream list is fetched again each time the user
        // comes back to this screen.
        broadcastRequest();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Undoes the registrations made in onCreate. When the login is not saved,
     * LoginController.logoutRequest runs, so the session ends together with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(!AppPreference.getInstance().getSaveLogin()){
            LoginController.logoutRequest(this);
        }

        // 네트워크 상태 브로드캐스트 등록 해제
        unregisterReceiver(mReceiver);
    }

    /**
     * Dispatches on the request code. The intro result gates startup, the trade-login code sets a
     * ProjectCommon flag, the push-login result re-enters checkPush, and the player result shows a
     * toast for the player's final state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INTRO_REQUEST_CODE: {

                if(resultCode == INTRO_RESULT_FINISH_CODE) {

                    // Home is shown before the deep link and push are processed, so a tabIndex in
                    // the launch deep link replaces it right afterwards.
                    tabChange(TAB_POSITION_HOME);
                    showEvaluatePopup();


                    //url scheme 처리
                    urlSchemeProcess(getIntent());

                    // 푸시 예외처리
                    Bundle extras = getIntent().getExtras();
                    checkPush(extras);

                } else {
                    // Any result other than INTRO_RESULT_FINISH_CODE, including a cancelled intro,
                    // closes the main screen.
                    finish();
                }
                break;
            }

            case KAKAO_TRADE_LOGIN:

                switch (resultCode) {

                    // RESULT_OK sets the flag to true; any other code, RESULT_CANCELED included,
                    // sets it to false.
                    case Activity.RESULT_OK:
                        ProjectCommon.getInstance().setIsYuanta(true);
                        break;

                    default:
                        ProjectCommon.getInstance().setIsYuanta(false);
                        break;
                }
                break;

            case PUSH_LIVE_LOGIN:

                // data is null when the login screen returns without a result Intent, and then the
                // push flow simply stops.
                if (data != null) {
                    checkPush(data.getExtras());
                }
                break;

            // Twice 플레이어 종료 결과
            case 248:

                // getState converts the player's resultCode into a state. States not listed fall
                // to default and show nothing.
                switch (TwicePlayerStateResponse.getState(resultCode)) {

                    case PLAYER_FINISH:
                        Toast.makeText(MainActivity.this, "접속 종료 되었습니다.", Toast.LENGTH_LONG).show();
                        break;

                    case KICK:
                        Toast.makeText(MainActivity.this, "방송에서 강제 퇴장되었습니다.", Toast.LENGTH_LONG).show();
                        break;

                    case DUPLICATE_DEVICE:
                        Toast.makeText(MainActivity.this, "다른 단말에서 접속하였습니다.", Toast.LENGTH_LONG).show();
                        break;

                    case DISCONNECTED:
                        Toast.makeText(this, "채팅방 접속이 끊어졌습니다.", Toast.LENGTH_LONG).show();
                        break;

                    case END:
                        Toast.makeText(this, "방송이 종료되었습니다.", Toast.LENGTH_LONG).show();
                        break;

                    case CHAT_ROOM_CHANGE:
                        Toast.makeText(this, "채팅방이 변경되었습니다. 재입장 부탁드립니다.", Toast.LENGTH_LONG).show();
                        break;

                    case EXPIRED:
                        Toast.makeText(this, "세션이 만료되었습니다. 재입장 부탁드립니다.", Toast.LENGTH_LONG).show();
                        break;

                    case ERROR:

                        if (data != null) {

                            // The ERROR state carries its text in the "ERROR" string extra;
                            // without a data Intent, no toast is shown.
                            String errorMessage = data.getStringExtra("ERROR");
                            Toast.makeText(this, "에러메시지: " + errorMessage, Toast.LENGTH_LONG).show();
                        }
                        break;

                    default:
                        break;
                }
                break;
        }

    }

    /**
     * Handles generic TEvent posts. With no threadMode it uses EventBus's default delivery on the
     * posting thread. Both stock-detail tags switch to the Chart tab. The login-state tags match
     * when the constant ends with the event's tag, which includes an exact match, and they refresh
     * the login button.
     */
    @Subscribe
    public void onEvent(TEvent tEvent) {
        if (EventDefine.FAVORITE_STOCK_DETAIL.equals(tEvent.getTag())) {
            tabChange(TAB_POSITION_CHART);
        } else if (EventDefine.FAVORITE_STOCK_DETAIL_CHART_TAB.equals(tEvent.getTag())) {
            // bundle is cleared only after a commit. If the Chart tab is already shown, tabChange
            // returns early and this bundle stays pending for whichever tab opens next.
            bundle = new Bundle();
            bundle.putBoolean("tabChangeChart", true);
            tabChange(TAB_POSITION_CHART);
        } else if (EventDefine.RALMENIA_LOGIN_SUCCESS.endsWith(tEvent.getTag())
                || EventDefine.RALMENIA_LOGIN_FAIL.endsWith(tEvent.getTag())
                || EventDefine.RALMENIA_LOGOUT_SUCCESS.endsWith(tEvent.getTag())) {

            setLoginBtn();
        }
    }

    /**
     * Delivered on the main thread because it changes fragments and views. All three broadcast
     * types open the Broadcast tab, and types not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabChangeEvent(TabChangeEvent event) {

        switch (event.type) {
            case BROADCAST_LIVE:
            case BROADCAST_LIVE_PLAY:
            case BROADCAST_VOD:
                tabChange(TAB_POSITION_BROADCAST);
                break;
            case BOARD_SMS:
                tabChange(TAB_POSITION_BOARD);
                break;
            case HOME:
                tabChange(TAB_POSITION_HOME);
                break;
        }
    }

    /**
     * 탭 클릭 핸들러
     *
     * @param view 클릭된 탭 LinearLayout
     */
    @OnClick({R.id.bottomtab_home, R.id.bottomtab_chart, R.id.bottomtab_radar, R.id.bottomtab_favorite, R.id.bottomtab_board, R.id.bottomtab_broadcast})
    public void tabClickAction(View view) {

        // Defaults to Home, so the Home tab, which has no branch of its own, opens Home, as does
        // any view not matched below.
        int newPosition = TAB_POSITION_HOME;

        if (view == bottomTabRadar) {
            newPosition = TAB_POSITION_RADAR;
        } else if (view == bottomTabBroadcast) {
            newPosition = TAB_POSITION_BROADCAST;
        } else if (view == bottomTabFavorite) {
            newPosition = TAB_POSITION_FAVORITE;
        } else if (view == bottomTabChart) {
            newPosition = TAB_POSITION_CHART;
        } else if (view == bottomTabBoard) {
            newPosition = TAB_POSITION_BOARD;
        }

        tabChange(newPosition);
    }

    /**
     * Logged-in users go to the event page. Others get LoginActivity and stay on the current tab.
     */
    @OnClick(R.id.btn_toolbar_daily_check)
    public void dailyCheckAction() {

        if(ProjectCommon.getInstance().isLogined()){
            tabChageToEventPage(TAB_POSITION_DAILY_CHECK);
        } else {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 로그인버튼 상태 변경
     */
    private void setLoginBtn() {
        // Reads the login state from ProjectCommon each time, so it can run on resume and after
        // login events without keeping any state of its own.
        if(ProjectCommon.getInstance().isLogined()) {
            loginBtn.setVisibility(View.GONE);
        } else {
            loginBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 이벤트 영역으로 이동 처리
     */
    public void tabChageToEventPage(int newPosition) {
        // Shows EventFragment outside the tab bar. All six tabs are deselected and tabPosition
        // takes the given value, so a later tabChange to any real tab is not skipped. Only
        // TAB_POSITION_DAILY_CHECK builds a fragment. A fresh bundle is always created here, so a
        // bundle left pending by onEvent is dropped.
        if (newPosition == tabPosition) return;

        bottomTabRadar.setSelected(false);
        bottomTabBroadcast.setSelected(false);
        bottomTabFavorite.setSelected(false);
        bottomTabChart.setSelected(false);
        bottomTabBoard.setSelected(false);
        bottomTabHome.setSelected(false);

        tabPosition = newPosition;

        Fragment fragment = null;

        bundle = new Bundle();

        switch (tabPosition) {

            case TAB_POSITION_DAILY_CHECK:

                // IS_COUPON set to false is the only argument EventFragment receives from this
                // path.
                bundle.putBoolean("IS_COUPON", false);
                fragment = Fragment.instantiate(MainActivity.this, EventFragment.class.getName(), bundle);
                break;
        }



        if (fragment != null) {
            FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
            tran.replace(R.id.main_content_layout, fragment);
            // Both page-switch methods commit without back stack entries, so the exit prompt's
            // super.onBackPressed has no earlier tab to restore.
            tran.disallowAddToBackStack();
            tran.commit();

            // The bundle is one-shot: it is cleared after each commit so that later tab switches
            // don't pass it again.
            bundle = null;
        }
    }

    /**
     * Swaps the content to the fragment for newPosition, marks its tab selected and sets the
     * toolbar shadow. Selecting the current tab again returns at once, keeping the existing
     * fragment and its state. The pending bundle, possibly null, becomes the new fragment's
     * arguments.
     */
    public void tabChange(int newPosition) {
        if (newPosition == tabPosition) return;
        Fragment fragment = null;

        bottomTabRadar.setSelected(false);
        bottomTabBroadcast.setSelected(false);
        bottomTabFavorite.setSelected(false);
        bottomTabChart.setSelected(false);
        bottomTabBoard.setSelected(false);
        bottomTabHome.setSelected(false);
        // The shadow is set visible first; only the Radar, Broadcast and Board cases hide it.
        toolbarShadow.setVisibility(View.VISIBLE);

        tabPosition = newPosition;

        switch (tabPosition) {
            case TAB_POSITION_RADAR:
                toolbarShadow.setVisibility(View.GONE);

                bottomTabRadar.setSelected(true);
                // Fragment.instantiate creates each fragment anew by class name with the pending
                // bundle as its arguments, so nothing is kept from an earlier visit to the tab.
                fragment = Fragment.instantiate(MainActivity.this, RiseRaderFragment.class.getName(), bundle);
                break;
            case TAB_POSITION_BROADCAST:
                toolbarShadow.setVisibility(View.GONE);

                bottomTabBroadcast.setSelected(true);
                fragment = Fragment.instantiate(MainActivity.this, BroadcastFragment.class.getName(), bundle);
                break;
            case TAB_POSITION_FAVORITE:

                bottomTabFavorite.setSelected(true);
                fragment = Fragment.instantiate(MainActivity.this, FavoriteMainFragment.class.getName(), bundle);
                break;

            case TAB_POSITION_CHART:

                bottomTabChart.setSelected(true);
                fragment = Fragment.instantiate(MainActivity.this, ChartFragment.class.getName(), bundle);
                break;

            case TAB_POSITION_BOARD:
                toolbarShadow.setVisibility(View.GONE);

                bottomTabBoard.setSelected(true);
                fragment = Fragment.instantiate(MainActivity.this, BoardMainFragment.class.getName(), bundle);
                break;

            case TAB_POSITION_HOME:

                bottomTabHome.setSelected(true);
                fragment = Fragment.instantiate(MainActivity.this, HomeFragment.class.getName(), bundle);
                break;
        }
        if (fragment != null) {
            FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
            tran.replace(R.id.main_content_layout, fragment);
            tran.disallowAddToBackStack();
            tran.commit();

            bundle = null;
        }
    }

    @OnClick(R.id.btn_toolbar_login)
    public void toolbarLoginAction() {
        // Records the click with TrackingHelper before opening the login screen. The result is not
        // awaited, because login state returns through onEvent and onResume.
        TrackingHelper.trackEvent(Category.MAIN_TOP, Action.RALMENIA_LOGIN_CLICK);


        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_toolbar_setting)
    public void toolbarSettingAction() {
        // Tracked like the login button, then SettingActivity opens.
        TrackingHelper.trackEvent(Category.MAIN_TOP, Action.SETTING_CLICK);


        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_toolbar_broadcast)
    public void toolbarBroadcastAction() {
        // Plays the first cached free stream through startVideo. The list comes from the latest
        // broadcastRequest, so before its first response arrives it is empty and the no-broadcast
        // toast shows.
        TrackingHelper.trackEvent(Category.MAIN_TOP, Action.MAIN_BROADCAST_FREE_CLICK);


        if (freeBroadcastList != null && freeBroadcastList.size() > 0) {
            LiveStreamDataItem infoBean = freeBroadcastList.get(0);
            String nickName = ProjectCommon.getInstance().getUserNickname();
            startVideo(infoBean);
        } else {
            ToastManager.getInstance().longToast(this, "공개방송이 없습니다.[E403]");
        }

    }

    /**
     * 성공 시 freeBroadcastList 에 저장하고,
     * 라이브 방송이 비어있으면 동영상 방송이라도 있는지 동영상 방송 목록 재요청
     * 동영상 방송 목록도 없으면 기존 방송 목록 요청
     */
    private void broadcastRequest() {

        // Fills freeBroadcastList in up to three stages, each started only when the one before
        // yields nothing. The first stage takes every free item of the live list, the second the
        // first free item of the VOD list, and the third the first free item of the older
        // broadcast list converted with convertOldData. Failures of the first two stages show the
        // E301 toast.
        List<String> analIdList = ProjectCommon.getInstance().getAnalId();
        String analId = "";

        if (analIdList.size() > 0) {
            analId = Joiner.on(",").join(analIdList);
        }

        BroadcastAPIs.TwiceAPIs broadcastAPIs = BroadcastAPIs.TwiceAPIs.Companion.create();
        broadcastAPIs.liveList(13).enqueue(new Callback<LiveStreamData>() {
            @Override
            public void onResponse(Call<LiveStreamData> call, Response<LiveStreamData> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Cleared only after a non-null body arrives, so a failed live-list request keeps
                // the previous list for the toolbar button.
                freeBroadcastList.clear();
                for (LiveStreamDataItem data : response.body()) {
                    if (data.isFreeStream()) {
                        freeBroadcastList.add(data);
                    }
                }

                // 라이브 방송 없으면 동영상 방송 재요청
                if (freeBroadcastList.size() == 0) {

                    // VOD stage: keeps at most one free item, because the loop breaks after the
                    // first match.
                    BroadcastAPIs.TwiceAPIs broadcastAPIs = BroadcastAPIs.TwiceAPIs.Companion.create();
                    broadcastAPIs.vodList(true, 1, 50, 13, "PAID").enqueue(new Callback<VodStreamData>() {
                        @Override
                        public void onResponse(@NotNull Call<VodStreamData> call, @NotNull Response<VodStreamData> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            // Cleared again before the VOD result replaces the empty live result.
                            freeBroadcastList.clear();
                            for (LiveStreamDataItem data : response.body().getContent()) {

                                if (data.isFreeStream()) {
                                    freeBroadcastList.add(data);
                                    break;
                                }
                            }

                            ProgressDialogManager.getInstance().dismiss();

                            // 라이브/동영상 방송 없으면 기존 방송 리스트 요청
                            if (freeBroadcastList.size() == 0) {

                                List<String> analIdList = ProjectCommon.getInstance().getAnalId();
                                String analId = "";

                                // The analId list is joined into one comma-separated string, so
                                // ["03", "12"] gives "03,12"; an empty list sends "".
                                if (analIdList.size() > 0) {
                                    analId = Joiner.on(",").join(analIdList);
                                }

                                // Legacy stage: the list is already empty here, so it is not
                                // cleared again, and the first free converted entry becomes the
                                // only cached item.
                                BroadcastAPI.requestBroadcastList(MainActivity.this, "V", analId, 0, new BroadcastAPI.OnReceiveBroadcastList() {

                                    @Override
                                    public boolean onReceiveBroadcastList(BroadcastList data) {

                                        if (data == null || data.data.isEmpty()) {
                                            return false;
                                        }

                                        for (BroadcastList.Broadcast bc : data.data) {

                                            LiveStreamDataItem item = LiveStreamDataItem.Companion.convertOldData(bc);

                                            if (item.isFreeStream()) {
                                                freeBroadcastList.add(item);
                                                break;
                                            }
                                        }

                                        ProgressDialogManager.getInstance().dismiss();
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
                        public void onFailure(@NotNull Call<VodStreamData> call, @NotNull Throwable t) {
                            Toast.makeText(MainActivity.this, "라이브 방송 데이터를 불러오는 데 실패했습니다. 다시 시도해주세요.[E301]", Toast.LENGTH_SHORT).show();
                            ProgressDialogManager.getInstance().dismiss();
                        }
                    });

                } else {

                    ProgressDialogManager.getInstance().dismiss();
                }
            }

            @Override
            public void onFailure(Call<LiveStreamData> call, Throwable t) {
                // A live-list failure leaves freeBroadcastList as the last successful refresh left
                // it.
                Toast.makeText(MainActivity.this, "라이브 방송 데이터를 불러오는 데 실패했습니다. 다시 시도해주세요.[E301]", Toast.LENGTH_SHORT).show();
                ProgressDialogManager.getInstance().dismiss();
            }
        });
    }

    /**
     * 평점 & 리뷰 Popup
     */
    public void showEvaluatePopup() {
        // 평가일 최초 설정
        if (TextUtils.isEmpty(AppPreference.getInstance().getAppLateEvaluateDate())) {
            // Seeds the stored evaluate date with Date.getDate("", 0) on first use. The comparison
            // below parses both the stored and the current value as yyyyMMdd, so the stored string
            // must use that form.
            AppPreference.getInstance().setAppLateEvaluateDate(Date.getDate("", 0));
        }


        // 평가안한 사용자만 처리
        if (!AppPreference.getInstance().getIsAppEvaluate()) {
            // The run counter only advances below 10. With 9 stored, this run saves 10 and shows
            // nothing, and from the next call on the date comparison decides. The method runs once
            // per completed intro, so the count is of startups.
            if (AppPreference.getInstance().getAppRunCount() >= 10) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                java.util.Date currentDate = null;
                java.util.Date evaluateDate = null;
                try {
                    currentDate = formatter.parse(Date.getDate("", 0));
                    evaluateDate = formatter.parse(AppPreference.getInstance().getAppLateEvaluateDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // compareTo >= 0 shows the popup on or after the stored date; a current value
                // equal to the stored one already shows it.
                if (currentDate.compareTo(evaluateDate) >= 0) {
                    if (!isFinishing()) {
                        AppEvaluatePopup dialog = new AppEvaluatePopup(this);
                        dialog.show();
                    }
                }

            } else {
                AppPreference.getInstance().setAppRunCount(AppPreference.getInstance().getAppRunCount() + 1);
            }
        }
    }

    // URL 스키마로 전달된 요청 처리
    private void urlSchemeProcess(Intent intent) {
        // Parses a deep link from the Intent's data URI, and a null Intent or data does nothing.
        // The first scheme always runs externalLogin with the code and nickname queries. Its live
        // host then enters the stream whose user nickname equals analnickname, and its vod host
        // plays a URL fetched by BroadcastAPI. The main host of the second scheme can switch tabs
        // and open login or join.
        if (intent == null) {
            return;
        }

        Uri uri = intent.getData();

        if (uri == null) {
            return;
        }


        String scheme = uri.getScheme();
        String host = uri.getHost();

        String screenType = "", tabIndex = "";

        if (SCHEME_RALMENIA.equals(scheme)) {
            String role = uri.getQueryParameter("broom");
            // externalLogin runs before the host checks, so the analId list is rebuilt from code
            // even for a vod link; a missing code leaves the list unchanged.
            externalLogin(uri.getQueryParameter("code"), uri.getQueryParameter("nickname"));
            String nickName = uri.getQueryParameter("nickname");
            String masterNick = uri.getQueryParameter("analnickname");

            if (SCHEME_HOST_LIVE.equals(host)) {
                BroadcastAPIs.TwiceAPIs broadcastAPIs = BroadcastAPIs.TwiceAPIs.Companion.create();

                // Same chain as the LivePaid push (list, account check, ticket, player) but
                // without the loading overlay, so its dialogs have no button action.
                broadcastAPIs.liveList(13).enqueue(new Callback<LiveStreamData>() {
                    @Override
                    public void onResponse(Call<LiveStreamData> call, Response<LiveStreamData> response) {

                        if(response.body() == null){
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        if(response.body().isEmpty()){

                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage("진행중인 생방송이 없습니다.")
                                    .setNegativeButton("확인", null)
                                    .setCancelable(false)
                                    .show();

                        }else{

                            // The first stream matching masterNick starts the chain and returns.
                            // The not-in-progress dialog after the loop shows only when no stream
                            // matched.
                            for(LiveStreamDataItem item : response.body()) {

                                if (TextUtils.equals(masterNick, item.getUser().getNickname())) {

                                    String nickName = "";
                                    nickName = ProjectCommon.getInstance().getUserNickname();

                                    long scheduleId = item.getId();

                                    String masterId = item.getUser().getUsername();
                                    String analId = ProjectCommon.getInstance().getUsername();

                                    RetrofitService.Broadcast retrofitService = RetrofitService.Broadcast.Companion.create();
                                    retrofitService.accountCheckCall(analId, scheduleId, "0").enqueue(new Callback<RalmeniaAccountCheckData>() {

                                        @Override
                                        public void onResponse(@NotNull Call<RalmeniaAccountCheckData> call, @NotNull Response<RalmeniaAccountCheckData> response) {

                                            RalmeniaAccountCheckData data = response.body();

                                            if (data == null) {

                                                new AlertDialog.Builder(MainActivity.this)
                                                        .setMessage("사용자 권한 요청에 실패했습니다.")
                                                        .setNegativeButton("확인", null)
                                                        .setCancelable(false)
                                                        .show();

                                            } else if (TextUtils.equals("PAID_USER", data.getRole())) {

                                                RetrofitService.Broadcast liveTicketInfo = RetrofitService.Broadcast.Companion.create();
                                                liveTicketInfo.liveTicketCall(masterId, analId).enqueue(new Callback<RalmeniaTicketData>() {
                                                    @Override
                                                    public void onResponse(@NotNull Call<RalmeniaTicketData> call, @NotNull Response<RalmeniaTicketData> response) {

                                                        // Same three-way ticket result as in checkPush: a
                                                        // null body gives the generic failure, a null ticket
                                                        // gives the server message, and anything else
                                                        // enters.
                                                        String ticketInfo = response.body() == null ? "" : response.body().getTicket();

                                                        if (ticketInfo == null) {

                                                            new AlertDialog.Builder(MainActivity.this)
                                                                    .setMessage(response.body().getMessage())
                                                                    .setNegativeButton("확인", null)
                                                                    .setCancelable(false)
                                                                    .show();
                                                        } else if (TextUtils.isEmpty(ticketInfo)) {

                                                            new AlertDialog.Builder(MainActivity.this)
                                                                    .setMessage("사용자 인증 요청에 실패했습니다.")
                                                                    .setNegativeButton("확인", null)
                                                                    .setCancelable(false)
                                                                    .show();
                                                        } else {

                                                            TwiceJava.live(MainActivity.this, "YOUR_TWICE_SUBDOMAIN", scheduleId, ticketInfo, analId, MainActivity.this);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(@NotNull Call<RalmeniaTicketData> call, @NotNull Throwable t) {

                                                        new AlertDialog.Builder(MainActivity.this)
                                                                .setMessage("사용자 인증 요청에 실패했습니다.")
                                                                .setNegativeButton("확인", null)
                                                                .setCancelable(false)
                                                                .show();
                                                    }
                                                });
                                            } else { // 유료 채널중 업종에 맞지않는 유저.

                                                new AlertDialog.Builder(MainActivity.this)
                                                        .setMessage("입장 권한이 없는 사용자입니다.")
                                                        .setNegativeButton("확인", null)
                                                        .setCancelable(false)
                                                        .show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(@NotNull Call<RalmeniaAccountCheckData> call, @NotNull Throwable t) {

                                            new AlertDialog.Builder(MainActivity.this)
                                                    .setMessage("사용자 권한 요청에 실패했습니다.")
                                                    .setNegativeButton("확인", null)
                                                    .setCancelable(false)
                                                    .show();
                                        }
                                    });


                                    return;

                                }
                            }

                            new AlertDialog.Builder(MainActivity.this)
                                    .setMessage("진행중인 방송이 아닙니다.")
                                    .setNegativeButton("확인", null)
                                    .setCancelable(false)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LiveStreamData> call, Throwable t) {
                        FirebaseCrashlytics.getInstance().recordException(t);
                        new AlertDialog.Builder(MainActivity.this)
                                .setMessage("방송 목록을 불러오는데 실패했습니다.")
                                .setNegativeButton("확인", null)
                                .setCancelable(false)
                                .show();
                    }
                });


            } else if (SCHEME_HOST_VOD.equals(host)){

                // Passes the analid and broom query values. On success obj is cast to
                // BroadcastUrlXml.Vod and its URL is played; an unsuccessful result shows nothing.
                BroadcastAPI.requestBroadcastUrl(this, uri.getQueryParameter("analid"), role, new APIControllerListener() {

                    @Override
                    public void onResult(boolean success, Object obj) {

                        if (success) {

                            BroadcastUrlXml.Vod vodData = (BroadcastUrlXml.Vod) obj;

                            TwiceJava.vodWithUrl(MainActivity.this, "", vodData.getUrl());

                        }
                    }
                });
            }
        } else if (SCHEME_RALMENIA_STOCKRADAR.equals(scheme)) {

            if (SCHEME_HOST_MAIN.equals(host)) {

                screenType = uri.getQueryParameter("screenType");
                tabIndex = uri.getQueryParameter("tabIndex");

                if (!TextUtils.isEmpty(tabIndex)){

                    try{
                        // A non-numeric tabIndex such as "abc" throws NumberFormatException, which
                        // is caught and ignored, so the current tab stays.
                        tabChange(Integer.parseInt(tabIndex));

                    } catch (Exception e){

                    }
                }

                if (!SCHEME_TYPE_MAIN.equals(screenType)) {

                    if (SCHEME_TYPE_LOGIN.equals(screenType)) {

                        startActivity(new Intent(this, LoginActivity.class));

                    } else if (SCHEME_TYPE_JOIN.equals(screenType)) {

                        startActivity(new Intent(this, JoinActivity.class));
                    }
                }

            }

        }

    }

    //외부 앱으로부터 전달받은 정보를 이용하여 로그인 처리
    // 실패시 false 리턴.
    private boolean externalLogin(String serviceCode, String nickName) {

        // Rebuilds ProjectCommon's analId list from a code made of two-digit numbers. A null code
        // returns false and changes nothing. Otherwise the service-guest flag is set, the list is
        // refilled, and true is returned.
        if (serviceCode == null) {
            return false;
        }

        boolean isServiceUserCode = true;

        // A code starting with "99" sets the service-guest flag to false, and any other code sets
        // it to true. The "99" pair is still added to the list below.
        if (serviceCode.startsWith("99")) {
            isServiceUserCode = false;
            ProjectCommon.getInstance().setIsServiceGuest(isServiceUserCode);
        } else
            ProjectCommon.getInstance().setIsServiceGuest(isServiceUserCode);

        // Integer division drops a trailing odd digit, so "03127" gives 2 pairs, "03" and "12".
        int nCount = serviceCode.length();
        nCount = nCount / 2; // 2자리씩 끊어 가져오기때문에 처리갯수는 2배 줄어든다.

        // 파라메터로 들어온 값 분석.
        ProjectCommon.getInstance().clearAnalid();

        String code = "";
        for (int i = 0; i < nCount; i++) {
            // Pairs that fail isStringNumber are skipped, so "0A12" stores only "12".
            if (ProjectCommon.isStringNumber(serviceCode.substring(i * 2, i * 2 + 2))) {
                code = serviceCode.substring(i * 2, i * 2 + 2);

                ProjectCommon.getInstance().addAnalId(code);

                Log.d("serviceCode", "serviceCode : " + code);
            }
        }

        ProjectCommon.getInstance().sortAnalid();

        // An empty result stores a single empty entry, so after any non-null code the list has at
        // least one element.
        if (ProjectCommon.getInstance().getAnalId().size() == 0) {
            ProjectCommon.getInstance().addAnalId("");
        }
        return true;
    }

    /**
     * Opens a recorded stream with a ticket. Each named VOD failure result gets its own
     * non-cancelable dialog, and other results show nothing. startVideo passes the account
     * username as the third argument.
     */
    private void startVod(Long scheduleId, String ticketInfo, String nickName) {

        TwiceJava.vod(MainActivity.this, "YOUR_TWICE_SUBDOMAIN", scheduleId, ticketInfo, nickName,
                (result, message) -> {

                    switch (result){
                        case VodApiFail:
                            new AlertDialog.Builder(MainActivity.this)
                                    .setMessage("방송 접근에 오류가 발생했습니다.")
                                    .setNegativeButton("확인", null)
                                    .setCancelable(false)
                                    .show();
                            break;
                        case VodNotAvailable:
                            new AlertDialog.Builder(MainActivity.this)
                                    .setMessage("방송 접근 권한이 없습니다.")
                                    .setNegativeButton("확인", null)
                                    .setCancelable(false)
                                    .show();
                            break;
                        case VodNotFound:
                            new AlertDialog.Builder(MainActivity.this)
                                    .setMessage("파일을 찾을 수 없습니다.")
                                    .setNegativeButton("확인", null)
                                    .setCancelable(false)
                                    .show();
                            break;
                    }
                });
    }

    /**
     * Chooses between recorded and live entry by streamingStatus: "END" means recorded, and any
     * other value means live. Recorded streams need login; an empty oldFile goes through the
     * account check and vodTicketCall to startVod, otherwise getOldVods plays directly. Live
     * streams with login go through the account check and liveTicketCall. Without login only free
     * streams open, under the user's nickname.
     */
    private void startVideo(LiveStreamDataItem data) {

        String nickName = ProjectCommon.getInstance().getUserNickname();
        // Boxed into a Long so that it can go to accountCheckCall and, via toString, to
        // vodTicketCall.
        Long scheduleId = (long) data.getId();
        // The stream user's username is the masterId that liveTicketCall receives on the live
        // path.
        String masterId = data.getUser().getUsername();

        if ("END".equals(data.getStreamingStatus())) {

            // 로그인 체크 -> 계정 권한 확인 -> PAID_USER 면 입장

            if (ProjectCommon.getInstance().isLogined()) {

                String analId = ProjectCommon.getInstance().getUsername();

                // 동영상 방송
                if (data.getOldFile().isEmpty()) {

                    // An empty oldFile takes the ticketed path; a non-empty one plays getOldVods
                    // with no account check at all.
                    RetrofitService.Broadcast service = RetrofitService.Broadcast.Companion.create();
                    service.accountCheckCall(analId, scheduleId, "0").enqueue(new Callback<RalmeniaAccountCheckData>() {
                        @Override
                        public void onResponse(@NotNull Call<RalmeniaAccountCheckData> call,
                                               @NotNull Response<RalmeniaAccountCheckData> response) {

                            // This local data shadows the method's stream parameter, so from here
                            // on data is the account check response.
                            RalmeniaAccountCheckData data = response.body();
                            if (data == null) {

                                new AlertDialog.Builder(MainActivity.this)
                                        .setMessage("사용자 권한 요청에 실패했습니다.")
                                        .setNegativeButton("확인", null)
                                        .setCancelable(false)
                                        .show();

                            } else if (TextUtils.equals("PAID_USER", data.getRole())) {

                                RetrofitService.Broadcast liveTicketInfo = RetrofitService.Broadcast.Companion.create();
                                liveTicketInfo.vodTicketCall(scheduleId.toString(), analId).enqueue(new Callback<RalmeniaTicketData>() {
                                    @Override
                                    public void onResponse(@NotNull Call<RalmeniaTicketData> call, @NotNull Response<RalmeniaTicketData> response) {

                                        String ticketInfo = response.body() == null ? "" : response.body().getTicket();

                                        if (ticketInfo == null) {

                                            new AlertDialog.Builder(MainActivity.this)
                                                    .setMessage(response.body().getMessage())
                                                    .setNegativeButton("확인", null)
                                                    .setCancelable(false)
                                                    .show();
                                        } else if (TextUtils.isEmpty(ticketInfo)) {

                                            new AlertDialog.Builder(MainActivity.this)
                                                    .setMessage("파일 찾기에 실패했습니다.")
                                                    .setNegativeButton("확인", null)
                                                    .setCancelable(false)
                                                    .show();
                                        } else {

                                            startVod(scheduleId, ticketInfo, analId);
                                        }
                                    }

                                    @Override
                                    public void onFailure(@NotNull Call<RalmeniaTicketData> call, @NotNull Throwable t) {

                                        new AlertDialog.Builder(MainActivity.this)
                                                .setMessage("파일 찾기에 실패했습니다.")
                                                .setNegativeButton("확인", null)
                                                .setCancelable(false)
                                                .show();
                                    }
                                });
                            } else { // 유료 채널중 업종에 맞지않는 유저.

                                new AlertDialog.Builder(MainActivity.this)
                                        .setMessage("입장 권한이 없는 사용자입니다.")
                                        .setNegativeButton("확인", null)
                                        .setCancelable(false)
                                        .show();
                            }
                        }

                        @Override
                        public void onFailure(@NotNull Call<RalmeniaAccountCheckData> call, @NotNull Throwable t) {

                            new AlertDialog.Builder(MainActivity.this)
                                    .setMessage("사용자 권한 요청에 실패했습니다.")
                                    .setNegativeButton("확인", null)
                                    .setCancelable(false)
                                    .show();
                        }
                    });

                } else {
                    // Plays the old VOD URL list through the Twice object directly, with no
                    // ticket.
                    Twice.INSTANCE.vodWithUrls(this, data.getOldVods());
                }

            } else {

                //로그인 안함 - 1. 동영상 방송 - 라이브 방송과 마찬가지로 경고창 띄우고 입장 금지
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage("로그인 이후 사용 가능합니다.")
                        .setNegativeButton("확인", null)
                        .setCancelable(false)
                        .show();
            }

        } else {

            if (ProjectCommon.getInstance().isLogined()) {

                String analId = ProjectCommon.getInstance().getUsername();

                RetrofitService.Broadcast retrofitService = RetrofitService.Broadcast.Companion.create();
                retrofitService.accountCheckCall(analId, scheduleId, "0").enqueue(new Callback<RalmeniaAccountCheckData>() {

                    @Override
                    public void onResponse(@NotNull Call<RalmeniaAccountCheckData> call, @NotNull Response<RalmeniaAccountCheckData> response) {

                        RalmeniaAccountCheckData data = response.body();

                        if (data == null) {

                            new AlertDialog.Builder(MainActivity.this)
                                    .setMessage("사용자 권한 요청에 실패했습니다.")
                                    .setNegativeButton("확인", null)
                                    .setCancelable(false)
                                    .show();

                        } else if (TextUtils.equals("PAID_USER", data.getRole())) {

                            RetrofitService.Broadcast liveTicketInfo = RetrofitService.Broadcast.Companion.create();
                            liveTicketInfo.liveTicketCall(masterId, analId).enqueue(new Callback<RalmeniaTicketData>() {
                                @Override
                                public void onResponse(@NotNull Call<RalmeniaTicketData> call, @NotNull Response<RalmeniaTicketData> response) {

                                    String ticketInfo = response.body() == null ? "" : response.body().getTicket();

                                    if (ticketInfo == null) {

                                        new AlertDialog.Builder(MainActivity.this)
                                                .setMessage(response.body().getMessage())
                                                .setNegativeButton("확인", null)
                                                .setCancelable(false)
                                                .show();
                                    } else if (TextUtils.isEmpty(ticketInfo)) {

                                        new AlertDialog.Builder(MainActivity.this)
                                                .setMessage("사용자 인증 요청에 실패했습니다.")
                                                .setNegativeButton("확인", null)
                                                .setCancelable(false)
                                                .show();
                                    } else {

                                        TwiceJava.live(MainActivity.this, "YOUR_TWICE_SUBDOMAIN", scheduleId, ticketInfo, analId, MainActivity.this);
                                    }
                                }

                                @Override
                                public void onFailure(@NotNull Call<RalmeniaTicketData> call, @NotNull Throwable t) {

                                    new AlertDialog.Builder(MainActivity.this)
                                            .setMessage("사용자 인증 요청에 실패했습니다.")
                                            .setNegativeButton("확인", null)
                                            .setCancelable(false)
                                            .show();
                                }
                            });
                        } else { // 유료 채널중 업종에 맞지않는 유저.

                            new AlertDialog.Builder(MainActivity.this)
                                    .setMessage("입장 권한이 없는 사용자입니다.")
                                    .setNegativeButton("확인", null)
                                    .setCancelable(false)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<RalmeniaAccountCheckData> call, @NotNull Throwable t) {

                        new AlertDialog.Builder(MainActivity.this)
                                .setMessage("사용자 권한 요청에 실패했습니다.")
                                .setNegativeButton("확인", null)
                                .setCancelable(false)
                                .show();
                    }
                });

            } else {

                // isFreeStream alone decides here; the paymentInformation string is not consulted.
                if (data.isFreeStream()) {

                    // 공개 방송
                    TwiceJava.live(this, "YOUR_TWICE_SUBDOMAIN", scheduleId, nickName, this);

                } else {
                    // 유료 채널
                    new AlertDialog.Builder(MainActivity.this)
                            .setMessage("입장 권한이 없는 사용자입니다.")
                            .setNegativeButton("확인", null)
                            .setCancelable(false)
                            .show();
                }
            }
        }
    }


    /**
     * Failure listener for every TwiceJava.live call that passes this activity. Each named result
     * shows its own non-cancelable dialog, and any other value is ignored. The messages match the
     * inline listener in checkPush's LiveFree path.
     */
    @Override
    public void liveFail(TwiceLiveResultJava result, String message) {

        switch (result){

            case LiveApiFail:
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage("방송 접속에 실패했습니다.")
                        .setNegativeButton("확인", null)
                        .setCancelable(false)
                        .show();
                break;
            case LiveNotAvailable:
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage("방송 접근 권한이 없습니다.")
                        .setNegativeButton("확인", null)
                        .setCancelable(false)
                        .show();
                break;
            case LiveNotStarted:
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage("현재 진행중인 방송이 아닙니다.")
                        .setNegativeButton("확인", null)
                        .setCancelable(false)
                        .show();
                break;
            case BanedUser:
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage("강제 퇴장된 사용잡 입니다.")
                        .setNegativeButton("확인", null)
                        .setCancelable(false)
                        .show();
                break;
            case UserAuthFail:
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage("사용자 인증에 실패했습니다.")
                        .setNegativeButton("확인", null)
                        .setCancelable(false)
                        .show();
                break;
        }
    }

    @OnClick(R.id.btn_toolbar_daily_check)
    public void toolbarDailyCheckAction() {}
}

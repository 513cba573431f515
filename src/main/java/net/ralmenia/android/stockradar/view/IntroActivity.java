/*
 * Runs app start-up as a chain of steps, each step posting the next message to a main-looper
 * handler. The steps are a network check, a random key if none is stored, an update check, push
 * registration, the API list request, the daily history reset and the permission request. Once
 * permission is granted, it downloads the stock master file and then either logs in with saved
 * credentials or finishes with INTRO_RESULT_FINISH_CODE. A saved-login result comes back through
 * EventBus to onEvent, which finishes after a short delay. Failures end in a dialog that sets
 * INTRO_RESULT_UPDATE_CHECK_ERROR, plainly finishes or calls finishAffinity, and the back key is
 * ignored, so the screen leaves only through these paths.
 */
package net.ralmenia.android.stockradar.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import co.kr.braterex.master.master.MasterDownloader;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.ralmenia.android.stockradar.BaseActivity;
import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.ApiController;
import net.ralmenia.android.stockradar.controller.login.LoginController;
import net.ralmenia.android.stockradar.etc.CheckNetwork;
import net.ralmenia.android.stockradar.etc.component.ProgressDialogManager;
import net.ralmenia.android.stockradar.etc.event.EventDefine;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager;
import net.ralmenia.android.stockradar.view.permission.PermissionChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import wings.dialog.MessageDlg;
import wings.event.TEvent;
import wings.preference.WingsPreference;
import wings.smartpush.SmartPush;
import wings.smartpush.WingsRandomKey;
import wings.update.UpdateChecker;

public class IntroActivity extends BaseActivity {
    private static final int REQ_PERMISSION = 0;

    /**
     * Message codes for the handler below; each one names the step to run next, and the values 0
     * to 4 must stay distinct for the switch to tell them apart.
     */
    private final int RAMDOM_KEY_ERROR = 0;
    private final int CHECK_UPDATE = 1;
    private final int PUSH_RESGIST_FAIL = 2;
    private final int PUSH_RESGIST_SUCCESS = 3;
    private final int SMARTPUSH_INITIATE = 4;

    // Startup steps: random key -> update check -> push init -> API list and permissions
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The callbacks from the SDKs end by posting here, and because the handler uses the
            // main looper, each dialog and each following step runs on the UI thread whatever
            // thread the callback used.
            switch (msg.what) {
                case RAMDOM_KEY_ERROR :
                    // If no random key could be fetched, the user cannot continue, so the dialog's
                    // only button ends the intro with the error result.
                    MessageDlg.makeSingleButtonDlg(IntroActivity.this,
                            "알림",
                            "사용자 정보를 생성하는데 실패하였습니다. 잠시 후 다시 시도해 주시기 바랍니다.",
                            "확인",
                            (dialog, which) -> {
                                setResult(MainActivity.INTRO_RESULT_UPDATE_CHECK_ERROR);
                                finish();
                            }).show();
                    break;
                case CHECK_UPDATE : {
                    // Start-up continues only through versionCheckSuccess, which posts
                    // SMARTPUSH_INITIATE.
                    UpdateChecker.INSTANCE.check(IntroActivity.this, "sampleco", versionCheckSuccess);
                    break;
                }

                case SMARTPUSH_INITIATE : {
                    try {
                        SmartPush.INSTANCE.initiate(IntroActivity.this, "fcm", success -> {
                            if (success) {
                                // subscribeChannel sets this flag only on success, so the channel
                                // is subscribed at most once per install. The next step is posted
                                // without waiting for that subscription to finish.
                                if(!AppPreference.getInstance().getIsGcmRegistered()){
                                    subscribeChannel();
                                }
                                handler.sendEmptyMessage(PUSH_RESGIST_SUCCESS);
                            } else {
                                // A failed registration here closes the screen without setting a
                                // result code.
                                new AlertDialog.Builder(IntroActivity.this)
                                        .setTitle("알림등록 실패")
                                        .setPositiveButton("확인", (dialog, which) -> finish())
                                        .show();
                            }
                            return null;
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        new AlertDialog.Builder(IntroActivity.this)
                                .setTitle("알림등록 실패")
                                .setPositiveButton("확인", (dialog, which) -> finish())
                                .show();
                    }
                    break;
                }
                case PUSH_RESGIST_FAIL : {
                    // The positive button retries registration, and a new failure posts this same
                    // message again, so the dialog reappears until registration succeeds or the
                    // user chooses to quit. This retry path does not subscribe the channel.
                    MessageDlg.makeDoubleButtonDlg(IntroActivity.this,
                            "오류",
                            "푸쉬등록에 실패하였습니다 재시도 하시겠습니까?.[E405]", "확인", "종료",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        SmartPush.INSTANCE.initiate(IntroActivity.this, "fcm", success -> {
                                            if (success) {
                                                handler.sendEmptyMessage(PUSH_RESGIST_SUCCESS);
                                            } else {
                                                handler.sendEmptyMessage(PUSH_RESGIST_FAIL);
                                            }
                                            return null;
                                        });
                                    } else {
                                        setResult(MainActivity.INTRO_RESULT_UPDATE_CHECK_ERROR);
                                        finish();
                                    }
                                }
                            }
                    ).show();
                    break;
                }
                case PUSH_RESGIST_SUCCESS: {
                    // Order matters here: the API list is requested first, then the daily history
                    // is reset, and only then does the permission request start the master
                    // download.
                    ApiController.getInstance();
                    ApiController.apiListRequest(IntroActivity.this);
                    initTodayDate();
                    requestPermissions();
                    break;
                }
            }
        }
    };


    /**
     * Kotlin Function0 callback; returning null satisfies the Unit return type.
     */
    private final Function0<Unit> versionCheckSuccess = () -> {
        handler.sendEmptyMessage(SMARTPUSH_INITIATE);
        return null;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Registered before any step starts so that the login result from a saved-login request
        // reaches onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        CheckNetwork net = new CheckNetwork(this);
        // A check() result of 0 is handled as no connection, and the whole start-up is skipped.
        if(net.check() == 0){
            // Guards against showing a dialog on an activity that is already finishing.
            if(!isFinishing())
                MessageDlg.makeSingleButtonDlg(this, "알림", "네트워크를 연결 할 수 없습니다.[E400]", "확인", (dialog, which) -> {
                    setResult(MainActivity.INTRO_RESULT_UPDATE_CHECK_ERROR);
                    finish();
                }).show();
        }else{
            // A key is fetched only when the stored one is empty; a failed fetch goes to
            // RAMDOM_KEY_ERROR.
            if(TextUtils.isEmpty(new WingsPreference(this).getRandomKey())) {
                WingsRandomKey.INSTANCE.getRandomKey(this, "sampleco", "YOUR_APP_KEY", (success, key) -> {
                    if (success) {
                        handler.sendEmptyMessage(CHECK_UPDATE);
                    } else {
                        handler.sendEmptyMessage(RAMDOM_KEY_ERROR);
                    }
                    return null;
                });
            } else {
                handler.sendEmptyMessage(CHECK_UPDATE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The empty override without a super call leaves the back key doing nothing during start-up.
     */
    @Override
    public void onBackPressed() {
    }

    @Subscribe
    public void onEvent(TEvent event) {
        // Matches when the event tag is a suffix of either login constant, so a failed login ends
        // the intro the same way a successful one does, 500 ms later, with
        // INTRO_RESULT_FINISH_CODE.
        if(EventDefine.RALMENIA_LOGIN_SUCCESS.endsWith(event.getTag()) || EventDefine.RALMENIA_LOGIN_FAIL.endsWith(event.getTag())){
            new Handler().postDelayed(() -> {
                setResult(MainActivity.INTRO_RESULT_FINISH_CODE);
                finish();
            }, 500);

        }
    }

    private void requestPermissions() {
        PermissionChecker checker = new PermissionChecker(this);
        checker.setResultListener(result -> {
            switch (result) {
                case GRANTED:
                    if(!isFinishing())
                        ProgressDialogManager.getInstance().show(IntroActivity.this, "", "종목 마스터 파일을 가져오는 중...", false);
                    // Completes with onComplete or onError; the progress dialog is dismissed in
                    // both branches.
                    MasterDownloader.INSTANCE.download(this).subscribe(() -> {
                        ProgressDialogManager.getInstance().dismiss();
                        if (AppPreference.getInstance().getSaveLogin()) {
                            // The result of this request arrives later as a TEvent in onEvent,
                            // which finishes the intro.
                            LoginController.loginRequest(this, AppPreference.getInstance().getUserId(), AppPreference.getInstance().getUserPw(), AppPreference.getInstance().getSaveLogin());
                        } else {
                            setResult(MainActivity.INTRO_RESULT_FINISH_CODE);
                            finish();
                        }
                    }, e -> {
                        ProgressDialogManager.getInstance().dismiss();
                        // The failure is recorded to Crashlytics, and the dialog's button closes
                        // every activity in the task.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        new android.app.AlertDialog.Builder(this)
                                .setTitle("알림")
                                .setMessage("앱 초기화에 실패했습니다.")
                                .setPositiveButton("종료", (dialog, which) -> finishAffinity()).show();
                    });
                    // Runs as soon as the download has started, not after it completes.
                    FavoriteManager.getInstance().reload(this);
                    break;
                case DENIED:
                    finishAffinity();
                    break;
            }
        });
        // The listener has to be set before check() so that it can receive the result.
        checker.check();
    }

    public void initTodayDate() {
        // Formatting the current time as yyyyMMdd and parsing it back gives midnight of today, so
        // it compares with the saved day at midnight. A saved day earlier than today clears both
        // history maps and stores today, while the same day leaves everything unchanged. A saved
        // value that cannot be parsed throws ParseException, which is caught, so nothing is reset
        // and the saved date stays as it was.
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd");
        String nowTime = sdfNow.format(date);

        try {
            Date formatDatespt = sdfNow.parse(nowTime);
            Date formatDateedt = sdfNow.parse(AppPreference.getInstance().getSaveDate());
            if (formatDatespt.after(formatDateedt)) {
                AppPreference.getInstance().setOpenTodayStockHistoryMap(new HashMap<>());
                AppPreference.getInstance().setOpenNlmStockHistoryMap(new HashMap<>());
                AppPreference.getInstance().setSaveDate(nowTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The registered flag is set only when the subscription succeeded, so a failed one is tried
     * again at the next start.
     */
    public void subscribeChannel(){
        // Subscribes to a single channel, "00". An exception is only printed, and the flag is left
        // unset so the subscription is tried again on a later start.
        List<String> channelList = new ArrayList<>();
        channelList.add("00");
        try {
            SmartPush.INSTANCE.subscribeChannels(this, channelList, success -> {
                if (success) AppPreference.getInstance().setIsGcmRegistered(true);
                return Unit.INSTANCE;
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

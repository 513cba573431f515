/*
 * Drives the app's push and link handling in Robolectric: receive() hands a push to the app's
 * messaging service and returns the notification it posted, tap() sends that notification's
 * pending intent and returns the activity it started, link() builds an outside browser link
 * addressed to the activity the manifest picks, and deliver() passes an intent to the running
 * MainActivity as a new intent. Each test chains these, then reads the shadows' queues of started
 * activities, results and toasts. receive() and tap() both clear queues first, so their results
 * only reflect the current push.
 */
package net.ralmenia.android.stockradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Arrays;
import java.util.List;

import kr.co.braterex.twice.open.TwicePlayerActivity;
import kr.co.braterex.twice.open.TwicePlayerStateResponse;

import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.view.LoginActivity;
import net.ralmenia.android.stockradar.view.MainActivity;
import net.ralmenia.android.stockradar.view.PushPopupActivity;
import net.ralmenia.android.stockradar.view.join.JoinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 to 8: receiving a push, opening it, the player's result, and the deep links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushAndLinksTest {

    /**
     * The one application context serves for system services, the package manager and the shadow
     * queue of activities started from outside any activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void receivedPushPostsTheNotificationItsTypeCallsFor() throws Exception {
        // No activity is launched in this test; only the providers are started before the pushes
        // are handled.
        AppHost.startProviders();

        // The body arrives URL-encoded with '+' for a space, and the assertion on the text below
        // expects the decoded form.
        Notification live = receive("notiType", "LiveFree", "title", "공개방송", "body", "%EC%98%A4%EB%8A%98+%EB%B0%A9%EC%86%A1",
                "masterId", "bull_kim");
        assertEquals("공개방송", live.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("오늘 방송", live.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads what the pending intent would start without sending it.
        Intent opens = shadowOf(live.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("LiveFree", opens.getStringExtra("notiType"));
        assertEquals("bull_kim", opens.getStringExtra("masterId"));

        // A Link push opens its externalLink through ACTION_VIEW instead of one of the app's
        // screens.
        Notification link = receive("notiType", "Link", "body", "link", "externalLink", "https://www.radar-service.example/event");
        Intent view = shadowOf(link.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.radar-service.example/event", view.getDataString());
        // no title: the app's name
        assertEquals(app.getString(R.string.app_name), link.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // MsgNImg is the type that opens the popup activity.
        Notification popup = receive("notiType", "MsgNImg", "body", "popup");
        assertEquals(PushPopupActivity.class.getName(), shadowOf(popup.contentIntent).getSavedIntent().getComponent().getClassName());

        // another type: a plain notification that opens the main screen
        Notification other = receive("notiType", "Notice", "body", "notice");
        Intent main = shadowOf(other.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Only the live type carries notiType on to the main screen; for other types it is absent.
        assertNull(main.getStringExtra("notiType"));

        // Without a notiType nothing is posted, so receive() finds no notification and returns
        // null.
        assertNull(receive("title", "no type", "body", "ignored"));
    }

    @Test
    public void freeLivePushPlaysTheFreeBroadcastAndThePlayerResultShowsItsToast() throws Exception {
        MainActivity main = AppHost.launch();
        // The notification is tapped and what it starts is handed to the running main screen, as
        // the system does for a singleTask activity.
        deliver(main, tap(receive("notiType", "LiveFree", "body", "live", "masterId", "bull_kim")));

        ShadowActivity.IntentForResult player = awaitPlayer(main);
        assertEquals(301L, player.intent.getLongExtra("twice.id", 0));
        // Once the player is started the broadcast loading view is hidden again.
        assertEquals(View.GONE, main.findViewById(R.id.pushBroadcastLoading).getVisibility());

        // the user closes the player
        Activity screen = AppHost.start(player.intent).get();
        clickButton(screen.getWindow().getDecorView(), "닫기");
        shadowOf(main).receiveResult(player.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("접속 종료 되었습니다.", ShadowToast.getTextOfLatestToast());

        // the player's other ends
        String[] toasts = {"방송에서 강제 퇴장되었습니다.", "다른 단말에서 접속하였습니다.", "채팅방 접속이 끊어졌습니다.", "방송이 종료되었습니다.",
                "채팅방이 변경되었습니다. 재입장 부탁드립니다.", "세션이 만료되었습니다. 재입장 부탁드립니다.", "에러메시지: 네트워크 오류"};
        // States and toasts pair up by index, so the two arrays must keep the same order and
        // length.
        TwicePlayerStateResponse[] states = {TwicePlayerStateResponse.KICK, TwicePlayerStateResponse.DUPLICATE_DEVICE,
                TwicePlayerStateResponse.DISCONNECTED, TwicePlayerStateResponse.END, TwicePlayerStateResponse.CHAT_ROOM_CHANGE,
                TwicePlayerStateResponse.EXPIRED, TwicePlayerStateResponse.ERROR};
        for (int i = 0; i < states.length; i++) {
            // The player's result code is RESULT_FIRST_USER plus the state's ordinal; the ERROR
            // extra shows up only in the last expected toast, the one for ERROR.
            shadowOf(main).receiveResult(player.intent, Activity.RESULT_FIRST_USER + states[i].ordinal(),
                    new Intent().putExtra("ERROR", "네트워크 오류"));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void paidLivePushAsksForLoginFirstThenEntersWithATicket() throws Exception {
        MainActivity main = AppHost.launch();
        // The paid path through the login screen starts from a logged-out session.
        assertFalse(ProjectCommon.getInstance().isLogined());
        deliver(main, tap(receive("notiType", "LivePaid", "body", "paid", "master", "레이더이프로", "masterId", "17")));

        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The request code lets the main screen tell this login result apart from others and go on
        // to the broadcast.
        assertEquals(MainActivity.PUSH_LIVE_LOGIN, asked.requestCode);
        Activity login = AppHost.start(asked.intent).get();
        ((EditText) login.findViewById(R.id.user_id)).setText("demo");
        ((EditText) login.findViewById(R.id.user_pw)).setText("demo1234");
        login.findViewById(R.id.login_button).performClick();
        // The login asks the server, so the test waits up to 15 s for the screen to finish.
        assertTrue(AppHost.waitUntil(login::isFinishing, 15_000));
        // Forwarding the login's result is what makes the main screen start the paid broadcast.
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        ShadowActivity.IntentForResult player = awaitPlayer(main);
        assertEquals(302L, player.intent.getLongExtra("twice.id", 0));
        assertEquals("demo", player.intent.getStringExtra("twice.user"));
        // A paid entry carries the logged-in user and a non-empty ticket.
        assertFalse(player.intent.getStringExtra("twice.ticket").isEmpty());
    }

    @Test
    public void appPushOpensItsScreenAndPopupPushShowsThePopup() throws Exception {
        MainActivity main = AppHost.launch();
        // An App push names the screen and tab to show.
        Intent tapped = tap(receive("notiType", "App", "body", "chart", "screenType", "main", "tabIndex", "3"));
        deliver(main, tapped);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        // The check passes when no dialog is shown; it only rejects the bad-data message.
        assertTrue(message == null || !"알림 데이터가 잘못되었습니다.".contentEquals(message.getText()));
        // checkPush fires the app's own link, which the system hands back to the main screen
        Intent link = shadowOf(main).getNextStartedActivity();
        // The link carries screenType and tabIndex as query parameters in that order.
        assertEquals("gachinetstockradar://main?screenType=main&tabIndex=3", link.getDataString());
        // Resolving through the manifest's filters must lead back to MainActivity, which deliver()
        // asserts.
        deliver(main, link.setComponent(resolve(link)));
        // Tab index 3 selects the chart tab.
        assertTrue(main.findViewById(R.id.bottomtab_chart).isSelected());

        Intent popupIntent = tap(receive("notiType", "Msg", "body", "공지 메시지"));
        // The Msg push's popup is started directly from the intent the tap produced.
        Activity popup = AppHost.start(popupIntent).get();
        assertEquals("공지 메시지", ((TextView) popup.findViewById(R.id.noti_text)).getText().toString());
        // A Msg push has no image, so the image view is hidden.
        assertEquals(View.GONE, popup.findViewById(R.id.noti_image).getVisibility());
        // the popup opens the main screen beside it
        assertEquals(MainActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        popup.findViewById(R.id.btn_ok).performClick();
        // The OK button closes the popup.
        assertTrue(popup.isFinishing());
    }

    @Test
    public void deepLinksOpenLiveVodLoginAndTabs() throws Exception {
        MainActivity main = AppHost.launch();
        // Logged in, so the live link below gets a ticket.
        AppHost.logIn(main, "demo", "demo1234");

        // A live link names the broadcaster by nickname rather than by id.
        deliver(main, link("ralmenia://live?analnickname=황소김박사"));
        ShadowActivity.IntentForResult live = awaitPlayer(main);
        assertEquals(301L, live.intent.getLongExtra("twice.id", 0));
        assertFalse(live.intent.getStringExtra("twice.ticket").isEmpty());

        // A VOD link by analid and broom leads to the player with a list of stream URLs.
        deliver(main, link("ralmenia://vod?analid=13&broom=1301"));
        ShadowActivity.IntentForResult vod = awaitPlayer(main);
        assertEquals(Arrays.asList("https://broadcast.example/vod/290.mp4"), vod.intent.getStringArrayListExtra("twice.urls"));

        // external login: the code's two-digit channels; "99" makes a service member
        deliver(main, link("ralmenia://?code=991713&nickname=x"));
        // 991713 splits into 99, 17 and 13, and the assertion expects them ascending as 13, 17,
        // 99.
        assertEquals(Arrays.asList("13", "17", "99"), ProjectCommon.getInstance().getAnalId());
        assertFalse(ProjectCommon.getInstance().isServiceGuest());
        deliver(main, link("ralmenia://?code=0121"));
        assertEquals(Arrays.asList("01", "21"), ProjectCommon.getInstance().getAnalId());
        // 0121 gives 01 and 21, and without 99 the member stays a guest.
        assertTrue(ProjectCommon.getInstance().isServiceGuest());

        // Earlier starts are dropped so the assertions below only see what the tab links start.
        shadowOf(app).clearNextStartedActivities();
        // Tab index 0 selects the radar tab, and screenType=login also opens the login screen.
        deliver(main, link("gachinetstockradar://main?tabIndex=0&screenType=login"));
        assertTrue(main.findViewById(R.id.bottomtab_radar).isSelected());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        deliver(main, link("gachinetstockradar://main?tabIndex=5&screenType=main"));
        // Tab index 5 leaves the home tab selected and, with screenType=main, starts nothing.
        assertTrue(main.findViewById(R.id.bottomtab_home).isSelected());
        assertNull(shadowOf(main).getNextStartedActivity());
        deliver(main, link("gachinetstockradar://main?screenType=join"));
        assertEquals(JoinActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Delivers a push to the app's messaging service as the system does; the notification it posted, or null. */
    private Notification receive(String... data) {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Clearing first means the only notification left afterwards is the one this push posted.
        manager.cancelAll();
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // The service is found the way the system finds it, by the messaging action within the
        // app's package; the resolve fails if the manifest declares none.
        ResolveInfo service = app.getPackageManager().resolveService(push, 0);
        push.setClassName(app, service.serviceInfo.name);
        // The sender field names topic 00.
        push.putExtra("from", "/topics/00");
        // Arguments come as key and value pairs, so their count must be even.
        for (int i = 0; i < data.length; i += 2) {
            push.putExtra(data[i], data[i + 1]);
        }
        ServiceController<GcmListenerService> controller = Robolectric.buildService(GcmListenerService.class, push)
                .create().startCommand(0, 1);
        // The push counts as handled once the service stops itself; the test fails if that takes
        // over 15 s.
        assertTrue(AppHost.waitUntil(() -> shadowOf(controller.get()).isStoppedBySelf(), 15_000));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Null stands for a push that posted nothing.
        return posted.isEmpty() ? null : posted.get(0);
    }

    /** The user taps the notification: what its pending intent starts. */
    private Intent tap(Notification notification) throws PendingIntent.CanceledException {
        // The queue is cleared so that the next started activity is the one the pending intent
        // starts.
        shadowOf(app).clearNextStartedActivities();
        notification.contentIntent.send();
        // The send is handled on the looper, so it must run before the queue is read.
        AppHost.idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** A link opened from outside, addressed to the activity the manifest's filters pick. */
    private Intent link(String uri) {
        // The BROWSABLE category keeps resolution to filters that accept links from a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        return intent.setComponent(resolve(intent));
    }

    private android.content.ComponentName resolve(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // A link that no activity accepts fails here, with the link as the message.
        assertNotNull(intent.getDataString(), info);
        return new android.content.ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** MainActivity is singleTask: the system hands a new intent to the running instance. */
    private static void deliver(MainActivity main, Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Instrumentation calls onNewIntent the way the system does for the running instance, and
        // the looper then runs whatever that posted.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent);
        AppHost.idle();
    }

    private static ShadowActivity.IntentForResult awaitPlayer(MainActivity main) {
        // The wait only peeks, so the started request stays queued; on a timeout the assertion
        // below fails instead.
        AppHost.waitUntil(() -> isPlayer(shadowOf(main).peekNextStartedActivityForResult()), 15_000);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertTrue(isPlayer(started));
        // Every player start asserted here uses request code 248.
        assertEquals(248, started.requestCode);
        return started;
    }

    private static boolean isPlayer(ShadowActivity.IntentForResult started) {
        // Starts without a component, such as implicit links, are never taken for the player.
        return started != null && started.intent.getComponent() != null
                && TwicePlayerActivity.class.getName().equals(started.intent.getComponent().getClassName());
    }

    private static void clickButton(View view, String text) {
        // Walks the whole view tree depth first and clicks every button with that exact text, not
        // only the first.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clickButton(group.getChildAt(i), text);
            }
        }
    }
}

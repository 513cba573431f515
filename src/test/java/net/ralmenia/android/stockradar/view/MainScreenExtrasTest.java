/*
 * Drives the main screen under Robolectric through three flows: the rating prompt's run counting
 * and postponement, the shake-to-report gesture as the settings checkbox allows it, and ordering
 * through an external broker app before and after the broker login. The tests work on the shared
 * preference and member singletons, so values set there before an action decide which dialog or
 * intent follows. Assertions read what the shadows recorded: the latest dialog, the next started
 * or for-result intent, and log lines. The helpers build the inputs: the shown prompt,
 * accelerometer events and a fake broker activity that answers brokerapp links.
 */
package net.ralmenia.android.stockradar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.time.Duration;

import net.ralmenia.android.stockradar.AppHost;
import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.common.AppEvaluatePopup;
import net.ralmenia.android.stockradar.etc.common.KakaoStockLoginDialog;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import wings.data.Date;

/** Jobs 10 to 12: the rating prompt, shake to report, and the broker's login and order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenExtrasTest {

    /**
     * The application's shadow records started activities, and its package manager resolves the
     * links the tests open.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Checks the prompt's three states in order: not shown as the count reaches ten, postponed by
     * the later button, and ended by the evaluate button; each step depends on preference values
     * left by the step before.
     */
    @Test
    public void ratingPromptAfterTenRunsLaterPostponesItEvaluateEndsIt() {
        // the ninth run only counts: what earlier runs stored is set before the intro answers
        MainActivity main = AppHost.open();
        AppPreference pref = AppPreference.getInstance();
        // Clearing the evaluated flag and setting the postponed date with offset zero leave the
        // run count as the value that decides whether the prompt shows.
        pref.setIsAppEvaluate(false);
        pref.setAppLateEvaluateDate(Date.getDate("", 0));
        pref.setAppRunCount(9);
        // Completing the intro raises the stored count from 9 to 10 without raising the prompt,
        // which the next two assertions check.
        AppHost.runForResult(main, 60_000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AppEvaluatePopup);
        assertEquals(10, pref.getAppRunCount());

        // the tenth run asks; later postpones it thirty days, so the next start doesn't ask
        Dialog popup = showEvaluatePopup(main);
        popup.findViewById(R.id.btn_late).performClick();
        assertFalse(popup.isShowing());
        assertEquals(Date.getDate("", 30), pref.getAppLateEvaluateDate());
        // Getting back the same dialog object as the latest one shows that no new prompt was
        // created while the postponement holds.
        assertEquals(popup, showEvaluatePopup(main));

        // once the postponed date has come it asks again; evaluate opens the store and ends it
        pref.setAppLateEvaluateDate(Date.getDate("", -1));
        popup = showEvaluatePopup(main);
        assertTrue(popup.isShowing());
        // Cleared first so the next started activity is the one the evaluate click fires, not one
        // left over from the launch.
        shadowOf(app).clearNextStartedActivities();
        popup.findViewById(R.id.btn_evaluate).performClick();
        // The store link is built from the app's own package name, so the expected string follows
        // any change of package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(pref.getIsAppEvaluate());
        // With the evaluated flag set, the prompt stays ended even though the postponed date has
        // passed, so again no new dialog appears.
        assertEquals(popup, showEvaluatePopup(main));
    }

    /**
     * Shakes once with shake mode off and once with it on; exactly one report may be logged, which
     * shows that the first shake was ignored.
     */
    @Test
    public void shakeSendsTheReportOnlyInShakeMode() {
        // the device's accelerometer
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // Robolectric's sensor manager has no accelerometer unless one is added, and it is added
        // before launch so that any listener registered at start finds it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainActivity main = AppHost.launch();
        AppHost.logIn(main, "demo", "demo1234");
        main.findViewById(R.id.btn_toolbar_setting).performClick();
        SettingActivity setting = (SettingActivity) AppHost.startNext(main).get();
        CheckBox shaky = setting.findViewById(R.id.setting_shaky_checkbox);
        // The checkbox may start out checked from stored preferences; unchecking it here makes the
        // first shake run with shake mode off.
        if (shaky.isChecked()) {
            shaky.performClick();
        }
        // Clearing the log limits the count below to reports sent by these two shakes.
        ShadowLog.clear();

        shake(sensors);
        shaky.performClick();
        assertTrue(AppPreference.getInstance().getShakyMode());
        shake(sensors);

        // Waits up to fifteen seconds for the sender's first log line, then idles one more second
        // so that a late second report would also be counted.
        assertTrue(AppHost.waitUntil(() -> !ShadowLog.getLogsForTag("FuturewizSlackSender").isEmpty(), 15_000));
        // The condition never holds, so this call only idles for the full second.
        AppHost.waitUntil(() -> false, 1_000);
        assertEquals(1, ShadowLog.getLogsForTag("FuturewizSlackSender").size());
        // logged in, the report names the member, the service and the analyst channels
        String sent = ShadowLog.getLogsForTag("FuturewizSlackSender").get(0).msg;
        // The logged line starts with the upload call, HTTP status 200 and a JSON body whose ok
        // field is true.
        assertTrue(sent, sent.startsWith("files.upload: 200 {\"ok\":true,"));
        ProjectCommon member = ProjectCommon.getInstance();
        // FreeUser prints True or False from isServiceGuest, and the \\n in the Java literal
        // matches a backslash-n pair in the logged JSON, not a line break.
        assertTrue(sent, sent.contains("UserInfo: 길동투자(demo) | FreeUser: " + (member.isServiceGuest() ? "True" : "False")
                + "\\nAuthorities: " + member.getAnalId()));
    }

    /**
     * Before the broker login, the row's order button raises the login dialog and its cancel
     * starts nothing; after the scheme link's login, the same button starts the broker's order
     * link for the first row's stock.
     */
    @Test
    public void brokerLoginFromTheLinkThenOrderFromAListRow() {
        MainActivity main = AppHost.launch();
        ExpandableListView list = main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout)
                .getView().findViewById(R.id.home_stock_list);
        // The home list fills asynchronously, so the test waits up to fifteen seconds for a first
        // group before using row 0.
        assertTrue(AppHost.waitUntil(() -> list.getExpandableListAdapter().getGroupCount() > 0, 15_000));
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        ComponentName broker = installBrokerApp();
        // The test must start logged out of the broker, or the first click would go straight to
        // the order screen.
        assertFalse(ProjectCommon.getInstance().isYuanta());

        // not logged in to the broker: the row's order asks first; cancel leaves it
        rows.getChildView(0, 0, true, null, list).findViewById(R.id.btn_order).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof KakaoStockLoginDialog && ask.isShowing());
        shadowOf(app).clearNextStartedActivities();
        ask.findViewById(R.id.btn_cancel).performClick();
        assertFalse(ask.isShowing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // the yuanta link: SchemeActivity asks, opens the broker's login for 4000, and logs in
        Intent yuanta = new Intent(Intent.ACTION_VIEW, Uri.parse("gachinetstockradar://yuanta"));
        // Resolving through the package manager checks that the manifest routes the custom scheme
        // to SchemeActivity, and the resolved name is then set as the intent's class so that
        // exactly that activity starts.
        ResolveInfo target = app.getPackageManager().resolveActivity(yuanta, 0);
        assertEquals(SchemeActivity.class.getName(), target.activityInfo.name);
        Activity scheme = AppHost.start(yuanta.setClassName(app, target.activityInfo.name)).get();
        ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof KakaoStockLoginDialog && ask.isShowing());
        ((CheckBox) ask.findViewById(R.id.check_box)).setChecked(true);
        ask.findViewById(R.id.btn_ok).performClick();
        // The scheme activity, not the main screen, starts the broker login for a result, so the
        // request is read from its shadow.
        ShadowActivity.IntentForResult login = shadowOf(scheme).getNextStartedActivityForResult();
        assertEquals(MainActivity.KAKAO_TRADE_LOGIN, login.requestCode);
        assertEquals(broker.getPackageName(), login.intent.getPackage());
        assertEquals("brokerapp://login", login.intent.getDataString());
        // Cleared so the next started activity read below is the main screen that was started in
        // answer to the result.
        shadowOf(app).clearNextStartedActivities();
        // Delivering RESULT_OK for that request completes the login: the broker flag is set, the
        // main screen is started and the scheme activity finishes.
        shadowOf(scheme).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(ProjectCommon.getInstance().isYuanta());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scheme.isFinishing());

        // logged in to the broker: the row's order opens the broker's order screen for the stock
        String shortCode = ((net.ralmenia.android.stockradar.model.stockcatch.CatchStockItem) rows.getGroup(0)).getStockShortCode();
        rows.getChildView(0, 0, true, null, list).findViewById(R.id.btn_order).performClick();
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(broker.getPackageName(), order.getPackage());
        // The order link keeps only the digits of the short code, so A123456 becomes code=123456.
        assertEquals("brokerapp://order?code=" + shortCode.replaceAll("[^0-9]", ""), order.getDataString());
    }

    /** The prompt that the main screen's showEvaluatePopup leaves as the latest dialog. */
    private static Dialog showEvaluatePopup(MainActivity main) {
        main.showEvaluatePopup();
        // Idling runs posted work before the latest dialog is read, and the assertion fails the
        // test if that dialog is not the rating prompt.
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppEvaluatePopup);
        return dialog;
    }

    /** Three strong readings within half a second, then the time a user takes before the next shake. */
    private static void shake(SensorManager sensors) {
        // Each reading has x at 20, y at 5 and z at 9.8, a magnitude of about 22.8, well above the
        // 9.8 of a device at rest, and the readings are 50 ms apart.
        for (int i = 0; i < 3; i++) {
            SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[] {20, 5, 9.8f}).setTimestamp(System.nanoTime()).build();
            shadowOf(sensors).sendSensorEventToListeners(event);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The broker's app, as installed on the device: it answers the brokerapp: links. */
    private ComponentName installBrokerApp() {
        // The component is only registered with the package manager and never started; its package
        // name is what the login and order intents must target.
        ComponentName broker = new ComponentName("com.example.broker", "com.example.broker.LinkActivity");
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(broker);
        // The filter accepts VIEW with the DEFAULT category, which implicit activity intents
        // carry, and any brokerapp: data.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("brokerapp");
        packages.addIntentFilterForActivity(broker, filter);
        // Resolving a login link pinned to the broker package confirms that the filter matches
        // before the test relies on it.
        assertNotNull(new Intent(Intent.ACTION_VIEW, Uri.parse("brokerapp://login")).setPackage(broker.getPackageName())
                .resolveActivity(app.getPackageManager()));
        return broker;
    }
}

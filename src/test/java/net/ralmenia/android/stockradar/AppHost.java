package net.ralmenia.android.stockradar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.firebase.sessions.SessionLifecycleService;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.ralmenia.android.stockradar.view.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part under Robolectric, which starts no provider and no activity by itself: it starts
 * Firebase's provider, launches the launcher activity, starts each activity that an activity asks
 * for with startActivityForResult and hands its result back, and answers the permission prompt.
 */
public final class AppHost {

    private static Object answered;
    private static volatile Throwable crash;
    /** The activities this host runs, with the one each was started over. */
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private static final Map<Activity, Activity> beneath = new HashMap<>();

    private AppHost() {
    }

    /** Starts FirebaseInitProvider, as the system does before the application runs. */
    public static void startProviders() {
        // a new process: the app's and its libraries' singletons start empty
        resetStatic(net.ralmenia.android.stockradar.etc.preference.AppPreference.class, "mInstance");
        resetStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        controllers.clear();
        beneath.clear();
        // a crash on a worker thread ends the app: here it fails the test that runs it (Crashlytics
        // hands it on to this handler) instead of ending the test JVM
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        // On a device Retrofit hands its callbacks to the main thread; it tells a device by the VM's
        // name, which this JVM doesn't carry, so it is named so while Retrofit picks its platform.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        FirebaseApp.clearInstancesForTest();
        // Robolectric binds no service by itself: bind Firebase's session service as the system does
        Application app = RuntimeEnvironment.getApplication();
        Intent sessions = new Intent(app, SessionLifecycleService.class)
                .setAction(String.valueOf(android.os.Process.myPid())).setPackage(app.getPackageName());
        IBinder binder = Robolectric.buildService(SessionLifecycleService.class, sessions).create().get().onBind(sessions);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(sessions,
                new ComponentName(app, SessionLifecycleService.class), binder);
        Robolectric.setupContentProvider(FirebaseInitProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".firebaseinitprovider");
    }

    /**
     * Opens the app as the launcher does, runs the intro until the main screen has its result and
     * waits while the main screen loads.
     */
    public static MainActivity launch() {
        MainActivity main = open();
        Activity intro = runForResult(main, 60_000).get();
        if (!intro.isFinishing()) {
            // a step that failed or never answered: name what the intro shows instead of going on
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
            throw new AssertionError("the intro has not finished in 60 s; its last dialog: "
                    + (message == null ? dialog : message.getText()));
        }
        settle();
        return main;
    }

    /** Opens the launcher activity as the launcher does, before it has the intro's result. */
    public static MainActivity open() {
        startProviders();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * Starts the activity that {@code from} last asked for with startActivityForResult, lets it
     * run, grants the permissions it asks for, and delivers its result to {@code from} once it
     * finishes. Returns the started activity's controller, or null when nothing was asked for.
     */
    public static ActivityController<? extends Activity> runForResult(Activity from, long timeoutMs) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        if (asked == null) {
            return null;
        }
        shadowOf(from).getNextStartedActivity(); // the same start, also kept in the plain queue
        ActivityController<? extends Activity> child = startOver(from, asked.intent);
        Activity activity = child.get();
        waitUntil(() -> {
            allowInPermissionDialog();
            grantAskedPermissions(activity);
            return activity.isFinishing();
        }, timeoutMs);
        if (activity.isFinishing()) {
            destroy(activity);
            // as the system does, the result comes before the activity beneath resumes
            shadowOf(from).receiveResult(asked.intent, shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
            uncover(activity);
        }
        return child;
    }

    /**
     * Opens what {@code from} started last with startActivity (null when nothing), as the system
     * does.
     */
    public static ActivityController<? extends Activity> startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        shadowOf(from).getNextStartedActivityForResult(); // the same start, also kept there
        return next == null ? null : startOver(from, next);
    }

    /** {@code intent}'s activity opens over {@code from}, which pauses and stops. */
    private static ActivityController<? extends Activity> startOver(Activity from, Intent intent) {
        ActivityController<? extends Activity> covered = controllers.get(from);
        if (covered != null && !from.isFinishing()) {
            covered.pause().stop();
        }
        ActivityController<? extends Activity> controller = start(intent);
        beneath.put(controller.get(), from);
        return controller;
    }

    /**
     * Closes {@code activity} (pressing back unless it has finished itself), and the activity it
     * was opened over comes back to the front.
     */
    public static void back(Activity activity) {
        if (!activity.isFinishing()) {
            activity.onBackPressed();
            idle();
        }
        destroy(activity);
        uncover(activity);
    }

    /** The user switches to another app and comes back: {@code activity} stops, then starts and resumes. */
    public static void leaveAndReturn(Activity activity) {
        controllers.get(activity).pause().stop().restart().resume();
    }

    private static void destroy(Activity activity) {
        ActivityController<? extends Activity> controller = controllers.remove(activity);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void uncover(Activity closed) {
        Activity under = beneath.remove(closed);
        ActivityController<? extends Activity> controller = under == null ? null : controllers.get(under);
        if (controller != null && !under.isFinishing()) {
            controller.restart().resume();
        }
        idle();
    }

    private static void resetStatic(Class<?> type, String field) {
        setStatic(type, field, null);
    }

    private static void setStatic(Class<?> type, String field, Object value) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user taps the main screen's login button, types the id and password and taps login;
     * returns once the login screen has closed and the main screen has loaded again, or after 15 s.
     */
    public static Activity logIn(MainActivity main, String id, String password) {
        main.findViewById(R.id.btn_toolbar_login).performClick();
        Activity login = startNext(main).get();
        ((android.widget.EditText) login.findViewById(R.id.user_id)).setText(id);
        ((android.widget.EditText) login.findViewById(R.id.user_pw)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        waitUntil(login::isFinishing, 15_000);
        if (login.isFinishing()) {
            back(login);
            settle();
        }
        return login;
    }

    /** Creates, starts and resumes the activity that {@code intent} names. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>)
                    Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The user taps OK in the app's permission dialog when it shows. */
    public static void allowInPermissionDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            android.view.View ok = dialog.findViewById(R.id.permission_ok);
            if (ok != null) {
                ok.performClick();
                idle();
            }
        }
    }

    /** The user allows every permission that the activity asks for. */
    public static void grantAskedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // the system's permission screen is shown and answered here, so it leaves the queues
        ShadowActivity.IntentForResult prompt = shadowOf(activity).peekNextStartedActivityForResult();
        if (prompt != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(prompt.intent.getAction())) {
            shadowOf(activity).getNextStartedActivityForResult();
        }
        Intent started = shadowOf(activity).peekNextStartedActivity();
        if (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /** Runs the main looper until the condition holds or the time runs out; answers the condition. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // the looper's clock moves with the real one, so delayed messages come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * Waits as a user does while the screen loads: two seconds, and then until no progress dialog
     * shows (10 s at most).
     */
    public static void settle() {
        waitUntil(() -> false, 2_000);
        waitUntil(() -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return !(dialog instanceof android.app.ProgressDialog && dialog.isShowing());
        }, 10_000);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        if (crash != null) {
            throw new AssertionError("the app crashed", crash);
        }
    }

    /** The shown group row of the stock, or null. */
    public static View row(ExpandableListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView stock = list.getChildAt(i).findViewById(R.id.stock_name);
            if (stock != null && name.contentEquals(stock.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits until a shown dialog says {@code message}, then closes it; answers whether one did. */
    public static boolean dismissDialogSaying(String message, long timeoutMs) {
        boolean shown = waitUntil(() -> {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            return text != null && message.contentEquals(text.getText());
        }, timeoutMs);
        if (shown) {
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        }
        return shown;
    }

    /** Has the backend stand-in answer HTTP 500 to these request paths from now on; none ends that. */
    public static void serverFails(String... paths) throws IOException {
        control("/__fail", String.join("\n", paths));
    }

    /** Has the backend stand-in serve the rows of its broadcasts.tsv that pass, or the whole file for null. */
    public static void serveBroadcasts(java.util.function.Predicate<String[]> keep) throws IOException {
        StringBuilder rows = new StringBuilder();
        for (String line : keep == null ? java.util.Collections.<String>emptyList()
                : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/server/data/broadcasts.tsv"))) {
            if (line.startsWith("#") || keep.test(line.split("\t"))) {
                rows.append(line).append('\n');
            }
        }
        control("/__broadcasts", rows.toString());
    }

    /** Posts {@code body} to the backend stand-in's control port at {@code path}. */
    public static void control(String path, String body) throws IOException {
        HttpURLConnection post = (HttpURLConnection) new URL("http://broadcast.example:8888" + path).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        if (post.getResponseCode() != 200) {
            throw new IOException(path + " answered " + post.getResponseCode());
        }
    }
}

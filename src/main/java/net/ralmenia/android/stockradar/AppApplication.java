/*
 * Sets up process-wide state when the Android application starts. onCreate records the singleton
 * instance, decodes a hex string resource into the key passed to Shaky, builds four shared
 * managers and initialises OAuthLogin, then registers a listener that tracks foreground and
 * background transitions. The managers live in public static fields, so other code reads them
 * directly and finds them null until onCreate has run. The nested callback class counts started
 * activities and writes the resulting status to the private static mAppStatus.
 */
package net.ralmenia.android.stockradar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.linkedin.android.shaky.Shaky;
import com.nhn.android.naverlogin.OAuthLogin;

import dagger.hilt.android.HiltAndroidApp;

import java.util.ArrayList;
import java.util.List;

import net.ralmenia.android.stockradar.etc.ProjectCommon;
import net.ralmenia.android.stockradar.etc.component.ProgressDialogManager;
import net.ralmenia.android.stockradar.etc.component.ToastManager;
import net.ralmenia.android.stockradar.model.favorite.FavoriteManager;

@HiltAndroidApp
public class AppApplication extends Hilt_AppApplication {

    public static final String App = "ralmenia";
    public static ProjectCommon projectCommon;
    public static ProgressDialogManager progressDialogManager;
    public static ToastManager toastManager;
    public static FavoriteManager favoriteManager;

    private static AppApplication instance;
    private static final String OAUTH_CLIENT_ID = "YOUR_NAVER_CLIENT_ID";
    private static final String OAUTH_CLIENT_SECRET = "YOUR_NAVER_CLIENT_SECRET";
    private static final String OAUTH_CLIENT_NAME = "상한가포착기";

    @Override
    public void onCreate() {
        super.onCreate();

        // getInstance returns null until this assignment runs.
        instance = this;

        String shakyToken = getString(R.string.shaky_token);
        // Two hex digits make one byte, so an odd-length token (say 5 characters) gets a 2-byte
        // array, and the loop's last substring(4, 6) runs past the end and throws.
        byte[] key = new byte[shakyToken.length() / 2];

        // the token resource is stored hex-encoded
        for (int i = 0, j = 0; i < shakyToken.length(); i += 2, j++){
            // Byte.parseByte accepts only -128 to 127, so a pair above 7f, such as "80" (128),
            // throws NumberFormatException; every pair must lie in 00 to 7f.
            key[j] = Byte.parseByte(shakyToken.substring(i, i + 2), 16);
        }

        List<String> trigger = new ArrayList<>();
        trigger.add("#braterex_shaky");

        // new String(key) turns the bytes into text with the platform default charset.
        Shaky.with(this, new ShakyItShakyIt(new String(key), trigger));

        initialize(getApplicationContext());

        registerActivityLifecycleCallbacks(new activityLifecycleCallbacks());

    }

    public static AppApplication getInstance() {

        return instance;
    }

    private void initialize(Context appContext) {

        projectCommon = new ProjectCommon(appContext);
        progressDialogManager = new ProgressDialogManager(appContext);
        toastManager = new ToastManager(appContext);
        favoriteManager = new FavoriteManager(appContext);

        OAuthLogin mOAuthLoginInstance;

        mOAuthLoginInstance = OAuthLogin.getInstance();

        mOAuthLoginInstance.init(
                AppApplication.this
                , OAUTH_CLIENT_ID
                , OAUTH_CLIENT_SECRET
                , OAUTH_CLIENT_NAME
        );
    }

    public static class activityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Counts activities started and not yet stopped; going from one start to two gives
         * FOREGROUND, and stopping both brings it back to 0 and BACKGROUND.
         */
        private int running = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

            if (++running == 1) {
                mAppStatus = AppStatus.RETURNED_TO_FOREGROUND;
            } else if (running > 1) {
                mAppStatus = AppStatus.FOREGROUND;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

            if (--running == 0) {
                mAppStatus = AppStatus.BACKGROUND;
            }
        }
    }

    public enum AppStatus {BACKGROUND, RETURNED_TO_FOREGROUND, FOREGROUND}
    /**
     * Null until the first activity starts, and written only by the callbacks above.
     */
    private static AppStatus mAppStatus;
}

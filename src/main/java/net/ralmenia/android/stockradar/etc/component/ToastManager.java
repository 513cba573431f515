/*
 * Shows short, long or custom-length toasts on behalf of an activity, reached through the shared
 * instance held by AppApplication.
 */
package net.ralmenia.android.stockradar.etc.component;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import net.ralmenia.android.stockradar.AppApplication;

public class ToastManager {

    private Context mApplicationContext;

    public static ToastManager getInstance() {
        AppApplication.getInstance();
        return AppApplication.toastManager;
    }

    public ToastManager(Context application) {
        mApplicationContext = application;
    }

    public void shortToast(Activity activity, String text) {
        // Nothing is shown for a null or finishing activity. The toast uses the application
        // context, so it does not keep a reference to the activity.
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void longToast(Activity activity, String text) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    public void customToast(Activity activity, String text, int durationType) {
        if (activity != null && !activity.isFinishing()) {
            // durationType goes to Toast.makeText unchanged, so it is expected to be
            // Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
            Toast.makeText(activity.getApplicationContext(), text, durationType).show();
        }
    }
}

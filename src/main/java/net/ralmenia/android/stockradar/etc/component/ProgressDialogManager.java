/*
 * Keeps at most one spinning progress dialog on screen through a shared manager instance. Every
 * show overload funnels into the five-argument version. That version first dismisses any dialog
 * this manager still holds, then opens a new indeterminate one. dismiss hides the dialog if it is
 * showing and forgets it.
 */
package net.ralmenia.android.stockradar.etc.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;

import net.ralmenia.android.stockradar.AppApplication;

public class ProgressDialogManager {

    private static final boolean MODE_INDETERMINATE_DEFAULT = true; // 주기적으로 회전하는 애니메이션을 보여줄 것인지 선택한다 (회전 : true, 진행바 : false)
    private static final boolean MODE_CLICKABLE_DEFAULT = false; // true 일 경우 취소 가능

    private ProgressDialog mProgressDialog; // default : null
    private Context mApplicationContext;

    /**
     * Returns the manager held by AppApplication instead of creating one, so all callers share the
     * same current dialog.
     */
    public static ProgressDialogManager getInstance() {
        AppApplication.getInstance();
        return AppApplication.progressDialogManager;
    }

    public ProgressDialogManager(Context application) {
        mApplicationContext = application;
        initialize(application);
    }

    private void initialize(Context application) {
    }

    public void show(Context context, String message) {
        show(context, null, message, MODE_CLICKABLE_DEFAULT, null);
    }

    /**
     * Supplying a cancel listener always makes the dialog cancelable, since the listener could not
     * fire otherwise.
     */
    public void show(Context context, String message, OnCancelListener listener) {
        show(context, null, message, true, listener);
    }

    public void show(Context context, String message, boolean clickable) {
        show(context, null, message, clickable, null);
    }

    public void show(Context context, String title, String message) {
        show(context, title, message, MODE_CLICKABLE_DEFAULT, null);
    }

    public void show(Context context, String title, String message, OnCancelListener listener) {
        show(context, title, message, true, listener);
    }

    public void show(Context context, String title, String message, boolean clickable) {
        show(context, title, message, clickable, null);
    }

    public void show(Context context, String title, String message, boolean clickable, OnCancelListener listener) {
        // A null context leaves any current dialog untouched and shows nothing.
        if (context == null) {
            return;
        }
        dismiss();
        mProgressDialog = ProgressDialog.show(context, title, message, MODE_INDETERMINATE_DEFAULT, clickable, listener);
    }

    public void dismiss() {
        // Any exception from dismissing is swallowed, and the reference is still cleared below, so
        // the next show starts fresh.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

        } catch (Exception e) {
        }

        mProgressDialog = null;
    }
}

// Stand-in for Shaky's ShakeDelegate (com.linkedin.android.shaky, a fork; not available here).
// The app extends it: Shaky asks isEnabled on a shake, then collectData, then submit.
package com.linkedin.android.shaky;

import android.app.Activity;

public abstract class ShakeDelegate {

    /** Whether a shake in this activity makes a report. */
    public boolean isEnabled(Activity activity) {
        return true;
    }

    /** Adds the app's own data to the report; called on the main thread before submit. */
    public void collectData(Activity activity, Result data) {
    }

    /** Sends the report. */
    public abstract void submit(Activity activity, Result data);
}

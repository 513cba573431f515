// Stand-in for Shaky's Result (com.linkedin.android.shaky, a fork; not available here): one
// shake report, with its title, message, screenshot file and the data the delegate collects.
package com.linkedin.android.shaky;

import android.net.Uri;
import android.os.Bundle;

public class Result {

    private final String title;
    private final String message;
    private final Uri screenshotUri;
    private final Bundle data = new Bundle();

    Result(String title, String message, Uri screenshotUri) {
        this.title = title;
        this.message = message;
        this.screenshotUri = screenshotUri;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public Uri getScreenshotUri() {
        return screenshotUri;
    }

    public Bundle getData() {
        return data;
    }
}

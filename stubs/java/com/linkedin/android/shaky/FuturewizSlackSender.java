// Stand-in for the Slack sender of the Shaky fork (com.linkedin.android.shaky; not available
// here). send posts the report as a multipart files.upload request (token, channels, title,
// initial_comment and the screenshot as file) to the Slack endpoint of the backend stand-in,
// https://slack.example/api/files.upload, with OkHttp on its own thread, and logs the answer.
package com.linkedin.android.shaky;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FuturewizSlackSender {

    private static final String TAG = "FuturewizSlackSender";
    private static final String UPLOAD_URL = "https://slack.example/api/files.upload";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void send(List<String> channels, String token, String title, String msg, String screenshotPath) {
        File screenshot = new File(screenshotPath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("channels", TextUtils.join(",", channels))
                .addFormDataPart("title", title)
                .addFormDataPart("initial_comment", msg)
                .addFormDataPart("file", screenshot.getName(), RequestBody.create(MediaType.parse("image/png"), screenshot))
                .build();
        Request request = new Request.Builder().url(UPLOAD_URL).post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "report not sent", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    Log.i(TAG, "files.upload: " + r.code() + " " + r.body().string());
                }
            }
        });
    }
}
